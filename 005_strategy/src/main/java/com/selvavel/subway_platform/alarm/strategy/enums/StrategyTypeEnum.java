/*
 * Lists the five alarm strategy kinds with codes 0 to 4, from LINE_FILTER through AUTO_CONFIRM;
 * getCode returns the stored integer and getMessage returns its Chinese label.
 */
package com.selvavel.subway_platform.alarm.strategy.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * 告警策略类型
 */
public enum StrategyTypeEnum implements BaseEnum {

    LINE_FILTER(0, "预测滤波"),
    NET_FILTER(1, "线网滤波"),
    SHIELD(2, "屏蔽"),
    ATTENTION(3, "关注"),
    AUTO_CONFIRM(4, "自动确认"),
    ;

    private int code;
    private String message;

    StrategyTypeEnum(int code, String message) {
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
