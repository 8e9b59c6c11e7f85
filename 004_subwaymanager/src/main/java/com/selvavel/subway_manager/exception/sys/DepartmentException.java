package com.selvavel.subway_manager.exception.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

/**
 * Business error raised by department management.
 */
public class DepartmentException extends BusinessException {

    public DepartmentException(int code, String message){
        super(code, message);
    }

    /**
     * Combines the department module code with the status code.
     */
    public DepartmentException(IResponseStatus status){
        super(ModuleCode.MODULE_DEPARTMENT.getCode() + status.getCode(), status.getMessage());
    }
}
