/*
 * Holds one result row pairing a strategy id with an alarm level code and its display name.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

@Data
public class AlarmMsgSendStrategyAlarmLevelResult {

    //策略id
    @TableField("strategy_id")
    private Long strategyId;

    //告警等级
    @TableField("alarm_level")
    private Integer alarmLevelCode;

    //告警等级描述
    @TableField("alarm_level_name")
    private String alarmLevelName;
}
