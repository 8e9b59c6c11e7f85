/*
 * Maps a row of alarm_record_count_hourly holding the alarm count for one day and hour.
 */
package com.selvavel.subway_manager.entity.alarm;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDate;

/**
 * 告警记录每小时数量统计
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@TableName("alarm_record_count_hourly")
public class AlarmRecordHourlyCount {

    /**
     * IdType.INPUT makes MyBatis-Plus leave the id alone, so the caller must set the String id
     * before inserting.
     */
    @TableId(type = IdType.INPUT)
    private String id;

    /**
     * 日期
     */
    private LocalDate day;

    /**
     * 小时
     */
    private Integer hour;

    /**
     * 告警数量
     */
    private Long count;
}
