/*
 * Base link of a chain of alarm strategy interceptors. filter runs an optional handler before and
 * after doFilter, then hands every message still in passedList to the next interceptor. That
 * interceptor appends to the same hitList and refills passedList. So after the whole chain,
 * hitList holds each message paired with the first strategy that caught it, and passedList holds
 * the messages none caught. The default doFilter matches messages against the data source's
 * strategies on scope fields only; subclasses override it to add time checks.
 */
package com.selvavel.subway_platform.alarm.strategy.interceptor.impl;

import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHandler;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategySourceData;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractStrategyInterceptor<T extends AlarmStrategy> implements AlarmStrategyInterceptor {

    /**
     * Next link in the chain; null ends the chain after this interceptor.
     */
    private AlarmStrategyInterceptor nextAlarmStrategyInterceptor;
    private AlarmStrategyHandler strategyHandler;
    /**
     * Supplies the strategies of type T. It is queried anew on each listStrategy call.
     */
    private StrategyDataSource<T> strategyDataSource;

    @Override
    public void setNextAlarmStrategyInterceptor(AlarmStrategyInterceptor nextAlarmStrategyInterceptor) {
        this.nextAlarmStrategyInterceptor = nextAlarmStrategyInterceptor;
    }

    public AlarmStrategyInterceptor getNextAlarmStrategyInterceptor() {
        return nextAlarmStrategyInterceptor;
    }

    @Override
    public void setAlarmStrategyHandler(AlarmStrategyHandler strategyHandler) {
        this.strategyHandler = strategyHandler;
    }

    public void setStrategyDataSource(StrategyDataSource<T> strategyDataSource) {
        this.strategyDataSource = strategyDataSource;
    }

    /**
     * 策略源数据数据匹配逻辑，策略的定级字段为null或者strategy与source数据对应的字段相同，则认为策略命中
     *
     * @param alarmStrategy 策略数据
     * @param sourceData    源数据
     * @return 是否匹配
     */
    protected boolean match(AlarmStrategy alarmStrategy, AlarmStrategySourceData sourceData) {

        // Each scope field acts as a wildcard when unset in the strategy. Line, station,
        // subsystem, vendor and level count as unset only when null; alarm type and detail also
        // count as unset when empty. A set field must equal the message's value, so a null on the
        // message side fails it.
        boolean lineFlag = alarmStrategy.getLineCode() == null || alarmStrategy.getLineCode().equals(sourceData.getLineCode());
        boolean stationFlag = alarmStrategy.getStationCode() == null || alarmStrategy.getStationCode().equals(sourceData.getStationCode());
        boolean subsystemFlag = alarmStrategy.getSubsystemCode() == null || alarmStrategy.getSubsystemCode().equals(sourceData.getSubsystemCode());
        boolean vendorFlag = alarmStrategy.getVendorCode() == null || alarmStrategy.getVendorCode().equals(sourceData.getVendorCode());
        boolean alarmTypeFlag = StringUtils.isEmpty(alarmStrategy.getAlarmTypeCode()) || alarmStrategy.getAlarmTypeCode().equals(sourceData.getAlarmTypeCode());
        boolean alarmDetailFlag = StringUtils.isEmpty(alarmStrategy.getAlarmDetailCode()) || alarmStrategy.getAlarmDetailCode().equals(sourceData.getAlarmDetailCode());
        boolean alarmLevelFlag = alarmStrategy.getAlarmLevel() == null || alarmStrategy.getAlarmLevel().equals(sourceData.getAlarmLevel());

        // Logs both objects and every flag at warn level on each comparison, so once per message
        // and strategy pair tried.
        LoggerUtil.warn("AlarmStrategy:" + alarmStrategy.toString());
        LoggerUtil.warn("AlarmStrategySourceData:" + sourceData.toString());

        LoggerUtil.warn("lineFlag:" + lineFlag);
        LoggerUtil.warn("stationFlag:" + stationFlag);
        LoggerUtil.warn("subsystemFlag:" + subsystemFlag);
        LoggerUtil.warn("vendorFlag:" + vendorFlag);
        LoggerUtil.warn("alarmTypeFlag:" + alarmTypeFlag);
        LoggerUtil.warn("alarmDetailFlag:" + alarmDetailFlag);
        LoggerUtil.warn("alarmLevelFlag:" + alarmLevelFlag);

        // All seven flags must hold. For example, a strategy with only a line code set matches
        // every message on that line.
        return lineFlag && stationFlag && subsystemFlag && vendorFlag && alarmTypeFlag && alarmDetailFlag && alarmLevelFlag;
    }

    public abstract StrategyTypeEnum getStrategyTypeEnum();

    /**
     * Returns an empty list rather than null when no data source is set, so callers can iterate
     * without a null check.
     */
    public List<T> listStrategy() {
        if (this.strategyDataSource != null) {
            return this.strategyDataSource.listAlarmStrategy();
        }
        return Collections.emptyList();
    }

    @Override
    public <E extends AlarmStrategySourceData> void filter(List<E> source,
                                                           List<AlarmStrategyHitResult<E>> hitList,
                                                           List<E> passedList) {
        //前处理
        if (this.strategyHandler != null) {
            // The handler sees the lists before this interceptor adds to them, and sees them again
            // after, in the post handler.
            this.strategyHandler.onPreHandler(source, hitList, passedList);
        }
        //对消息源数据进行过滤
        this.doFilter(source, hitList, passedList);
        //后处理
        if (this.strategyHandler != null) {
            this.strategyHandler.onPostHandler(source, hitList, passedList);
        }

        // The chain stops here when there is no next link or no message is left unmatched.
        if (this.nextAlarmStrategyInterceptor != null && !ListUtil.isListNullAndEmpty(passedList)) {
            //没有命中策略的消息列表作为下一个消息过滤器的消息源列表
            List<E> nextSource = new ArrayList<>(passedList);
            passedList.clear();
            //将命中策略列表传给下一个拦截器
            this.nextAlarmStrategyInterceptor.filter(nextSource, hitList, passedList);
        }
    }

    protected <E extends AlarmStrategySourceData>  void doFilter(List<E> source,
                                                                List<AlarmStrategyHitResult<E>> hitList,
                                                                List<E> passedList){
        //未配置策略，直接让消息数据未命中策略添加到通过列表
        List<T> strategyList = listStrategy();
        // A null or empty source leaves both lists untouched.
        if (ListUtil.isListNullAndEmpty(source)) {
            return;
        }
        // With no strategies, every message passes without a hit.
        if (ListUtil.isListNullAndEmpty(strategyList)) {
            passedList.addAll(source);
            return;
        }

        //遍历数据源，匹配对应的约束策略
        for (E sourceData : source) {
            boolean flag = false;
            // Only the first matching strategy is recorded for each message.
            for (T strategy : strategyList) {
                //若命中策略存储命中策略信息到命中列表
                if (this.match(strategy, sourceData)) {
                    flag = true;
                    hitList.add(new AlarmStrategyHitResult<>(sourceData, strategy, this.getStrategyTypeEnum()));
                    break;
                }
            }
            //未命中策略添加到未命中列表
            if (!flag) {
                passedList.add(sourceData);
            }
        }
    }
}
