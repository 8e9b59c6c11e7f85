/*
 * Computes alarm statistics: counts of alarm records grouped by subsystem, line, station or alarm
 * level, their percentage shares, status counts, a paged ranking and time trends. Most methods
 * follow one pattern: build a MyBatis-Plus wrapper with optional bounds on alarm first time, run a
 * grouped count through AlarmRecordMapper, index the rows by a code, then walk a reference list
 * (subsystems, lines, stations or configured alarm levels) so entries appear even where no count
 * row matched. Ranking and trend data come ready-made from AlarmStatisticsManager and are only
 * reshaped here. The service keeps no state between calls beyond its injected collaborators.
 */
package com.selvavel.subway_manager.service.alarm;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityRankingDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatByLevelDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatDto;
import com.selvavel.subway_manager.dto.sys.SubsystemStatusDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordStatusCountResult;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.manager.alarm.AlarmStatisticsManager;
import com.selvavel.subway_manager.manager.sys.SubsystemManager;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupLineAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupStationAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupSubsystemAlarmLevelQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatGroupSubsystemQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmRecordStatusStatGroupSubsystemQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmStatusStartQuery;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelQuantityVo;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelStatGroupLineVo;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelStatGroupStationVo;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelStatGroupSubsystemVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityGroupLevelVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityGroupSubsystemVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityRankingVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatGroupAlarmLevelVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatVo;
import com.selvavel.subway_manager.vo.alarm.AlarmStatusStatGroupSubsystemVo;
import com.selvavel.subway_manager.vo.alarm.AlarmStatusStatisticsVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Component
public class AlarmRecordStatisticsService {
    /**
     * Runs the grouped count queries, the status-count query and the plain counts of unhandled and
     * shielded alarms.
     */
    private final AlarmRecordMapper alarmRecordMapper;
    /**
     * Supplies the stations of a line that seed the per-station statistics.
     */
    private final SysStationMapper sysStationMapper;
    /**
     * Supplies the lines that seed the per-line statistics.
     */
    private final SysLineMapper sysLineMapper;
    /**
     * Supplies the subsystems that seed the per-subsystem statistics, either for one line or for
     * all lines.
     */
    private final SysSubsystemMapper sysSubsystemMapper;
    /**
     * Read only through listAlarmLevel, to get the configured alarm levels that each per-level
     * breakdown is laid out against.
     */
    private final AlarmLevelConfMapper alarmLevelConfMapper;
    /**
     * Supplies paged ranking and trend data that this class only converts to view objects.
     */
    private final AlarmStatisticsManager alarmStatisticsManager;
    /**
     * Supplies the per-line subsystem status rows that the status statistics start from.
     */
    private final SubsystemManager subsystemManager;

    /**
     * Constructor injection; all seven collaborators are final and assigned once here.
     */
    @Autowired(required = false)
    public AlarmRecordStatisticsService(AlarmRecordMapper alarmRecordMapper, SysStationMapper sysStationMapper, SysLineMapper sysLineMapper, SysSubsystemMapper sysSubsystemMapper, AlarmLevelConfMapper alarmLevelConfMapper, AlarmStatisticsManager alarmStatisticsManager, SubsystemManager subsystemManager) {
        this.alarmRecordMapper = alarmRecordMapper;
        this.sysStationMapper = sysStationMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.alarmLevelConfMapper = alarmLevelConfMapper;
        this.alarmStatisticsManager = alarmStatisticsManager;
        this.subsystemManager = subsystemManager;
    }

