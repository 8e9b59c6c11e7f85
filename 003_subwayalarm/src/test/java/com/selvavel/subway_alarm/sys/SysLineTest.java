/*
 * Runs the line, station, subsystem, topology, line-status and health beans of the running app
 * against the shared database. Every code the test makes up is recorded as a table, column and
 * value triple. After each test, removeOwnRows deletes by those triples with plain SQL, so rows
 * the services write into related tables are swept too. lineCode registers a line's code under
 * every table keyed by line_code before any service call. line, station and the inline track calls
 * create the rows the assertions read back.
 */
package com.selvavel.subway_alarm.sys;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_manager.dto.sys.SysLineStationListDto;
import com.selvavel.subway_manager.dto.sys.health.AlarmHealthStatDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.entity.sys.SysGraphLine;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysLineStatus;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;
import com.selvavel.subway_manager.enums.LineAndNetTypeEnum;
import com.selvavel.subway_manager.exception.sys.LineException;
import com.selvavel.subway_manager.exception.sys.LineGraphException;
import com.selvavel.subway_manager.manager.sys.HealthMonitor;
import com.selvavel.subway_manager.manager.sys.SysLineStationManager;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.query.sys_conf.graph.GraphRequestQuery;
import com.selvavel.subway_manager.query.sys_conf.graph.LineGraphRequestQuery;
import com.selvavel.subway_manager.query.sys_conf.graph.LineStationGraphRelRequestQuery;
import com.selvavel.subway_manager.query.sys_conf.graph.TransitionNodeRequestQuery;
import com.selvavel.subway_manager.service.sys.SysGraphLineService;
import com.selvavel.subway_manager.service.sys.SysLineService;
import com.selvavel.subway_manager.service.sys.SysLineStationRelService;
import com.selvavel.subway_manager.service.sys.SysLineStatusService;
import com.selvavel.subway_manager.service.sys.SysNetServerService;
import com.selvavel.subway_manager.service.sys.SysStationService;
import com.selvavel.subway_manager.service.sys.SysSubsystemService;
import com.selvavel.subway_manager.service.sys.SysVendorTypeDictService;
import com.selvavel.subway_manager.status.sys.LineGraphStatus;
import com.selvavel.subway_manager.status.sys.LineStatus;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysGraphLineVo;
import com.selvavel.subway_manager.vo.sys.SysGraphPointVo;
import com.selvavel.subway_manager.vo.sys.SysLineStatusVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithRelDataSimpleVo;
import com.selvavel.subway_manager.vo.sys.SysStationVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Lines with stations, subsystems and topology, line status and alarm health, through
 * the beans of the running AlarmApp on the shared database (rows of their own, removed after).
 */
class SysLineTest extends AlarmAppTestBase {

    @Autowired SysLineService lines;
    @Autowired SysStationService stations;
    @Autowired SysSubsystemService subsystems;
    @Autowired SysVendorTypeDictService vendors;
    @Autowired SysLineStationRelService lineStations;
    @Autowired SysGraphLineService graphs;
    @Autowired SysLineStationManager lineStationManager;
    @Autowired SysLineStatusService lineStatus;
    @Autowired SysNetServerService netServer;
    @Autowired HealthMonitor health;
    @Autowired AlarmRecordMapper alarmRecords;
    /**
     * JdbcTemplate is used only for the per-test deletes.
     */
    @Autowired JdbcTemplate jdbc;

    /**
     * Each entry holds a table name, a column name and a code. Entries are deleted in the order
     * they were added.
     */
    private final List<Object[]> created = new ArrayList<>();

    /**
     * Codes lie in 1000000..1000999999, well below the int maximum of 2147483647, so adding to
     * them is safe.
     */
    static int code() {
        return 1_000_000 + ThreadLocalRandom.current().nextInt(1_000_000_000);
    }

