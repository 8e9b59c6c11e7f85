package com.selvavel.subway_manager.entity.alarm;

import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 车站告警按级别统计的数量
 */
@Data
public class AlarmRecordCountLevelNumResult {
    /**
     * 线路code码.
     */
    @ApiJsonData(desc = "线路code码")
    private Integer lineCode;

    /**
     * 车站code码
     */
    @ApiJsonData(desc = "车站code码")
    private Integer stationCode;

    /**
     * 当天最高级别
     */
    @ApiJsonData(desc = "当天最高级别", enumType =AlarmLevelCodeEnum.class)
    private Integer maxLevel;

    /**
     * 当天告警总数
     */
    @ApiJsonData(desc = "当天告警总数")
    private Long total;

    /**
     * 一般告警数量
     */
    @ApiJsonData(desc = "一般告警数量")
    private Integer commonLevel;

    /**
     * 严重告警数量
     */
    @ApiJsonData(desc = "严重告警数量")
    private Integer seriousLevel;

    /**
     * 紧急告警数量
     */
    @ApiJsonData(desc = "紧急告警数量")
    private Integer urgentLevel;
}
