/*
 * Holds one subsystem's alarm count and its share of all alarms; Lombok generates the accessors.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * @description: 根据子系统分组统计的告警数量结果
 */

@Data
public class AlarmQuantityGroupSubsystemVo {

    @ApiJsonData(desc = "子系统编码")
    private Integer subsystemCode;

    @ApiJsonData(desc = "子系统名称")
    private String subsystemName;

    @ApiJsonData(desc = "告警量占比")
    private Double proportion;

    /**
     * A boxed Long, so it stays null until it is set.
     */
    @ApiJsonData(desc = "告警数量")
    private Long count;
}
