/*
 * Business exception for the alarm record module. It can be built from a message alone, from an
 * explicit code and message, or from a response status mapped into this module's code range.
 */
package com.selvavel.subway_manager.exception.alarm_record;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class AlarmRecordlException extends BusinessException {

    public AlarmRecordlException(String message){
        super(message);
    }

    public AlarmRecordlException(int code, String message){
        super(code, message);
    }
    /**
     * The code is MODULE_ALARM_RECORD's code joined with the status code by +, and the message is
     * taken from the status.
     */
    public AlarmRecordlException(IResponseStatus status){
        super(ModuleCode.MODULE_ALARM_RECORD.getCode() + status.getCode(), status.getMessage());
    }
}
