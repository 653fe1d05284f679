// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure). The served jar is an
// analytics/push service whose bytecode fails verification once Robolectric instruments it, so this
// plain stand-in keeps only the members the app calls and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
