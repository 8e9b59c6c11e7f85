/*
 * Declares alarm statistics queries: alarm counts per time slot for a filtered period, the same
 * counts split into one series per alarm level, and a paged ranking of alarm counts grouped by one
 * chosen field.
 */
package com.selvavel.subway_manager.manager.alarm;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityRankingDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatByLevelDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatDto;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;

import java.util.List;

public interface AlarmStatisticsManager {
    List<AlarmQuantityTrendsStatDto> listAlarmQuantityTrendStat(AlarmQuantityTrendQuery query);
    List<AlarmQuantityTrendsStatByLevelDto> groupAlarmQuantityTrendsStatByAlarmLevel(AlarmQuantityTrendQuery query);
    /**
     * The raw page argument carries the requested page size and current page for the grouped
     * count.
     */
    IPage<AlarmQuantityRankingDto> listAlarmQuantityRanking(IPage page, AlarmQuantityRankingQuery query);
}
