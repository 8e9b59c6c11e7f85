/*
 * Holds unhandled and shielded alarm totals as Integers, with JSON keys left as the Java field
 * names.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 告警状态统计 VO
 */
@Data
public class AlarmStatusStatisticsVo {

    @ApiJsonData(desc = "未处置状态告警数量")
    private Integer unHandledCount;

    @ApiJsonData(desc = "屏蔽状态告警数量")
    private Integer shieldCount;

}
