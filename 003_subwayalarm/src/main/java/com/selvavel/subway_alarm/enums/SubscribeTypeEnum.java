/*
 * Lists the subscription types, each with an int code and a display message, and exposes them
 * through BaseEnum; the one constant, SUBSCRIBE_ALRM, has code 1.
 */
package com.selvavel.subway_alarm.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 订阅类型枚举
 */
public enum SubscribeTypeEnum implements BaseEnum {

    SUBSCRIBE_ALRM(1, "告警订阅"),
    ;

    private int code;
    private String message;

    SubscribeTypeEnum(int code, String message) {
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
