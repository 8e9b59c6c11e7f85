/*
 * Holds alarm-strategy filter criteria, where line, station, subsystem, alarm-level and alarm-type
 * codes are kept as raw strings and parsed into lists only when read. Instances are made through
 * the Lombok builder, which fills the all-args constructor below.
 */
package com.selvavel.subway_manager.query.strategy;

import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import lombok.Builder;
import lombok.Data;

import java.time.LocalTime;
import java.util.Date;
import java.util.List;

@Data
@Builder
public class StrategyQuery {
	/**
	 * Stored as a String, so Lombok's setter and the builder take a String while the explicit
	 * getter below returns a parsed list.
	 */
	private String lineCodes;
	private String stationCodes;
	private String alarmLevels;
	private String alarmTypeCodes;
	private String alarmDetail;
	private String subsystemCodes;
	private Integer repeatType;
	private List<Integer> weekType;
	private LocalTime weekStartTime;
	private LocalTime weekEndTime;
	private Date startTime;
	private Date endTime;
	
	/**
	 * Re-parses the stored string with MyStringUtils on every call instead of caching, so a later
	 * setter call shows up on the next read.
	 */
	public List<Integer> getLineCodes() {
		return MyStringUtils.strToIntegerList(lineCodes);
	}

	public List<Integer> getStationCodes() {
		return MyStringUtils.strToIntegerList(stationCodes);
	}
	
	public List<Integer> getSubsystemCodes() {
		return MyStringUtils.strToIntegerList(subsystemCodes);
	}

	public List<Integer> getAlarmLevels() {
		return MyStringUtils.strToIntegerList(alarmLevels);
	}

	/**
	 * Alarm type codes are split into strings, not integers, unlike the other code lists.
	 */
	public List<String> getAlarmTypeCodes() {
		return MyStringUtils.strToStringList(alarmTypeCodes);
	}

	StrategyQuery(String lineCodes, String stationCodes, String alarmLevels, String alarmTypeCodes, String alarmDetail,
			String subsystemCodes, Integer repeatType, List<Integer> weekType, LocalTime weekStartTime,
			LocalTime weekEndTime, Date startTime, Date endTime) {
		super();
		this.lineCodes = lineCodes;
		this.stationCodes = stationCodes;
		this.alarmLevels = alarmLevels;
		this.alarmTypeCodes = alarmTypeCodes;
		this.alarmDetail = alarmDetail;
		this.subsystemCodes = subsystemCodes;
		this.repeatType = repeatType;
		this.weekType = weekType;
		this.weekStartTime = weekStartTime;
		this.weekEndTime = weekEndTime;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public static StrategyQueryBuilder builder() {
		return new StrategyQueryBuilder();
	}
}
