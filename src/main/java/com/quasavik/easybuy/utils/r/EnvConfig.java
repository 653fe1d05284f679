/*
 * Maps a build-type string to a host or a config value returned by the native methods of C. A new
 * C is created on every call. A null or unknown type is logged as an error and returns an empty
 * string.
 */
package com.quasavik.easybuy.utils.r;

import android.util.Log;

import com.quasavik.easybuy.utils.ContextUtil;

public final class EnvConfig {

    private static final String ERROR = "ERROR";

    /**
     * 根据不同的 build type，获取不同的配置返回
     *
     * @param buildType 编译时期不同打包类型
     */
    public static String getValueByEnv(String buildType) {

        String value = "";

        // A null type becomes an empty string because a switch on a null String throws. The empty
        // string then falls through to default.
        if (buildType == null)
            buildType = "";

        C lib = new C();

        switch (buildType) {

            case BuildType.DEV_TYPE:
                value = lib.v();
                break;

            case BuildType.DEBUG_TYPE:
                value = lib.g();
                break;

            case BuildType.RELEASE_TYPE:
                value = lib.rc(ContextUtil.get());

                // The release value from rc, which gets the app context from ContextUtil, is
                // compared with ERROR ignoring case. On a match, the fixed default from r is
                // returned instead.
                if (value.equalsIgnoreCase(ERROR)) {

                    log("get (ERROR) from native.");
                    value = lib.r();

                }
                break;
            default:
                log("unknown switch type?");
                break;
        }

        return value;
    }

    /**
     * 获取 key
     */
    public static String getKey() {
        C lib = new C();

        return lib.t();
    }

    /**
     * 根据不同的 build type，获取不同的 host
     */
    public static String getHostByEnv(final String buildType) {

        String host = "";

        // Uses the same null handling as getValueByEnv. It copies the parameter because the
        // parameter is final.
        String type = buildType != null ? buildType : "";

        C lib = new C();

        switch (type) {

            case BuildType.DEV_TYPE:
                host = lib.hd();
                break;

            case BuildType.DEBUG_TYPE:
                host = lib.ht();
                break;

            case BuildType.RELEASE_TYPE:
                host = lib.hr();
                break;

            default:
                log("unknown switch type?");
                break;
        }

        return host;
    }

    private static void log(String msg) {
        Log.e("native", msg);
    }
}
