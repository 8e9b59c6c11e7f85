/*
 * Links one message-send strategy to a subsystem. It holds the subsystem's code, documented
 * through SubsystemTypeEnum, and its display name.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.SubsystemTypeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

@Data
public class MsgSendStrategySubsystemVo {

    /**
     * Only this field is renamed in JSON, to strategy_id. The other two keep their Java names.
     */
    @JSONField(name = "strategy_id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "策略Id")
    private Long strategyId;

    @ApiJsonData(desc = "子系统code码", enumType = SubsystemTypeEnum.class)
    private Integer subsystemCode;

    @ApiJsonData(desc = "子系统名称")
    private String subsystemName;
}
