/*
 * Business exception for alarm detail configuration. It can be built from a message, from an
 * explicit code and message, or from a response status scoped to the alarm detail module.
 */
package com.selvavel.subway_manager.exception.conf;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class AlarmDetailException extends BusinessException {

    public AlarmDetailException(String message){
        super(message);
    }

    public AlarmDetailException(int code, String message){
        super(code, message);
    }
    /**
     * The code is MODULE_ALARM_DETAIL's code joined with the status code by +, and the message is
     * the status message.
     */
    public AlarmDetailException(IResponseStatus status){
        super(ModuleCode.MODULE_ALARM_DETAIL.getCode() + status.getCode(), status.getMessage());
    }
}
