/*
 * Response statuses for alarm correlation analysis configuration, each exposing its code and
 * message through IResponseStatus. The codes start at 1, as in the other status enums, so a code
 * identifies a status only together with its enum.
 */
package com.selvavel.subway_manager.status.analysis;

import com.selvavel.subway_platform.web.common.componet.body.IResponseStatus;

/**
 * 告警分析状态码
 */
public enum AlarmAnalysisStatus implements IResponseStatus {

    /**
     * Rejects configurations that lack at least one result or give more than two possible causes.
     */
    REASON_RESULT_LIMIT(1, "相关性分析配置需满足至少1个发生的结果与至多2个可能导致的原因"),
    REASON_RESULT_NOT_EXIST(2, "相关性分析配置Id不存在"),
    REASON_RESULT_SEARCH_CONDITION_LESS(3, "相关性分析配置检索条件过少,请设置更明确的检索范围条件");

    private int code;
    private String desc;

    AlarmAnalysisStatus(int code, String desc) {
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
