package com.selvavel.subway_manager.entity.alarm;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;

/**
 * 按设备类型的离线告警统计月表
 */
@TableName("alarm_record_offline_stat_by_device_type_monthly_form")
@EqualsAndHashCode(callSuper = true)
public class AlarmOfflineStatByDeviceTypeMonthlyForm extends AlarmOfflineStatByDeviceTypeForm {
}
