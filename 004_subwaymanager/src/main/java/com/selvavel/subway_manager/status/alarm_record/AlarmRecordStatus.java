/*
 * Response statuses for alarm record operations. Each constant pairs a numeric code, returned by
 * getCode, with a message, returned by getMessage, through IResponseStatus.
 */
package com.selvavel.subway_manager.status.alarm_record;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 告警记录状态码
 */
public enum AlarmRecordStatus implements IResponseStatus {


    RECORD_NOT_EXIST(1, "该告警记录不存在"),
    RECORD_EXCEL_MAX_LIMIT(2, "该告警记录不存在"),
    /**
     * Tells the caller to narrow the export time range to at most three months because there are
     * so many records.
     */
    RECORD_EXCEL_TIME_LIMIT(3, "由于告警记录数量庞大，请设置好时间范围条件(最长3个月)");

    private int code;
    private String desc;

    AlarmRecordStatus(int code, String desc) {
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
