package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.vo.alarm.AlarmOptimizationSuggestionVo;

import java.util.Date;

/**
 * @description 优化建议业务接口
 */
public interface AlarmRecordOptimumSuggestService {

    /**
     * 统计分析可以进行优化建议的主题数据
     */
    void stat(Date date);
    /**
     * 查询有无数据
     */
    AlarmOptimizationSuggestionVo getAlarmOptimizationSuggestion(Date date);
}
