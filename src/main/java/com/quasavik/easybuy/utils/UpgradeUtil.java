/*
 * Helpers for the upgrade flow. One decides whether a server version string is newer than the
 * installed app version. The others keep, in private preferences, the time an optional upgrade
 * prompt was last shown. That time is stored under a key made by hashing a fixed entry string into
 * lowercase hex, with a plain fallback when hashing yields nothing. getTime and saveTime use the
 * same file and key, so each sees what the other wrote.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.security.MessageDigest;

/**
 * 检查升级工具集合
 */

public final class UpgradeUtil {

    public static boolean isCanShowUpdateDialog(Activity activity) {
        //是否可以弹窗：上次保存的时间不晚于当前时间
        try {
            if (null == activity) {
                return true;
            }
            // Returns false only when the saved time lies in the future: saved 1000 with now 900
            // gives -100. With nothing saved, getTime returns 0, so the result is true.
            long secondsSinceSaved = System.currentTimeMillis() / 1000 - getTime(activity);
            if (secondsSinceSaved < 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHaveNewVersion(String version) {
        try {
            if (TextUtils.isEmpty(version)) {
                //空版本，当前的是最新版本
                return false;
            }

            //当前版本
            String currentVersionName = AppUtils.getAppVersionName();
            if (null == currentVersionName) {
                return false;
            }

            //不做具体检查
            if (version.equals(currentVersionName)) {
                log("same version name,ignore...");
                return false;
            }

            // Both strings must split into exactly three dot-separated parts, which are compared
            // as numbers from the left. For example "2.1.0" against an installed "2.0.9" is newer
            // at the second part, while "2.0.9" against "2.1.0" returns false. Any other part
            // count returns false.
            String[] tempVersion = TextUtils.split(version, "\\.");
            String[] tempCurrentVersion = TextUtils.split(currentVersionName, "\\.");
            if (tempVersion.length != 3 || tempCurrentVersion.length != 3) {
                return false;
            }

            // getInt turns a non-numeric part into 0, so "2.x.1" compares as 2.0.1.
            int v1 = getInt(tempVersion[0]);
            int currentV1 = getInt(tempCurrentVersion[0]);
            if (v1 > currentV1) {
                log("v1 check true");
                return true;
            } else if (v1 == currentV1) {
                int v2 = getInt(tempVersion[1]);
                int currentV2 = getInt(tempCurrentVersion[1]);
                if (v2 > currentV2) {
                    log("v2 check true");
                    return true;
                } else if (v2 == currentV2) {
                    int v3 = getInt(tempVersion[2]);
                    int currentV3 = getInt(tempCurrentVersion[2]);
                    if (v3 > currentV3) {
                        log("v3 check true");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static int getInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    //获取上次更新检查的时间
    private static long getTime(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            key = "default";
        }
        return preferences.getLong(key, 0L);
    }

    //保存时间
    public static boolean saveTime(Activity activity, long time) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(getFileName(), Context.MODE_PRIVATE).edit();
        editor.putLong(getKey(), time);
        // commit() writes synchronously and returns whether the write succeeded; the caller logs
        // that result.
        boolean flag = editor.commit();
        log("save time " + time + " result: " + flag);
        return flag;
    }

    //获取保存时间用的key
    private static String getKey() {
        String id = "default";
        String entry = "upgrade_check_user_(" + id + ")";
        // An empty hash falls back to the plain id, so the returned key is never empty.
        String key = md5(entry);
        if (!TextUtils.isEmpty(key)) {
            return key;
        } else {
            return id;
        }
    }

    private static String md5(String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            byte[] source = MessageDigest.getInstance("MD5").digest(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : source) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff".
                // Single-digit results such as "a" are padded to "0a", so each byte always adds
                // two characters.
                String tmp = Integer.toHexString(b & 0xFF);
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }
                sb.append(tmp);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getFileName() {
        return "version_check";
    }

    private static void log(String msg) {
    }
}
