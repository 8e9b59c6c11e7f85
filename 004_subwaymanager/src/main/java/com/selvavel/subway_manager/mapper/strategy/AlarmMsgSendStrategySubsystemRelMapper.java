/*
 * Reads the subsystem links of alarm message send strategies with each subsystem's name, besides
 * BaseMapper's CRUD on the link rows.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategySubsystemRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategySubsystemResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmMsgSendStrategySubsystemRelMapper extends BaseMapper<AlarmMsgSendStrategySubsystemRel> {

    /**
     * Subsystem names come from a left join on code, so a link to an unknown subsystem code still
     * returns, with subsystem_name null. The wrapper's segment follows the join; for example, an
     * eq on rel.strategy_id narrows the result to one strategy's subsystems.
     */
    @Select("select\n" +
            "rel.strategy_id as strategy_id," +
            "rel.subsystem_code as subsystem_code," +
            "subsystem.name as subsystem_name\n" +
            "from alarm_msg_send_strategy_subsystem_rel as rel\n" +
            "left join sys_subsystem as subsystem on subsystem.code = rel.subsystem_code\n" +
            "${ew.customSqlSegment}")
    List<AlarmMsgSendStrategySubsystemResult> list(@Param(Constants.WRAPPER) Wrapper wrapper);

}
