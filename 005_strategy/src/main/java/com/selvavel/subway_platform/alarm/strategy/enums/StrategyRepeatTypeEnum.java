/*
 * Tells whether a strategy repeats by date (code 0) or by week (code 1), matching the
 * is_every_week column, with Chinese labels returned through BaseEnum.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 策略重复类型（对应is_every_week）
 */
public enum StrategyRepeatTypeEnum implements BaseEnum {

    DATE(0, "按日期"),
    WEEK(1, "按周"),
    ;

    private int code;
    private String message;

    StrategyRepeatTypeEnum(int code, String message) {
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
