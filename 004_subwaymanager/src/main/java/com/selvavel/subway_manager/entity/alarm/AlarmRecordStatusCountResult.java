/*
 * Lombok generates the accessors, equals, hashCode, toString and both constructors for this data
 * holder, which groups alarm results by line, subsystem, station and alarm level and carries a
 * count for each alarm status.
 */
package com.selvavel.subway_manager.entity.alarm;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 报警数据分析数据
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmRecordStatusCountResult {
    /**
     * 线路编号
     */
    private Integer lineCode;
    /**
     * 子系统编号
     */
    private Integer subsystemCode;
    /**
     * 车站编号
     */
    private Integer stationCode;
    /**
     * 报警等级
     */
    private Integer alarmLevel;
    /**
     * 系统确认数量
     */
    private Long systemConfirmCount;
    /**
     * 未报警数量
     */
    private Long unAlarmCount;
    /**
     * 未处理数量
     */
    private Long unHandledCount;
    /**
     * 屏蔽数量
     */
    private Long shieldCount;
    /**
     * 待关注数量
     */
    private Long attentionCount;


    /**
     * Like the other counts, this is a boxed Long, so it stays null until set.
     */
    private Long count;

    /**
     * This is the last argument of the all-args constructor, and equals compares it by its
     * millisecond value.
     */
    private Date alarmFirstTime;
}
