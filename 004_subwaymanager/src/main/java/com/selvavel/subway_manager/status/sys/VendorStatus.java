/*
 * Response statuses for vendor records, each pairing a code with a message served through
 * IResponseStatus.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 厂家状态码
 */
public enum  VendorStatus implements IResponseStatus {

    VENDOR_NOT_EXIST(1,"该厂家信息不存在"),
    /**
     * Name and code each have their own duplicate status, so the caller can tell which field
     * clashed.
     */
    VENDOR_NAME_EXIST(2,"该厂家名称已存在"),
    VENDOR_CODE_EXIST(3,"该厂家code码已存在");

    private int code;
    private String desc;

    VendorStatus(int code, String desc){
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
