package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeDailyForm;

/**
 * 设备类型离线统计日表
 */
public interface AlarmOfflineStatByDeviceTypeDailyFormMapper extends BaseMapper<AlarmOfflineStatByDeviceTypeDailyForm> {
}
