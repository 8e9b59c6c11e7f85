package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatMonthlyForm;

/**
 * 月次报表 Mapper
 */
public interface AlarmOfflineStatMonthlyFormMapper extends BaseMapper<AlarmOfflineStatMonthlyForm> {
}
