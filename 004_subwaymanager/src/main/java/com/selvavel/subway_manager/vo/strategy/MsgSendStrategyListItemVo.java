/*
 * Represents one message-send strategy in a list view, bundling its id, name and message template
 * with lists of the lines, subsystems, alarm types, alarm levels and receivers it applies to. The
 * line, alarm type and alarm level objects each repeat the strategy id under the key strategy_id.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.ToString;

import java.util.List;

@Data
@ToString
public class MsgSendStrategyListItemVo {

    /**
     * Written under the JSON key id through LongToStringSerializer.
     */
    @JSONField(name = "id", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "信息主键")
    private Long id;

    @ApiJsonData(desc = "策略名称")
    private String name;

    @ApiJsonData(desc = "消息模板")
    private String msgTemplate;

    @ApiJsonData(desc = "线路信息")
    private List<MsgSendStrategyLineVo> lines;

    @ApiJsonData(desc = "子系统信息")
    private List<MsgSendStrategySubsystemVo> subsystems;

    @ApiJsonData(desc = "告警类别")
    private List<MsgSendStrategyAlarmTypeVo> alarmTypes;

    @ApiJsonData(desc = "告警级别")
    private List<MsgSendStrategyAlarmLevelVo> alarmLevels;

    @ApiJsonData(desc = "告警接收者配置信息")
    private List<MsgSendStrategyReceiverVo> receivers;

}
