/*
 * Turns a subsystem alarm report into an AlarmRecord and hands it to the alarm producer.
 * receiveAlarm() first resolves the alarm type and alarm detail configuration by id, failing with
 * BusinessException 101000 if either row is missing, then copies location and source fields from
 * the request, names and suggestion from the configuration, and marks the record as an active
 * alarm.
 */
package com.selvavel.subway_alarm.service;

import com.selvavel.subway_alarm.request_vo.AlarmRecordRequestVo;
import com.selvavel.subway_alarm.rocketmq.alarm_mq.AlarmProducer;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.enums.AlarmStatusEnum;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 告警接收：把子系统上报的告警组装成一条告警记录并发送到 RocketMQ
 */
@Service
public class AlarmService {

    @Resource
    private AlarmTypeConfMapper alarmTypeConfMapper;
    @Resource
    private AlarmDetailConfMapper alarmDetailConfMapper;
    @Resource
    private AlarmProducer alarmProducer;

    public void receiveAlarm(AlarmRecordRequestVo vo) {
        // The type lookup runs first, so when both ids are unknown the error names the type id;
        // nothing is built or sent on either failure.
        AlarmTypeConf alarmTypeConf = alarmTypeConfMapper.selectById(vo.getAlarmTypeId());
        if (alarmTypeConf == null) throw new BusinessException(101000, "接收告警时从数据库查找不到对应的关联告警类型信息，条件为:alarmTypeId=" + vo.getAlarmTypeId());
        AlarmDetailConf alarmDetailConf = alarmDetailConfMapper.selectById(vo.getAlarmDetailId());
        if (alarmDetailConf == null) throw new BusinessException(101000, "接收告警时从数据库查找不到对应的关联告警明细信息，条件为:alarmDetailId=" + vo.getAlarmDetailId());
        AlarmRecord build = AlarmRecord.builder().build();
        build.setLineCode(vo.getLineCode());
        build.setStationCode(vo.getStationCode());
        build.setSubsystemCode(vo.getSubSystemCode());
        build.setVendorCode(vo.getVendorCode());
        build.setAlarmRecordId(vo.getAlarmRecordId());
        build.setAlarmLocation(vo.getAlarmLocation());
        build.setAlarmTypeCode(alarmTypeConf.getTypeCode());
        build.setAlarmTypeName(alarmTypeConf.getTypeName());
        build.setAlarmDetailCode(alarmDetailConf.getDetailCode());
        build.setAlarmDetailName(alarmDetailConf.getDetail());
        build.setHandleSuggestion(alarmDetailConf.getHandleSuggestion());
        // A level in the request overrides the configured default: request level null with detail
        // level 3 gives 3, request level 1 gives 1.
        build.setAlarmLevel(vo.getAlarmLevel() == null ? alarmDetailConf.getAlarmLevel() : vo.getAlarmLevel());
        // The first-seen time is this server's clock at receipt, not a time from the request.
        build.setAlarmFirstTime(new Date());
        build.setIsUnalarm(AlarmStatusEnum.ALARM.getCode());
        try {
            // Any exception from sending is rethrown as BusinessException 101000 with the cause
            // text, so callers get one error type for lookup and queue failures alike.
            alarmProducer.sendMessage(build);
        } catch (Exception e) {
            throw new BusinessException(101000, "告警存入队列出错:" + LoggerUtil.getExceptionMessage(e));
        }
    }
}
