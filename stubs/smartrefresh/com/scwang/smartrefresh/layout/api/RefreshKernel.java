// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), which no
// registry serves: own code with only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新布局交给头/尾部件的内核，部件通过它向布局提出请求。
 */
public interface RefreshKernel {

    /**
     * 请求布局在尾部露出的区域画上背景色，0表示不画。
     */
    RefreshKernel requestDrawBackgroundForFooter(int backgroundColor);
}
