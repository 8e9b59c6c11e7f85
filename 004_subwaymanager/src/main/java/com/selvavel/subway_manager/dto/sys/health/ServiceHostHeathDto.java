/*
 * Carries one server's CPU, disk and memory usage percentages, a score for each, and the remaining
 * disk capacity as text; calculationTotalScore fills totalScore from the three scores.
 */
package com.selvavel.subway_manager.dto.sys.health;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 对于每一个服务器的内存，cpu，硬盘健康度
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ServiceHostHeathDto {

    /**
     * cpu所使用占比%
     */
    private Integer cpuUsedProportion;

    /**
     * cpu占比分数
     */
    private Integer cpuScore;

    /**
     * 硬盘使用占比
     */
    private Integer hardDiskUsedProportion;

    /**
     * 硬盘占比分数
     */
    private Integer hardDiskScore;

    /**
     * 硬盘剩余容量,字符串
     */
    private String hardDiskResidualCapacity;

    /**
     * 内存使用占比
     */
    private Integer memoryUsedProportion;

    /**
     * 内存占比分数
     */
    private Integer memoryScore;

    /**
     * 总分,硬盘，cpu，内存分数之和
     */
    private Integer totalScore;

    //执行计算总分功能
    public void calculationTotalScore() {
        // All three scores must be set before calling, because unboxing a null Integer throws
        // NullPointerException; a later score change needs another call to refresh the total.
        totalScore = cpuScore + hardDiskScore + memoryScore;
    }


}
