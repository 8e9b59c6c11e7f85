/*
 * Unchecked exception that carries an integer status code along with its message. The code comes
 * either from a raw value or from an IResponseStatus.
 */
package com.selvavel.subway_platform.web.common.exception;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 异常基类
 *
 */
public class BaseException extends RuntimeException {

    private int code;

    public BaseException(int exceptionCode, String message) {
        super(message);
        this.code = exceptionCode;
    }

    public BaseException(IResponseStatus status) {
        // Copies both the code and the message from the status.
        this(status.getCode(), status.getMessage());
    }

    /**
     * With this constructor the code is left at its default of 0.
     */
    public BaseException(String message) {
        super(message);
    }

    /**
     * 获取异常状态码
     *
     * @return int
     */
    public int getExceptionCode() {
        return this.code;
    }
}
