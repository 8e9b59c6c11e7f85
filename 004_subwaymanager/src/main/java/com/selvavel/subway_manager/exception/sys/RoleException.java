/*
 * Business exception for the role module. It can be built from a plain message or from a response
 * status mapped into the role module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class RoleException extends BusinessException {

    public RoleException(String message){
        super(message);
    }

    /**
     * The code is MODULE_ROLE's code joined with the status code by +, and the message comes from
     * the status.
     */
    public RoleException(IResponseStatus status){
        super(ModuleCode.MODULE_ROLE.getCode() + status.getCode(), status.getMessage());
    }
}
