/*
 * A WeakHandler that ignores every message, so it is used only to post runnables; both
 * constructors pass the object and the optional Looper straight to WeakHandler.
 */
package com.quasavik.easybuy.wiget.weak;

import android.os.Looper;
import android.os.Message;

/**
 * 只用来 post 任务的 WeakHandler：任务本身用 WeakRunnable 持有页面
 */
public class SimpleHandler extends WeakHandler<Object> {

    public SimpleHandler(Object o) {
        super(o);
    }

    public SimpleHandler(Object o, Looper looper) {
        super(o, looper);
    }

    @Override
    public void weakMessage(Message msg, Object o) {
    }
}
