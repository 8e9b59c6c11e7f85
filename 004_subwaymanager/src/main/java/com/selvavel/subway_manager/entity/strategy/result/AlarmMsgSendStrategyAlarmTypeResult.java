/*
 * Holds one result row pairing a strategy id with an alarm type code and its display name.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

@Data
public class AlarmMsgSendStrategyAlarmTypeResult {

    //策略id
    @TableField("strategy_id")
    private Long strategyId;

    //告警类型编码
    @TableField("alarm_type_code")
    private String alarmTypeCode;

    //告警类型描述
    @TableField("alarm_type_name")
    private String alarmTypeName;
}
