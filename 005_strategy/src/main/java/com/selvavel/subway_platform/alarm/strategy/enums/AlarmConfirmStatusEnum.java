/*
 * Gives the two ways an alarm can be confirmed, USER as code 0 and SYSTEM as code 1, with Chinese
 * labels; getCode returns the stored integer.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警确认方式（对应is_system_confirm，1为系统确认）
 */
public enum AlarmConfirmStatusEnum implements BaseEnum {

    USER(0, "人工确认"),
    SYSTEM(1, "系统确认"),
    ;

    private int code;
    private String message;

    AlarmConfirmStatusEnum(int code, String message) {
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
