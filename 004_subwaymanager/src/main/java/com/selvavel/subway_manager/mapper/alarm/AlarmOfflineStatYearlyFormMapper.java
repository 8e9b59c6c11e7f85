package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatYearlyForm;

/**
 * 年次报表 Mapper
 */
public interface AlarmOfflineStatYearlyFormMapper extends BaseMapper<AlarmOfflineStatYearlyForm> {
}
