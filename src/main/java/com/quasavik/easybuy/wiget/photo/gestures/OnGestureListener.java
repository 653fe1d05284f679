package com.quasavik.easybuy.wiget.photo.gestures;

/**
 * 手势监听器
 */
public interface OnGestureListener {

    /**
     * 拖动事件
     *
     * @param dx 横向偏移量
     * @param dy 纵向偏移量
     */
    void onDrag(float dx, float dy);

    /**
     * 甩拖
     *
     * @param startX    起始位置x
     * @param startY    起始位置y
     * @param velocityX 横向速度
     * @param velocityY 纵向速度
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 手势放大或是缩小事件
     *
     * @param scaleFactor 缩放系数
     * @param focusX      焦点位置x
     * @param focusY      焦点位置y
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
