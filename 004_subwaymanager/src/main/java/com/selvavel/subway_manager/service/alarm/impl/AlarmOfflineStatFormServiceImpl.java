/*
 * Builds and reads per-period alarm summary rows for a day, week, month or year. stat turns a date
 * into the period's start and end with TimeUtils, then has createAlarmOfflineStatForm run a series
 * of count and grouping queries over alarm records whose first time lies in that range. It then
 * replaces the row in the matching period table, whose id is the period's first day (the date
 * itself for a day). getAlarmOfflineStatForm derives the same id from any date in the period and
 * copies the stored row into a VO. A read returns only an empty VO until stat has written that
 * period's row.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatDailyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatMonthlyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatWeeklyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatYearlyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatDailyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatMonthlyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatWeeklyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatYearlyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.service.alarm.AlarmOfflineStatFormService;
import com.selvavel.subway_manager.vo.alarm.AlarmOfflineStatFormVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description： 告警离线统计表单服务实现
 **/
@Component
public class AlarmOfflineStatFormServiceImpl implements AlarmOfflineStatFormService {

    /**
     * Source of the alarm records that every count and grouping query runs against.
     */
    private final AlarmRecordStatMapper alarmRecordStatMapper;

    /**
     * Used only to turn a line code into its display name for the stored row.
     */
    private final SysLineMapper sysLineMapper;

    /**
     * Used only to turn a station code into its display name for the stored row.
     */
    private final SysStationMapper sysStationMapper;

    /**
     * The four period mappers below each own one table keyed by a LocalDate id. stat replaces rows
     * in them and getAlarmOfflineStatForm reads from them.
     */
    private final AlarmOfflineStatDailyFormMapper alarmOfflineStatDailyFormMapper;

    private final AlarmOfflineStatWeeklyFormMapper alarmOfflineStatWeeklyFormMapper;

    private final AlarmOfflineStatMonthlyFormMapper alarmOfflineStatMonthlyFormMapper;

    private final AlarmOfflineStatYearlyFormMapper alarmOfflineStatYearlyFormMapper;

    @Autowired(required = false)
    public AlarmOfflineStatFormServiceImpl(AlarmRecordStatMapper alarmRecordStatMapper,
                                           SysLineMapper sysLineMapper,
                                           SysStationMapper sysStationMapper,
                                           AlarmOfflineStatDailyFormMapper alarmOfflineStatDailyFormMapper,
                                           AlarmOfflineStatWeeklyFormMapper alarmOfflineStatWeeklyFormMapper,
                                           AlarmOfflineStatMonthlyFormMapper alarmOfflineStatMonthlyFormMapper,
                                           AlarmOfflineStatYearlyFormMapper alarmOfflineStatYearlyFormMapper) {
        this.alarmRecordStatMapper = alarmRecordStatMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysStationMapper = sysStationMapper;
        this.alarmOfflineStatDailyFormMapper = alarmOfflineStatDailyFormMapper;
        this.alarmOfflineStatWeeklyFormMapper = alarmOfflineStatWeeklyFormMapper;
        this.alarmOfflineStatMonthlyFormMapper = alarmOfflineStatMonthlyFormMapper;
        this.alarmOfflineStatYearlyFormMapper = alarmOfflineStatYearlyFormMapper;
    }

