/*
 * Validation failure. Without an explicit code it reports the parameter-error status code.
 */
package com.selvavel.subway_platform.web.common.exception;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;

/**
 * 验证错误异常
 *
 */
public class ValidateException extends BaseException {

    public ValidateException(int exceptionCode, String message) {
        super(exceptionCode, message);
    }

    public ValidateException(String message) {
        super(ResponseStatus.STATUS_PARAM_ERROR.getCode(), message);
    }
}
