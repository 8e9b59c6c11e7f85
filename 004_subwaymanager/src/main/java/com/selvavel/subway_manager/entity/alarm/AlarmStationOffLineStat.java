package com.selvavel.subway_manager.entity.alarm;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 车站离线报警统计
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmStationOffLineStat{
    /**
     * 车站编号
     */
    private Long stationCode;

    /**
     * 车站名
     */
    private String stationName;

    /**
     * 总记录数
     */
    private Long totalCount;

    /**
     * 错误记录数量
     */
    private Long errorCount;

    /**
     * 未报警数量
     */
    private Long unAlarmCount;

    /**
     * 平均响应时间
     */
    private Long avgResponseTime;

    /**
     * 日期
     */
    private LocalDate date;

}
