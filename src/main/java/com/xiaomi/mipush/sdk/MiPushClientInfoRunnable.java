/*
 * Builds a ClientInfoUpdate message whose map holds an identifier string and a space id when
 * available, then hands it to ao with hq.Notification; it does nothing when m.d() is true or when
 * j_2.f is null and bb's check fails.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.bb;
import com.xiaomi.push.bq;
import com.xiaomi.push.hq;
import com.xiaomi.push.ia;
import com.xiaomi.push.ip;

import java.util.HashMap;

/**
 * Sends a client info update notification carrying the hashed device identifiers.
 */
final class MiPushClientInfoRunnable
implements Runnable {
    MiPushClientInfoRunnable() {
    }

    @Override
    public void run() {
        if (com.xiaomi.push.m.d()) {
            return;
        }
        // Proceeds when j_2.f returns non-null or bb's a() is true.
        if (com.xiaomi.push.j_2.f(MiPushClient.sContext) != null || bb.a(MiPushClient.sContext).a()) {
            ip info = new ip();
            info.b(b.a_5(MiPushClient.sContext).a_6());
            info.c(ia.ClientInfoUpdate.a_5);
            info.a(com.xiaomi.push.service.aw.a());
            info.a(new HashMap());
            String imeiMd5 = "";
            String deviceId = com.xiaomi.push.j_2.f(MiPushClient.sContext);
            if (!TextUtils.isEmpty(deviceId)) {
                // Prefixing an empty string turns bq.a's result into a String.
                imeiMd5 = "" + bq.a(deviceId);
            }
            String secondaryId = com.xiaomi.push.j_2.h(MiPushClient.sContext);
            // The secondary id is appended only after a non-empty first part: "h1" and "s2" give
            // "h1,s2", while an empty first part drops "s2".
            if (!TextUtils.isEmpty(imeiMd5) && !TextUtils.isEmpty(secondaryId)) {
                String joined = imeiMd5 + "," + secondaryId;
                imeiMd5 = joined;
            }
            if (!TextUtils.isEmpty(imeiMd5)) {
                info.a_6().put("imei_md5", imeiMd5);
            }
            // bb sees the map before space_id is added.
            bb.a(MiPushClient.sContext).a(info.a_6());
            com.xiaomi.push.j_2.a(MiPushClient.sContext, info.a_10);
            int spaceId = com.xiaomi.push.j_2.a();
            // A negative value, such as -1, adds no space_id key.
            if (spaceId >= 0) {
                info.a_6().put("space_id", Integer.toString(spaceId));
            }
            ao.a(MiPushClient.sContext).a(info, hq.Notification, false, null);
        }
    }
}
