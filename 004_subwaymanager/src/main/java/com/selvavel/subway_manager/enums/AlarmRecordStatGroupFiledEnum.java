/*
 * Grouping options for alarm statistics. Codes 0 to 6 group by a single field and codes 7 to 14 by
 * a pair of fields. getEnum turns a request code into a constant and rejects unknown codes.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;

/**
 * @Title:告警统计分组枚举
 */
public enum  AlarmRecordStatGroupFiledEnum implements BaseEnum {

    /**
     * Single-field groupings: line, station, subsystem, alarm type, confirmation, clearing and
     * false-alarm status.
     */
    GROUP_BY_LINE(0, "线路"),
    GROUP_BY_STATION(1, "站点"),

    GROUP_BY_SUBSYSTEM(2, "子系统"),
    GROUP_BY_ALARM_TYPE(3, "告警类型"),
    GROUP_BY_HANDLE_STATUS(4,"确认状态"),
    GROUP_BY_IS_UN_ALARM(5,"消警状态"),
    GROUP_BY_IS_ERROR_ALARM(6,"误报状态"),


    /**
     * Paired groupings, each given as a primary field followed by a status field, for example
     * station then clearing status.
     */
    GROUP_BY_LINE_STATION(7, "线路-站点"),
    GROUP_BY_SUBSYSTEM_IS_ERROR(8, "子系统-误报状态"),
    GROUP_BY_ALARM_TYPE_IS_UN_ALARM(9, "告警类型-消警状态"),
    GROUP_BY_ALARM_TYPE_IS_HANDLE_STATUS(10, "告警类型-确认状态"),
    GROUP_BY_STATION_IS_UN_ALARM(11, "站点-消警状态"),
    GROUP_BY_STATION_IS_HANDLE_STATUS(12, "站点-确认状态"),
    GROUP_BY_SUBSYSTEM_IS_UN_ALARM(13, "子系统-消警状态"),
    GROUP_BY_SUBSYSTEM_IS_HANDLE_STATUS(14, "子系统-确认状态");

    private int code;
    private String name;

    AlarmRecordStatGroupFiledEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns the same label as getMessage.
     */
    public String getName() {
        return name;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return name;
    }
    /**
     * Linear scan over values(); for example, code 9 returns GROUP_BY_ALARM_TYPE_IS_UN_ALARM.
     */
    public static AlarmRecordStatGroupFiledEnum getEnum(int code){
        for (AlarmRecordStatGroupFiledEnum groupFiledEnum : values()) {
            if(groupFiledEnum.code == code){
                return groupFiledEnum;
            }
        }
        // Code 15 or any other unlisted code throws IllegalArgumentException, unlike
        // AlarmLevelCodeEnum.getValueByCode, which returns null.
        throw new IllegalArgumentException("AlarmRecordStatGroupFiledEnum no this code: " + code);
    }
}
