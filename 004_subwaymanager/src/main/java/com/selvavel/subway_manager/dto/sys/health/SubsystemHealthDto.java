/*
 * Describes one subsystem's health: its code and name, an online status and a fractional Double
 * score.
 */
package com.selvavel.subway_manager.dto.sys.health;

import lombok.Data;

/**
 * 子系统健康度
 */
@Data
public class SubsystemHealthDto {

    private Integer subSystemCode;

    private String subSystemName;

    /**
     * 表征子系统在线情况
     */
    private Integer onlineStatus;

    /**
     * 子系统分数
     */
    private Double score;
}