    /**
     * Reads the stored row for the period that contains localDate. The key is the period's first
     * day, worked out with the same TimeUtils calls that stat() uses. Any date inside a week,
     * month or year therefore finds that period's row. If no row exists, or timeDimension matches
     * none of the four values, an empty VO is returned.
     */
    @Override
    @Transactional(readOnly = true)
    public AlarmOfflineStatFormVo getAlarmOfflineStatForm(LocalDate localDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        Date date = TimeUtils.localDateToDate(localDate);
        AlarmOfflineStatForm form = null;
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            QueryWrapper<AlarmOfflineStatDailyForm> wrapper = new QueryWrapper<>();
            // The day row is keyed by the date itself, with no start-of-period step, because
            // stat's DAY branch stores localDate unchanged as the id.
            wrapper.lambda().eq(AlarmOfflineStatForm::getId, localDate);
            form = alarmOfflineStatDailyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            Date startTime = TimeUtils.getWeekMinDate(date);
            LocalDate weekLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatWeeklyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatForm::getId, weekLocalDate);
            form = alarmOfflineStatWeeklyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            Date startTime = TimeUtils.getMonthMinDate(date);
            LocalDate monthlyLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatMonthlyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatForm::getId, monthlyLocalDate);
            form = alarmOfflineStatMonthlyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            Date startTime = TimeUtils.getYearMinMonthDate(date);
            LocalDate yearLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatYearlyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatForm::getId, yearLocalDate);
            form = alarmOfflineStatYearlyFormMapper.selectOne(wrapper);
        }
        // When no row was found, every VO field keeps its default. A caller cannot tell a missing
        // period from one whose values were never set.
        AlarmOfflineStatFormVo vo = new AlarmOfflineStatFormVo();
        if (form != null) {
            vo.setErrorCount(form.getErrorCount());
            vo.setTotalCount(form.getTotalCount());
            vo.setUnAlarmCount(form.getUnAlarmCount());
            vo.setUrgentCount(form.getUrgentCount());
            vo.setUrgentHandleCount(form.getUrgentHandleCount());
            vo.setMaxUrgentAlarmCountLineCode(form.getMaxUrgentCountLineCode());
            vo.setMaxUrgentAlarmCountLineName(form.getMaxUrgentCountLineName());
            vo.setMaxUrgentAlarmCountStationCode(form.getMaxUrgentCountStationCode());
            vo.setMaxUrgentAlarmCountStationName(form.getMaxUrgentCountStationName());
            vo.setFastResponseLineCode(form.getFastResponseLineCode());
            vo.setFastResponseLineName(form.getFastResponseLineName());
            vo.setFastResponseTime(form.getFastResponseTime());
            vo.setSlowestResponseLineCode(form.getSlowestResponseLineCode());
            vo.setSlowestResponseLineName(form.getSlowestResponseLineName());
            vo.setSlowestResponseTime(form.getSlowestResponseTime());
        }
        return vo;
    }

    /**
     * Recomputes one period's summary and stores it. The branch picks the range and the key: for
     * example, any date in a given month maps through getMonthMinDate to that month's first day,
     * so reruns for any date in the month target the same row. A timeDimension outside the four
     * values writes nothing.
     */
    @Override
    @Transactional
    public void stat(LocalDate localDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        Date date = TimeUtils.localDateToDate(localDate);
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            // The day range spans from the day's minimum to its maximum time. Both bounds are used
            // inclusively by the queries in createAlarmOfflineStatForm.
            Date startTime = TimeUtils.getDayMinDate(date);
            Date endTime = TimeUtils.getDayMaxDate(date);
            AlarmOfflineStatDailyForm form = createAlarmOfflineStatForm(startTime, endTime, localDate, AlarmOfflineStatDailyForm.class);
            // Deleting by id before the insert lets a rerun replace the earlier result instead of
            // colliding with an existing row of the same id. Both steps run in the one
            // transaction, so a failed insert under Spring's default rollback rules leaves the old
            // row in place.
            alarmOfflineStatDailyFormMapper.deleteById(form.getId());
            alarmOfflineStatDailyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            Date startTime = TimeUtils.getWeekMinDate(date);
            Date endTime = TimeUtils.getWeekMaxDate(date);
            // The week key is the week's start converted back to a LocalDate, which is the same
            // value getAlarmOfflineStatForm computes for any date in that week.
            LocalDate weekLocalDate = TimeUtils.dateToLocalDate(startTime);
            AlarmOfflineStatWeeklyForm form = createAlarmOfflineStatForm(startTime, endTime, weekLocalDate, AlarmOfflineStatWeeklyForm.class);
            alarmOfflineStatWeeklyFormMapper.deleteById(form.getId());
            alarmOfflineStatWeeklyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            Date startTime = TimeUtils.getMonthMinDate(date);
            Date endTime = TimeUtils.getMonthMaxDate(date);
            // The month key is the first day of the month, matching the lookup key used on read.
            LocalDate monthlyLocalDate = TimeUtils.dateToLocalDate(startTime);
            AlarmOfflineStatMonthlyForm form = createAlarmOfflineStatForm(startTime, endTime, monthlyLocalDate, AlarmOfflineStatMonthlyForm.class);
            alarmOfflineStatMonthlyFormMapper.deleteById(form.getId());
            alarmOfflineStatMonthlyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            // The year range comes from the year's min and max month dates. The key is the start
            // converted back to a LocalDate, which matches the read path.
            Date startTime = TimeUtils.getYearMinMonthDate(date);
            Date endTime = TimeUtils.getYearMaxMonthDate(date);
            LocalDate yearLocalDate = TimeUtils.dateToLocalDate(startTime);
            AlarmOfflineStatYearlyForm form = createAlarmOfflineStatForm(startTime, endTime, yearLocalDate, AlarmOfflineStatYearlyForm.class);
            alarmOfflineStatYearlyFormMapper.deleteById(form.getId());
            alarmOfflineStatYearlyFormMapper.insert(form);
        }
    }

    /**
     * 创建告警离线统计表单
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param localDate 日期
     * @param clazz {@link AlarmOfflineStatForm} 的子类
     * @return 当前时间范围的各个表单
     * @param <T> 继承于 {@link  AlarmOfflineStatForm}
     */
    private <T extends AlarmOfflineStatForm> T createAlarmOfflineStatForm(Date startTime,
                                                                          Date endTime,
                                                                          LocalDate localDate,
                                                                          Class<T> clazz) {
        T form = null;
        try {
            // Reflection requires the form class to have an accessible no-argument constructor. If
            // creation throws, the stack trace is printed, form stays null, no query runs, and
            // null is returned.
            form = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        if (form != null) {
            // The id is the period key computed by the caller. stat's delete and
            // getAlarmOfflineStatForm's lookup both rely on it.
            form.setId(localDate);
            // 总告警数
            QueryWrapper<AlarmRecord> totalWrapper = new QueryWrapper<>();
            // Both bounds are inclusive, and every query in this method filters on alarmFirstTime.
            // A record therefore counts toward the period in which it first fired, even if it was
            // handled later.
            totalWrapper.lambda().ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);
            long count = alarmRecordStatMapper.selectCount(totalWrapper);
            form.setTotalCount(count);

            // 故障告警数量
            QueryWrapper<AlarmRecord> errorWrapper = new QueryWrapper<>();
            // Counts only records whose error flag equals 1 within the range, so errorCount is at
            // most totalCount.
            errorWrapper.lambda().eq(AlarmRecord::getIsErrorAlarm, 1)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);
            long errorCount = alarmRecordStatMapper.selectCount(errorWrapper);
            form.setErrorCount(errorCount);

            // 未告警数量
            QueryWrapper<AlarmRecord> unAlarmWrapper = new QueryWrapper<>();
            // Counts records whose unalarm flag equals 1 within the range.
            unAlarmWrapper.lambda().eq(AlarmRecord::getIsUnalarm, 1)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);
            long unAlarmCount = alarmRecordStatMapper.selectCount(unAlarmWrapper);
            form.setUnAlarmCount(unAlarmCount);

            // 紧急告警数量
            QueryWrapper<AlarmRecord> urgentAlarmCountWrapper = new QueryWrapper<>();
            // Records with alarm level 3 in the range make up urgentCount. The next query narrows
            // this same set to handled ones, so urgentHandleCount is at most urgentCount.
            urgentAlarmCountWrapper.lambda().eq(AlarmRecord::getAlarmLevel, 3)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);
            long urgentAlarmCount = alarmRecordStatMapper.selectCount(urgentAlarmCountWrapper);
            form.setUrgentCount(urgentAlarmCount);

            // 紧急告警处理数量
            QueryWrapper<AlarmRecord> urgentAlarmHandleCountWrapper = new QueryWrapper<>();
            urgentAlarmHandleCountWrapper.lambda().eq(AlarmRecord::getAlarmLevel, 3)
                    .eq(AlarmRecord::getIsHandled, 1)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);
            long urgentAlarmHandleCount = alarmRecordStatMapper.selectCount(urgentAlarmHandleCountWrapper);
            form.setUrgentHandleCount(urgentAlarmHandleCount);

            // 紧急告警最大的线路、车站

            QueryWrapper<AlarmRecord> maxUrgentAlarmCountWrapper = new QueryWrapper<>();
            // The same wrapper feeds both the line and the station grouping below, so the two
            // rankings cover the same level-3 records in the same range.
            maxUrgentAlarmCountWrapper.lambda().eq(AlarmRecord::getAlarmLevel, 3)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime);

            List<AlarmRecordCountResult> lineResultList = alarmRecordStatMapper.countAlarmGroupByLine(maxUrgentAlarmCountWrapper);
            lineResultList = MyCollectionUtil.filterNull(lineResultList);
            // The line with the highest count is chosen. Stream.max keeps the first of equal
            // elements, so a tie goes to the line that comes first in the mapper's list. An empty
            // list gives null and leaves the line fields unset.
            AlarmRecordCountResult lineResult = lineResultList.stream()
                    .max(Comparator.comparing(AlarmRecordCountResult::getCount)).orElse(null);
            if (lineResult != null) {
                form.setMaxUrgentCountLineCode(lineResult.getLineCode());
                QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
                // Only code and name are selected, since the name is the one value needed here.
                lineWrapper.lambda().select(SysLine::getCode, SysLine::getName)
                        .eq(SysLine::getCode, lineResult.getLineCode());
                SysLine sysLine = sysLineMapper.selectOne(lineWrapper);
                // A code with no matching SysLine row is stored with an empty name rather than
                // null.
                form.setMaxUrgentCountLineName(sysLine == null ? "" : sysLine.getName());
            }

            List<AlarmRecordCountResult> stationResultList = alarmRecordStatMapper.countAlarmGroupByStation(maxUrgentAlarmCountWrapper);
            stationResultList = MyCollectionUtil.filterNull(stationResultList);
            // The station with the highest level-3 count is picked the same way, with the same
            // first-wins rule on ties and no station fields set when the list is empty.
            AlarmRecordCountResult stationResult = stationResultList.stream()
                    .max(Comparator.comparing(AlarmRecordCountResult::getCount)).orElse(null);
            if (stationResult != null) {
                form.setMaxUrgentCountStationCode(stationResult.getStationCode());
                QueryWrapper<SysStation> stationWrapper = new QueryWrapper<>();
                stationWrapper.lambda().select(SysStation::getCode, SysStation::getName)
                        .eq(SysStation::getCode, stationResult.getStationCode());
                SysStation sysStation = sysStationMapper.selectOne(stationWrapper);
                // Missing station rows fall back to an empty name, as for lines.
                form.setMaxUrgentCountStationName(sysStation == null ? "" : sysStation.getName());
            }

            // 响应时间最长线路、最短线路

            QueryWrapper<AlarmRecord> resTimeWrapper = new QueryWrapper<>();
            // Only records with a non-null response time in the range feed the response-time
            // ranking.
            resTimeWrapper.lambda().ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getResponseTime);
            // Each returned record supplies a line code and a response time. The fastest and
            // slowest lines below are both picked from this one list.
            List<AlarmRecord> recordList = alarmRecordStatMapper.avgAlarmRecordResponseTimeByLine(resTimeWrapper);

            // 最快响应时间
            AlarmRecord minResTimeRecord = MyCollectionUtil.filterNull(recordList).stream()
                    .min(Comparator.comparing(AlarmRecord::getResponseTime)).orElse(null);
            // The record with the smallest response time decides the fastest line. Ties keep the
            // first in list order. For example, times 40, 25 and 25 pick the first record with 25.
            if (minResTimeRecord != null) {
                form.setFastResponseTime(minResTimeRecord.getResponseTime());
                form.setFastResponseLineCode(minResTimeRecord.getLineCode());
                QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
                lineWrapper.lambda().select(SysLine::getCode, SysLine::getName)
                        .eq(SysLine::getCode, minResTimeRecord.getLineCode());
                SysLine sysLine = sysLineMapper.selectOne(lineWrapper);
                // An unknown line code gets an empty name here too.
                form.setFastResponseLineName(sysLine == null ? "" : sysLine.getName());
            }

            // 最慢响应时间
            AlarmRecord maxResTimeRecord = MyCollectionUtil.filterNull(recordList).stream()
                    .max(Comparator.comparing(AlarmRecord::getResponseTime)).orElse(null);
            // The largest response time decides the slowest line. With a single record, the
            // fastest and slowest fields both describe that same line.
            if (maxResTimeRecord != null) {
                form.setSlowestResponseTime(maxResTimeRecord.getResponseTime());
                form.setSlowestResponseLineCode(maxResTimeRecord.getLineCode());
                QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
                lineWrapper.lambda().select(SysLine::getCode, SysLine::getName)
                        .eq(SysLine::getCode, maxResTimeRecord.getLineCode());
                SysLine sysLine = sysLineMapper.selectOne(lineWrapper);
                form.setSlowestResponseLineName(sysLine == null ? "" : sysLine.getName());
            }
        }
        // The form carries every value found. Fields whose list was empty stay null.
        return form;
    }
}
