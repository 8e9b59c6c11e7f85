/*
 * Status codes for device errors. The single constant DEVICE_NOT_EXIST carries code 1 and its
 * message. An exception built from it, in the way DepartmentException is, adds its module code to
 * that 1.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 设备状态码
 */
public enum DeviceStatus implements IResponseStatus {

    DEVICE_NOT_EXIST(1,"该设备不存在");

    private int code;
    private String desc;

    DeviceStatus(int code, String desc){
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
