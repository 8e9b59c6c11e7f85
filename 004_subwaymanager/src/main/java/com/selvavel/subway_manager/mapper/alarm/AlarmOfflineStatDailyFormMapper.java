/*
 * Gives MyBatis-Plus BaseMapper CRUD access to the AlarmOfflineStatDailyForm entity, with no
 * custom queries.
 */
package com.selvavel.subway_manager.mapper.alarm;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatDailyForm;

public interface AlarmOfflineStatDailyFormMapper extends BaseMapper<AlarmOfflineStatDailyForm> {
}
