/*
 * Thrown when a strategy being created already exists. The code is fixed to the strategy module
 * combined with DATA_HAVE_EXISTED, and the caller supplies only the message.
 */
package com.selvavel.subway_manager.exception.strategy;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class StrategyHaveExistException extends BusinessException {
    
    /**
     * The code is MODULE_STRATEGY's code joined with DATA_HAVE_EXISTED's code by +.
     */
    public StrategyHaveExistException(String message){
        super(ModuleCode.MODULE_STRATEGY.getCode() + ResponseStatus.DATA_HAVE_EXISTED.getCode(), message);
    }

}
