/*
 * Seeds one day of alarms, plus one alarm three days later, with lines, stations, a subsystem and
 * two alarm levels keyed by c, and checks each statistics service against counts traced by hand.
 * Most queries go through range, which limits them to lines c and c+1 over the whole day; the
 * trend query and the manager's ranking use a date and a time dimension instead. Station c+2 and
 * subsystem c+5 are never registered, which matters for the joins in the manager's ranking.
 */
package com.selvavel.subway_alarm.alarm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupLineAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupStationAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmStatusStartQuery;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.service.alarm.AlarmQuantityDistributionService;
import com.selvavel.subway_manager.service.alarm.AlarmRecordQuantityStatService;
import com.selvavel.subway_manager.service.alarm.AlarmRecordQuantityTrendServer;
import com.selvavel.subway_manager.service.alarm.AlarmRecordRankingService;
import com.selvavel.subway_manager.service.alarm.AlarmRecordStatisticsService;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelQuantityVo;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelStatGroupStationVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityDistributionVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityRankingVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityStatVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatVo;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

/**
 * Statistics on one day: line c has 3 alarms (2 at level c on station c, one of them of a registered
 * subsystem; 1 at level c+1 on station c+1), line c+1 has 2 at level c of the registered
 * subsystem; one more alarm of line c falls three days later.
 */
class AlarmStatisticsTest extends AlarmRowsTestBase {

    @Autowired
    AlarmRecordStatisticsService statisticsService;
    @Autowired
    AlarmRecordRankingService rankingService;
    @Autowired
    AlarmRecordQuantityStatService quantityStatService;
    @Autowired
    AlarmQuantityDistributionService distributionService;
    @Autowired
    AlarmRecordQuantityTrendServer trendServer;

    @BeforeEach
    void alarms() {
        line(c);
        line(c + 1);
        row("sys_subsystem", "code,name,is_delete", c, "S" + c, 0);
        // Registers stations c and c+1, links both to line c, and adds levels c and c+1 with
        // names.
        for (int k = 0; k < 2; k++) {
            row("sys_station", "code,name,is_delete", c + k, "ST" + (c + k), 0);
            row("sys_line_station_rel", "line_code,station_code", c, c + k);
            row("alarm_level_conf", "alarm_level_code,alarm_level_name", c + k, "level" + k);
        }
        set(alarm(c, c, c, c, day.atTime(9, 0)), "response_time", 1_800_000L);
        set(alarm(c, c, c + 5, c, day.atTime(10, 0)), "response_time", 7_200_000L);
        // Line c, station c+1, unregistered subsystem c+5, level c+1.
        alarm(c, c + 1, c + 5, c + 1, day.atTime(11, 0));
        // The two alarms of line c+1 use registered subsystem c, level c, and station c+2, which
        // has no rel row.
        alarm(c + 1, c + 2, c, c, day.atTime(12, 0));
        alarm(c + 1, c + 2, c, c, day.atTime(13, 0));
        // Three days later, so every query over the day leaves it out; only the status count sees
        // it.
        alarm(c, c, c, c, day.plusDays(3).atTime(9, 0));
    }

    /**
     * Both lines, from 00:00:00 to 23:59:59 of the day.
     */
    private <Q extends StatTimeQuery> Q range(Q query) {
        query.setLineCodes(c + "," + (c + 1));
        query.setStartTime(date(day.atStartOfDay()));
        query.setEndTime(date(day.atTime(23, 59, 59)));
        return query;
    }

    /**
     * toMap throws on a repeated level, so each level must appear once per list.
     */
    private static Map<Integer, Long> volumes(List<AlarmLevelQuantityVo> levels) {
        return levels.stream().collect(Collectors.toMap(AlarmLevelQuantityVo::getAlarmLevel, AlarmLevelQuantityVo::getAlarmVolume));
    }

    @Test
    void levelCountsPerLineAndPerStation() {
        // Line c: level c has 2 (09:00, 10:00) and level c+1 has 1; line c+1: level c has 2 and
        // level c+1 has 0.
        assertThat(statisticsService.listAlarmQuantityStatGroupLineAlarmLevel(range(new AlarmQuantityStatGroupLineAlarmLevelQuery())))
                .extracting(vo -> volumes(vo.getLevelVolumeStatistics()))
                .containsExactly(Map.of(c, 2L, c + 1, 1L), Map.of(c, 2L, c + 1, 0L));

        // Line c links to stations c and c+1: station c holds the two level c alarms and station
        // c+1 the level c+1 alarm.
        AlarmQuantityStatGroupStationAlarmLevelQuery byStation = range(new AlarmQuantityStatGroupStationAlarmLevelQuery());
        byStation.setLineCode(c);
        assertThat(statisticsService.listAlarmQuantityStatGroupStationAlarmLevel(byStation))
                .extracting(AlarmLevelStatGroupStationVo::getStationCode, vo -> volumes(vo.getLevelVolumeStatistics()))
                .containsExactly(tuple(c, Map.of(c, 2L, c + 1, 0L)), tuple(c + 1, Map.of(c, 0L, c + 1, 1L)));
    }

