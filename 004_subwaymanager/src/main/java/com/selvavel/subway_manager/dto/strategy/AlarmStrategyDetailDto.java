/*
 * Wraps a strategy entity of any AlarmStrategy subtype with the names needed to show it, plus a
 * list of weekly time items.
 */
package com.selvavel.subway_manager.dto.strategy;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import lombok.Data;

import java.util.List;

@Data
public class AlarmStrategyDetailDto<T extends AlarmStrategy> {
    private T detailResult;
    private String lineName;
    private String stationName;
    private String vendorName;
    private String subsystemName;
    private String alarmTypeName;
    /**
     * Lombok still generates getAlarmDetailName and getAlarmLevelName for these two capitalised
     * fields.
     */
    private String AlarmDetailName;
    private String AlarmLevelName;
    private List<WeekTimeItemDto> weekTimeItemDtoList;
}
