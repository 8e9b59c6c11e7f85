/*
 * Computes alarm statistics from alarm records through MyBatis-Plus mappers. Both trend methods
 * call listAlarmRecord, which loads records inside the period that getDateRange derives from the
 * query's date and time dimension. listAlarmQuantityTrendsStat then buckets those records with
 * getTimeCoordinate and emits one entry per label from listTimeCoordinate, so those two helpers
 * must produce identical labels. The level variant repeats that bucketing once per configured
 * alarm level. The ranking method runs a grouped, paged count through countAlarmGroupBy, numbers
 * the rows across pages, and adds line, station and subsystem names with one batched lookup per
 * code kind.
 */
package com.selvavel.subway_manager.manager.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityRankingDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatByLevelDto;
import com.selvavel.subway_manager.dto.alarm.AlarmQuantityTrendsStatDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.manager.alarm.AlarmStatisticsManager;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityTrendQuery;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class AlarmStatisticsManagerImpl implements AlarmStatisticsManager {

    private final AlarmRecordMapper alarmRecordMapper;
    private final AlarmLevelConfMapper alarmLevelConfMapper;
    private final SysLineMapper sysLineMapper;
    private final SysStationMapper sysStationMapper;
    private final SysSubsystemMapper sysSubsystemMapper;

    /**
     * All five mappers arrive through this constructor and are stored once in final fields.
     */
    @Autowired(required = false)
    public AlarmStatisticsManagerImpl(AlarmRecordMapper alarmRecordMapper, AlarmLevelConfMapper alarmLevelConfMapper, SysLineMapper sysLineMapper, SysStationMapper sysStationMapper, SysSubsystemMapper sysSubsystemMapper) {
        this.alarmRecordMapper = alarmRecordMapper;
        this.alarmLevelConfMapper = alarmLevelConfMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysStationMapper = sysStationMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
    }

    /**
     * Turns the grouped count page into ranking rows. It copies matching properties from each
     * count row, gives each row a rank that continues across pages, and then looks up names only
     * for the codes on this page, with at most three extra queries.
     */
    @Override
    public IPage<AlarmQuantityRankingDto> listAlarmQuantityRanking(IPage page, AlarmQuantityRankingQuery query) {
        IPage<AlarmRecordCountResult> resultIPage = countAlarmGroupBy(page, query);
        List<AlarmRecordCountResult> resultList = resultIPage.getRecords();
        List<AlarmQuantityRankingDto> dtoList = new ArrayList<>();
        if ( !CollectionUtils.isEmpty(resultList)) {
            List<Integer> lineCodes = new ArrayList<>();
            List<Integer> stationCodes = new ArrayList<>();
            List<Integer> subsystemCodes = new ArrayList<>();
            // Size and current page are read from the page the mapper returned and are used for
            // the rank arithmetic below.
            long pageSize = resultIPage.getSize(), currentPage = resultIPage.getCurrent();
            for (int i = 0; i < resultList.size(); i++) {
                AlarmRecordCountResult result = resultList.get(i);
                AlarmQuantityRankingDto dto = new AlarmQuantityRankingDto();
                BeanUtils.copyProperties(result, dto);
                // With current page 3 and size 10, the first row (i = 0) gets (3-1)*10+0+1 = 21.
                // The value is computed as a long and then narrowed to int.
                dto.setRanking( (int) ((currentPage-1) * pageSize + i + 1));
                dtoList.add(dto);
                // Null codes are skipped so they never reach the IN lists built below.
                if (result.getLineCode() != null)
                    lineCodes.add(result.getLineCode());
                if (result.getStationCode() != null)
                    stationCodes.add(result.getStationCode());
                if (result.getSubsystemCode() != null)
                    subsystemCodes.add(result.getSubsystemCode());
            }
            // Removing duplicates puts each code into the IN clause only once.
            lineCodes = lineCodes.stream().distinct().collect(Collectors.toList());
            stationCodes = stationCodes.stream().distinct().collect(Collectors.toList());
            subsystemCodes = subsystemCodes.stream().distinct().collect(Collectors.toList());

            // An empty default map keeps the lookup loop working unchanged when this page has no
            // line codes, and no query is sent in that case.
            Map<Integer, SysLine> lineMap = Collections.emptyMap();
            if (!CollectionUtils.isEmpty(lineCodes)) {
                QueryWrapper<SysLine> wrapper = new QueryWrapper<>();
                // Only code and name are fetched, because the name is the only value copied onto
                // the rows.
                wrapper.lambda().select(SysLine::getCode, SysLine::getName).in(SysLine::getCode, lineCodes);
                List<SysLine> lineList = sysLineMapper.selectList(wrapper);
                lineMap = MyCollectionUtil.toMap(lineList, SysLine::getCode);
            }

            Map<Integer, SysStation> stationMap = Collections.emptyMap();
            if (!CollectionUtils.isEmpty(stationCodes)) {
                QueryWrapper<SysStation> wrapper = new QueryWrapper<>();
                wrapper.lambda().select(SysStation::getCode, SysStation::getName).in(SysStation::getCode, stationCodes);
                List<SysStation> stationList = sysStationMapper.selectList(wrapper);
                stationMap = MyCollectionUtil.toMap(stationList, SysStation::getCode);
            }

            Map<Integer, SysSubsystem> sysSubsystemMap = Collections.emptyMap();
            if (!CollectionUtils.isEmpty(subsystemCodes)) {
                QueryWrapper<SysSubsystem> wrapper = new QueryWrapper<>();
                wrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName).in(SysSubsystem::getCode, subsystemCodes);
                List<SysSubsystem> subsystemList = sysSubsystemMapper.selectList(wrapper);
                sysSubsystemMap = MyCollectionUtil.toMap(subsystemList, SysSubsystem::getCode);
            }
            // A name is set only when a matching row was found. Otherwise the name keeps whatever
            // value BeanUtils copied from the count row.
            for (AlarmQuantityRankingDto dto : dtoList) {
                Integer lineCode = dto.getLineCode();
                SysLine sysLine = lineMap.get(lineCode);
                if (sysLine != null) {
                    dto.setLineName(sysLine.getName());
                }
                Integer stationCode = dto.getStationCode();
                SysStation station = stationMap.get(stationCode);
                if (station != null) {
                    dto.setStationName(station.getName());
                }

                Integer subsystemCode = dto.getSubsystemCode();
                SysSubsystem sysSubsystem = sysSubsystemMap.get(subsystemCode);
                if (sysSubsystem != null) {
                    dto.setSubsystemName(sysSubsystem.getName());
                }
            }
        }
        // A new Page carries the ranking rows together with the total, pages, size and current
        // values of the count page, so callers get the same paging metadata.
        IPage<AlarmQuantityRankingDto> dtoIPage = new Page<>();
        return dtoIPage.setRecords(dtoList).setPages(resultIPage.getPages()).setSize(resultIPage.getSize())
                .setTotal(resultIPage.getTotal()).setCurrent(resultIPage.getCurrent());
    }

    /**
     * The records are bucketed over the same date and dimension that bounded the query, so the
     * label axis covers the queried period.
     */
    @Override
    public List<AlarmQuantityTrendsStatDto> listAlarmQuantityTrendStat(AlarmQuantityTrendQuery query) {
        List<AlarmRecord> recordList = listAlarmRecord(query);
        return listAlarmQuantityTrendsStat(recordList, query.getDate(), query.getTimeDimension());
    }

    /**
     * Every configured level gets its own series in the order the level table returns them, even
     * when the level has no records. Records whose level has no configuration row appear in no
     * series.
     */
    @Override
    public List<AlarmQuantityTrendsStatByLevelDto> groupAlarmQuantityTrendsStatByAlarmLevel(AlarmQuantityTrendQuery query) {
        List<AlarmRecord> alarmRecordList = listAlarmRecord(query);
        QueryWrapper<AlarmLevelConf> levelWrapper = new QueryWrapper<>();
        levelWrapper.lambda().select(AlarmLevelConf::getAlarmLevelCode, AlarmLevelConf::getAlarmLevelName);
        List<AlarmLevelConf> levelConfList = alarmLevelConfMapper.selectList(levelWrapper);
        // Without any level configuration the result is empty, even when matching alarm records
        // exist.
        if (CollectionUtils.isEmpty(levelConfList)) {
            return Collections.emptyList();
        }
        // Grouping once by level lets each series reuse the records loaded above instead of
        // running one query per level.
        Map<Integer, List<AlarmRecord>> alarmRecordMap = MyCollectionUtil.groupingBy(alarmRecordList, AlarmRecord::getAlarmLevel);
        return levelConfList.stream().map(alarmLevelConf -> {
            AlarmQuantityTrendsStatByLevelDto stat = new AlarmQuantityTrendsStatByLevelDto();
            stat.setAlarmLevelCode(alarmLevelConf.getAlarmLevelCode());
            stat.setAlarmLevelName(alarmLevelConf.getAlarmLevelName());
            List<AlarmRecord> recordList = alarmRecordMap.get(alarmLevelConf.getAlarmLevelCode());
            List<AlarmQuantityTrendsStatDto> statList = listAlarmQuantityTrendsStat(recordList, query.getDate(), query.getTimeDimension());
            stat.setStatList(statList);
            return stat;
        }).collect(Collectors.toList());
    }


    //========================================== Private Method ====================================================

    private IPage<AlarmRecordCountResult> countAlarmGroupBy(IPage page, AlarmQuantityRankingQuery query) {
        // Each IN filter and each time bound is added only when its value is present. An empty
        // code list, or a dimension with no range, leaves that column unrestricted. Both time
        // bounds are inclusive on the first-alarm time.
        Date[] dateRange = getDateRange(query.getDate(), query.getTimeDimension());
        Date startTime = dateRange == null ? null : dateRange[0];
        Date endTime = dateRange == null ? null : dateRange[1];
        List<Integer> lineCodes = query.getLineCodes();
        List<Integer> stationCodes = query.getStationCodes();
        List<Integer> subsystemCodes = query.getSubSystemCodes();

        QueryWrapper<AlarmRecord> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().in(!CollectionUtils.isEmpty(lineCodes), AlarmRecord::getLineCode, lineCodes)
            .in(!CollectionUtils.isEmpty(stationCodes), AlarmRecord::getStationCode, stationCodes)
            .in(!CollectionUtils.isEmpty(subsystemCodes), AlarmRecord::getSubsystemCode, subsystemCodes)
            .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
            .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime);
        // The group field sets both the selected column and the GROUP BY column, so each count row
        // carries the code that the ranking later turns into a name. If no enum value matches,
        // neither a select nor a grouping is added.
        if (AlarmRecordStatGroupFiledEnum.GROUP_BY_LINE.equals(query.getGroupByFiled())) {
            queryWrapper.lambda().select(AlarmRecord::getLineCode).groupBy(AlarmRecord::getLineCode);
        } else if (AlarmRecordStatGroupFiledEnum.GROUP_BY_STATION.equals(query.getGroupByFiled())) {
            queryWrapper.lambda().select(AlarmRecord::getStationCode).groupBy(AlarmRecord::getStationCode);
        } else if (AlarmRecordStatGroupFiledEnum.GROUP_BY_SUBSYSTEM.equals(query.getGroupByFiled())) {
            queryWrapper.lambda().select(AlarmRecord::getSubsystemCode).groupBy(AlarmRecord::getSubsystemCode);
        }
        // The page argument is passed unchanged to the mapper together with the filtered wrapper.
        return alarmRecordMapper.countAlarmGroupByPage(page, queryWrapper);
    }

    /**
     * Applies the same filters as countAlarmGroupBy but returns rows instead of counts. It selects
     * only id, level and first-alarm time, and the trend code reads only the last two.
     */
    private List<AlarmRecord> listAlarmRecord(AlarmQuantityTrendQuery query) {
        Date[] dateRange = getDateRange(query.getDate(), query.getTimeDimension());
        Date startTime = dateRange == null ? null : dateRange[0];
        Date endTime = dateRange == null ? null : dateRange[1];
        List<Integer> lineCodes = query.getLineCodes();
        List<Integer> stationCodes = query.getStationCodes();
        List<Integer> subsystemCodes = query.getSubSystemCodes();
        QueryWrapper<AlarmRecord> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(AlarmRecord::getId, AlarmRecord::getAlarmLevel, AlarmRecord::getAlarmFirstTime)
            .in(!CollectionUtils.isEmpty(lineCodes), AlarmRecord::getLineCode, lineCodes)
            .in(!CollectionUtils.isEmpty(stationCodes), AlarmRecord::getStationCode, stationCodes)
            .in(!CollectionUtils.isEmpty(subsystemCodes), AlarmRecord::getSubsystemCode, subsystemCodes)
            .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
            .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime);
        // All matching rows are loaded into memory and counted in Java, so memory use grows with
        // the length of the date range.
        return alarmRecordMapper.selectList(queryWrapper);
    }

    /**
     * Maps the dimension to TimeUtils bounds around currentDate. Any other dimension, including
     * null, returns null, and callers treat that as no time filter.
     */
    private Date[] getDateRange(Date currentDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            return new Date[]{TimeUtils.getDayMinDate(currentDate), TimeUtils.getDayMaxDate(currentDate)};
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            return new Date[]{TimeUtils.getWeekMinDate(currentDate), TimeUtils.getWeekMaxDate(currentDate)};
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            return new Date[]{TimeUtils.getMonthMinDate(currentDate), TimeUtils.getMonthMaxDate(currentDate)};
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            return new Date[]{TimeUtils.getYearMinMonthDate(currentDate), TimeUtils.getYearMaxMonthDate(currentDate)};
        } else {
            return null;
        }
    }

    private List<AlarmQuantityTrendsStatDto> listAlarmQuantityTrendsStat(List<AlarmRecord> alarmRecordList, Date currentDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        // Records are keyed with the same labels that build the axis, so a record whose label is
        // not on the axis is not counted.
        Map<String, List<AlarmRecord>> map = MyCollectionUtil.groupingBy(alarmRecordList, r -> getTimeCoordinate(r.getAlarmFirstTime(), timeDimension));
        // Iterating the whole axis instead of the groups yields one entry per slot, in axis order,
        // with zero where no records fell.
        List<String> timeCoordinates = listTimeCoordinate(currentDate, timeDimension);
        return timeCoordinates.stream().map(timeCoordinate -> {
            AlarmQuantityTrendsStatDto stat = new AlarmQuantityTrendsStatDto();
            stat.setTimeCoordinate(timeCoordinate);
            List<AlarmRecord> recordList = map.get(timeCoordinate);
            // For DAY, alarms at 09:15 and 09:40 both map to "9", which gives a count of 2 for
            // that slot. Slots with no list get 0.
            stat.setCount( (long) (CollectionUtils.isEmpty(recordList) ? 0 : recordList.size()));
            return stat;
        }).collect(Collectors.toList());
    }

    private List<String> listTimeCoordinate(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            // hours 0..23, matching Calendar.HOUR_OF_DAY in getTimeCoordinate
            return Stream.iterate(0, n -> n + 1).limit(24)
                    .map(Objects::toString).collect(Collectors.toList());
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            // The seven labels are in Calendar DAY_OF_WEEK order starting at Sunday, and they are
            // the same array that getTimeCoordinate indexes.
            return Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六");
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            // The number of labels is the day-of-month of the date that TimeUtils.getMonthMaxDate
            // returns. If that date is 29 February, the labels run from "02-01" to "02-29".
            Date maxDate = TimeUtils.getMonthMaxDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            // Calendar.MONTH is zero-based, hence the +1.
            int month = calendar.get(Calendar.MONTH)+1;
            int maxMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
            return Stream.iterate(1, n -> n + 1).limit(maxMonthDay)
                    .map(day -> String.format("%02d", month) + "-" + String.format("%02d", day))
                    .collect(Collectors.toList());
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            // The year comes from the given date itself, so any date in 2024 gives "2024-01"
            // through "2024-12".
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            return Stream.iterate(1, n -> n + 1).limit(12)
                    .map(monthValue -> year + "-" + String.format("%02d", monthValue))
                    .collect(Collectors.toList());
        }
        // An unknown or null dimension produces no slots, so the trend result is an empty list.
        return Collections.emptyList();
    }

    /**
     * Builds the label for one first-alarm time in exactly the format listTimeCoordinate uses. A
     * difference in padding or field would drop counts silently. Calendar.getInstance() applies
     * the default time zone.
     */
    private String getTimeCoordinate(Date date, AlarmRecordStatTimeDimensionEnum timeDimension) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            // The hour is not padded, so 9 rather than 09, to match the DAY axis.
            return calendar.get(Calendar.HOUR_OF_DAY) + "";
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives indices 0 to 6.
            return weeks[calendar.get(Calendar.DAY_OF_WEEK)-1];
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            int day = calendar.get(Calendar.DAY_OF_MONTH),
                    month = calendar.get(Calendar.MONTH) + 1;
            // Month and day are zero-padded to two digits, so 3 March gives "03-03".
            return String.format("%02d", month) + "-" + String.format("%02d", day);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH)+1;
            return year + "-" + String.format("%02d", month);
        }
        // This is reached only for an unrecognised dimension. In that case the axis is empty and
        // no record is counted.
        return null;
    }
}
