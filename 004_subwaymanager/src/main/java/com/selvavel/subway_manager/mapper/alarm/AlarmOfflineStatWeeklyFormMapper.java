package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatWeeklyForm;

/**
 * 周次报表 Mapper
 */
public interface AlarmOfflineStatWeeklyFormMapper extends BaseMapper<AlarmOfflineStatWeeklyForm> {
}
