/*
 * Gathers a whole message-send strategy for the API: its id, name and message template, plus lists
 * of the lines, subsystems, alarm types, alarm levels and receivers it covers. The subsystem and
 * receiver entries also carry their own strategyId field. The id goes to JSON through
 * LongToStringSerializer under the key id.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

@Data
public class MsgSendStrategyVo {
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

    @ApiJsonData(desc = "告警类型信息")
    private List<MsgSendStrategyAlarmTypeVo> alarmTypes;

    @ApiJsonData(desc = "告警级别信息")
    private List<MsgSendStrategyAlarmLevelVo> alarmLevels;

    @ApiJsonData(desc = "信息接收者配置信息")
    private List<MsgSendStrategyReceiverVo> receivers;
}
