/*
 * Builds paged alarm-count rankings grouped by line, station, subsystem or alarm type.
 * listAlarmQuantityRanking picks one of four private methods by the query's group field. Each of
 * those turns the alarm-detail filter text into detail codes, asks the ranking mapper for one page
 * of grouped counts, then fetches display names for only the codes on that page in one batch
 * query. Rows keep the mapper's order and get a ranking counted on from the page offset. The
 * returned Spring page carries the mapper's total so callers can keep paging, and toIPage converts
 * the Spring page request into MyBatis-Plus paging.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordRankingMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.service.alarm.AlarmRecordRankingService;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityRankingVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class AlarmRecordRankingServiceImpl extends BaseAlarmRecordStatService implements AlarmRecordRankingService {

    private final AlarmRecordRankingMapper alarmRecordRankingMapper;
    private final SysLineMapper sysLineMapper;
    private final SysStationMapper sysStationMapper;
    private final SysSubsystemMapper sysSubsystemMapper;
    private final AlarmTypeConfMapper alarmTypeConfMapper;

    /**
     * The detail-config mapper goes to the base class, whose getAlarmDetailCodes reads it; the
     * other mappers serve the grouped count query and the name lookups.
     */
    @Autowired(required = false)
    public AlarmRecordRankingServiceImpl(AlarmRecordRankingMapper alarmRecordRankingMapper, AlarmDetailConfMapper alarmDetailConfMapper,
                                         SysLineMapper sysLineMapper, SysStationMapper sysStationMapper,
                                         SysSubsystemMapper sysSubsystemMapper, AlarmTypeConfMapper alarmTypeConfMapper) {
        super(alarmDetailConfMapper);
        this.alarmRecordRankingMapper = alarmRecordRankingMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysStationMapper = sysStationMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.alarmTypeConfMapper = alarmTypeConfMapper;
    }

    /**
     * Dispatch compares the enum constant by identity; any other group field, including a null
     * one, reaches the last branch and throws IllegalArgumentException before any query runs. The
     * count query and the name lookup of one request run in a single read-only transaction.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<AlarmQuantityRankingVo> listAlarmQuantityRanking(AlarmQuantityRankingQuery query, Pageable pageable) {
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_LINE) {
            return listAlarmQuantityRankingByLine(query, pageable);
        } else if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_STATION) {
            return listAlarmQuantityRankingByStation(query, pageable);
        } else if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_SUBSYSTEM) {
            return listAlarmQuantityRankingBySubsystem(query, pageable);
        } else if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_ALARM_TYPE) {
            return listAlarmQuantityRankingByAlarmType(query, pageable);
        } else {
            throw new IllegalArgumentException("暂时还不支持这个维度的统计！");
        }
    }


    private Page<AlarmQuantityRankingVo> listAlarmQuantityRankingByLine(AlarmQuantityRankingQuery query, Pageable pageable) {
        // Computed before the count query because the detail filter reaches the mapper as codes,
        // not as the raw text; see the override below for the case where no detail matches.
        List<String> detailCodes = getAlarmDetailCodes(query);
        // Returns one page of grouped rows and, because toIPage asks for a count, the total number
        // of groups across all pages.
        IPage<AlarmRecordCountResult> resultPage = alarmRecordRankingMapper.countAlarmGroupByLine(toIPage(pageable),
                query.getLineCodes(), query.getStationCodes(), query.getSubSystemCodes(),
                query.getAlarmTypes(), query.getAlarmLevels(), detailCodes,
                query.getStartTime(), query.getEndTime(), new QueryWrapper<>());
        List<AlarmRecordCountResult> resultList = resultPage.getRecords();
        // An empty page, including one requested past the last group, is returned with total 0
        // rather than the mapper's total, and it skips the name lookup, so no IN query is built
        // from an empty code list.
        if (CollectionUtils.isEmpty(resultList)) {
            return new PageImpl<>(Collections.emptyList(), pageable, 0);
        }
        // distinct keeps each code once in the IN list, and only codes on this page are looked up,
        // so the name query never asks for more codes than the page size.
        List<Integer> lineCodes = resultList.stream().map(AlarmRecordCountResult::getLineCode).distinct().collect(Collectors.toList());
        QueryWrapper<SysLine> lineQueryWrapper = new QueryWrapper<>();
        lineQueryWrapper.lambda().select(SysLine::getCode, SysLine::getName)
                .in(SysLine::getCode, lineCodes);
        List<SysLine> lines = sysLineMapper.selectList(lineQueryWrapper);
        // Indexed by code so each row finds its name without scanning the list again.
        Map<Integer, SysLine> lineMap = MyCollectionUtil.toMap(lines, SysLine::getCode);
        List<AlarmQuantityRankingVo> voList = new ArrayList<>();
        // Ranking is the row's position across all pages, in the order the mapper returns rows.
        // The first row of a page gets ranking offset + 1.
        for (int i = 0; i < resultList.size(); i++) {
            AlarmRecordCountResult result = resultList.get(i);
            AlarmQuantityRankingVo vo = new AlarmQuantityRankingVo();
            vo.setCount(result.getCount());
            vo.setRanking((int) pageable.getOffset() + i + 1);
            // The integer code becomes its decimal text, e.g. line code 3 gives "3".
            vo.setCode(result.getLineCode() + "");
            SysLine line = lineMap.get(result.getLineCode());
            // A code with no matching line row still gets its count and ranking but leaves the
            // name unset.
            if (line != null) {
                vo.setName(line.getName());
            }
            voList.add(vo);
        }
        // pageable is passed back unchanged, so page number and size echo the request while the
        // total comes from the mapper's count.
        return new PageImpl<>(voList, pageable, resultPage.getTotal());
    }

    /**
     * Same steps as the line ranking, keyed by station code. Ranking again counts on from the page
     * offset.
     */
    private Page<AlarmQuantityRankingVo> listAlarmQuantityRankingByStation(AlarmQuantityRankingQuery query, Pageable pageable) {
        List<String> detailCodes = getAlarmDetailCodes(query);
        IPage<AlarmRecordCountResult> resultPage = alarmRecordRankingMapper.countAlarmGroupByStation(toIPage(pageable),
                query.getLineCodes(), query.getStationCodes(), query.getSubSystemCodes(), query.getAlarmTypes(),
                query.getAlarmLevels(), detailCodes, query.getStartTime(), query.getEndTime(),
                new QueryWrapper<>());
        List<AlarmRecordCountResult> resultList = resultPage.getRecords();
        if (CollectionUtils.isEmpty(resultList)) {
            return new PageImpl<>(Collections.emptyList(), pageable, 0);
        }
        // Station codes from this page only, deduplicated, feed one batch name query; a station
        // with no matching row leaves the name unset.
        List<Integer> stationCodes = resultList.stream().map(AlarmRecordCountResult::getStationCode).distinct().collect(Collectors.toList());
        QueryWrapper<SysStation> stationQueryWrapper = new QueryWrapper<>();
        stationQueryWrapper.lambda().select(SysStation::getCode, SysStation::getName)
                .in(SysStation::getCode, stationCodes);
        List<SysStation> stations = sysStationMapper.selectList(stationQueryWrapper);
        Map<Integer, SysStation> stationMap = MyCollectionUtil.toMap(stations, SysStation::getCode);

        List<AlarmQuantityRankingVo> voList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            AlarmRecordCountResult result = resultList.get(i);
            AlarmQuantityRankingVo vo = new AlarmQuantityRankingVo();
            vo.setCount(result.getCount());
            vo.setCode(result.getStationCode() + "");
            vo.setRanking((int) pageable.getOffset() + i + 1);
            SysStation station = stationMap.get(result.getStationCode());
            if (station != null) {
                vo.setName(station.getName());
            }
            voList.add(vo);
        }
        return new PageImpl<>(voList, pageable, resultPage.getTotal());
    }

    /**
     * Same flow as the line ranking, keyed by subsystem code. With page 2 of size 10 the offset is
     * 20, so the first row gets ranking 21 and the tenth gets 30.
     */
    private Page<AlarmQuantityRankingVo> listAlarmQuantityRankingBySubsystem(AlarmQuantityRankingQuery query, Pageable pageable) {
        List<String> detailCodes = getAlarmDetailCodes(query);
        IPage<AlarmRecordCountResult> resultPage = alarmRecordRankingMapper.countAlarmGroupBySubsystem(toIPage(pageable),
                query.getLineCodes(), query.getStationCodes(), query.getSubSystemCodes(), query.getAlarmTypes(),
                query.getAlarmLevels(), detailCodes, query.getStartTime(), query.getEndTime(),
                new QueryWrapper<>());
        List<AlarmRecordCountResult> resultList = resultPage.getRecords();
        if (CollectionUtils.isEmpty(resultList)) {
            return new PageImpl<>(Collections.emptyList(), pageable, 0);
        }
        // Subsystem codes from this page, each once, go into a single name query; a code with no
        // subsystem row leaves its entry unnamed.
        List<Integer> subsystemCodes = resultList.stream().map(AlarmRecordCountResult::getSubsystemCode).distinct().collect(Collectors.toList());
        QueryWrapper<SysSubsystem> subsystemQueryWrapper = new QueryWrapper<>();
        subsystemQueryWrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName)
                .in(SysSubsystem::getCode, subsystemCodes);
        List<SysSubsystem> sysSubsystems = sysSubsystemMapper.selectList(subsystemQueryWrapper);
        Map<Integer, SysSubsystem> sysSubsystemMap = MyCollectionUtil.toMap(sysSubsystems, SysSubsystem::getCode);
        List<AlarmQuantityRankingVo> voList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            AlarmRecordCountResult result = resultList.get(i);
            AlarmQuantityRankingVo vo = new AlarmQuantityRankingVo();
            vo.setCount(result.getCount());
            vo.setRanking((int) pageable.getOffset() + i + 1);
            vo.setCode(result.getSubsystemCode() + "");
            SysSubsystem sysSubsystem = sysSubsystemMap.get(result.getSubsystemCode());
            if (sysSubsystem != null) {
                vo.setName(sysSubsystem.getName());
            }
            voList.add(vo);
        }
        return new PageImpl<>(voList, pageable, resultPage.getTotal());
    }

    /**
     * Same flow, except that alarm type codes are already strings, so the code is copied as is
     * rather than converted from an integer.
     */
    private Page<AlarmQuantityRankingVo> listAlarmQuantityRankingByAlarmType(AlarmQuantityRankingQuery query, Pageable pageable) {
        List<String> detailCodes = getAlarmDetailCodes(query);
        IPage<AlarmRecordCountResult> resultPage = alarmRecordRankingMapper.countAlarmGroupByAlarmType(toIPage(pageable),
                query.getLineCodes(), query.getStationCodes(), query.getSubSystemCodes(), query.getAlarmTypes(),
                query.getAlarmLevels(), detailCodes, query.getStartTime(), query.getEndTime(),
                new QueryWrapper<>());
        List<AlarmRecordCountResult> resultList = resultPage.getRecords();
        if (CollectionUtils.isEmpty(resultList)) {
            return new PageImpl<>(Collections.emptyList(), pageable, 0);
        }
        List<String> alarmTypeCodes = resultList.stream().map(AlarmRecordCountResult::getAlarmTypeCode).distinct().collect(Collectors.toList());
        QueryWrapper<AlarmTypeConf> queryWrapper = new QueryWrapper<>();
        // Grouping by code and name returns each distinct code-and-name pair once, so config rows
        // that repeat the same type come back as one entry before being indexed by code.
        queryWrapper.lambda().select(AlarmTypeConf::getTypeCode, AlarmTypeConf::getTypeName)
                .in(AlarmTypeConf::getTypeCode, alarmTypeCodes)
                .groupBy(AlarmTypeConf::getTypeCode, AlarmTypeConf::getTypeName);
        List<AlarmTypeConf> alarmTypeConfs = alarmTypeConfMapper.selectList(queryWrapper);
        Map<String, AlarmTypeConf> alarmTypeMap = MyCollectionUtil.toMap(alarmTypeConfs, AlarmTypeConf::getTypeCode);
        List<AlarmQuantityRankingVo> voList = new ArrayList<>();
        for (int i = 0; i < resultList.size(); i++) {
            AlarmRecordCountResult result = resultList.get(i);
            AlarmQuantityRankingVo vo = new AlarmQuantityRankingVo();
            vo.setCount(result.getCount());
            vo.setRanking((int) pageable.getOffset() + i + 1);
            vo.setCode(result.getAlarmTypeCode());
            // A type code with no config row leaves the entry's name unset.
            AlarmTypeConf alarmTypeConf = alarmTypeMap.get(result.getAlarmTypeCode());
            if (alarmTypeConf != null) {
                vo.setName(alarmTypeConf.getTypeName());
            }
            voList.add(vo);
        }
        return new PageImpl<>(voList, pageable, resultPage.getTotal());
    }

    /**
     * The base result is extended only when filter text was given, so the placeholder never
     * appears for an unfiltered query, and a non-empty match list passes through unchanged.
     * Because the list is therefore never empty while text is set, the base createQueryWrapper's
     * null return cannot be reached through this class.
     */
    @Override
    protected List<String> getAlarmDetailCodes(StatTimeQuery query) {
        List<String> detailCodes = super.getAlarmDetailCodes(query);
        if (CollectionUtils.isEmpty(detailCodes) && !StringUtils.isEmpty(query.getAlarmDetails())) {
            // no detail matched the filter text: use a placeholder code so the filter matches nothing
            detailCodes.add("null");
        }
        return detailCodes;
    }

    /**
     * The third argument asks MyBatis-Plus to run the total-count query that resultPage.getTotal()
     * reads. The 0-based page number becomes MyBatis-Plus's 1-based current page.
     */
    private <T> IPage<T> toIPage(Pageable pageable) {
        // Example: Spring page 3 of size 20 becomes current page 4, whose offset (4 - 1) * 20 = 60
        // equals pageable.getOffset(), so the first row on that page is ranked 61 in the methods
        // above.
        return new com.baomidou.mybatisplus.extension.plugins.pagination.Page<>(pageable.getPageNumber() + 1,
                pageable.getPageSize(), true);
    }
}
