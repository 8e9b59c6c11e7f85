/*
 * Sends static log calls to one slf4j logger named after LoggerUtil, so every entry shows this
 * class rather than the caller.
 */
package com.selvavel.subway_platform.utils.common;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志工具类，静态封装slf4j
 */
public class LoggerUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(LoggerUtil.class);

    public static void info(String msg) {
        LOGGER.info(msg);
    }

    public static void warn(String msg) {
        LOGGER.warn(msg);
    }

    public static void error(String msg) {
        LOGGER.error(msg);
    }

    public static void error(Throwable e) {
        // Logs the whole stack trace, causes included, as a single error message string built by
        // getExceptionMessage.
        LOGGER.error(getExceptionMessage(e));
    }

    /**
     * 获取异常的完整堆栈信息
     * @param e 异常
     * @return 堆栈文本
     */
    public static String getExceptionMessage(Throwable e) {
        return ExceptionUtils.getStackTrace(e);
    }
}
