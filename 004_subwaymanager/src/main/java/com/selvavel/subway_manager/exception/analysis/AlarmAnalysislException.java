/*
 * Business exception for the analysis module. It can be built from a message, from an explicit
 * code and message, or from a response status prefixed by the analysis module's code.
 */
package com.selvavel.subway_manager.exception.analysis;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class AlarmAnalysislException extends BusinessException {

    public AlarmAnalysislException(String message){
        super(message);
    }

    public AlarmAnalysislException(int code, String message){
        super(code, message);
    }
    /**
     * The code is MODULE_ANALYSIS_RECORD's code joined with the status code by +, and the message
     * comes from the status.
     */
    public AlarmAnalysislException(IResponseStatus status){
        super(ModuleCode.MODULE_ANALYSIS_RECORD.getCode() + status.getCode(), status.getMessage());
    }
}
