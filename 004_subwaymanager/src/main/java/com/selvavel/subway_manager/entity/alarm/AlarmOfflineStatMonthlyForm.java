package com.selvavel.subway_manager.entity.alarm;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;

/**
 * 离线告警记录处置统计月表
 */
@TableName("alarm_record_offline_stat_monthly_form")
@EqualsAndHashCode(callSuper = true)
public class AlarmOfflineStatMonthlyForm extends AlarmOfflineStatForm {
}
