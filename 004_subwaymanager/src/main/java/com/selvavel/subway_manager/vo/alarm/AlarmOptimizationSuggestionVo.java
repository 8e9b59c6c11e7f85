/*
 * Single-field Lombok data holder for the busiest alarm hour within a week, null until set.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * @Description 用于展示告警优化建议
 */
@Data
public class AlarmOptimizationSuggestionVo {

    @ApiJsonData(desc = "一周内发生告警最多时间段（小时）")
    private Integer accidentsHappenHour;
}
