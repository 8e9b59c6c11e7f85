/*
 * Response statuses for subsystem records, each pairing a code with a message served through
 * IResponseStatus.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 子系统状态码
 */
public enum SubsystemStatus implements IResponseStatus {

    SUBSYSTEM_NOT_EXIST(1,"该子系统不存在"),
    /**
     * Name and code each have their own duplicate status, so the caller can tell which field
     * clashed.
     */
    SUBSYSTEM_NAME_EXIST(2,"该子系统名称已存在"),
    SUBSYSTEM_CODE_EXIST(3,"该子系统code码已存在");

    private int code;
    private String desc;

    SubsystemStatus(int code, String desc){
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
