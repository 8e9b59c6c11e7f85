/*
 * Response statuses for alarm detail records. Each constant exposes a numeric code and a message
 * through IResponseStatus; the code is unique only within this enum.
 */
package com.selvavel.subway_manager.status.sys;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 告警明细状态码
 */
public enum AlarmDetailStatus implements IResponseStatus {

    DETAIL_NOT_EXIST(1, "该告警明细不存在"),
    /**
     * Reported when a detail code is already used under the same line, subsystem and vendor rule.
     */
    DETAIL_CODE_EXIST(2, "已存在相同规则(线路、子系统、厂家)的告警明细Code码"),
    DETAIL_CODE_NOT_EXIST(3, "告警明细Code码不存在");

    private int code;
    private String desc;

    AlarmDetailStatus(int code, String desc) {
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
