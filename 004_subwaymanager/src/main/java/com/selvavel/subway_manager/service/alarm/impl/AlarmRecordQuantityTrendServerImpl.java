/*
 * Builds alarm-count trend charts for one query, grouped by line, subsystem, station or alarm
 * type, then by alarm level, then by time bucket. Each request first builds a zero-filled skeleton
 * from configuration: the chosen groups, the alarm level configs, and one label per hour, weekday,
 * day of month or month. It then asks the trend mapper for counts and writes them into the
 * matching buckets. Group codes are compared as strings and levels and time buckets as integers,
 * so each time label must parse back to the same number the mapper reports. Buckets with no
 * matching row stay at zero, and rows that match no skeleton entry are ignored.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.dto.sys.SubsystemDto;
import com.selvavel.subway_manager.dto.sys.SysStationLineDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountTrendResult;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.manager.sys.SubsystemManager;
import com.selvavel.subway_manager.manager.sys.SysLineStationManager;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordQuantityTrendMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.service.alarm.AlarmRecordQuantityTrendServer;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatGroupAlarmLevelVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatGroupVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityTrendsStatVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Component
public class AlarmRecordQuantityTrendServerImpl extends BaseAlarmRecordStatService implements AlarmRecordQuantityTrendServer {

    /**
     * Week labels in Sunday-first order; the index plus one is the weekday number used when
     * matching mapper rows, so reordering the array changes both the chart order and the matching.
     */
    private static final String[] DAYS_OF_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private final SysLineMapper sysLineMapper;
    private final SysLineStationManager sysLineStationManager;
    private final AlarmLevelConfMapper alarmLevelConfMapper;
    /**
     * Source of the aggregated rows; each row carries a group code, an alarm level, a time number
     * and a count.
     */
    private final AlarmRecordQuantityTrendMapper trendMapper;
    private final SubsystemManager subsystemManager;
    private final AlarmTypeConfMapper alarmTypeConfMapper;


    /**
     * Only the detail-config mapper goes to the base class; the others are kept here for building
     * skeletons and reading counts.
     */
    @Autowired(required = false)
    public AlarmRecordQuantityTrendServerImpl(SysLineMapper sysLineMapper, AlarmLevelConfMapper alarmLevelConfMapper, AlarmRecordQuantityTrendMapper trendMapper, AlarmDetailConfMapper alarmDetailConfMapper, SysLineStationManager sysLineStationManager, SubsystemManager subsystemManager, AlarmTypeConfMapper alarmTypeConfMapper) {
        super(alarmDetailConfMapper);
        this.sysLineMapper = sysLineMapper;
        this.alarmLevelConfMapper = alarmLevelConfMapper;
        this.trendMapper = trendMapper;
        this.sysLineStationManager = sysLineStationManager;
        this.subsystemManager = subsystemManager;
        this.alarmTypeConfMapper = alarmTypeConfMapper;
    }

    /**
     * The read-only transaction spans the several selects (groups, levels, types, counts) that
     * make up one response.
     */
    @Override
    @Transactional(readOnly = true)
    public List<AlarmQuantityTrendsStatGroupVo> listAlarmQuantityTrendsStatVo(AlarmQuantityTrendQuery query) {

        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        AlarmRecordStatTimeDimensionEnum timeDimensionEnum = query.getTimeDimension();
        // The record filter built by the base class from the query is shared by whichever grouped
        // count query runs below.
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_LINE) {
            List<AlarmQuantityTrendsStatGroupVo> groupVos = listInitLineVo(query);
            // The time dimension code goes to the mapper so that its time numbers use the same
            // unit as the labels built in listTimeCoordinate.
            List<AlarmRecordCountTrendResult> results = trendMapper.listAlarmRecordCountTrendByLine(timeDimensionEnum.getCode(), wrapper);
            // Rows without a line code are dropped, because the key below appends the code to an
            // empty string and a null would become the text "null".
            results = MyCollectionUtil.filterNull(results).stream().filter(r -> r.getLineCode() != null).collect(Collectors.toList());
            // Keys are strings so they compare equal to vo.getCode(), which listInitLineVo builds
            // the same way from the line code.
            Map<String, List<AlarmRecordCountTrendResult>> groupResultMap = MyCollectionUtil.groupingBy(results, r -> r.getLineCode() + "");

            setStatData(groupVos, groupResultMap, timeDimensionEnum);

            return groupVos;
        }

        if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_SUBSYSTEM) {
            List<AlarmQuantityTrendsStatGroupVo> groupVos = listInitSubsystemVo(query);
            // Same pattern as the line branch, keyed by subsystem code to match the codes set in
            // listInitSubsystemVo.
            List<AlarmRecordCountTrendResult> results = trendMapper.listAlarmRecordCountTrendBySubsystem(timeDimensionEnum.getCode(), wrapper);
            results = MyCollectionUtil.filterNull(results).stream().filter(r -> r.getSubsystemCode() != null).collect(Collectors.toList());
            Map<String, List<AlarmRecordCountTrendResult>> groupResultMap = MyCollectionUtil.groupingBy(results, r -> r.getSubsystemCode() + "");

            setStatData(groupVos, groupResultMap, timeDimensionEnum);

            return groupVos;
        }

        if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_STATION) {
            List<AlarmQuantityTrendsStatGroupVo> groupVos = listInitStationVo(query);
            List<AlarmRecordCountTrendResult> results = trendMapper.listAlarmRecordCountTrendByStation(timeDimensionEnum.getCode(), wrapper);
            // Rows without a station code cannot match any station vo, so they are removed before
            // grouping.
            results = MyCollectionUtil.filterNull(results).stream().filter(r -> r.getStationCode() != null).collect(Collectors.toList());
            Map<String, List<AlarmRecordCountTrendResult>> groupResultMap = MyCollectionUtil.groupingBy(results, r -> r.getStationCode() + "");

            setStatData(groupVos, groupResultMap, timeDimensionEnum);

            return groupVos;
        }

        if (groupFiledEnum == AlarmRecordStatGroupFiledEnum.GROUP_BY_ALARM_TYPE) {
            // Alarm type codes are keyed the same way as the type codes set in
            // listInitAlamrTypeVo.
            List<AlarmQuantityTrendsStatGroupVo> groupVos = listInitAlamrTypeVo(query);
            List<AlarmRecordCountTrendResult> results = trendMapper.listAlarmRecordCountTrendByAlarmType(timeDimensionEnum.getCode(), wrapper);
            results = MyCollectionUtil.filterNull(results).stream().filter(r -> r.getAlarmTypeCode() != null).collect(Collectors.toList());
            Map<String, List<AlarmRecordCountTrendResult>> groupResultMap = MyCollectionUtil.groupingBy(results, r -> r.getAlarmTypeCode() + "");

            setStatData(groupVos, groupResultMap, timeDimensionEnum);

            return groupVos;
        }

        // Any other grouping value gets null rather than an empty list, so callers must handle a
        // null result.
        return null;
    }

    /**
     * Fills counts in place by walking the skeleton, not the results. For each group it takes that
     * group's rows by code, splits them by alarm level, keys each level's rows by time number, and
     * then looks up every prebuilt label. For example, in YEAR mode the label with month part 03
     * maps to 3, and the row with time 3 supplies its count.
     */
    private void setStatData(List<AlarmQuantityTrendsStatGroupVo> groupVos, Map<String, List<AlarmRecordCountTrendResult>> groupResultMap, AlarmRecordStatTimeDimensionEnum timeDimensionEnum) {

        for (AlarmQuantityTrendsStatGroupVo vo : groupVos) {
            // A group with no rows gets null from the map; it passes through filterNull before
            // streaming, and its buckets end at zero.
            List<AlarmRecordCountTrendResult> lineResults = groupResultMap.get(vo.getCode());
            // Rows without a level cannot be placed in any level vo, so they are removed before
            // grouping.
            lineResults = MyCollectionUtil.filterNull(lineResults).stream().filter(r -> r.getAlarmLevel() != null).collect(Collectors.toList());
            Map<Integer, List<AlarmRecordCountTrendResult>> levelResultMap = MyCollectionUtil.groupingBy(lineResults, AlarmRecordCountTrendResult::getAlarmLevel);
            List<AlarmQuantityTrendsStatGroupAlarmLevelVo> levelVoList = vo.getLevelVoList();

            for (AlarmQuantityTrendsStatGroupAlarmLevelVo levelVo : levelVoList) {
                // Level codes come from AlarmLevelConf, so a row whose level has no config entry,
                // or was excluded by the query, is never read.
                List<AlarmRecordCountTrendResult> levelResults = levelResultMap.get(levelVo.getAlarmLevelCode());
                levelResults = MyCollectionUtil.filterNull(levelResults).stream().filter(r -> r.getTime() != null).collect(Collectors.toList());
                // Keying by time turns each label into a single lookup instead of a scan of the
                // level's rows.
                Map<Integer, AlarmRecordCountTrendResult> timeResultMap = MyCollectionUtil.toMap(levelResults, AlarmRecordCountTrendResult::getTime);

                List<AlarmQuantityTrendsStatVo> trendsStatVoList = levelVo.getStatList();

                for (AlarmQuantityTrendsStatVo trendVo : trendsStatVoList) {
                    Integer time = timeDimensionToNum(trendVo.getTimeCoordinate(), timeDimensionEnum);
                    AlarmRecordCountTrendResult trendResult = timeResultMap.get(time);
                    // A missing row and a null count both give 0, so every bucket has a value
                    // after this pass.
                    trendVo.setCount(trendResult != null && trendResult.getCount() != null ? trendResult.getCount().longValue() : 0L);
                }
            }

        }
    }

    /**
     * With no requested levels the in-clause is skipped and every configured level is returned;
     * ascending code order sets the order of the level vos in every group.
     */
    private List<AlarmLevelConf> listAlarmLevelConf(StatTimeQuery query) {
        QueryWrapper<AlarmLevelConf> wrapper = new QueryWrapper<>();
        List<Integer> levelCodes = query.getAlarmLevels();
        wrapper.lambda()
                .in(!CollectionUtils.isEmpty(levelCodes), AlarmLevelConf::getAlarmLevelCode, levelCodes)
                .orderByAsc(AlarmLevelConf::getAlarmLevelCode);
        return alarmLevelConfMapper.selectList(wrapper);
    }


    /**
     * Called once per group with the same levelConfs but builds a fresh stat list each time,
     * because setStatData writes counts into these objects and shared lists would mix the groups'
     * counts.
     */
    private List<AlarmQuantityTrendsStatGroupAlarmLevelVo> listAlarmLevelTrendVo(StatTimeQuery query, List<AlarmLevelConf> levelConfs) {
        Date startTime = query.getStartTime();
        AlarmRecordStatTimeDimensionEnum timeDimension = query.getTimeDimension();
        return MyCollectionUtil.filterNull(levelConfs).stream().map((levelConf) -> new AlarmQuantityTrendsStatGroupAlarmLevelVo(levelConf.getAlarmLevelCode(), levelConf.getAlarmLevelName(), listAlarmQuantityTrendsStatVo(startTime, timeDimension))).collect(Collectors.toList());
    }

    /**
     * One group vo per line row, restricted to the requested line codes when any are given and
     * ordered by code.
     */
    private List<AlarmQuantityTrendsStatGroupVo> listInitLineVo(StatTimeQuery query) {
        QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
        lineWrapper.lambda()
                .in(!CollectionUtils.isEmpty(query.getLineCodes()), SysLine::getCode, query.getLineCodes())
                .orderByAsc(SysLine::getCode);
        List<SysLine> lines = MyCollectionUtil.filterNull(sysLineMapper.selectList(lineWrapper));

        List<AlarmQuantityTrendsStatGroupVo> groupVos = new ArrayList<>();

        // Levels are loaded once here and reused for every line instead of being queried per
        // group.
        List<AlarmLevelConf> levelConfs = listAlarmLevelConf(query);
        for (SysLine line : lines) {
            AlarmQuantityTrendsStatGroupVo vo = new AlarmQuantityTrendsStatGroupVo();
            // The numeric code becomes a string so it matches the result-map keys built in
            // listAlarmQuantityTrendsStatVo.
            vo.setCode(line.getCode() + "");
            vo.setName(line.getName());
            vo.setLevelVoList(listAlarmLevelTrendVo(query, levelConfs));
            groupVos.add(vo);
        }

        return groupVos;
    }

    private List<AlarmQuantityTrendsStatGroupVo> listInitStationVo(StatTimeQuery query) {
        // Stations come from the manager, filtered by both the requested lines and the requested
        // stations; their order is whatever the manager returns.
        List<SysStationLineDto> dtoList = sysLineStationManager.listSysLineStation(query.getLineCodes(), query.getStationCodes());
        dtoList = MyCollectionUtil.filterNull(dtoList);

        List<AlarmQuantityTrendsStatGroupVo> groupVos = new ArrayList<>();

        List<AlarmLevelConf> levelConfs = listAlarmLevelConf(query);
        for (SysStationLineDto station : dtoList) {
            AlarmQuantityTrendsStatGroupVo vo = new AlarmQuantityTrendsStatGroupVo();
            vo.setCode(station.getCode() + "");
            vo.setName(station.getName());
            vo.setLevelVoList(listAlarmLevelTrendVo(query, levelConfs));
            groupVos.add(vo);
        }

        return groupVos;
    }


    private List<AlarmQuantityTrendsStatGroupVo> listInitSubsystemVo(StatTimeQuery query) {
        // Subsystems are filtered by the requested lines and subsystem codes; no ordering is
        // applied here.
        List<SubsystemDto> dtoList = subsystemManager.listSubsystem(query.getLineCodes(), query.getSubSystemCodes());
        dtoList = MyCollectionUtil.filterNull(dtoList);

        List<AlarmQuantityTrendsStatGroupVo> groupVos = new ArrayList<>();

        List<AlarmLevelConf> levelConfs = listAlarmLevelConf(query);
        for (SubsystemDto dto : dtoList) {
            AlarmQuantityTrendsStatGroupVo vo = new AlarmQuantityTrendsStatGroupVo();
            vo.setCode(dto.getCode() + "");
            vo.setName(dto.getName());
            vo.setLevelVoList(listAlarmLevelTrendVo(query, levelConfs));
            groupVos.add(vo);
        }

        return groupVos;
    }

    private List<AlarmQuantityTrendsStatGroupVo> listInitAlamrTypeVo(StatTimeQuery query) {
        QueryWrapper<AlarmTypeConf> wrapper = new QueryWrapper<>();
        List<String> typeCodes = query.getAlarmTypes();
        // With no requested types every alarm type config is used; unlike lines and levels, no
        // ordering is applied.
        wrapper.lambda().in(!CollectionUtils.isEmpty(typeCodes), AlarmTypeConf::getTypeCode, typeCodes);
        List<AlarmTypeConf> alarmTypeConfList = alarmTypeConfMapper.selectList(wrapper);
        alarmTypeConfList = MyCollectionUtil.filterNull(alarmTypeConfList);

        List<AlarmQuantityTrendsStatGroupVo> groupVos = new ArrayList<>();
        List<AlarmLevelConf> levelConfs = listAlarmLevelConf(query);
        for (AlarmTypeConf alarmTypeConf : alarmTypeConfList) {
            AlarmQuantityTrendsStatGroupVo vo = new AlarmQuantityTrendsStatGroupVo();
            // The typeCode plus empty-string form mirrors the key built from getAlarmTypeCode in
            // listAlarmQuantityTrendsStatVo.
            vo.setCode(alarmTypeConf.getTypeCode() + "");
            vo.setName(alarmTypeConf.getTypeName());
            vo.setLevelVoList(listAlarmLevelTrendVo(query, levelConfs));
            groupVos.add(vo);
        }

        return groupVos;
    }


    /**
     * 列出每个时间维度下的统计
     */
    private List<AlarmQuantityTrendsStatVo> listAlarmQuantityTrendsStatVo(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        // Every bucket starts at count 0 and carries its label as the time coordinate, which
        // timeDimensionToNum later parses.
        List<String> timeStrs = listTimeCoordinate(date, timeDimension);
        return timeStrs.stream().map((time) -> new AlarmQuantityTrendsStatVo(0L, time)).collect(Collectors.toList());
    }

    /**
     * Produces the x-axis labels for the dimension; only the query start time is passed in, so the
     * label set does not depend on the end time.
     */
    private List<String> listTimeCoordinate(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            // DAY yields "0" through "23" without padding, which timeDimensionToHour parses back
            // to 0 through 23.
            return Stream.iterate(0, n -> n + 1).limit(24).map(Objects::toString).collect(Collectors.toList());
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            // The list is a fixed-size view over the static array; it is only read, and each label
            // is copied into a new vo.
            return Arrays.asList(DAYS_OF_WEEK);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            // The day of month of the date returned by TimeUtils.getMonthMaxDate sets the label
            // count, and its month sets the prefix; if that is day 30 of month 4, the labels run
            // "04-01" to "04-30".
            Date maxDate = TimeUtils.getMonthMaxDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            int month = calendar.get(Calendar.MONTH) + 1;
            int maxMonthDay = calendar.get(Calendar.DATE);
            return Stream.iterate(1, n -> n + 1).limit(maxMonthDay).map(day -> String.format("%02d", month) + "-" + String.format("%02d", day)).collect(Collectors.toList());
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            // Month labels take the start time's year: for year Y the labels are "Y-01" through
            // "Y-12", and they parse back to 1 through 12.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            return Stream.iterate(1, n -> n + 1).limit(12).map(month -> year + "-" + String.format("%02d", month)).collect(Collectors.toList());
        }
        // Any other dimension stops the request here, before any counts are read.
        throw new IllegalArgumentException("不支持这种时间维度的统计！");
    }

    /**
     * Inverse of listTimeCoordinate: it turns a label back into the integer time the mapper uses,
     * so the two methods must change together; for any other dimension it returns null.
     */
    private Integer timeDimensionToNum(String timeDimension, AlarmRecordStatTimeDimensionEnum dimensionEnum) {
        if (dimensionEnum == AlarmRecordStatTimeDimensionEnum.DAY) {
            return timeDimensionToHour(timeDimension);
        } else if (dimensionEnum == AlarmRecordStatTimeDimensionEnum.WEEK) {
            return timeDimensionToDayOfWeek(timeDimension);
        } else if (dimensionEnum == AlarmRecordStatTimeDimensionEnum.MONTH) {
            return timeDimensionToDayOfMonth(timeDimension);
        } else if (dimensionEnum == AlarmRecordStatTimeDimensionEnum.YEAR) {
            return timeDimensionToMonth(timeDimension);
        }
        return null;
    }

    private Integer timeDimensionToHour(String timeDimension) {
        return Integer.valueOf(timeDimension);
    }

    /**
     * Takes the month from a "year-MM" label; for example a month part of "03" gives 3, since
     * Integer.valueOf accepts the leading zero.
     */
    private Integer timeDimensionToMonth(String timeDimension) {
        String[] ss = timeDimension.split("-");
        return Integer.valueOf(ss[1]);
    }

    /**
     * Takes the day from an "MM-dd" label; for example "04-09" gives 9. The month part is ignored,
     * because all labels share one month.
     */
    private Integer timeDimensionToDayOfMonth(String timeDimension) {
        String[] ss = timeDimension.split("-");
        return Integer.valueOf(ss[1]);
    }

    // 周日对应 1，依次递增
    private Integer timeDimensionToDayOfWeek(String timeDimension) {
        // Linear search over the seven labels; a label that is not in the array returns null
        // instead of throwing.
        for (int i = 0; i < DAYS_OF_WEEK.length; i++) {
            if (DAYS_OF_WEEK[i].equals(timeDimension)) {
                return i + 1;
            }
        }
        return null;
    }
}
