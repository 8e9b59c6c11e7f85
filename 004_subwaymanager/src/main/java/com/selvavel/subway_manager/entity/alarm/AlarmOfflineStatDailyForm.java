package com.selvavel.subway_manager.entity.alarm;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;

/**
 * 离线告警记录处置统计日表
 */
@TableName("alarm_record_offline_stat_daily_form")
@EqualsAndHashCode(callSuper = true)
public class AlarmOfflineStatDailyForm extends AlarmOfflineStatForm {
}
