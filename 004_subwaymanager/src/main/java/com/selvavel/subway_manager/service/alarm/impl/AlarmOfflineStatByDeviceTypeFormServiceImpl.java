/*
 * Computes and reads alarm statistics for one day, week, month or year, counting only alarm
 * records that have a device id, and stores each period in its own form table keyed by the
 * period's first date. stat builds a form through createAlarmOfflineStatByDeviceTypeForm from
 * several alarm record queries over the period's time range, then replaces any stored row with
 * that key. getAlarmOfflineStatForm maps a date to the same key and copies the stored row into a
 * view object. A read finds what stat wrote only because both derive the week, month and year keys
 * with the same TimeUtils min-date calls and use the plain date for days.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeDailyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeMonthlyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeWeeklyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmOfflineStatByDeviceTypeYearlyForm;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.enums.AlarmRecordStatTimeDimensionEnum;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatByDeviceTypeDailyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatByDeviceTypeMonthlyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatByDeviceTypeWeeklyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmOfflineStatByDeviceTypeYearlyFormMapper;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.service.alarm.AlarmOfflineStatByDeviceTypeFormService;
import com.selvavel.subway_manager.vo.alarm.AlarmOfflineStatByDeviceTypeFormVo;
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
 * 离线报警报警类型Form表的CURD实现类
 */
@Component
public class AlarmOfflineStatByDeviceTypeFormServiceImpl implements AlarmOfflineStatByDeviceTypeFormService {
    /**
     * Each of the four form mappers serves exactly one time dimension, and stat and
     * getAlarmOfflineStatForm pick the same one for a given dimension.
     */
    private final AlarmOfflineStatByDeviceTypeDailyFormMapper dailyFormMapper;
    private final AlarmOfflineStatByDeviceTypeWeeklyFormMapper weeklyFormMapper;
    private final AlarmOfflineStatByDeviceTypeMonthlyFormMapper monthlyFormMapper;
    private final AlarmOfflineStatByDeviceTypeYearlyFormMapper yearlyFormMapper;
    /**
     * Source of every count, grouped count and per-line response average used to fill a form.
     */
    private final AlarmRecordStatMapper alarmRecordStatMapper;
    /**
     * These three mappers are used only to turn a winning code into a display name.
     */
    private final SysSubsystemMapper sysSubsystemMapper;
    private final SysDeviceTypeDictMapper sysDeviceTypeDictMapper;
    private final SysLineMapper sysLineMapper;

    @Autowired(required = false)
    public AlarmOfflineStatByDeviceTypeFormServiceImpl(AlarmOfflineStatByDeviceTypeDailyFormMapper dailyFormMapper,
                                                       AlarmOfflineStatByDeviceTypeWeeklyFormMapper weeklyFormMapper,
                                                       AlarmOfflineStatByDeviceTypeMonthlyFormMapper monthlyFormMapper,
                                                       AlarmOfflineStatByDeviceTypeYearlyFormMapper yearlyFormMapper,
                                                       AlarmRecordStatMapper alarmRecordStatMapper,
                                                       SysSubsystemMapper sysSubsystemMapper,
                                                       SysDeviceTypeDictMapper sysDeviceTypeDictMapper,
                                                       SysLineMapper sysLineMapper) {
        this.dailyFormMapper = dailyFormMapper;
        this.weeklyFormMapper = weeklyFormMapper;
        this.monthlyFormMapper = monthlyFormMapper;
        this.yearlyFormMapper = yearlyFormMapper;
        this.alarmRecordStatMapper = alarmRecordStatMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.sysDeviceTypeDictMapper = sysDeviceTypeDictMapper;
        this.sysLineMapper = sysLineMapper;
    }

