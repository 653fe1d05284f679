// Stand-in for OAID's DeviceIdentifier (com.github.gzuliyujiang.oaid): device-id service, a plain stand-in. It
// answers as on a device without the OAID service: the Android ID as the system gives it, no OAID and no IMEI ("").
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOAID(Context context) {
        return "";
    }

    public static String getIMEI(Context context) {
        return "";
    }
}
