/*
 * Holds one alarm level linked to a message-send strategy as a strategy id, a level code and a
 * display name. Lombok generates the accessors, equality and text form.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class MsgSendStrategyAlarmLevelVo {

    /**
     * Serialized under the JSON key strategy_id through LongToStringSerializer.
     */
    @JSONField(name = "strategy_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "策略Id")
    private Long strategyId;

    @ApiJsonData(desc = "告警等级code码", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevelCode;

    @ApiJsonData(desc = "告警级别名称")
    private String alarmLevelName;

}
