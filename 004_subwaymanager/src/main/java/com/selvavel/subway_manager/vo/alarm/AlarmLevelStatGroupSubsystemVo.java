/*
 * Groups per-level alarm counts under one subsystem of a line; unlike the line and station
 * groupings, its list serializes as level_stat_list.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/*
 * @Description : 按告警等级统计告警数量的列表(按每个系统分组统计)
 */
@Data
public class AlarmLevelStatGroupSubsystemVo {
    @ApiJsonData(desc = "线路编码")
    private Integer lineCode;

    @ApiJsonData(desc = "子系统名称")
    private Integer subsystemCode;

    @ApiJsonData(desc = "子系统编码")
    private String subsystemName;

    @JSONField(name = "level_stat_list")
    @ApiJsonData(desc = "告警按照等级统计列表")
    private List<AlarmLevelQuantityVo> levelStatList;
}