    /**
     * Returns the code unchanged so it can be tracked and used in the same expression.
     */
    private int track(String table, String column, int code) {
        created.add(new Object[]{table, column, code});
        return code;
    }

    @AfterEach
    void removeOwnRows() {
        // Table and column names come only from the constants passed to track; the code is bound
        // as a query parameter. A delete that matches no rows has no effect.
        created.forEach(c -> jdbc.update("delete from " + c[0] + " where " + c[1] + " = ?", c[2]));
    }

    /** A line code whose rows in every line table are removed after the test. */
    private int lineCode() {
        // The line code is tracked under sys_line and all five line_code tables up front, whether
        // or not the test writes to them.
        int code = track("sys_line", "code", code());
        Stream.of("sys_line_station_rel", "sys_line_subsystem_rel", "sys_graph_line", "sys_line_status", "alarm_record")
                .forEach(t -> track(t, "line_code", code));
        return code;
    }

    private int line() {
        int code = lineCode();
        lines.add(SysLine.builder().code(code).name("line-" + code).build());
        return code;
    }

    private int station() {
        int code = track("sys_station", "code", code());
        stations.add(SysStation.builder().code(code).name("st-" + code).siteX("0").siteY("0").build());
        return code;
    }

    /**
     * Maps station code to its order on the line. Collectors.toMap would throw if a station
     * appeared twice on the line.
     */
    private Map<Integer, Integer> orders(int line) {
        return lineStations.getList(new QueryWrapper<SysLineStationRel>().eq("line_code", line)).stream()
                .collect(Collectors.toMap(SysLineStationRel::getStationCode, SysLineStationRel::getOrder));
    }

    /**
     * The line_code condition is qualified with the sys_graph_line table name.
     */
    private List<SysGraphLineVo> graphOf(int line) {
        return graphs.getList(new QueryWrapper<SysGraphLine>().eq("sys_graph_line.line_code", line));
    }

    @Test
    void lineWithStationsAndSubsystemReadsBackAndDuplicatesAreRefused() {
        int line = line(), s1 = station(), s2 = station();
        int sub = track("sys_subsystem", "code", code()), vendor = track("sys_vendor_type_dict", "code", code());
        subsystems.add(SysSubsystem.builder().code(sub).name("sub-" + sub).build());
        vendors.add(SysVendorTypeDict.builder().code(vendor).name("vendor-" + vendor).build());
        // Stations are added in sequence, and the test expects the first to get order 0 and the
        // second order 1.
        lines.confLineStation(line, s1);
        lines.confLineStation(line, s2);
        lines.confLineSubsystem(line, sub, vendor, "127.0.0.1", "9", null, null);

        SysLineWithRelDataSimpleVo vo = lines.getSysLineWithStationSimpleVoList(String.valueOf(line)).get(0);
        assertThat(vo.getName()).isEqualTo("line-" + line);
        assertThat(vo.getStations()).extracting(StationSimpleInfoVo::getCode).containsExactlyInAnyOrder(s1, s2);
        assertThat(vo.getSubsystems()).extracting(SubsystemSimpleInfoVo::getCode).containsExactly(sub);
        assertThat(orders(line)).containsEntry(s1, 0).containsEntry(s2, 1);
        // The status of a line's subsystem carries the relation's ip and port
        assertThat(subsystems.listSubsystemStatus(line)).singleElement().satisfies(s -> {
            assertThat(s.getIp()).isEqualTo("127.0.0.1");
            assertThat(s.getPort()).isEqualTo("9");
            assertThat(s.getLineName()).isEqualTo("line-" + line);
            assertThat(s.getVendorName()).isEqualTo("vendor-" + vendor);
        });

        // Both checks must fail with exactly the status messages, because this line's name and
        // code are now taken.
        assertThatThrownBy(() -> lines.verifyNameUnique("line-" + line))
                .isInstanceOf(LineException.class).hasMessage(LineStatus.LINE_NAME_EXIST.getMessage());
        assertThatThrownBy(() -> lines.verifyCodeUnique(line))
                .isInstanceOf(LineException.class).hasMessage(LineStatus.LINE_CODE_EXIST.getMessage());
    }

