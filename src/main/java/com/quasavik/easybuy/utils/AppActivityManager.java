/*
 * Singleton register of activities, held weakly in a static map keyed by class name, so only the
 * latest instance of each class is tracked and a collected activity does not stay reachable
 * through the map. Activities are added with put and dropped with remove. The close methods finish
 * tracked activities, either all of them or all but the password login screen, and
 * isHasTargetActivity reports whether a class still has a running instance.
 */
package com.quasavik.easybuy.utils;

import android.app.Activity;

import com.quasavik.easybuy.activity.login.PasswordLoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * des:Activity管理，提供管理Activity的方法
 */
public final class AppActivityManager {
    private final static String TAG = "AAM";
    private static AppActivityManager instance;
    /**
     * A second put for the same class overwrites the earlier reference.
     */
    private static HashMap<String, WeakReference<Activity>> map = new HashMap<String, WeakReference<Activity>>();

    private AppActivityManager() {
    }

    public synchronized static AppActivityManager getInstance() {

        if (instance == null) instance = new AppActivityManager();

        return instance;
    }

    public void put(Activity activity) {

        WeakReference<Activity> ref = new WeakReference<Activity>(activity);
        map.put(activity.getClass().getName(), ref);
        log("put activity: " + activity.getClass().getName());
    }

    public void remove(Activity activity) {
        // Removal is by class name, so removing any instance clears the entry even if a newer
        // instance of that class registered it.
        map.remove(activity.getClass().getName());
        log("remov activity: " + activity.getClass().getName());
    }

    /**
     * 应用关闭
     */
    public void exit() {
        // Finishes each still-alive activity but leaves its entry in the map; iterating the live
        // key set means the map must not change during the loop.
        Collection<String> keys = map.keySet();
        Iterator<String> it = keys.iterator();

        while (it.hasNext()) {
            WeakReference<Activity> ref = map.get(it.next());
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }

    }

    /**
     * 如果存在 则关闭Activity
     */
    public void closeModifyPwdActivities() {
        Collection<String> keys = map.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            String key = it.next();
            if (!hasTargetActivity(key)) continue;
            WeakReference<Activity> ref = map.get(key);
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    log("close activity: " + key);
                    activity.finish();
                }
            }
        }
    }

    public void closeActivityForLogin() {
        String name = PasswordLoginActivity.class.getName();
        // Keys are copied first because the loop removes entries, which would break an iterator
        // over the live key set.
        ArrayList<String> keyList = new ArrayList<>(map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // A case-insensitive match on the login class name keeps that screen open and its
            // entry registered.
            if (key.equalsIgnoreCase(name)) {
                log("we need not close login activity.");
                continue;
            }
            WeakReference<Activity> ref = map.get(key);
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                    log("close activity: " + key);
                }
            }
            // Entries are removed even when the reference was already cleared, so stale keys do
            // not linger.
            map.remove(key);
        }
    }

    /**
     * 存在且没有finish就返回true
     */
    public boolean isHasTargetActivity(Class<? extends Activity> cls) {
        if (cls == null) return false;
        String className = cls.getName();
        ArrayList<String> keyList = new ArrayList<>(map.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            if (key.equals(className)) {
                WeakReference<Activity> ref = map.get(key);
                if (ref != null) {
                    Activity activity = ref.get();
                    if (activity != null) {
                        // A still-referenced instance may be finishing or destroyed, so true only
                        // when neither flag is set.
                        return !activity.isFinishing() && !activity.isDestroyed();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 关闭所有的ACTIVITY
     */
    public void close() {
        // Same as exit: finishes every live activity without clearing the map.
        Collection<String> keys = map.keySet();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            WeakReference<Activity> ref = map.get(it.next());
            if (ref != null) {
                Activity activity = ref.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    private static void log(String text) {
        Logger.d(TAG, text);
    }

    private boolean hasTargetActivity(String key) {
        return false;
    }
}
