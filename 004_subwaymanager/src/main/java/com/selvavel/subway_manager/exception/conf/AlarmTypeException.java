/*
 * Business exception for alarm type configuration. It can be built from a message, from an
 * explicit code and message, or from a response status scoped to the alarm type module.
 */
package com.selvavel.subway_manager.exception.conf;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class AlarmTypeException extends BusinessException {

    public AlarmTypeException(String message){
        super(message);
    }

    public AlarmTypeException(int code, String message){
        super(code, message);
    }
    /**
     * The code is MODULE_ALARM_TYPE's code joined with the status code by +, and the message is
     * the status message.
     */
    public AlarmTypeException(IResponseStatus status){
        super(ModuleCode.MODULE_ALARM_TYPE.getCode() + status.getCode(), status.getMessage());
    }
}
