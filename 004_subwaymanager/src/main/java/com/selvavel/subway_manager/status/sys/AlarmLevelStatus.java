/*
 * Status codes for alarm-level errors. Each constant pairs a small int with the message that
 * getMessage returns. DepartmentException shows how such a status is used: the module code is
 * added to getCode to form the final code.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 告警级别状态码
 */
public enum AlarmLevelStatus implements IResponseStatus {

    LEVEL_NOT_EXIST(1,"该告警级别不存在");

    private int code;
    private String desc;

    AlarmLevelStatus(int code, String desc){
        this.code=code;
        this.desc=desc;
    }


    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.desc;
    }
}
