// Stand-in for the jy_flssdk SDK (com.jiyi.jy_flssdk.listener.JYFLSInitListener): told how initSDK went.
package com.jiyi.jy_flssdk.listener;

import java.util.HashMap;

public interface JYFLSInitListener {

    void getInitStatus(int code, String msg);

    void getInitStatus(int code, String msg, HashMap<String, String> data);
}