    /**
     * Runs read-only. When no row exists for the key, or the dimension matches none of the four
     * branches, form stays null and an empty view is returned.
     */
    @Transactional(readOnly = true)
    @Override
    public AlarmOfflineStatByDeviceTypeFormVo getAlarmOfflineStatForm(LocalDate localDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        // TimeUtils works on Date, so the date is converted once. The day branch does not use it
        // because it keys directly on localDate.
        Date date = TimeUtils.localDateToDate(localDate);
        AlarmOfflineStatByDeviceTypeForm form = null;
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            //按天查询
            QueryWrapper<AlarmOfflineStatByDeviceTypeDailyForm> wrapper = new QueryWrapper<>();
            // Day rows are keyed by the date itself, matching the key stat uses for daily forms.
            wrapper.lambda().eq(AlarmOfflineStatByDeviceTypeForm::getId, localDate);
            form = dailyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            //按周查询
            Date startTime = TimeUtils.getWeekMinDate(date);
            // Any date inside a week maps to the week's first date, so all seven days of that week
            // read the same weekly row.
            LocalDate weekLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatByDeviceTypeWeeklyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatByDeviceTypeForm::getId, weekLocalDate);
            form = weeklyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            //按月查询
            Date startTime = TimeUtils.getMonthMinDate(date);
            // The month key is the first date of the month containing the date, the same value
            // stat stores as the monthly id.
            LocalDate monthlyLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatByDeviceTypeMonthlyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatByDeviceTypeForm::getId, monthlyLocalDate);
            form = monthlyFormMapper.selectOne(wrapper);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            //按年查询
            Date startTime = TimeUtils.getYearMinMonthDate(date);
            // The year key comes from getYearMinMonthDate, the same call stat uses, so read and
            // write keys agree.
            LocalDate yearLocalDate = TimeUtils.dateToLocalDate(startTime);
            QueryWrapper<AlarmOfflineStatByDeviceTypeYearlyForm> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmOfflineStatByDeviceTypeForm::getId, yearLocalDate);
            form = yearlyFormMapper.selectOne(wrapper);
        }
        // The view is never null. Callers get default field values when no statistics exist yet.
        AlarmOfflineStatByDeviceTypeFormVo vo = new AlarmOfflineStatByDeviceTypeFormVo();
        if (form != null) {
            vo.setErrorCount(form.getErrorCount());
            vo.setTotalCount(form.getTotalCount());
            // The view and form use different property names, so each field is copied explicitly
            // rather than by a bean copy.
            vo.setMaxUrgentAlarmCountSubsystemCode(form.getMaxUrgentCountSubsystemCode());
            vo.setMaxUrgentAlarmCountSubsystemName(form.getMaxUrgentCountSubsystemName());
            vo.setMaxUrgentAlarmCountDeviceType(form.getMaxUrgentCountDeviceType());
            vo.setMaxUrgentAlarmCountDeviceTypeName(form.getMaxUrgentCountDeviceTypeName());
            vo.setFastAvgResponseLineCode(form.getFastResponseLineCode());
            vo.setFastAvgResponseLineName(form.getFastResponseLineName());
            vo.setFastAvgResponseTime(form.getFastResponseTime());
        }
        return vo;
    }


    /**
     * Runs in one writable transaction so the delete and insert of a period's row commit together.
     * A runtime failure during insert rolls the delete back under Spring's default rules.
     */
    @Transactional
    @Override
    public void stat(LocalDate localDate, AlarmRecordStatTimeDimensionEnum timeDimension) {
        // Each branch derives an inclusive start and end Date for the period, plus the period's
        // first date as the row key.
        Date date = TimeUtils.localDateToDate(localDate);
        if (timeDimension == AlarmRecordStatTimeDimensionEnum.DAY) {
            //按天统计
            Date startTime = TimeUtils.getDayMinDate(date);
            Date endTime = TimeUtils.getDayMaxDate(date);
            // The daily form is keyed by localDate unchanged, while its counts cover the day's min
            // to max time.
            AlarmOfflineStatByDeviceTypeDailyForm form = createAlarmOfflineStatByDeviceTypeForm(startTime, endTime, localDate, AlarmOfflineStatByDeviceTypeDailyForm.class);
            //先删除准备插入的表单,防止id冲突
            dailyFormMapper.deleteById(form.getId());
            dailyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.WEEK) {
            //按周统计
            Date startTime = TimeUtils.getWeekMinDate(date);
            Date endTime = TimeUtils.getWeekMaxDate(date);
            // The week's first date becomes the row id, the same key getAlarmOfflineStatForm
            // computes for a WEEK read.
            LocalDate weekLocalDate = TimeUtils.dateToLocalDate(startTime);
            AlarmOfflineStatByDeviceTypeWeeklyForm form = createAlarmOfflineStatByDeviceTypeForm(startTime, endTime, weekLocalDate, AlarmOfflineStatByDeviceTypeWeeklyForm.class);
            //先删除准备插入的表单,防止id冲突
            weeklyFormMapper.deleteById(form.getId());
            weeklyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.MONTH) {
            //按月统计
            Date startTime = TimeUtils.getMonthMinDate(date);
            Date endTime = TimeUtils.getMonthMaxDate(date);
            // The monthly key is the first date of the month, while the range runs to
            // getMonthMaxDate.
            LocalDate monthlyLocalDate = TimeUtils.dateToLocalDate(startTime);
            AlarmOfflineStatByDeviceTypeMonthlyForm form = createAlarmOfflineStatByDeviceTypeForm(startTime, endTime, monthlyLocalDate, AlarmOfflineStatByDeviceTypeMonthlyForm.class);
            //先删除准备插入的表单,防止id冲突
            monthlyFormMapper.deleteById(form.getId());
            monthlyFormMapper.insert(form);
        } else if (timeDimension == AlarmRecordStatTimeDimensionEnum.YEAR) {
            //按年统计
            Date startTime = TimeUtils.getYearMinMonthDate(date);
            Date endTime = TimeUtils.getYearMaxMonthDate(date);
            LocalDate yearLocalDate = TimeUtils.dateToLocalDate(startTime);
            // The yearly range runs from getYearMinMonthDate to getYearMaxMonthDate, and the start
            // date doubles as the key.
            AlarmOfflineStatByDeviceTypeYearlyForm form = createAlarmOfflineStatByDeviceTypeForm(startTime, endTime, yearLocalDate, AlarmOfflineStatByDeviceTypeYearlyForm.class);
            //先删除准备插入的表单,防止id冲突
            yearlyFormMapper.deleteById(form.getId());
            yearlyFormMapper.insert(form);
        }
    }

    /**
     * 创建统计表单
     */
    private <T extends AlarmOfflineStatByDeviceTypeForm> T createAlarmOfflineStatByDeviceTypeForm(Date startTime, Date endTime, LocalDate localDate, Class<T> clazz) {
        // The form subtype is created by reflection so one builder serves all four tables. If
        // instantiation fails, the stack trace is printed, no query runs, and null is returned.
        T form = null;
        try {
            form = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        if (form != null) {
            // The id is the period key passed in by stat, which it later uses for deleteById.
            form.setId(localDate);
            //设置总计报警数
            QueryWrapper<AlarmRecord> totalWrapper = new QueryWrapper<>();
            // Both bounds are inclusive (ge/le), and records without a device id are left out.
            // Every query below repeats this time range and device-id filter.
            totalWrapper.lambda()
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getDeviceId);
            // selectCount returns a boxed count, which is narrowed to int and then widened back
            // into the long field.
            long count = alarmRecordStatMapper.selectCount(totalWrapper).intValue();
            form.setTotalCount(count);

            //设置误报报警数
            QueryWrapper<AlarmRecord> errorWrapper = new QueryWrapper<>();
            // Counts only records whose error-alarm flag equals 1, within the same range and
            // device-id filter as the total.
            errorWrapper.lambda()
                    .eq(AlarmRecord::getIsErrorAlarm, 1)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getDeviceId);
            long errorCount = alarmRecordStatMapper.selectCount(errorWrapper).intValue();
            form.setErrorCount(errorCount);

            //设置紧急告警报警数最多的子系统
            QueryWrapper<AlarmRecord> maxUrgentAlarmCountWrapper = new QueryWrapper<>();
            // Restricts to alarm level 3. The mapper then groups these records by subsystem.
            maxUrgentAlarmCountWrapper.lambda()
                    .eq(AlarmRecord::getAlarmLevel, 3)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getDeviceId);
            //先得到结果,再得到最大值的那一条记录
            List<AlarmRecordCountResult> subsystemResultList = alarmRecordStatMapper.countAlarmGroupBySubsystem(maxUrgentAlarmCountWrapper);
            // Null entries are dropped first so the max comparison below does not meet a null
            // element.
            subsystemResultList = MyCollectionUtil.filterNull(subsystemResultList);
            // Stream.max keeps the first element on ties. For example, grouped counts 5, 9, 9 pick
            // the first subsystem with 9. An empty list yields null.
            AlarmRecordCountResult subsystemResult = subsystemResultList.stream().max(Comparator.comparing(AlarmRecordCountResult::getCount)).orElse(null);
            // When no level-3 record exists in the period, the subsystem code and name stay unset
            // on the form.
            if (subsystemResult != null) {
                form.setMaxUrgentCountSubsystemCode(subsystemResult.getSubsystemCode());
                //查找子系统名称
                QueryWrapper<SysSubsystem> subsystemWrapper = new QueryWrapper<>();
                subsystemWrapper.lambda()
                        .select(SysSubsystem::getCode,SysSubsystem::getName)
                        .eq(SysSubsystem::getCode,subsystemResult.getSubsystemCode());
                SysSubsystem sysSubsystem = sysSubsystemMapper.selectOne(subsystemWrapper);
                // An empty string is stored when the winning code has no subsystem row, so the
                // name is never null once the code is set.
                form.setMaxUrgentCountSubsystemName(sysSubsystem == null ? "" : sysSubsystem.getName());
            }

            //设置紧急报警数最多的设备类型
            QueryWrapper<AlarmRecord> deviceTypeCountWrapper = new QueryWrapper<>();
            // Same filter as the subsystem query, but the mapper groups by device type instead.
            deviceTypeCountWrapper.lambda()
                    .eq(AlarmRecord::getAlarmLevel, 3)
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getDeviceId);
            List<AlarmRecordCountResult> deviceTypeCountResultList = alarmRecordStatMapper.countAlarmGroupByDeviceType(deviceTypeCountWrapper);
            // The highest grouped count wins, and the first entry wins on ties. An empty result
            // leaves both device type fields unset.
            AlarmRecordCountResult deviceTypeCountResult = deviceTypeCountResultList.stream().max(Comparator.comparing(AlarmRecordCountResult::getCount)).orElse(null);
            if (deviceTypeCountResult != null) {
                form.setMaxUrgentCountDeviceType(deviceTypeCountResult.getDeviceTypeCode());
                //查找设备类型名称
                QueryWrapper<SysDeviceTypeDict> deviceTypeWrapper = new QueryWrapper<>();
                deviceTypeWrapper.lambda()
                        .select(SysDeviceTypeDict::getTypeCode,SysDeviceTypeDict::getName)
                        .eq(SysDeviceTypeDict::getTypeCode, deviceTypeCountResult.getDeviceTypeCode());
                SysDeviceTypeDict deviceType = sysDeviceTypeDictMapper.selectOne(deviceTypeWrapper);
                // The name falls back to an empty string when the type code is missing from the
                // device type dictionary.
                form.setMaxUrgentCountDeviceTypeName(deviceType == null ? "" : deviceType.getName());
            }

            //设置平均反应时间最快的线路
            //先查出报警记录,再根据报警记录和线路代码算出均值,然后选取列表中最小值的那一条记录
            QueryWrapper<AlarmRecord> resTimeWrapper = new QueryWrapper<>();
            // Also requires a non-null response time, so records without a response do not enter
            // the per-line averages.
            resTimeWrapper.lambda()
                    .ge(AlarmRecord::getAlarmFirstTime, startTime)
                    .le(AlarmRecord::getAlarmFirstTime, endTime)
                    .isNotNull(AlarmRecord::getResponseTime)
                    .isNotNull(AlarmRecord::getDeviceId);
            // Each returned record carries a line code and, in its response time, that line's
            // average over the filtered records.
            List<AlarmRecord> recordList = alarmRecordStatMapper.avgAlarmRecordResponseTimeByLine(resTimeWrapper);
            // The smallest average wins, and the first line wins on ties. For example, averages
            // 12, 8, 8 select the first line with 8.
            AlarmRecord minResTimeRecord = MyCollectionUtil.filterNull(recordList).stream().min(Comparator.comparing(AlarmRecord::getResponseTime)).orElse(null);
            if (minResTimeRecord != null) {
                form.setFastResponseTime(minResTimeRecord.getResponseTime());
                // The fastest time and its line code are stored together, so the name lookup below
                // uses the same line.
                form.setFastResponseLineCode(minResTimeRecord.getLineCode());
                //查找线路名称
                QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
                lineWrapper.lambda()
                        .select(SysLine::getCode,SysLine::getName)
                        .eq(SysLine::getCode, minResTimeRecord.getLineCode());
                SysLine sysLine = sysLineMapper.selectOne(lineWrapper);
                // An unknown line code stores an empty name rather than null.
                form.setFastResponseLineName(sysLine == null ? "" : sysLine.getName());
            }
        }
        // Returns a form whose statistic fields are set only where their queries found data. The
        // result is null only when reflection failed.
        return form;
    }
}
