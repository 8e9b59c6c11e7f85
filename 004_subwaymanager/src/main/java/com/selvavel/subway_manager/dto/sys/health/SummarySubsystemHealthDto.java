/*
 * Summarizes subsystem health: the total and abnormal counts, an overall score, and the entries
 * for each subsystem.
 */
package com.selvavel.subway_manager.dto.sys.health;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SummarySubsystemHealthDto {


    /**
     * 子系统总数量
     */
    private Integer totalCount;

    /**
     * 子系统中不正常数量
     */
    private Integer unNormalCount;

    /**
     * subsystems子系统最终得分
     */
    private Integer score;


    /**
     * Each entry keeps its own Double score, while this summary's overall score is an Integer.
     */
    private List<SubsystemHealthDto> subsystemHealthDtoList;
}
