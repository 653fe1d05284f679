// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): a push service, so a plain
// stand-in. Registration answers as a device without the push service does: it fails.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service unavailable");
        }
    }
}
