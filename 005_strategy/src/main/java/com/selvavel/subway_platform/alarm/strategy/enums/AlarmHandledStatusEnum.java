/*
 * Maps an alarm's handled state to integers, UN_HANDLED as 0 and HANDLED as 1, with Chinese labels
 * that getMessage returns through BaseEnum.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警处理状态（对应is_handled）
 */
public enum AlarmHandledStatusEnum implements BaseEnum {

    UN_HANDLED(0, "未处理"),
    HANDLED(1, "已处理"),
    ;

    private int code;
    private String message;

    AlarmHandledStatusEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
