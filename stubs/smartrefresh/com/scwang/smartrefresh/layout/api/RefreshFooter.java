// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), which no
// registry serves: own code with the members the app's footer implements.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 上拉加载的尾部件。SmartRefreshLayout在其XML子控件或setRefreshFooter里找到它，
 * 在拖动、释放、状态变化和结束时回调它。
 */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** 尾部测出高度后调用一次（高度变化时再调用） */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** 手指上拉中，percent = 露出高度 / 尾部高度 */
    void onPulling(float percent, int offset, int footerHeight, int extendHeight);

    /** 手指松开后尾部回弹或展开中 */
    void onReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** 松开并开始加载 */
    void onReleased(RefreshLayout layout, int footerHeight, int maxDragHeight);

    /** 加载动画开始 */
    void onStartAnimator(RefreshLayout layout, int footerHeight, int maxDragHeight);

    /** 加载结束，返回结束动画要停留的毫秒数 */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /** 设置是否已无更多数据，返回是否支持该显示 */
    boolean setNoMoreData(boolean noMoreData);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
