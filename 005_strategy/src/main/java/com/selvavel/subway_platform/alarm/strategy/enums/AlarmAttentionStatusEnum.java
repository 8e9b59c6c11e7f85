/*
 * Implements BaseEnum by returning the integer code and message each constant is built with; as
 * for any enum, the constructor cannot be called from outside.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警关注状态（对应is_attention，1为关注）
 */
public enum AlarmAttentionStatusEnum implements BaseEnum {
    ;

    private int code;
    private String message;

    AlarmAttentionStatusEnum(int code, String message) {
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
