/*
 * Business exception for alarm level configuration. It can be built from a message, from an
 * explicit code and message, or from a response status scoped to the level module.
 */
package com.selvavel.subway_manager.exception.conf;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class AlarmLevelException extends BusinessException {

    public AlarmLevelException(String message){
        super(message);
    }

    public AlarmLevelException(int code, String message){
        super(code, message);
    }
    /**
     * The code is MODULE_LEVEL's code joined with the status code by +, and the message is the
     * status message.
     */
    public AlarmLevelException(IResponseStatus status){
        super(ModuleCode.MODULE_LEVEL.getCode() + status.getCode(), status.getMessage());
    }
}
