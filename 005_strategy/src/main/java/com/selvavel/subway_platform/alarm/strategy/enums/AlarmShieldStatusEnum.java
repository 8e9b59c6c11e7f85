/*
 * Maps an alarm's shield state to the is_shield integer through BaseEnum; UN_SHIELD carries code
 * 0, and each constant's code and label are fixed when it is built.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警屏蔽状态（对应is_shield，1为已屏蔽）
 */
public enum AlarmShieldStatusEnum implements BaseEnum {

    UN_SHIELD(0, "未屏蔽"),
    ;

    private int code;
    private String message;

    AlarmShieldStatusEnum(int code, String message) {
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