    @Test
    void stationOrderSwapsAndRemovalRenumbersAndDropsItsGraphSegments() {
        // a, b and c are fresh codes never inserted as stations. The test expects them to take
        // orders 0, 1 and 2 in the sequence they are added.
        int line = line(), a = code(), b = code(), c = code();
        Stream.of(a, b, c).forEach(s -> lines.confLineStation(line, s));
        // Swapping a and c gives a 0 to 2 and c 2 to 0, while b keeps 1.
        lines.maintainLineStationOrder(line, a, c);
        assertThat(orders(line)).containsEntry(a, 2).containsEntry(b, 1).containsEntry(c, 0);
        // A fresh code is not on the line, so the swap is refused.
        assertThatThrownBy(() -> lines.maintainLineStationOrder(line, a, code()))
                .isInstanceOf(LineException.class).hasMessage(LineStatus.LINE_STATION_NOT_EXIST.getMessage());

        // The request describes one segment from a to b with one transition node at x 1, y 2,
        // filed under line and station b.
        TransitionNodeRequestQuery node = new TransitionNodeRequestQuery();
        node.setSiteX("1");
        node.setSiteY("2");
        LineGraphRequestQuery segment = new LineGraphRequestQuery();
        segment.setStartStationCode(a);
        segment.setEndStationCode(b);
        segment.setTransitionNodes(List.of(node));
        GraphRequestQuery graph = new GraphRequestQuery();
        graph.setLineCode(line);
        graph.setStationCode(b);
        graph.setGraphs(List.of(segment));
        LineStationGraphRelRequestQuery query = new LineStationGraphRelRequestQuery();
        query.setInfo(List.of(graph));
        // The test expects the single stored segment to start at a, have width "6" and carry the
        // node's y value "2".
        lines.confLineStationGraphRel(7L, query);
        assertThat(graphOf(line)).singleElement().satisfies(g -> {
            assertThat(g.getStartStation().getCode()).isEqualTo(a);
            assertThat(g.getLineWidth()).isEqualTo("6");
            assertThat(g.getTransitionPoint()).extracting(SysGraphPointVo::getSiteY).containsExactly("2");
        });
        // a stored segment is found in either direction; another one is not
        Stream.of(new int[]{a, b}, new int[]{b, a}).forEach(ends -> assertThatThrownBy(() -> graphs.verifyDataExist(line, ends[0], ends[1]))
                .isInstanceOf(LineGraphException.class).hasMessage(LineGraphStatus.LINE_GRAPH_REL_EXIST.getMessage()));
        // No segment joins a and c, so this check returns without throwing.
        graphs.verifyDataExist(line, a, c);

        // Removing b leaves c at 0 and renumbers a from 2 to 1. The a to b segment must go with
        // it.
        lines.delConfLineStation(line, b);
        assertThat(orders(line)).containsOnlyKeys(a, c).containsEntry(c, 0).containsEntry(a, 1);
        assertThat(graphOf(line)).isEmpty();
    }

    @Test
    void addAndGraphThenUpdateLinePositionMovesTheStations() {
        // Only the code is reserved here, because addAndGraph creates the line row itself.
        int line = lineCode(), s = station();
        lines.addAndGraph(line, "line-" + line, "#f00", List.of(Map.of("siteX", "1", "siteY", "1")), null, null);
        lines.confLineStation(line, s);
        // The line's transition point moves to x 5, y 6, and station s moves to x 10, y 20. Both
        // are read back as strings.
        lines.updateLinePosition(line, List.of(Map.of("siteX", "5", "siteY", "6")), List.of(Map.of("code", s, "x", 10, "y", 20)));

        SysStationVo moved = stations.get(s);
        assertThat(List.of(moved.getSiteX(), moved.getSiteY())).containsExactly("10", "20");
        assertThat(graphOf(line)).singleElement()
                .satisfies(g -> assertThat(g.getTransitionPoint()).extracting(SysGraphPointVo::getSiteX).containsExactly("5"));
        assertThat(lines.get(line).getLineColor()).isEqualTo("#f00");
    }

