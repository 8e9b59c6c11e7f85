/*
 * Service contract that returns hourly alarm counts, grouped by a dimension the query selects,
 * with the query's conditions applied.
 */
package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatGroupVo;

import java.util.List;

/**
 * The single method returns group objects in one unpaged list.
 */
public interface AlarmRecordQuantityTrendServer {

    /**
     * 查询主题数据小时级别计数 按照特定维度分组进行分组带条件查询
     */
    List<AlarmQuantityTrendsStatGroupVo> listAlarmQuantityTrendsStatVo(AlarmQuantityTrendQuery query);

}
