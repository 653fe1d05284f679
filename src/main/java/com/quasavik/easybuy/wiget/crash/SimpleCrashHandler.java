/*
 * Handles uncaught exceptions by first filtering out a fixed set of system-level failures, such as
 * finalizer watchdog timeouts and DeadSystemException, which are only logged as warnings. Any
 * other exception gets text built from its stack trace, device and build details and thread
 * details, and is then handed to the handler that was installed before this one. That chained
 * handler is supplied through setNextCrashHandler, which CrashHelper calls before installing this
 * instance.
 */
package com.quasavik.easybuy.wiget.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.quasavik.easybuy.utils.ContextUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;

final class SimpleCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "SimpleCrashHandler";
    /**
     * Null when no default handler existed before; in that case crashes are only collected and not
     * passed on.
     */
    private Thread.UncaughtExceptionHandler nextCrashHandler;

    void setNextCrashHandler(Thread.UncaughtExceptionHandler nextCrashHandler) {
        this.nextCrashHandler = nextCrashHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Ignored throwables return here, so the chained handler never receives them.
        if (isIgnoreThrowable(t, e)) {
            Log.w(TAG, "ignore uncaught exception happened!", e);
            return;
        }

        dealException(t, e);
    }

    private void dealException(Thread t, Throwable e) {
        if (t == null || e == null) {
            return;
        }
        //获取崩溃异常信息
        String crashLogInfo = getCrashInfo(e);
        //获取设备信息
        String deviceLogInfo = getDeviceInfo();
        //获取当前线程信息
        String threadLogInfo = getThreadInfo();

        log("Crash: " + crashLogInfo);
        log("Device: " + deviceLogInfo);
        log("Thread: " + threadLogInfo);

        if (nextCrashHandler != null) {
            //发送crash信息给crash handler
            log("send crash info to next crash handler: " + nextCrashHandler.getClass().getName());
            // Forwarding comes last, after all info strings are built, because the next handler
            // may end the process.
            nextCrashHandler.uncaughtException(t, e);
        }
    }

    private String getCrashInfo(Throwable e) {
        try {
            StringBuilder sb = new StringBuilder();
            // 写传递的异常
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The main trace is written first. The loop then appends each cause's own full trace,
            // following getCause until it returns null.
            e.printStackTrace(printWriter);
            Throwable cause = e.getCause();
            // 写出各级cause
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String result = stringWriter.toString();
            sb.append(result);
            return sb.toString();
        } catch (Exception ex) {
            logE("get crash info from default crash handler error!", ex);
        }
        // An empty string is returned when formatting the trace throws.
        return "";
    }

    private String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        int sdkVersion = Build.VERSION.SDK_INT;
        String sdk = String.valueOf(sdkVersion);
        String os = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        sb.append("sdk: ").append(sdk).append(";\n");
        sb.append("phone: ").append(model).append(";\n");
        sb.append("android: ").append(os).append(";\n");
        // A HashMap is used, so the key=value lines come out in no fixed order.
        Map<String, String> deviceInfoMap = new HashMap<>();
        try {
            Context context = ContextUtil.get();
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws when the package is not found. The catch then skips the
            // version entries and the Build fields, but the sdk, phone and android header lines
            // are already in the builder.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "can't get apk version name." : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfoMap.put("versionName", versionName);
                deviceInfoMap.put("versionCode", versionCode);
            }
            // Reflection copies every declared Build field by name, reading each one with
            // get(null).
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                deviceInfoMap.put(field.getName(), String.valueOf(field.get(null)));
            }
        } catch (Exception e) {
            logE("get device info error!", e);
        }
        Set<Map.Entry<String, String>> entries = deviceInfoMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }
        return sb.toString();
    }

    private String getThreadInfo() {
        // Describes the thread running the handler, taken from currentThread, not the thread
        // parameter passed to uncaughtException.
        String threadName = "threadName=" + Thread.currentThread().getName();
        String threadGroup = "threadGroup=" + Thread.currentThread().getThreadGroup();
        StringBuilder sb = new StringBuilder();
        sb.append(threadName).append("\n");
        sb.append(threadGroup);
        return sb.toString();
    }

    private static void logE(String log, Throwable e) {
        Log.e(TAG, log, e);
    }

    /**
     * Produces the same trace text as getCrashInfo, but statically, and returns empty when t is
     * null or printing fails; the ignore filter matches against this text.
     */
    private static String getThrowableInfo(Throwable t) {
        String result = "";
        if (t != null) {
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                t.printStackTrace(printWriter);
                Throwable cause = t.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                result = writer.toString();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns true, meaning drop the exception, for a null thread or throwable, a TimeoutException
     * on FinalizerWatchdogDaemon, a trace starting with one of the listed messages, or an empty
     * trace.
     */
    private static boolean isIgnoreThrowable(Thread t, Throwable e) {
        if (e == null) {
            return true;
        }

        if (t == null) {
            return true;
        }

        String threadName = t.getName();
        if (threadName.equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
            return true;
        }

        // The trace starts with the throwable's toString, which is the class name, then ": ", then
        // the message. A TimeoutException with message "android.os.BinderProxy.finalize() timed
        // out after 120 seconds" therefore matches the first prefix check below.
        String throwableInfo = getThrowableInfo(e);
        if (throwableInfo == null) {
            throwableInfo = "";
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: android.os.BinderProxy.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: android.content.res.AssetManager.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: com.android.org.conscrypt.OpenSSLDigestContext.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: com.android.org.conscrypt.OpenSSLX509Certificate.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: com.android.org.conscrypt.OpenSSLX509Certificate.finalize() timed out after 10 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: com.android.internal.os.BinderInternal$GcWatcher.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.util.concurrent.TimeoutException: java.nio.charset.CharsetEncoderICU.finalize() timed out after 120 seconds")) {
            return true;
        }

        if (throwableInfo.startsWith("java.lang.RuntimeException: android.os.DeadSystemException")) {
            return true;
        }

        // An empty string only comes back when printing the trace failed, and that case is dropped
        // too.
        if (throwableInfo.equals("")) {
            return true;
        }

        return false;
    }

    /**
     * Runs getThrowableInfo on the BinderProxy sample on a plain JVM and prints the text twice,
     * showing exactly what the prefix checks compare against.
     */
    public static void main(String[] args) {
        try {
            throw new TimeoutException("android.os.BinderProxy.finalize() timed out after 120 seconds");
        } catch (Exception e) {
            String throwableInfo = getThrowableInfo(e);
            System.out.println(throwableInfo);

            System.out.println(getThrowableInfo(e));
        }
    }

    private static void log(String log) {
    }
}
