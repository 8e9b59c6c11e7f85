package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.vo.alarm.AlarmOfflineStatByDeviceTypeFormVo;

import java.time.LocalDate;

/**
 * @description 设备类型离线统计的统计表业务
 */
public interface AlarmOfflineStatByDeviceTypeFormService {

    /**
     * 查询记录表
     * @param date             某个统计周期内的特定的时间的开始时间
     * @param timeDimension    时间维度  {@link AlarmRecordStatTimeDimensionEnum}
     */
    AlarmOfflineStatByDeviceTypeFormVo getAlarmOfflineStatForm(LocalDate date, AlarmRecordStatTimeDimensionEnum timeDimension);

    /**
     * 统计设备类型离线主题告警
     * @param startTime        某个统计周期内的特定的时间的开始时间
     * @param timeDimension    时间维度  {@link AlarmRecordStatTimeDimensionEnum}
     */
    void stat(LocalDate startTime, AlarmRecordStatTimeDimensionEnum timeDimension);
}
