/*
 * Stores relevance analysis results through AlarmRelevanceAnalysisService and reads each one back
 * as a view joined with its alarm detail conf, device, station and line. In the fixture, type 0
 * marks a result and type 1 its reasons; get returns the reasons together with the result. The
 * first test inserts every referenced row beforehand, while the second leaves out the detail conf
 * so that get throws AlarmDetailException.
 */
package com.selvavel.subway_alarm.alarm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.selvavel.subway_manager.entity.analysis.AlarmRelevanceAnalysis;
import com.selvavel.subway_manager.exception.analysis.AlarmAnalysislException;
import com.selvavel.subway_manager.exception.conf.AlarmDetailException;
import com.selvavel.subway_manager.service.analysic.AlarmRelevanceAnalysisService;
import com.selvavel.subway_manager.vo.alarm.AlarmRelevanceAnalysisVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** A result and its reasons, each read back with its detail conf, device and station. */
class AlarmRelevanceAnalysisTest extends AlarmRowsTestBase {

    @Autowired
    AlarmRelevanceAnalysisService service;

    /**
     * Every code points at the rows keyed by c, so one set of conf rows serves every analysis, and
     * cleanup by line_code c removes the stored analyses.
     */
    private AlarmRelevanceAnalysis analysis(int type, long device) {
        return AlarmRelevanceAnalysis.builder().type(type).lineCode(c).subsystemCode(c).stationCode(c)
                .alarmTypeCode("T" + c).alarmDetailCode("D" + c).deviceId(device).build();
    }

    @Test
    void resultWithTwoReasonsReadsBackAndIsDeleted() {
        line(c);
        row("sys_subsystem", "code,name,is_delete", c, "S" + c, 0);
        row("sys_vendor_type_dict", "code,name,is_delete", c, "V" + c, 0);
        row("sys_station", "code,name,is_delete", c, "ST" + c, 0);
        row("alarm_type_conf", "type_code,type_name,line_code,subsystem_code,vendor_code", "T" + c, "type", c, c, c);
        row("alarm_detail_conf", "detail_code,detail,alarm_level,alarm_type_code,line_code,subsystem_code,vendor_code",
                "D" + c, "detail", 2, "T" + c, c, c, c);
        // The device id comes from the inserted row so the view can join to it.
        long device = row("sys_device", "line_code,subsystem_code,vendor_code,type_code,name,status", c, c, c, "1", "dev", 0);
        // r1 and r2 hold equal fields; only the ids assigned when they are added tell them apart.
        AlarmRelevanceAnalysis result = analysis(0, device), r1 = analysis(1, device), r2 = analysis(1, device);

        // stored first without reasons, then saved again with two
        service.add(List.of(result));
        service.add(List.of(result, r1, r2));

        AlarmRelevanceAnalysisVo vo = service.get(result.getId());
        // The ids are read from the entities after add, so the checks rely on add filling each
        // entity's id.
        assertThat(vo.getReason()).extracting(AlarmRelevanceAnalysisVo::getId).containsExactlyInAnyOrder(r1.getId(), r2.getId());
        assertThat(vo.getReason()).allSatisfy(reason -> assertThat(reason.getType()).isEqualTo(1));
        assertThat(vo.getAlarmTypeDetail().getDetail()).isEqualTo("detail");
        assertThat(vo.getDeviceInfo().getName()).isEqualTo("dev");
        assertThat(vo.getStation().getName()).isEqualTo("ST" + c);
        assertThat(vo.getLine().getName()).isEqualTo("L" + c);

        // delBatch takes a comma-joined id string; here it holds a single id.
        service.delBatch(String.valueOf(result.getId()));
        assertThatThrownBy(() -> service.get(result.getId())).isInstanceOf(AlarmAnalysislException.class);
    }

    @Test
    void resultWithoutAlarmDetailConfIsRefused() {
        // Device 1 and no conf rows: the result is stored, but reading it back needs the detail
        // conf it names.
        AlarmRelevanceAnalysis result = analysis(0, 1L);
        service.add(List.of(result));
        assertThatThrownBy(() -> service.get(result.getId())).isInstanceOf(AlarmDetailException.class);
    }
}
