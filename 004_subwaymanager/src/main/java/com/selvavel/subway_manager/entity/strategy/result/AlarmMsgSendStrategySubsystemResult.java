/*
 * Holds one result row pairing a strategy id with a subsystem code and that subsystem's name.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

@Data
public class AlarmMsgSendStrategySubsystemResult {

    //策略id
    @TableField("strategy_id")
    private Long strategyId;

    //子系统编号
    @TableField("subsystem_code")
    private Integer subsystemCode;

    //子系统名称（描述）
    @TableField("subsystem_name")
    private String subsystemName;
}
