/*
 * Opens this app's notification settings, falling back to the app details page when that screen
 * cannot be started.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 通知权限工具类
 */
public final class NotificationsUtils {

    /**
     * 打开本应用的系统通知设置页；打不开时退回到应用详情页
     */
    public static void openPush(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            // ACTION_APP_NOTIFICATION_SETTINGS exists from Android O onward. Where no activity
            // handles it, startActivity throws and the catch opens the app details page instead.
            activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
