/*
 * List row for a shield strategy: the attention list row plus start and end Dates. toString calls
 * super and so includes the inherited codes.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ShieldStrategyListItemVo extends AttentionStrategyListItemVo {

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;

}
