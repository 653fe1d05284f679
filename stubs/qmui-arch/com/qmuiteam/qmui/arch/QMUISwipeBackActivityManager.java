// Stand-in for QMUI 2.0.1 arch (com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager), which no
// registry serves: own code with the members the app and QMUIActivity call.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录应用里活着的Activity（按创建顺序），侧滑返回时用它找到下面那一个。
 */
public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {

    private static QMUISwipeBackActivityManager sInstance;

    private final Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();

    private QMUISwipeBackActivityManager(Application application) {
        mApplication = application;
    }

    /**
     * 在Application里调用一次；换了Application（如重新启动）会重新登记。
     */
    public static void init(Application application) {
        if (sInstance == null || sInstance.mApplication != application) {
            sInstance = new QMUISwipeBackActivityManager(application);
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    /** 未init时为null */
    public static QMUISwipeBackActivityManager getInstance() {
        // Before init() this stub returns null. The library throws an error here telling the
        // caller to call init() in Application.onCreate.
        return sInstance;
    }

    /**
     * current下面的那个Activity；current是第一个或不在记录里时为null。
     */
    public Activity getPenultimateActivity(Activity current) {
        int index = mActivities.indexOf(current);
        return index > 0 ? mActivities.get(index - 1) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
