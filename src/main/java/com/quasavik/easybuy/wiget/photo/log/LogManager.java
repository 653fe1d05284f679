/*
 * Holds one process-wide Logger, which starts as LoggerDefault and can be replaced or fetched
 * through the static accessors.
 */
package com.quasavik.easybuy.wiget.photo.log;

/**
 * 管理日志的记录
 */
public final class LogManager {

    /**
     * 日志记录对象
     */
    private static Logger logger = new LoggerDefault();
    
    public static void setLogger(Logger in_logger) {
        logger = in_logger;
    }

    public static Logger getLogger() {
        return logger;
    }

}
