/*
 * Business-rule failure. It uses the business-error status code unless the caller supplies a code.
 */
package com.selvavel.subway_platform.web.common.exception;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;

/**
 * 业务异常类
 *
 */
public class BusinessException extends BaseException {

    public BusinessException(String message) {
        super(ResponseStatus.STATUS_BUSSINESS_ERROR.getCode(), message);
    }

    public BusinessException(int code, String message) {
        super(code, message);
    }


    @Override
    public int getExceptionCode() {
        // Returns the same code the base class stores.
        return super.getExceptionCode();
    }
}
