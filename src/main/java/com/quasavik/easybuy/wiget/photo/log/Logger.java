package com.quasavik.easybuy.wiget.photo.log;

/**
 * 日志记录接口
 */
public interface Logger {
    /**
     * log debug level message
     *
     * @param tag 标签
     * @param msg 信息
     */
    int d(String tag, String msg);

    /**
     * log debug level message with throwable
     *
     * @param tag 标签
     * @param msg 信息
     * @param tr  抛出的异常
     */
    int d(String tag, String msg, Throwable tr);

    /**
     * log error level message
     *
     * @param tag 标签
     * @param msg 信息
     */
    int e(String tag, String msg);

    /**
     * log error level message with throwable
     *
     * @param tag 标签
     * @param msg 信息
     * @param tr  抛出的异常
     */
    int e(String tag, String msg, Throwable tr);

    /**
     * log info level message
     *
     * @param tag 标签
     * @param msg 信息
     */
    int i(String tag, String msg);

    /**
     * log info level message with throwable
     *
     * @param tag 标签
     * @param msg 信息
     * @param tr  抛出的异常
     */
    int i(String tag, String msg, Throwable tr);

    /**
     * log verbose level message
     *
     * @param tag 标签
     * @param msg 信息
     */
    int v(String tag, String msg);

    /**
     * log verbose level message with throwable
     *
     * @param tag 标签
     * @param msg 信息
     * @param tr  抛出的异常
     */
    int v(String tag, String msg, Throwable tr);

    /**
     * log warn level message
     *
     * @param tag 标签
     * @param msg 信息
     */
    int w(String tag, String msg);

    /**
     * log warn level message with throwable
     *
     * @param tag 标签
     * @param msg 信息
     * @param tr  抛出的异常
     */
    int w(String tag, String msg, Throwable tr);
}
