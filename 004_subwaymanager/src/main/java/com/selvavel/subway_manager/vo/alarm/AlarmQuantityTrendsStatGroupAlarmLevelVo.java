/*
 * Groups one alarm level's code and name with that level's series of alarm-count trend points.
 * Lombok generates the accessors, an empty constructor and an all-field constructor.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @description: 按告警等级划分的告警数量趋势列表
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmQuantityTrendsStatGroupAlarmLevelVo {

    @ApiJsonData(desc = "告警等级编码")
    private Integer alarmLevelCode;

    @ApiJsonData(desc = "告警等级名称")
    private String alarmLevelName;

    /**
     * Each element pairs a count with a time coordinate string.
     */
    @ApiJsonData(desc = "告警数量趋势列表")
    private List<AlarmQuantityTrendsStatVo> statList;
}
