// Stand-in for the jy_flssdk SDK (com.jiyi.jy_flssdk.listener.JYFLSEventListener): told of the service's events.
package com.jiyi.jy_flssdk.listener;

import java.util.HashMap;

public interface JYFLSEventListener {

    void eventListener(int code, String eventName, HashMap<String, String> eventDetail);
}
