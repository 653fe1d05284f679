// Stand-in for the jy_flssdk SDK (com.jiyi.jy_flssdk.JYFLSManager): an outside service that the app initialises
// with an app id and opens for a user number from the value-added services screen. Plain stand-in: no such service
// is available here, so init reports failure and opening it reports that the service is unavailable; it never
// reports success.
package com.jiyi.jy_flssdk;

import android.content.Context;

import com.jiyi.jy_flssdk.listener.JYFLSEventListener;
import com.jiyi.jy_flssdk.listener.JYFLSInitListener;

import java.util.HashMap;

public class JYFLSManager {

    private static final int CODE_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "服务不可用";
    private static final JYFLSManager INSTANCE = new JYFLSManager();

    private JYFLSEventListener eventListener;

    public static JYFLSManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(String appId, boolean isSessionID, Context context, JYFLSInitListener listener) {
        if (listener != null) {
            listener.getInitStatus(CODE_UNAVAILABLE, MSG_UNAVAILABLE, new HashMap<String, String>());
        }
    }

    /** 全局事件监听 */
    public void eventListener(JYFLSEventListener listener) {
        eventListener = listener;
    }

    public void startFLSWithUid(String uid, JYFLSEventListener listener) {
        HashMap<String, String> detail = new HashMap<>();
        detail.put("uid", uid);
        if (listener != null) {
            listener.eventListener(CODE_UNAVAILABLE, MSG_UNAVAILABLE, detail);
        }
        if (eventListener != null) {
            eventListener.eventListener(CODE_UNAVAILABLE, MSG_UNAVAILABLE, detail);
        }
    }
}
