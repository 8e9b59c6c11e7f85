/*
 * Business exception for the vendor module. It can be built from a plain message or from a
 * response status mapped into the vendor module's code, with no explicit-code constructor.
 */
package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class VendorException extends BusinessException {

    public VendorException(String message){
        super(message);
    }

    /**
     * The code is MODULE_VENDOR's code joined with the status code by +, and the message comes
     * from the status.
     */
    public VendorException(IResponseStatus status){
        super(ModuleCode.MODULE_VENDOR.getCode() + status.getCode(), status.getMessage());
    }
}
