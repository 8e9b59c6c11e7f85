package com.selvavel.subway_manager.entity.alarm;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 告警数量分布统计
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmQuantityDistributionResult {

    /**
     * 不同范围的数量.
     */
    private Long count;

    /**
     * 范围名称
     */
    private String distributionName;
}
