/*
 * init installs a SimpleCrashHandler as the process-wide default uncaught-exception handler and
 * chains the previously installed default behind it, so that handler still receives every crash
 * the new one does not filter out.
 */
package com.quasavik.easybuy.wiget.crash;

public final class CrashHelper {
    private static final String TAG = "CrashHelper";

    private CrashHelper() {
    }

    public static void init() {
        CrashHelper instance = new CrashHelper();
        instance.realInit();
    }

    private void realInit() {
        SimpleCrashHandler crashHandler = new SimpleCrashHandler();
        // The old default has to be read before it is replaced; otherwise the chain would point
        // back at the new handler.
        crashHandler.setNextCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        log("init crash handler end.");
    }

    private static void log(String log) {
    }
}
