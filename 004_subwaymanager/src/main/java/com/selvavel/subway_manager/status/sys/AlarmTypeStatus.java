/*
 * Response statuses for alarm type records, each exposing a code and a message through
 * IResponseStatus; codes repeat across the other status enums.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 告警类型状态码
 */
public enum AlarmTypeStatus implements IResponseStatus {

    TYPE_NOT_EXIST(1, "该告警类型不存在"),
    /**
     * Reported when a type code is already used under the same line, subsystem and vendor rule.
     */
    TYPE_CODE_EXIST(2, "已存在相同规则(线路、子系统、厂家)的告警类型Code码"),
    TYPE_CODE_NOT_EXIST(3, "告警类型Code码不存在");

    private int code;
    private String desc;

    AlarmTypeStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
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
