/*
 * Carries the input for updating a message-send strategy: code lists already parsed, the strategy
 * entity and its item entities.
 */
package com.selvavel.subway_manager.query.strategy;

import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategy;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategyItem;

import lombok.Data;

import java.util.List;

@Data
public class UpdateMsgSendStrategyQuery {
	private List<Integer> lineCodes;
	private List<Integer> subsystemCodes;
	private List<Integer> alarmLevels;
	private List<String> alarmTypeCodes;
	private AlarmMsgSendStrategy strategy;
	private List<AlarmMsgSendStrategyItem> alarmMsgSendStrategyItems;

	/**
	 * Returns the stored list as held, with no string parsing as in StrategyQuery.
	 */
	public List<Integer> getLineCodes() {
		return lineCodes;
	}

	public List<Integer> getSubsystemCodes() {
		return subsystemCodes;
	}

	public List<Integer> getAlarmLevels() {
		return alarmLevels;
	}

	public List<String> getAlarmTypeCodes() {
		return alarmTypeCodes;
	}

	/**
	 * Strategy entity and items below are passed together.
	 */
	public AlarmMsgSendStrategy getStrategy() {
		return strategy;
	}

	public List<AlarmMsgSendStrategyItem> getAlarmMsgSendStrategyItems() {
		return alarmMsgSendStrategyItems;
	}
	
}
