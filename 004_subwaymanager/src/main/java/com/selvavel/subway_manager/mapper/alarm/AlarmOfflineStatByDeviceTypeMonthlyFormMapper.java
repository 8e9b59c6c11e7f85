package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeMonthlyForm;

/**
 * 设备类型离线统计月表
 */
public interface AlarmOfflineStatByDeviceTypeMonthlyFormMapper extends BaseMapper<AlarmOfflineStatByDeviceTypeMonthlyForm> {
}
