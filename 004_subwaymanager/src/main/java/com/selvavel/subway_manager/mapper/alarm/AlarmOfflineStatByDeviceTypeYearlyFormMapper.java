package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeYearlyForm;

/**
 * 设备类型离线统计年表
 */
public interface AlarmOfflineStatByDeviceTypeYearlyFormMapper extends BaseMapper<AlarmOfflineStatByDeviceTypeYearlyForm> {
}
