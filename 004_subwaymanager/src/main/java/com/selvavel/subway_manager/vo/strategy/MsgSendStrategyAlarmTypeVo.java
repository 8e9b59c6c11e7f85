/*
 * Holds one alarm type linked to a message-send strategy: the strategy id plus the type's code and
 * name, with Lombok-generated accessors.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MsgSendStrategyAlarmTypeVo {

    @JSONField(name = "strategy_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "策略Id")
    private Long strategyId;

    /**
     * A String code, unlike the Integer codes in the level and line objects.
     */
    @ApiJsonData(desc = "告警类型id")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警类型名称")
    private String alarmTypeName;

}
