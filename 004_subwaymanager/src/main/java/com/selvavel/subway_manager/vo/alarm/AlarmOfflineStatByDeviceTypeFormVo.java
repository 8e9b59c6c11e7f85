/*
 * Holds alarm statistics as a plain value object: total and error counts, the subsystem and device
 * type with the most urgent alarms as code-name pairs, and the line with the fastest average
 * response time.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and the boxed
 * fields stay null until set.
 */
@Data
public class AlarmOfflineStatByDeviceTypeFormVo {

    @ApiJsonData(desc = "全部数量")
    private Long totalCount;

    @ApiJsonData(desc = "错误数量")
    private Long errorCount;

    @ApiJsonData(desc = "紧急告警最多的子系统编码")
    private Integer maxUrgentAlarmCountSubsystemCode;

    @ApiJsonData(desc = "紧急告警最多的子系统名称")
    private String maxUrgentAlarmCountSubsystemName;

    @ApiJsonData(desc = "紧急告警最多的设备类型编码")
    private Integer maxUrgentAlarmCountDeviceType;

    @ApiJsonData(desc = "紧急告警最多的设备类型名称")
    private String maxUrgentAlarmCountDeviceTypeName;

    @ApiJsonData(desc = "告警反应最快线路编码")
    private Integer fastAvgResponseLineCode;

    @ApiJsonData(desc = "告警反应最快线路名称")
    private String fastAvgResponseLineName;

    @ApiJsonData(desc = "最快平均反应时间")
    private Long fastAvgResponseTime;
}
