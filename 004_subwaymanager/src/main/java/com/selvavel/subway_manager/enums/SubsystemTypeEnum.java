/*
 * Subsystem categories with codes 0 to 9 and display labels, exposed through BaseEnum.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

public enum SubsystemTypeEnum implements BaseEnum {

    /**
     * Look constants up by code, not by name: ONE carries code 0 and TEN carries code 9.
     */
    ONE(0, "通用设备"),
    TWO(1, "专用传输系统"),
    THREE(2, "公务电话系统"),
    FOUR(3, "专用电话系统"),
    FIRE(4, "广播系统"),
    SIX(5, "时钟系统"),
    SEVEN(6, "系统网管(pids)"),
    EIGHT(7, "视频监控系统"),
    NIGHT(8, "专用无线系统"),
    TEN(9, "专用电源系统")

    ;


    private int code;
    private String desc;

    SubsystemTypeEnum(int code, String desc) {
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
