/*
 * Decides whether an incoming alarm should be raised one level because alarms like it have
 * repeated too often. getLevelByAlarmUpgrade reads the upgrade settings for the given level
 * through AlarmLevelConfService. When those settings are enabled and the level is 1 or 2, it asks
 * verifyAlarmUpgrade for a count. That helper counts alarm_record rows that share the source's
 * line, station, subsystem, type, detail and level inside a time window. The caller gets back
 * either the original level or that level plus one.
 */
package com.selvavel.subway_manager.manager.upgrade.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.manager.upgrade.AlarmUpgradeInterceptor;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.service.conf.AlarmLevelConfService;
import com.selvavel.subway_manager.vo.conf.AlarmLevelConfVo;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 告警升级-拦截器
 */
@Component
public class AlarmUpgradeImpl implements AlarmUpgradeInterceptor {
    @Autowired
    AlarmLevelConfService alarmLevelConfService;
    @Resource
    AlarmRecordMapper alarmRecordMapper;

    @Override
    public <E extends AlarmStrategySourceData> Integer getLevelByAlarmUpgrade(Integer level, E source) {
        // The configuration for the incoming level supplies both thresholds: the window length and
        // the number of records that triggers an upgrade.
        AlarmLevelConfVo alarmLevelConfVo = alarmLevelConfService.getByCode(level);
        Integer alarmUpgradeLevelCount = alarmLevelConfVo.getAlarmUpgradeLevelCount();
        Integer alarmUpgradeLevelTime = alarmLevelConfVo.getAlarmUpgradeLevelTime();
        Integer finalLevel = level;
        // All three settings must be usable: the switch equal to 1 and both thresholds above zero;
        // otherwise finalLevel stays equal to level.
        if (
                (alarmLevelConfVo.getIsAlarmUpgradeLevel() != null && alarmLevelConfVo.getIsAlarmUpgradeLevel() == 1) &&
                        (alarmUpgradeLevelCount != null && alarmUpgradeLevelCount > 0) &&
                        (alarmUpgradeLevelTime != null && alarmUpgradeLevelTime > 0)
        ) {
            // Only levels 1 and 2 can be raised; every other level falls to default and is
            // returned unchanged.
            switch (level) {
                case 1:
                case 2:
                    /**
                     * 告警升级校验
                     * 条件：普通告警/严重告警（告警升级[设置（true）]&告警等级升级时间[设置（>0）]&告警等级升级数量[设置（>0）]）
                     */
                    //1.校验该告警（运用场景，板卡告警、温度传感器等）在告警等级升级时间范围内是否生成了超过告警等级升级数量，例如普通板卡告警在5秒内是否超过3条
                    //2.如果5秒内告警产生3条，按照现在的逻辑，只需要对最新的一条告警进行告警升级即可，其它的不需要更改。
                    int count = verifyAlarmUpgrade(source, alarmUpgradeLevelTime);
                    // Reaching the threshold is enough: with a count setting of 3 and a window of
                    // 5, three matching records make count 3 >= 3, so level 2 becomes 3, one step
                    // only.
                    if (count >= alarmUpgradeLevelCount) {
                        Integer beforeUpgradeLevel = finalLevel;
                        finalLevel++;
                        LoggerUtil.info("告警升级-升级前:" + beforeUpgradeLevel + ",升级后:" + finalLevel + ",当前数据条件:" + source);
                    }
                    break;
                default:
                    break;

            }
        }
        return finalLevel;
    }

    /**
     * 校验该告警（运用场景，板卡告警、温度传感器等）在告警等级升级时间范围内是否生成了超过告警等级升级数量，例如普通板卡告警在5秒内是否超过3条
     *
     * @param source               数据条件-过滤
     * @param alarmUpgradeLevelTime 时间间隔
     */
    private <E extends AlarmStrategySourceData> int verifyAlarmUpgrade(
            E source,
            Integer alarmUpgradeLevelTime
    ) {
        // Stays 0 when the query returns nothing, so an empty result never triggers an upgrade.
        int sum = 0;
        //待判断的告警产生时间
        Date alarmTime = source.getAlarmTime();
        // The window starts alarmUpgradeLevelTime seconds before the alarm time and ends at it,
        // both bounds inclusive; the upper bound is added only when alarmTime is not null.
        Date date = TimeUtils.generateDateByLimitSeconds(alarmTime, -alarmUpgradeLevelTime);
        QueryWrapper<AlarmRecord> countWrapper = new QueryWrapper<>();
        // Filters on the source's own alarm level, not the level argument, and groups by that
        // column, so at most one count row returns; the selected column fills the select slot
        // countAlarmGroupBy needs after its count.
        countWrapper.lambda()
                .select(AlarmRecord::getAlarmLevel)
                .eq(AlarmRecord::getLineCode, source.getLineCode())
                .eq(AlarmRecord::getStationCode, source.getStationCode())
                .eq(AlarmRecord::getSubsystemCode, source.getSubsystemCode())
                .eq(AlarmRecord::getAlarmTypeCode, source.getAlarmTypeCode())
                .eq(AlarmRecord::getAlarmDetailCode, source.getAlarmDetailCode())
                .eq(AlarmRecord::getAlarmLevel, source.getAlarmLevel())
                .ge(AlarmRecord::getAlarmFirstTime, date)
                .le(alarmTime != null, AlarmRecord::getAlarmFirstTime, alarmTime)
                .groupBy(AlarmRecord::getAlarmLevel);
        List<AlarmRecordCountResult> resultList = alarmRecordMapper.countAlarmGroupBy(countWrapper);
        if (!ListUtil.isListNullAndEmpty(resultList)) {
            sum =(int)resultList.stream().mapToLong(AlarmRecordCountResult::getCount).sum();
        }
        return sum;
    }
}
