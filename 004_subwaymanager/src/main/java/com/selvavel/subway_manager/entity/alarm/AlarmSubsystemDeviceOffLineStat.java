package com.selvavel.subway_manager.entity.alarm;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 子系统设备离线报警统计
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmSubsystemDeviceOffLineStat{
    /**
     * 子系统编号
     */
    private Long subsystemCode;

    /**
     * 子系统名
     */
    private String subsystemName;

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
