/*
 * Holds one alarm strategy entry: alarm level, type and detail codes, line, station, subsystem and
 * vendor codes with their display names, a start and end time, a weekly-repeat flag and a list of
 * weekly time items.
 */
package com.selvavel.subway_manager.dto.strategy;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * list.
 */
@Data
public class AlarmStrategyItemDto {
    private Long id;

    //告警级别
    private Integer alarmLevel;

    //告警类型代码
    private String alarmTypeCode;

    //告警详情代码
    private String alarmDetailCode;

    //线路代码
    private Integer lineCode;

    //车站代码
    private Integer stationCode;

    //子系统代码
    private Integer subsystemCode;

    //供应商代码
    private Integer vendorCode;

    //线路名称
    private String lineName;

    //车站名称
    private String stationName;

    //子系统名称
    private String subsystemName;

    //告警类型名称
    private String alarmTypeName;

    //告警详情名称
    private String alarmDetailName;

    //告警级别名称
    private String alarmLevelName;

    //供应商名称
    private String vendorName;

    //开始时间
    private Date startTime;

    //结束时间
    private Date endTime;

    //是否每周循环
    private Integer isEveryWeek;

    /**
     * Has no initializer, so it stays null until set.
     */
    private List<WeekTimeItemDto> weekTimeItemDtoList;
}