    @Test
    void rankingsByLineOrderAndPage() {
        AlarmQuantityRankingQuery query = range(new AlarmQuantityRankingQuery());
        query.setGroupByFiled(0);
        // Ranked by descending count, line c (3) comes first and c+1 (2) second; page index 1 of
        // size 1 returns only the second.
        org.springframework.data.domain.Page<AlarmQuantityRankingVo> second = rankingService.listAlarmQuantityRanking(query, PageRequest.of(1, 1));
        assertThat(second.getTotalElements()).isEqualTo(2);
        assertThat(second.getContent()).extracting(AlarmQuantityRankingVo::getCode, AlarmQuantityRankingVo::getCount, AlarmQuantityRankingVo::getRanking)
                .containsExactly(tuple(String.valueOf(c + 1), 2L, 2));

        // The paged count of the statistics manager (day of the date) joins sys_line and
        // sys_subsystem, so only alarms of a registered subsystem count; ascending by count.
        AlarmQuantityRankingQuery byDay = new AlarmQuantityRankingQuery();
        byDay.setLineCodes(c + "," + (c + 1));
        byDay.setGroupByFiled(0);
        byDay.setDate(date(day.atTime(12, 0)));
        byDay.setTimeDimension(0);
        // Line c counts only the 09:00 alarm, because its other two have subsystem c+5; line c+1
        // counts 2. Ascending order puts line c first with ranking 1.
        assertThat(statisticsService.listAlarmQuantityRanking(new Page<>(1, 10), byDay).getRecords())
                .extracting(AlarmQuantityRankingVo::getName, AlarmQuantityRankingVo::getCount, AlarmQuantityRankingVo::getRanking)
                .containsExactly(tuple("L" + c, 1L, 1), tuple("L" + (c + 1), 2L, 2));
    }

    @Test
    void quantityTableByLineAndLevelSumsToTheTotal() {
        // 3 of 5 alarms on line c gives 60.0 and 2 of 5 on line c+1 gives 40.0, as percentages.
        AlarmQuantityStatQuery query = range(new AlarmQuantityStatQuery());
        query.setGroupByFiled(0);
        query.setAlarmLevels(c + "," + (c + 1));
        List<AlarmQuantityStatVo> rows = quantityStatService.listAlarmQuantityStat(query, Pageable.unpaged());
        assertThat(rows).extracting(AlarmQuantityStatVo::getCode, AlarmQuantityStatVo::getCount, AlarmQuantityStatVo::getProportion)
                .containsExactly(tuple(String.valueOf(c), 3L, 60.0), tuple(String.valueOf(c + 1), 2L, 40.0));
        assertThat(volumes(rows.get(0).getAlarmLevelStatList())).isEqualTo(Map.of(c, 2L, c + 1, 1L));
    }

    @Test
    void errorFlagOneIsCountedAsMisreport() {
        set(alarm(c, c, c, c, day.atTime(14, 0)), "is_error_alarm", 1);
        // The extra 14:00 alarm makes six on the day: five accurate under code "0" and one
        // misreport under "1".
        AlarmQuantityStatQuery query = range(new AlarmQuantityStatQuery());
        query.setGroupByFiled(AlarmRecordStatGroupFiledEnum.GROUP_BY_IS_ERROR_ALARM.getCode());
        query.setAlarmLevels(c + "," + (c + 1));
        assertThat(quantityStatService.listAlarmQuantityStat(query, Pageable.unpaged()))
                .extracting(AlarmQuantityStatVo::getCode, AlarmQuantityStatVo::getName, AlarmQuantityStatVo::getCount)
                .containsExactly(tuple("0", "准确", 5L), tuple("1", "误报", 1L));
    }

    @Test
    void dayTrendCountsEachAlarmInItsHour() {
        // Line c, level c only: the 09:00 and 10:00 alarms; the 11:00 alarm is level c+1 and the
        // fourth is on another day.
        AlarmQuantityTrendQuery query = new AlarmQuantityTrendQuery();
        query.setLineCodes(String.valueOf(c));
        query.setAlarmLevels(String.valueOf(c));
        query.setGroupByFiled(0);
        query.setDate(date(day.atTime(12, 0)));
        query.setTimeDimension(0);
        // Hours come back as unpadded strings, and filteredOn drops the hours with zero count.
        assertThat(trendServer.listAlarmQuantityTrendsStatVo(query).get(0).getLevelVoList().get(0).getStatList())
                .filteredOn(s -> s.getCount() > 0).extracting(AlarmQuantityTrendsStatVo::getTimeCoordinate, AlarmQuantityTrendsStatVo::getCount)
                .containsExactly(tuple("9", 1L), tuple("10", 1L));
    }

    @Test
    void statusCountsWithOnlyAStartTimeCountFromThatTimeOn() {
        // With no lines and no end time, the count also takes in the later alarm and rows from
        // other tests, so the check is a lower bound: the six alarms seeded here, all unhandled.
        AlarmStatusStartQuery query = new AlarmStatusStartQuery();
        query.setStartTime(date(day.atStartOfDay()));
        assertThat(statisticsService.getAlarmStatusStatistics(query).getUnHandledCount()).isGreaterThanOrEqualTo(6);
    }

    @Test
    void distributionPutsAThirtyMinuteResponseWithinOneHour() {
        // 30 minutes lands in the first bucket and 2 hours in the second; the first alarm is not
        // counted again in the second bucket, so the buckets do not accumulate.
        assertThat(distributionService.listAlarmQuantityDistributionVoByResponseTime(range(new StatTimeQuery())))
                .extracting(AlarmQuantityDistributionVo::getTimeRange, AlarmQuantityDistributionVo::getCount)
                .startsWith(tuple("1小时以内", 1L), tuple("6小时以内", 1L), tuple("24小时以内", 0L));
    }
}
