/*
 * Groups per-level alarm counts under one station, keyed by line code plus station code, with
 * snake_case JSON names.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/*
 * @Description : 按告警等级统计告警数量的列表(按每个站点分组统计)
 */
@Data
public class AlarmLevelStatGroupStationVo {
    @JSONField(name = "line_code")
    @ApiJsonData(desc = "线路码")
    private Integer lineCode;

    @JSONField(name = "station_code")
    @ApiJsonData(desc = "车站码")
    private Integer stationCode;

    @JSONField(name = "station_name")
    @ApiJsonData(desc = "车站名称")
    private String stationName;

    /**
     * Holds the same AlarmLevelQuantityVo entries and uses the same JSON key as the line grouping,
     * so clients can parse both alike.
     */
    @JSONField(name = "level_volume_statistics")
    @ApiJsonData(desc = "告警按照等级统计列表")
    private List<AlarmLevelQuantityVo> levelVolumeStatistics;
}
