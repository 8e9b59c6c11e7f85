/*
 * Thrown when a requested strategy is not found. It takes no arguments, so both the code and the
 * message come from the strategy module and DATA_NOT_EXIST.
 */
package com.selvavel.subway_manager.exception.strategy;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class StrategyNoExistException extends BusinessException {
    
    /**
     * The code joins MODULE_STRATEGY and DATA_NOT_EXIST with +, and the message is
     * DATA_NOT_EXIST's own message.
     */
    public StrategyNoExistException(){
        super(ModuleCode.MODULE_STRATEGY.getCode() + ResponseStatus.DATA_NOT_EXIST.getCode(), ResponseStatus.DATA_NOT_EXIST.getMessage());
    }

}
