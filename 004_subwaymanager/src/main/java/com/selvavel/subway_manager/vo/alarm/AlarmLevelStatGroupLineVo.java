/*
 * Groups per-level alarm counts under one metro line, exposing the line code, the name and the
 * level list as snake_case JSON fields.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/*
 * @Description : 按告警等级统计告警数量的列表(按每条线路分组统计)
 */
@Data
public class AlarmLevelStatGroupLineVo {
    @JSONField(name = "line_code")
    @ApiJsonData(desc = "线路码")
    private Integer lineCode;

    @JSONField(name = "line_name")
    @ApiJsonData(desc = "线路名称")
    private String lineName;

    /**
     * Each entry carries one level's count; the list stays null until a caller sets it.
     */
    @JSONField(name = "level_volume_statistics")
    @ApiJsonData(desc = "告警按照等级统计列表")
    private List<AlarmLevelQuantityVo> levelVolumeStatistics;
}
