/*
 * A Handler that keeps its target only through a WeakReference, so messages still in the queue do
 * not keep the target alive. handleMessage passes each message to weakMessage only while the
 * target can still be reached.
 */
package com.quasavik.easybuy.wiget.weak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> w;

    public WeakHandler(T t) {
        w = new WeakReference<T>(t);
    }

    public WeakHandler(T t, Looper looper) {
        super(looper);
        w = new WeakReference<T>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = w.get();
        if (t != null) {
            weakMessage(msg, t);
        }
    }

    public abstract void weakMessage(Message msg, T t);

    /**
     * After this, get() returns null and later messages are dropped.
     */
    public void clear() {
        if (w != null) w.clear();
    }

    public T get() {
        return w.get();
    }
}