    /**
     * 按专业统计各告警等级的告警数量
     *
     * @param query 统计条件
     * @return 各专业下各告警等级告警数
     */
    @Transactional(readOnly = true)
    public List<AlarmLevelStatGroupSubsystemVo> listAlarmLevelStatGroupSubsystemAlarmLevel(AlarmQuantityStatGroupSubsystemAlarmLevelQuery query) {
        // Counts alarms per subsystem and level for one line, then lays the counts over the line's
        // subsystem list and the configured levels.
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        Integer lineCode = query.getLineCode();
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        // Only subsystem code and alarm level are selected and grouped on, so each returned row
        // carries one (subsystem, level) pair plus its count; the line filter is applied
        // unconditionally, unlike the two time bounds.
        wrapper.lambda().select(AlarmRecord::getSubsystemCode, AlarmRecord::getAlarmLevel).eq(AlarmRecord::getLineCode, lineCode).ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime).le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime).groupBy(AlarmRecord::getSubsystemCode, AlarmRecord::getAlarmLevel);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(wrapper);
        QueryWrapper<SysSubsystem> subsystemWrapper = new QueryWrapper<>();
        subsystemWrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName);
        // The subsystem list, not the count rows, decides which entries appear in the result and
        // in what order.
        List<SysSubsystem> subsystemList = sysSubsystemMapper.listByLineCode(lineCode, subsystemWrapper);
        // With no subsystems for the line there is nothing to attach counts to, so the count rows
        // already fetched are discarded.
        if (CollectionUtils.isEmpty(subsystemList)) {
            return Collections.emptyList();
        }
        resultList = MyCollectionUtil.filterNull(resultList);
        // Buckets rows by subsystem code, e.g. rows (S1, L1, 5), (S1, L2, 2), (S2, L1, 1) become
        // S1 with two rows and S2 with one.
        Map<Integer, List<AlarmRecordCountResult>> resultMap = MyCollectionUtil.groupingBy(resultList, AlarmRecordCountResult::getSubsystemCode);
        // Levels are read once and shared by every subsystem, so each level list has the same
        // entries in the same order.
        List<AlarmLevelConf> alarmLevelList = listAlarmLevel();
        // A subsystem with no count rows gets null from the map, which is passed on to toVo as its
        // row list; peek stamps the requested line code on each entry because the subsystem rows
        // were selected without it.
        return subsystemList.stream().map(sysSubsystem -> toVo(sysSubsystem, alarmLevelList, resultMap.get(sysSubsystem.getCode()))).peek(vo -> vo.setLineCode(lineCode)).collect(Collectors.toList());
    }

    /**
     * Only the level code and name are selected; other AlarmLevelConf fields stay unset, and row
     * order is whatever the mapper returns since no ordering is added.
     */
    private List<AlarmLevelConf> listAlarmLevel() {
        QueryWrapper<AlarmLevelConf> wrapper = new QueryWrapper<>();
        wrapper.lambda().select(AlarmLevelConf::getAlarmLevelCode, AlarmLevelConf::getAlarmLevelName);
        return alarmLevelConfMapper.selectList(wrapper);
    }

    /**
     * Builds one subsystem entry: code and name from the subsystem row, and the per-level list
     * from the shared level config and this subsystem's count rows.
     */
    private AlarmLevelStatGroupSubsystemVo toVo(SysSubsystem sysSubsystem, List<AlarmLevelConf> alarmLevelList, List<AlarmRecordCountResult> resultList) {
        AlarmLevelStatGroupSubsystemVo vo = new AlarmLevelStatGroupSubsystemVo();
        vo.setSubsystemCode(sysSubsystem.getCode());
        vo.setSubsystemName(sysSubsystem.getName());
        vo.setLevelStatList(toVo(alarmLevelList, resultList));
        return vo;
    }

    /**
     * Turns one group's count rows into a list with one entry per configured level; shared by the
     * subsystem, line and station breakdowns.
     */
    private List<AlarmLevelQuantityVo> toVo(List<AlarmLevelConf> alarmLevelList, List<AlarmRecordCountResult> resultList) {
        alarmLevelList = MyCollectionUtil.filterNull(alarmLevelList);
        // Indexes rows by alarm level; within one group each level appears once because the
        // callers group by the group code and level together.
        Map<Integer, AlarmRecordCountResult> resultMap = MyCollectionUtil.toMap(resultList, AlarmRecordCountResult::getAlarmLevel);
        return alarmLevelList.stream().map(alarmLevelConf -> {
            AlarmLevelQuantityVo vo = new AlarmLevelQuantityVo();
            vo.setAlarmLevel(alarmLevelConf.getAlarmLevelCode());
            vo.setAlarmName(alarmLevelConf.getAlarmLevelName());
            AlarmRecordCountResult countResult = resultMap.get(alarmLevelConf.getAlarmLevelCode());
            // A level without a matching row reports 0, e.g. levels 1, 2, 3 with rows for level 1
            // (4 alarms) and level 3 (2 alarms) give volumes 4, 0, 2.
            vo.setAlarmVolume(countResult == null ? 0L : countResult.getCount().longValue());
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 分页查询告警数量排名
     */
    public IPage<AlarmQuantityRankingVo> listAlarmQuantityRanking(Page page, AlarmQuantityRankingQuery query) {
        // The manager does the paging and ranking; convert maps each record of the page and keeps
        // its total, size and current values.
        IPage<AlarmQuantityRankingDto> dtoIPage = alarmStatisticsManager.listAlarmQuantityRanking(page, query);
        return dtoIPage.convert(dto -> {
            AlarmQuantityRankingVo vo = new AlarmQuantityRankingVo();
            vo.setCount(dto.getCount());
            // A ranking row may be keyed by line, station or subsystem, but only one display name
            // is exposed.
            vo.setName(getSingleName(dto));
            vo.setRanking(dto.getRanking());
            return vo;
        });
    }

    private String getSingleName(AlarmQuantityRankingDto dto) {
        // Picks the first name that is neither null nor empty, in the order line, station,
        // subsystem; if all three are missing the name is null.
        if (!StringUtils.isEmpty(dto.getLineName())) {
            return dto.getLineName();
        } else if (!StringUtils.isEmpty(dto.getStationName())) {
            return dto.getStationName();
        } else if (!StringUtils.isEmpty(dto.getSubsystemName())) {
            return dto.getSubsystemName();
        } else {
            return null;
        }
    }

    /**
     * 查询指定时间段内的告警数量趋势
     */
    @Transactional(readOnly = true)
    public List<AlarmQuantityTrendsStatVo> listAlarmQuantityTrend(AlarmQuantityTrendQuery query) {
        // Null entries returned by the manager are dropped so the mapping never receives a null
        // DTO.
        List<AlarmQuantityTrendsStatDto> dtoList = alarmStatisticsManager.listAlarmQuantityTrendStat(query);
        dtoList = MyCollectionUtil.filterNull(dtoList);
        return dtoList.stream().map(this::toVo).collect(Collectors.toList());
    }

    @Transactional(readOnly = true)
    public List<AlarmQuantityTrendsStatGroupAlarmLevelVo> groupAlarmQuantityTrendsStatByAlarmLevel(AlarmQuantityTrendQuery query) {
        // Like the plain trend, but the manager returns one DTO per alarm level, each holding its
        // own list of trend points.
        List<AlarmQuantityTrendsStatByLevelDto> dtoList = alarmStatisticsManager.groupAlarmQuantityTrendsStatByAlarmLevel(query);
        dtoList = MyCollectionUtil.filterNull(dtoList);
        return dtoList.stream().map(this::toVo).collect(Collectors.toList());
    }

    private AlarmQuantityTrendsStatVo toVo(AlarmQuantityTrendsStatDto dto) {
        AlarmQuantityTrendsStatVo vo = new AlarmQuantityTrendsStatVo();
        // Copies every property present under the same name and compatible type on both classes,
        // so a field added to both passes through with no change here.
        BeanUtils.copyProperties(dto, vo);
        return vo;
    }

    private AlarmQuantityTrendsStatGroupAlarmLevelVo toVo(AlarmQuantityTrendsStatByLevelDto dto) {
        AlarmQuantityTrendsStatGroupAlarmLevelVo vo = new AlarmQuantityTrendsStatGroupAlarmLevelVo();
        vo.setAlarmLevelCode(dto.getAlarmLevelCode());
        vo.setAlarmLevelName(dto.getAlarmLevelName());
        List<AlarmQuantityTrendsStatDto> statDtoList = dto.getStatList();
        // The nested point list is null-filtered separately; the caller's filter only removed null
        // level entries.
        statDtoList = MyCollectionUtil.filterNull(statDtoList);
        List<AlarmQuantityTrendsStatVo> statVoList = statDtoList.stream()
                .map(this::toVo)
                .collect(Collectors.toList());
        vo.setStatList(statVoList);
        return vo;
    }

    /**
     * 获取指定时间段内的告警未处理数量和屏蔽数量
     *
     * @param query 告警筛选条件
     * @return 未处理数量和屏蔽数量
     */
    @Transactional(readOnly = true)
    public AlarmStatusStatisticsVo getAlarmStatusStatistics(AlarmStatusStartQuery query) {
        // As in the other statistics, each time bound is added only when it is set.
        // Both ends are inclusive.
        Date startTime = query.getStartTime(), endTime = query.getEndTime();
        // Two separate count queries share the same time bounds: one counts records with isHandled
        // = 0, the other records with isShield = 1, so a record that is both unhandled and
        // shielded is counted in both totals.
        QueryWrapper<AlarmRecord> unHandledWrapper = new QueryWrapper<>();
        unHandledWrapper.lambda()
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .eq(AlarmRecord::getIsHandled, 0);
        Integer unHandledCount = alarmRecordMapper.selectCount(unHandledWrapper);
        QueryWrapper<AlarmRecord> shieldWrapper = new QueryWrapper<>();
        shieldWrapper.lambda()
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .eq(AlarmRecord::getIsShield, 1);
        Integer shieldCount = alarmRecordMapper.selectCount(shieldWrapper);
        AlarmStatusStatisticsVo vo = new AlarmStatusStatisticsVo();
        // A null count from the mapper is reported as 0.
        vo.setUnHandledCount(unHandledCount == null ? 0 : unHandledCount);
        vo.setShieldCount(shieldCount == null ? 0 : shieldCount);
        return vo;
    }

    /**
     * 指定时间段内的告警各告警等级的数量和占比
     */
    @Transactional(readOnly = true)
    public List<AlarmQuantityGroupLevelVo> listLevelProportion(AlarmQuantityStatGroupAlarmLevelQuery query) {
        // Levels are loaded first; with none configured there is nothing to report, so the count
        // query is skipped entirely.
        List<AlarmLevelConf> alarmLevelConfList = listAlarmLevel();
        if (CollectionUtils.isEmpty(alarmLevelConfList)) {
            return Collections.emptyList();
        }
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        Integer lineCode = query.getLineCode();
        Integer stationCode = query.getStationCode();
        Integer subsystemCode = query.getSubsystemCode();
        QueryWrapper<AlarmRecord> countWrapper = new QueryWrapper<>();
        // Line, station and subsystem filters are each applied only when given, so a query with
        // all three null counts every record in the time window.
        countWrapper.lambda()
                .select(AlarmRecord::getAlarmLevel)
                .eq(lineCode != null, AlarmRecord::getLineCode, lineCode)
                .eq(stationCode != null, AlarmRecord::getStationCode, stationCode)
                .eq(subsystemCode != null, AlarmRecord::getSubsystemCode, subsystemCode)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .groupBy(AlarmRecord::getAlarmLevel);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(countWrapper);
        Map<Integer, AlarmRecordCountResult> resultMap = MyCollectionUtil.toMap(resultList, AlarmRecordCountResult::getAlarmLevel);
        // The total sums every returned level, including levels absent from the config, so shares
        // are relative to all counted alarms.
        long totalCount = resultMap.values().stream().mapToLong(AlarmRecordCountResult::getCount).sum();
        return alarmLevelConfList.stream().map(alarmLevel -> {
            AlarmQuantityGroupLevelVo vo = new AlarmQuantityGroupLevelVo();
            vo.setAlarmLevel(alarmLevel.getAlarmLevelCode());
            vo.setAlarmName(alarmLevel.getAlarmLevelName());
            AlarmRecordCountResult result = resultMap.get(alarmLevel.getAlarmLevelCode());
            // A configured level with no count row keeps count 0 and proportion 0.
            long count = 0;
            double p = 0;
            if (result != null) {
                count = result.getCount() == null ? 0 : result.getCount();
                // Shares are whole percentages from Math.round: counts 3 and 1 (total 4) give 75.0
                // and 25.0, while 1, 1, 1 give 33.0 each, so shares need not add up to 100; a zero
                // total yields 0.
                p = totalCount == 0 ? 0 : Math.round(count * 100.0 / totalCount);
            }
            vo.setCount(count);
            vo.setProportion(p);
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 统计告警数指定时间段内各专业的告警数量和占比
     */
    @Transactional(readOnly = true)
    public List<AlarmQuantityGroupSubsystemVo> listSubsystemAlarmProportion(AlarmQuantityStatGroupSubsystemQuery query) {
        // All subsystems, ordered by code, seed the result; there is no line filter here, unlike
        // the per-line subsystem statistics above.
        QueryWrapper<SysSubsystem> subsystemWrapper = new QueryWrapper<>();
        subsystemWrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName).orderByAsc(SysSubsystem::getCode);
        List<SysSubsystem> subsystemList = sysSubsystemMapper.selectList(subsystemWrapper);
        if (CollectionUtils.isEmpty(subsystemList)) {
            return Collections.emptyList();
        }
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        QueryWrapper<AlarmRecord> countWrapper = new QueryWrapper<>();
        // Counts per subsystem over the time window only, so alarms from every line and station in
        // range are included.
        countWrapper.lambda()
                .select(AlarmRecord::getSubsystemCode)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .groupBy(AlarmRecord::getSubsystemCode);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(countWrapper);
        Map<Integer, AlarmRecordCountResult> resultMap = MyCollectionUtil.toMap(resultList, AlarmRecordCountResult::getSubsystemCode);
        // The share denominator is the total over all subsystem codes returned, including codes
        // not in the subsystem list.
        long totalCount = resultMap.values().stream().mapToLong(AlarmRecordCountResult::getCount).sum();
        return subsystemList.stream().map(sysSubsystem -> {
            AlarmQuantityGroupSubsystemVo vo = new AlarmQuantityGroupSubsystemVo();
            vo.setSubsystemCode(sysSubsystem.getCode());
            vo.setSubsystemName(sysSubsystem.getName());
            AlarmRecordCountResult countResult = resultMap.get(sysSubsystem.getCode());
            double p = 0;
            long count = 0;
            if (countResult != null) {
                count = countResult.getCount() == null ? 0 : countResult.getCount();
                // Same whole-percent rounding as the level shares, e.g. 7 of 20 alarms gives 35.0;
                // a subsystem without a count row keeps 0 and 0.
                p = Math.round(count * 100.0 / totalCount);
            }
            vo.setProportion(p);
            vo.setCount(count);
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 按线路统计告警数量（各告警等级）,先都查询出来，然后在程序中组装
     */
    @Transactional(readOnly = true)
    public List<AlarmLevelStatGroupLineVo> listAlarmQuantityStatGroupLineAlarmLevel(AlarmQuantityStatGroupLineAlarmLevelQuery query) {
        // Per-line, per-level counts are assembled in memory from two queries: the line list and
        // the grouped alarm counts.
        QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
        List<Integer> lineCodes = query.getLineCodes();
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        // Restricts to the requested line codes when the list is non-empty and otherwise takes
        // every line; only rows with isDelete = 0 are kept, ordered by code.
        lineWrapper.lambda().select(SysLine::getCode, SysLine::getName)
                .in(!CollectionUtils.isEmpty(lineCodes), SysLine::getCode, lineCodes)
                .eq(SysLine::getIsDelete, 0)
                .orderByAsc(SysLine::getCode);
        List<SysLine> lineList = sysLineMapper.selectList(lineWrapper);
        QueryWrapper<AlarmRecord> alarmRecordWrapper = new QueryWrapper<>();
        // The same optional line-code filter is applied to alarm records; counts for a line
        // missing from the line list are fetched but produce no entry.
        alarmRecordWrapper.lambda().select(AlarmRecord::getLineCode, AlarmRecord::getAlarmLevel)
                .in(!CollectionUtils.isEmpty(lineCodes), AlarmRecord::getLineCode, lineCodes)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .groupBy(AlarmRecord::getLineCode, AlarmRecord::getAlarmLevel);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(alarmRecordWrapper);
        // Buckets the (line, level) rows by line code.
        Map<Integer, List<AlarmRecordCountResult>> resultMap =
                MyCollectionUtil.groupingBy(resultList, AlarmRecordCountResult::getLineCode);
        List<AlarmLevelStatGroupLineVo> voList = new ArrayList<>();
        // There is no early return on an empty line list here; the loop then simply yields an
        // empty list.
        List<AlarmLevelConf> alarmLevelConfList = listAlarmLevel();
        for (SysLine sysLine : lineList) {
            AlarmLevelStatGroupLineVo vo = new AlarmLevelStatGroupLineVo();
            vo.setLineCode(sysLine.getCode());
            vo.setLineName(sysLine.getName());
            List<AlarmRecordCountResult> list = resultMap.get(sysLine.getCode());
            // Each line gets one entry per configured level through the shared toVo, with zeros
            // where the line had no alarms at that level.
            List<AlarmLevelQuantityVo> levelVos = toVo(alarmLevelConfList, list);
            vo.setLevelVolumeStatistics(levelVos);
            voList.add(vo);
        }
        return voList;
    }

    /**
     * 按车站统计告警数量（各告警等级）
     */
    @Transactional(readOnly = true)
    public List<AlarmLevelStatGroupStationVo> listAlarmQuantityStatGroupStationAlarmLevel(AlarmQuantityStatGroupStationAlarmLevelQuery query) {
        Integer lineCode = query.getLineCode();
        QueryWrapper<SysStation> stationWrapper = new QueryWrapper<>();
        stationWrapper.lambda().select(SysStation::getCode, SysStation::getName);
        // Stations of the line seed the result; when there are none the method returns before the
        // count query runs.
        List<SysStation> sysStations = sysStationMapper.listByLineCode(lineCode, stationWrapper);
        if (CollectionUtils.isEmpty(sysStations)) {
            return Collections.emptyList();
        }
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        QueryWrapper<AlarmRecord> wrapper1 = new QueryWrapper<>();
        // Counts are grouped by station and level, restricted to the line only when one is given.
        wrapper1.lambda()
                .select(AlarmRecord::getStationCode, AlarmRecord::getAlarmLevel)
                .eq(lineCode != null, AlarmRecord::getLineCode, lineCode)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .groupBy(AlarmRecord::getStationCode, AlarmRecord::getAlarmLevel);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(wrapper1);
        Map<Integer, List<AlarmRecordCountResult>> resultMap = MyCollectionUtil.groupingBy(resultList, AlarmRecordCountResult::getStationCode);
        List<AlarmLevelStatGroupStationVo> voList = new ArrayList<>();
        List<AlarmLevelConf> alarmLevelConfList = listAlarmLevel();
        for (SysStation sysStation : sysStations) {
            AlarmLevelStatGroupStationVo vo = new AlarmLevelStatGroupStationVo();
            // The line code comes from the query, since stations are selected with only code and
            // name.
            vo.setLineCode(lineCode);
            vo.setStationCode(sysStation.getCode());
            vo.setStationName(sysStation.getName());
            List<AlarmRecordCountResult> list = resultMap.get(sysStation.getCode());
            vo.setLevelVolumeStatistics(toVo(alarmLevelConfList, list));
            voList.add(vo);
        }
        return voList;
    }

    /**
     * 按专业统计告警状态数量
     */
    @Transactional(readOnly = true)
    public List<AlarmStatusStatGroupSubsystemVo> listAlarmStatusStatGroupSubsystemVo(AlarmRecordStatusStatGroupSubsystemQuery query) {
        // Starts from the subsystem status rows of one line and overlays per-subsystem alarm
        // status counts on them.
        Integer lineCode = query.getLineCode();
        Date startTime = query.getStartTime();
        Date endTime = query.getEndTime();
        // A line code is required; without it an empty list is returned and no lookup is made.
        if (lineCode == null) {
            return Collections.emptyList();
        }
        List<SubsystemStatusDto> subsystemStatusDtoList = subsystemManager.listSubsystemStatus(lineCode);
        if (CollectionUtils.isEmpty(subsystemStatusDtoList)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        // Groups by line and subsystem; with the line fixed this gives one status-count row per
        // subsystem that had alarms in the window.
        wrapper.lambda().select(AlarmRecord::getLineCode, AlarmRecord::getSubsystemCode)
                .eq(AlarmRecord::getLineCode, lineCode)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .groupBy(AlarmRecord::getLineCode, AlarmRecord::getSubsystemCode);
        List<AlarmRecordStatusCountResult> results = alarmRecordMapper.countAlarmStatusGroupBy(wrapper);
        results = MyCollectionUtil.filterNull(results);
        // Indexes the count rows by subsystem code for lookup from each status row.
        Map<Integer, AlarmRecordStatusCountResult> resultMap = MyCollectionUtil.toMap(results, AlarmRecordStatusCountResult::getSubsystemCode);
        List<AlarmStatusStatGroupSubsystemVo> voList = new ArrayList<>(subsystemStatusDtoList.size());
        for (SubsystemStatusDto dto : subsystemStatusDtoList) {
            AlarmStatusStatGroupSubsystemVo vo = new AlarmStatusStatGroupSubsystemVo();
            // The status DTO is copied first; the lookup below uses the subsystem code the VO
            // received from it.
            BeanUtils.copyProperties(dto, vo);
            AlarmRecordStatusCountResult result = resultMap.get(vo.getSubsystemCode());
            if (result != null) {
                // Count properties are copied afterwards, so any property both classes share takes
                // the count row's value, null included; subsystems with no alarms in the window
                // keep only what the status row gave.
                BeanUtils.copyProperties(result, vo);
            }
            voList.add(vo);
        }
        return voList;
    }
}
