/*
 * Gives the alarm states raised (code 0) and cleared (code 1), with their labels readable through
 * BaseEnum.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * 告警状态枚举
 */
@ApiJsonData(desc = "告警状态")
public enum AlarmStatusEnum implements BaseEnum {

    ALARM(0, "告警"),
    UN_ALARM(1, "消警"),
    ;

    /**
     * Written once in the constructor; only the getters read them.
     */
    private int code;
    private String desc;

    AlarmStatusEnum(int code, String desc) {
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
