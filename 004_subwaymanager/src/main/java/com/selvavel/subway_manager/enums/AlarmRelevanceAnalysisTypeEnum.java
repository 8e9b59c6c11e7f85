/*
 * Names the two roles in an alarm relevance analysis, result as code 0 and reason as code 1.
 * Unlike the other enums here, it carries no @ApiJsonData.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警关联分析类型枚举
 */
public enum AlarmRelevanceAnalysisTypeEnum implements BaseEnum {

    RESULT(0, "结果"),
    REASON(1, "原因"),
    ;

    /**
     * Assigned only by the constructor.
     */
    private int code;
    private String desc;

    AlarmRelevanceAnalysisTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return desc;
    }
}
