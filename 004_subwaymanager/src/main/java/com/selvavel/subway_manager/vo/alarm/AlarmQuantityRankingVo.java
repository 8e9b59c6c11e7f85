/*
 * One row of an alarm-count ranking: the ranked item's code and name, its alarm count as a Long,
 * and its integer position in the ranking.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * @description: 告警数量排名
 */
@Data
public class AlarmQuantityRankingVo {

    @ApiJsonData(desc = "编码")
    private String code;

    @ApiJsonData(desc = "名称")
    private String name;

    @ApiJsonData(desc = "告警数量")
    private Long count;

    @ApiJsonData(desc = "排名")
    private Integer ranking;
}
