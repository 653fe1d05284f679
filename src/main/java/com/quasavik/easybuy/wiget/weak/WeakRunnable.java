/*
 * A Runnable that holds its target weakly and calls weakRun only if the target can still be
 * reached when run() executes.
 */
package com.quasavik.easybuy.wiget.weak;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

    private final WeakReference<T> wr;

    public WeakRunnable(T t) {
        wr = new WeakReference<T>(t);
    }

    @Override
    public void run() {
        T t = wr.get();
        if(t != null) {
            weakRun(t);
        }

    }

    public abstract void weakRun(T t);

    public T getObj() {
        return wr.get();
    }

    /**
     * Drops the target, so any later run() does nothing.
     */
    public void clear() {
        wr.clear();
    }
}
