/*
 * Business exception for the subsystem module. It can be built from a plain message or from a
 * response status mapped into the subsystem module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class SubsystemException extends BusinessException {

    public SubsystemException(String message){
        super(message);
    }

    /**
     * The code is MODULE_SUBSYSTEM's code joined with the status code by +, and the message comes
     * from the status.
     */
    public SubsystemException(IResponseStatus status){
        super(ModuleCode.MODULE_SUBSYSTEM.getCode() + status.getCode(), status.getMessage());
    }
}
