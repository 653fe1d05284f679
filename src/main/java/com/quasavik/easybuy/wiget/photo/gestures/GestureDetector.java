package com.quasavik.easybuy.wiget.photo.gestures;

import android.view.MotionEvent;

/**
 * 手势检查类
 */
public interface GestureDetector {

    /**
     * 是否正在缩放
     *
     * @return 如果正在缩放true
     */
    boolean isScaling();

    /**
     * 是否正在拖动
     *
     * @return 如果正在拖动true
     */
    boolean isDragging();

    /**
     * 手势事件出发
     *
     * @param event 事件
     * @return 出发的结果
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 监听方法
     *
     * @param onGestureListener 监听对象
     */
    void setOnGestureListener(OnGestureListener onGestureListener);
}
