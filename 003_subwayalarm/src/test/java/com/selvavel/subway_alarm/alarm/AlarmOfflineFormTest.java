/*
 * Builds one day of alarm rows before each test and checks the offline statistics built from them:
 * the daily form, the daily form by device type, the hourly counts and the busiest-hour
 * suggestion. Each service's stat call stores rows that its getter, or a direct query, then reads
 * back, so stat has to run before the read. deleteForms removes the stored rows keyed by the day;
 * AlarmRowsTestBase removes the alarm rows.
 */
package com.selvavel.subway_alarm.alarm;

import static org.assertj.core.api.Assertions.assertThat;

import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.service.alarm.AlarmOfflineStatByDeviceTypeFormService;
import com.selvavel.subway_manager.service.alarm.AlarmOfflineStatFormService;
import com.selvavel.subway_manager.service.alarm.AlarmRecordHourlyCountService;
import com.selvavel.subway_manager.service.alarm.AlarmRecordOptimumSuggestService;
import com.selvavel.subway_manager.vo.alarm.AlarmOfflineStatFormVo;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * On one day: three urgent alarms between 10:00 and 11:00 (two on line c, one handled, with
 * response times 1 s and 3 s; one on line c+1 with 5 s), a misreported, cleared level-1 alarm of
 * line c+1 at 14:00, and one alarm the next day. Two alarms carry a device.
 */
class AlarmOfflineFormTest extends AlarmRowsTestBase {

    private static final AlarmRecordStatTimeDimensionEnum DAY = AlarmRecordStatTimeDimensionEnum.DAY;

    @Autowired
    AlarmOfflineStatFormService formService;
    @Autowired
    AlarmOfflineStatByDeviceTypeFormService deviceTypeFormService;
    @Autowired
    AlarmRecordHourlyCountService hourlyCountService;
    @Autowired
    AlarmRecordOptimumSuggestService suggestService;

    @BeforeEach
    void alarms() {
        line(c);
        line(c + 1);
        // Level 3 alarms are the urgent ones here; this handled alarm with a 1 s response and a
        // device is the first of the three.
        long u1 = alarm(c, c, c, 3, day.atTime(10, 5));
        set(u1, "is_handled", 1);
        set(u1, "response_time", 1000L);
        set(u1, "device_id", c * 10L);
        set(alarm(c, c, c, 3, day.atTime(10, 20)), "response_time", 3000L);
        set(alarm(c + 1, c + 1, c, 3, day.atTime(10, 40)), "response_time", 5000L);
        // The misreported, cleared level 1 alarm shares the device, so two alarms carry a device
        // and one of them is an error.
        long x = alarm(c + 1, c + 1, c, 1, day.atTime(14, 0));
        set(x, "is_error_alarm", 1);
        set(x, "is_unalarm", 1);
        set(x, "device_id", c * 10L);
        // The next day's alarm has to stay out of every count for the day, so the total is 4 and
        // not 5.
        alarm(c, c, c, 3, day.plusDays(1).atTime(10, 0));
    }

    @AfterEach
    void deleteForms() {
        // The form tables are keyed by the day itself, while the hourly table has a day column.
        jdbc.update("delete from alarm_record_offline_stat_daily_form where id = ?", day);
        jdbc.update("delete from alarm_record_offline_stat_by_device_type_daily_form where id = ?", day);
        jdbc.update("delete from alarm_record_count_hourly where day = ?", day);
    }

    @Test
    void dailyFormsReadBackWhatTheDayHolds() {
        formService.stat(day, DAY);
        AlarmOfflineStatFormVo form = formService.getAlarmOfflineStatForm(day, DAY);
        // Trace: four alarms fall on the day, one is misreported, one cleared, three are level 3,
        // and one of those is handled.
        assertThat(form).extracting("totalCount", "errorCount", "unAlarmCount", "urgentCount", "urgentHandleCount")
                .containsExactly(4L, 1L, 1L, 3L, 1L);
        // Line c holds two of the three urgent alarms, both on station c.
        assertThat(form).extracting("maxUrgentAlarmCountLineCode", "maxUrgentAlarmCountLineName", "maxUrgentAlarmCountStationCode")
                .containsExactly(c, "L" + c, c);
        // Line c averages 1000 ms and 3000 ms to 2000 ms, faster than the single 5000 ms of line
        // c+1.
        assertThat(form).extracting("fastResponseLineCode", "fastResponseTime", "slowestResponseLineCode", "slowestResponseTime")
                .containsExactly(c, 2000L, c + 1, 5000L);

        deviceTypeFormService.stat(day, DAY);
        // Only the two alarms with a device enter this form, and one of them is the misreport.
        assertThat(deviceTypeFormService.getAlarmOfflineStatForm(day, DAY)).extracting("totalCount", "errorCount")
                .containsExactly(2L, 1L);
    }

    @Test
    void hourlyCountOfAnHourIsStoredOnceAndTheBusiestHourIsSuggested() {
        // Both calls fall in hour 10, yet the query finds a single hour-10 row with count 3, so
        // repeating the stat for an hour does not add a second row.
        hourlyCountService.stat(date(day.atTime(10, 30)));
        hourlyCountService.stat(date(day.atTime(10, 50)));
        // The suggestion's stat stores hour 14, which holds the one misreported alarm.
        suggestService.stat(date(day.atTime(14, 30)));
        assertThat(jdbc.queryForList("select id, count from alarm_record_count_hourly where day = ? order by hour", day))
                .containsExactly(Map.of("id", day + " 10", "count", 3L), Map.of("id", day + "/14", "count", 1L));
        // Hour 10 has 3 alarms against 1 in hour 14, so it is suggested even when asked at 08:00
        // of the same day.
        assertThat(suggestService.getAlarmOptimizationSuggestion(date(day.atTime(8, 0))).getAccidentsHappenHour()).isEqualTo(10);
    }
}
