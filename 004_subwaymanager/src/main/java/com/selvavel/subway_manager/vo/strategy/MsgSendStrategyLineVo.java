/*
 * Holds one line linked to a message-send strategy, giving the strategy id, the line code and its
 * name. Lombok supplies the accessors and toString.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.LineTypeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MsgSendStrategyLineVo {

    @JSONField(name = "strategy_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "策略Id")
    private Long strategyId;

    /**
     * An Integer code whose values are listed by LineTypeEnum.
     */
    @ApiJsonData(desc = "线路code码", enumType = LineTypeEnum.class)
    private Integer lineCode;

    @ApiJsonData(desc = "线路名称")
    private String lineName;

}
