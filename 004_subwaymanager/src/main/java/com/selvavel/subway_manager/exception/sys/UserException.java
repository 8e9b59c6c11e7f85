/*
 * Business exception for the user module. It can be built from a plain message or from a response
 * status mapped into the user module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class UserException extends BusinessException {

    public UserException(String message){
        super(message);
    }

    /**
     * The code is MODULE_USER's code joined with the status code by +, and the message comes from
     * the status.
     */
    public UserException(IResponseStatus status){
        super(ModuleCode.MODULE_USER.getCode() + status.getCode(), status.getMessage());
    }
}
