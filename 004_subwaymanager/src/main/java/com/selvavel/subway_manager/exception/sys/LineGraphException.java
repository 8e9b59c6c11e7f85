/*
 * Business exception for the line graph module. It can be built from a plain message or from a
 * response status mapped into that module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class LineGraphException extends BusinessException {

    public LineGraphException(String message){
        super(message);
    }

    /**
     * The code is MODULE_LINE_GRAPH's code joined with the status code by +, and the message comes
     * from the status.
     */
    public LineGraphException(IResponseStatus status){
        super(ModuleCode.MODULE_LINE_GRAPH.getCode() + status.getCode(), status.getMessage());
    }
}
