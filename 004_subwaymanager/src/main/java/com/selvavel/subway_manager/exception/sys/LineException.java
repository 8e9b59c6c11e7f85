/*
 * Business exception for the line module. It can be built from a plain message or from a response
 * status mapped into the line module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class LineException extends BusinessException {

    public LineException(String message){
        super(message);
    }

    /**
     * The code is MODULE_LINE's code joined with the status code by +, and the message comes from
     * the status.
     */
    public LineException(IResponseStatus status){
        super(ModuleCode.MODULE_LINE.getCode() + status.getCode(), status.getMessage());
    }
}
