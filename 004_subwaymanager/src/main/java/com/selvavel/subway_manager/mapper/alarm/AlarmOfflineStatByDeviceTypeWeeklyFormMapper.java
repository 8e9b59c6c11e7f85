package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeWeeklyForm;

/**
 * 设备类型离线统计周表
 */
public interface AlarmOfflineStatByDeviceTypeWeeklyFormMapper extends BaseMapper<AlarmOfflineStatByDeviceTypeWeeklyForm> {
}
