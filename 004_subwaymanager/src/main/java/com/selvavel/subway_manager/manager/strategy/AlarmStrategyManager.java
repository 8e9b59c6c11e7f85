/*
 * Declares what a strategy manager provides: turning a page of alarm strategies, or a single one,
 * into item and detail DTOs, and checking line, station, subsystem, vendor, alarm type, alarm
 * detail and alarm level values.
 */
package com.selvavel.subway_manager.manager.strategy;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;

public interface AlarmStrategyManager {
    IPage<AlarmStrategyItemDto> listDto(IPage<? extends AlarmStrategy> result, Class attentionStrategyClass);
    <T extends AlarmStrategy> AlarmStrategyDetailDto<T> getDetailDto(T attentionStrategy);
    <T extends AlarmStrategy> AlarmStrategyDetailDto<T> getDetailDto(T attentionStrategy, Class attentionStrategyClass);

    void checkLineCode(Integer lineCode);
    void checkStationCode(Integer stationCode);
    void checkSubSystemCode(Integer subsystemCode);
    void checkVendorCode(Integer vendorCode);
    void checkAlarmTypeCode(Integer lineCode, Integer subsystemCode, Integer vendorCode, String alarmTypeCode);
    void checkAlarmDetailCode(Integer lineCode, Integer subsystemCode, Integer vendorCode, String alarmTypeCode, String alarmDetailCode);
    void checkAlarmLevel(Integer alarmLevel);
}