    @Test
    void pagedLineListTurnsPages() {
        List<Integer> codes = List.of(line(), line());
        // With a page size of 1, pages 0 and 1 each hold one of the two lines.
        Page<SysLineStationListDto> first = lineStationManager.listSysLineStationList(codes, PageRequest.of(0, 1));
        Page<SysLineStationListDto> second = lineStationManager.listSysLineStationList(codes, PageRequest.of(1, 1));
        // The total is 2, and the two pages together hold both codes, so no line is repeated or
        // lost across the pages.
        assertThat(first.getTotalElements()).isEqualTo(2);
        assertThat(Stream.of(first, second).flatMap(p -> p.getContent().stream()).map(SysLineStationListDto::getCode))
                .containsExactlyInAnyOrderElementsOf(codes);
    }

    @Test
    void lineStatusListsEachLineWithItsStatusThenTheNetServer() {
        // net is only a status row's code, with no sys_line row, and is tracked for deletion from
        // sys_line_status.
        int line = line(), net = track("sys_line_status", "line_code", code());
        int lineType = LineAndNetTypeEnum.LINE.getCode(), netType = LineAndNetTypeEnum.NET.getCode();
        // The line gets two status rows; the list must show it once, with status 1 and CPU "4"
        // from the later row.
        lineStatus.addLineStatus(SysLineStatus.builder().lineType(lineType).lineCode(line).status(0).usedCpu("3").build());
        lineStatus.addLineStatus(SysLineStatus.builder().lineType(lineType).lineCode(line).status(1).usedCpu("4").build());
        lineStatus.addLineStatus(SysLineStatus.builder().lineType(netType).lineCode(net).status(1).build());
        // The configured address must reappear on the net-type entry, which the test expects last
        // in the list.
        netServer.config("127.0.0.1", 8090);
        assertThat(netServer.getInfo().getIp()).isEqualTo("127.0.0.1");

        List<SysLineStatusVo> list = lineStatus.listLineStatus();
        assertThat(list).filteredOn(v -> v.getLineCode() == line).singleElement().satisfies(v -> {
            assertThat(v.getStatus()).isEqualTo(1);
            assertThat(v.getUsedCpu()).isEqualTo("4");
            assertThat(v.getLineType()).isEqualTo(lineType);
        });
        SysLineStatusVo netVo = list.get(list.size() - 1);
        assertThat(netVo.getLineType()).isEqualTo(netType);
        assertThat(netVo.getIp()).isEqualTo("127.0.0.1");
        assertThat(netVo.getLineCode()).isEqualTo(net);
        assertThat(netVo.getStatus()).isEqualTo(1);
    }

    @Test
    void alarmHealthOfALineScoresItsOwnAlarms() {
        int line = lineCode();
        // Inserts 12 level-3, 40 level-2 and 51 level-1 alarms, 103 in all. The counts map level 3
        // to urgent, level 2 to serious and level 1 to common.
        Map.of(3, 12, 2, 40, 1, 51).forEach((level, n) -> IntStream.range(0, n)
                .forEach(i -> alarmRecords.insert(AlarmRecord.builder().lineCode(line).alarmLevel(level).build())));

        AlarmHealthStatDto dto = health.checkAlarmHealth(line);
        assertThat(List.of(dto.getUrgentCount(), dto.getSeriousCount(), dto.getCommonlyCount(), dto.getCount()))
                .containsExactly(12L, 40L, 51L, 103L);
        assertThat(dto.getScore()).isEqualTo(24.0);
    }
}
