package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatQuery;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityStatVo;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * @description 到达每日数据总量统计的业务方法
 */
public interface AlarmRecordQuantityStatService {
    /**
     * 数据聚合分组查询
     * @param pageable 分页信息
     */
    List<AlarmQuantityStatVo> listAlarmQuantityStat(AlarmQuantityStatQuery query, Pageable pageable);
}
