// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator),
// which no registry serves: own code with only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * 为没有在XML里放尾部件的刷新布局创建默认尾部。
 */
public interface DefaultRefreshFooterCreator {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
