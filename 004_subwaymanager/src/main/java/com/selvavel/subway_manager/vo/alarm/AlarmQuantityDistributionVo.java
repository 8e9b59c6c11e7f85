/*
 * Holds one time-range bucket of alarm counts with its percentage share; addCount lets buckets be
 * merged.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 功能描述: 用于展示告警数量分布
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmQuantityDistributionVo {

    @ApiJsonData(desc = "时间范围")
    private String timeRange;

    @ApiJsonData(desc = "告警数量")
    private Long count;

    @ApiJsonData(desc = "占比(%)")
    private Double proportion;

    /**
     * 功能描述: 用于合并告警分布
     */
    public void addCount(Long count) {
        if (count != null) {
            // A null argument is ignored. The no-args constructor leaves count null, so count must
            // be set before adding or unboxing throws NullPointerException; for example, 5 plus 3
            // gives 8.
            this.count += count;
        }
    }
}
