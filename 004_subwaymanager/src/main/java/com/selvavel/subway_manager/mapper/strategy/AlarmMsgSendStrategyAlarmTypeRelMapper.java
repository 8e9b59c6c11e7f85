/*
 * Lists the alarm types linked to message-send strategies, each with its configured type name,
 * filtered by the caller's wrapper.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmTypeRel;
import com.selvavel.subway_manager.entity.strategy.result.AlarmMsgSendStrategyAlarmTypeResult;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface AlarmMsgSendStrategyAlarmTypeRelMapper extends BaseMapper<AlarmMsgSendStrategyAlarmTypeRel> {
    @Select({"select\n", "rel.strategy_id as strategy_id,", "rel.alarm_type_code as alarm_type_code,",
            "rel.line_code as line_code,", "rel.subsystem_code as subsystem_code,",
            "rel.vendor_code as vendor_code,", "type_conf.type_name as alarm_type_name\n",
            "from alarm_msg_send_strategy_alarm_type_rel as rel\n",
            "inner join alarm_type_conf as type_conf on\n",
            "(type_conf.line_code = rel.line_code and type_conf.subsystem_code = rel.subsystem_code",
            " and type_conf.vendor_code = rel.vendor_code and type_conf.type_code = rel.alarm_type_code)\n",
            "${ew.customSqlSegment}"}) List<AlarmMsgSendStrategyAlarmTypeResult> list(@Param(Constants.WRAPPER) Wrapper wrapper);
}
