/*
 * Holds alarm offline statistics for a chart: the total, erroneous, cleared and severe alarm
 * counts, the line and station with the most urgent alarms, and the fastest and slowest lines by
 * average response time. Lombok @Data generates the accessors, so the class has no logic, and
 * every field is a boxed type that stays null until set.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 功能描述:用于展示告警下线统计图表
 */
@Data
public class AlarmOfflineStatFormVo {

    @ApiJsonData(desc = "所有告警数")
    private Long totalCount;

    @ApiJsonData(desc = "错误告警数")
    private Long errorCount;

    @ApiJsonData(desc = "消警数")
    private Long unAlarmCount;

    @ApiJsonData(desc = "严重告警数量")
    private Long urgentCount;

    @ApiJsonData(desc = "已经处理的严重数量")
    private Long urgentHandleCount;

    @ApiJsonData(desc = "紧急告警最多的线路名称")
    private String maxUrgentAlarmCountLineName;

    /**
     * Each line or station code is a separate field from its name, and nothing here keeps the two
     * consistent, so callers must set both together.
     */
    @ApiJsonData(desc = "紧急告警最多的线路编码")
    private Integer maxUrgentAlarmCountLineCode;

    @ApiJsonData(desc = "紧急告警最多的站点编码")
    private Integer maxUrgentAlarmCountStationCode;

    @ApiJsonData(desc = "紧急告警最多的站点名称")
    private String maxUrgentAlarmCountStationName;

    /**
     * The fastest-line code, name and time are three independent fields, and so are the
     * slowest-line ones; nothing here derives one from another.
     */
    @ApiJsonData(desc = "告警反应最快线路编码")
    private Integer fastResponseLineCode;

    @ApiJsonData(desc = "告警反应最快线路名称")
    private String fastResponseLineName;

    @ApiJsonData(desc = "最快平均反应时间")
    private Long fastResponseTime;

    @ApiJsonData(desc = "告警反应最慢线路编码")
    private Integer slowestResponseLineCode;

    @ApiJsonData(desc = "告警反应最慢线路名称")
    private String slowestResponseLineName;

    @ApiJsonData(desc = "最慢平均反应时间")
    private Long slowestResponseTime;

}
