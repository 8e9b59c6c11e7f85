/*
 * Service contract that groups alarm counts for a statistics time range into distribution buckets,
 * either by response time or by alarm duration; both methods take the same StatTimeQuery.
 */
package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityDistributionVo;

import java.util.List;

/**
 * Both methods return a plain list rather than a page, so callers receive every bucket in one
 * call.
 */
public interface AlarmQuantityDistributionService {

    /**
     * 按响应时间分类统计
     * @param query 查询分布情况时传递的统计时间表单
     */
    List<AlarmQuantityDistributionVo> listAlarmQuantityDistributionVoByResponseTime(StatTimeQuery query);

    /**
     * 按时长分类统计
     * @param query 查询分布情况时传递的统计时间表单
     */
    List<AlarmQuantityDistributionVo> listAlarmQuantityDistributionVoBySpanTime(StatTimeQuery query);
}
