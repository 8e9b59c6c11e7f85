/*
 * One point of an alarm-count trend, pairing a count with its time label.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 告警数量趋势统计结果
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmQuantityTrendsStatVo {
    /**
     * Declared first, so the all-args constructor takes the count before timeCoordinate.
     */
    @ApiJsonData(desc = "数量")
    private Long count;

    @ApiJsonData(desc = "时间坐标")
    private String timeCoordinate;
}
