package com.selvavel.subway_manager.dto.sys.health;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 线路服务健康度
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LineServiceHealthDto {

    /**
     * 线路代码
     */
    private Integer lineCode;

    /**
     * 线路名称
     */
    private String lineName;

    /**
     * 在线情况
     */
    private Integer onlineStatus;

    /**
     * 线路分数
     */
    private Integer score;
}
