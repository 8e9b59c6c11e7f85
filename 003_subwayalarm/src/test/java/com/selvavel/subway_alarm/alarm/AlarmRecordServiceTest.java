/*
 * Inserts six alarms of line c created 30 minutes ago, confirms two, marks one as misreported, and
 * reads them back to check that only those rows changed. It also checks the paged list total, the
 * exception for an unknown id, and the per-station counts from getStationMaxLevelNum, which leave
 * the handled alarms out.
 */
package com.selvavel.subway_alarm.alarm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountLevelNumResult;
import com.selvavel.subway_manager.exception.alarm_record.AlarmRecordlException;
import com.selvavel.subway_manager.service.alarm.AlarmRecordService;
import com.selvavel.subway_manager.vo.alarm.AlarmRecordVo;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Confirm, misreport and the active alarms per station. */
class AlarmRecordServiceTest extends AlarmRowsTestBase {

    @Autowired
    AlarmRecordService service;

    @Test
    void confirmAndMisreportChangeOnlyTheNamedAlarmsAndLeaveTheRestCountedPerStation() {
        // Creating the alarms 30 minutes back makes the confirmed response time about 1,800,000
        // ms.
        LocalDateTime t = LocalDateTime.now().minusMinutes(30);
        // Station c gets levels 1, 3 and 3; station c+1 gets levels 2, 3 and 1.
        long a1 = alarm(c, c, c, 1, t), a2 = alarm(c, c, c, 3, t);
        alarm(c, c, c, 3, t);
        alarm(c, c + 1, c, 2, t);
        long b2 = alarm(c, c + 1, c, 3, t), b3 = alarm(c, c + 1, c, 1, t);

        // Ids are passed as one comma-joined string; 77 is the confirming user.
        service.confirmAlarm(77L, a1 + "," + b2);
        service.misreportAlarm(78L, String.valueOf(b3));

        AlarmRecordVo confirmed = service.get(b2), misreported = service.get(b3), untouched = service.get(a2);
        assertThat(confirmed.getAlarmConfirmUser().getId()).isEqualTo(77L);
        assertThat(confirmed.getIsHandled()).isEqualTo(1);
        assertThat(confirmed.getIsUnalarm()).isEqualTo(0);
        // The ±10 s window absorbs the time between the insert and the confirm call.
        assertThat(confirmed.getResponseTime()).isBetween(1_790_000L, 1_810_000L);
        assertThat(misreported.getAlarmConfirmUser().getId()).isEqualTo(78L);
        assertThat(List.of(misreported.getIsUnalarm(), misreported.getIsHandled(), misreported.getIsErrorAlarm())).containsOnly(1);
        assertThat(misreported.getAlarmRecoverTime()).isNotNull();
        assertThat(untouched.getAlarmConfirmUser()).isNull();
        assertThat(untouched.getIsHandled()).isEqualTo(0);
        assertThat(untouched.getResponseTime()).isNull();
        // With a page size of 2 the total still counts all 6 rows of line c, not only the page.
        assertThat(service.getList(new Page<>(1, 2), new QueryWrapper<>().eq("line_code", c)).getTotal()).isEqualTo(6);
        // Ids are never negative here (they start above c*100), so -c-1 matches no row.
        assertThatThrownBy(() -> service.get(-c - 1L)).isInstanceOf(AlarmRecordlException.class);

        // Station c keeps its two untouched level-3 alarms: urgent 2, max 3, total 2. Station c+1
        // loses the confirmed and the misreported alarms and keeps its level 2 alarm: serious 1,
        // max 2, total 1.
        Map<Integer, AlarmRecordCountLevelNumResult> perStation = service.getStationMaxLevelNum(List.of(c), null, null)
                .stream().collect(Collectors.toMap(AlarmRecordCountLevelNumResult::getStationCode, Function.identity()));
        assertThat(perStation.get(c)).extracting("commonLevel", "seriousLevel", "urgentLevel", "maxLevel", "total")
                .containsExactly(0, 0, 2, 3, 2L);
        assertThat(perStation.get(c + 1)).extracting("commonLevel", "seriousLevel", "urgentLevel", "maxLevel", "total")
                .containsExactly(0, 1, 0, 2, 1L);
    }
}
