package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.vo.alarm.AlarmOfflineStatFormVo;

import java.time.LocalDate;

/**
 * @description 离线统计表的统计业务
 */
public interface AlarmOfflineStatFormService {

    /**
     * 统计离线告警
     * @param startTime        某个统计周期内的特定的时间的开始时间
     * @param timeDimension    时间维度  {@link AlarmRecordStatTimeDimensionEnum}
     */
    void stat(LocalDate startTime, AlarmRecordStatTimeDimensionEnum timeDimension);

    /**
     * 查询设备状态离线统计表
     * @param date             某个统计周期内的特定的时间的开始时间
     * @param timeDimension    时间维度  {@link AlarmRecordStatTimeDimensionEnum}
     */
    AlarmOfflineStatFormVo getAlarmOfflineStatForm(LocalDate date, AlarmRecordStatTimeDimensionEnum timeDimension);
}
