/*
 * Groups an alarm message send strategy entity with its item and alarm-type relation lists, plus
 * separate lists of line, subsystem and alarm-level codes, all exposed through Lombok @Data
 * accessors.
 */
package com.selvavel.subway_manager.query.strategy;

import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyAlarmTypeRel;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyItem;
import lombok.Data;

import java.util.List;

@Data
public class AddMsgSendStrategyQuery {
    /**
     * These plain Integer code lists sit beside the entity objects below rather than inside them.
     */
    private List<Integer> lineCodes;
    private List<Integer> subsystemCodes;
    private List<Integer> alarmLevels;
    private List<AlarmMsgSendStrategyAlarmTypeRel> alarmTypeRelList;

    private AlarmMsgSendStrategy strategy;
    private List<AlarmMsgSendStrategyItem> alarmMsgSendStrategyItems;

}
