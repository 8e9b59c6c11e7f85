/*
 * Alarm-count trend for one group, identified by code and name, split into one trend entry per
 * alarm level in levelVoList.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * @description: 按分组划分的告警数量趋势
 */
@Data
public class AlarmQuantityTrendsStatGroupVo {

    @ApiJsonData(desc = "编码")
    private String code;

    @ApiJsonData(desc = "名称")
    private String name;

    @ApiJsonData(desc = "按告警等级划分的趋势列表")
    private List<AlarmQuantityTrendsStatGroupAlarmLevelVo> levelVoList;
}
