/*
 * Holds one result row pairing a strategy id with a line code and that line's name.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

@Data
public class AlarmMsgSendStrategyLineResult {

    //策略id
    @TableField("strategy_id")
    private Long strategyId;

    //线路标号
    @TableField("line_code")
    private Integer lineCode;

    //线路名称（描述）
    @TableField("line_name")
    private String lineName;

}
