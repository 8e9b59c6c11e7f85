/*
 * Thrown for invalid strategy parameters. The code is fixed to the strategy module combined with
 * STATUS_PARAM_ERROR, and only the message varies.
 */
package com.selvavel.subway_manager.exception.strategy;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class StrategyParamException extends BusinessException {
    
    /**
     * The code is MODULE_STRATEGY's code joined with STATUS_PARAM_ERROR's code by +.
     */
    public StrategyParamException(String message){
        super(ModuleCode.MODULE_STRATEGY.getCode() + ResponseStatus.STATUS_PARAM_ERROR.getCode(), message);
    }

}
