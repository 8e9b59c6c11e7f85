/*
 * Holds an alarm level's code and name with its alarm count and percentage share, all null until
 * set.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * @Description 用于展示同一级别告警数量
 */
@Data
public class AlarmQuantityGroupLevelVo {

    @ApiJsonData(desc = "告警等级编码")
    private Integer alarmLevel;

    @ApiJsonData(desc = "告警等级名称")
    private String alarmName;

    @ApiJsonData(desc = "告警数量")
    private Long count;

    /**
     * Not computed from count here, so callers must fill it in.
     */
    @ApiJsonData(desc = "占比(%)")
    private Double proportion;
}
