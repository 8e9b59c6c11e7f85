/*
 * Business exception for file handling. It can be built from a message, from an explicit code and
 * message, or from a response status placed under the common module's code.
 */
package com.selvavel.subway_manager.exception.file;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ModuleCode;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

public class FileException extends BusinessException {

    public FileException(String message){
        super(message);
    }

    public FileException(int code, String message){
        super(code, message);
    }
    /**
     * This uses MODULE_COMMON rather than a file-specific module code, joined with the status code
     * by +.
     */
    public FileException(IResponseStatus status){
        super(ModuleCode.MODULE_COMMON.getCode() + status.getCode(), status.getMessage());
    }
}
