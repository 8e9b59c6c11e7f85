/*
 * Generates simulated alarm records from a request and queues them through AlarmProducer.
 * generatorByCondition loads the line, alarm-level, alarm-type, alarm-detail, device and
 * device-type tables once, then runs nested loops over rounds, lines, stations, subsystems, device
 * types, devices, alarm types and details. For each level the request leaves empty, it picks one
 * matching entry from the loaded configuration. Each complete combination goes to generatorAlarm,
 * which resolves display names, builds one AlarmRecord per alarm level, sets the time fields and
 * sends the batch tagged with the call's shared id. Every configuration filter uses the fixed
 * vendor code, and any missing data raises BusinessException; batches already sent before the
 * throw stay sent.
 */
package com.selvavel.subway_alarm.manager;

import com.selvavel.subway_alarm.request_vo.AlarmMonitorRequestVo;
import com.selvavel.subway_alarm.request_vo.AlarmTypeVo;
import com.selvavel.subway_alarm.request_vo.DeviceTypeVo;
import com.selvavel.subway_alarm.request_vo.MonitorConditionVo;
import com.selvavel.subway_alarm.request_vo.SubsystemConditionVo;
import com.selvavel.subway_alarm.rocketmq.alarm_mq.AlarmProducer;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.enums.AlarmStatusEnum;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.service.conf.AlarmLevelConfService;
import com.selvavel.subway_manager.service.sys.SysLineService;
import com.selvavel.subway_manager.vo.conf.AlarmLevelConfVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysLineVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithRelDataSimpleVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.utils.common.RandomUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;
import com.selvavel.subway_platform.web.common.componet.log.annotation.UseTimeLog;
import com.selvavel.subway_platform.web.common.exception.BusinessException;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.client.producer.SendStatus;
import org.apache.rocketmq.remoting.exception.RemotingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName: AlarmMonitorManager
 * @Description: 模拟告警管理类
 */
@Component
public class AlarmMonitorManager{

    @Autowired
    private SysLineService sysLineService;
    @Resource
    private AlarmDetailConfMapper alarmDetailConfMapper;
    @Resource
    private AlarmTypeConfMapper alarmTypeConfMapper;
    @Resource
    private SysDeviceMapper deviceMapper;
    @Autowired
    AlarmLevelConfService alarmLevelConfService;
    @Resource
    private SysDeviceTypeDictMapper deviceTypeDictMapper;
    @Autowired
    AlarmProducer alarmProducer;

    /**
     * Vendor code used by every configuration filter and written to each record, so alarms are
     * only simulated for configuration rows with this vendor code.
     */
    private Integer finalVendorCode = 0;//只支持PCI

    @UseTimeLog("模拟告警")
    public String generatorByCondition(AlarmMonitorRequestVo alarmMonitorRequestVo){
        List<SysLineVo> lineVos = sysLineService.getLineVos(null);

        List<AlarmLevelConfVo> alarmLevelConfVos = alarmLevelConfService.getList();

        // One id per call. It is passed with every queued batch and returned to the caller, so all
        // messages from one request can be matched to this call.
        String flagId= UUID.randomUUID().toString();
        List<MonitorConditionVo> monitorConditionVos = alarmMonitorRequestVo.getLines();
        // selectList with a null wrapper loads whole tables, so the deeply nested loops below
        // filter in memory and do not query the database for each combination.
        List<AlarmTypeConf> alarmTypeConfList = alarmTypeConfMapper.selectList(null);
        List<AlarmDetailConf> alarmDetailConfList = alarmDetailConfMapper.selectList(null);
        List<SysDevice> sysDeviceList = deviceMapper.selectList(null);
        List<SysDeviceTypeDict> sysDeviceTypeDictList = deviceTypeDictMapper.selectList(null);
        // Related stations and subsystems per line come from this list, while line existence is
        // checked against lineVos above; a line must be present in both.
        List<SysLineWithRelDataSimpleVo> sysLineWithStationSimpleVoList = sysLineService.getSysLineWithStationSimpleVoList(null);

        Integer continuityCount = alarmMonitorRequestVo.getContinuityCount();
        // A missing count means one round, and zero or a negative count runs no rounds and returns
        // the id with nothing queued. Random picks happen inside the loop and are never written
        // back to the request, so each round can choose different stations, subsystems, devices
        // and so on.
        if(continuityCount==null) continuityCount = 1;
        for(int i=0;i<continuityCount;i++) {
            monitorConditionVos.forEach(p -> {
                Integer lineCode = p.getCode();
                //线路不存在时报异常
                Optional<SysLineVo> first = lineVos.stream().filter(line -> line.getCode().equals(lineCode)).findFirst();
                // A single unknown line code stops the whole call, but batches already queued for
                // earlier lines or rounds are not undone.
                if (!first.isPresent())
                    throw new BusinessException(101000, "线路不存在");
                List<Integer> stations = p.getStations();
                // Only the first matching related-data entry is used below, both for random picks
                // and for name lookups in generatorAlarm.
                List<SysLineWithRelDataSimpleVo> dataSimpleVos = sysLineWithStationSimpleVoList.stream().filter(temp -> temp.getCode().equals(lineCode)).collect(Collectors.toList());
                assert !ListUtil.isListNullAndEmpty(dataSimpleVos);//断言关联信息不为空
                // Without stations, exactly one station is picked from the line's related stations
                // per round and line, not every station.
                if (ListUtil.isListNullAndEmpty(stations)) {
                    stations = new ArrayList<>();
                    //查找该线路下的所有站点
                    List<StationSimpleInfoVo> stationSimpleInfoVos = dataSimpleVos.get(0).getStations();
                    //取随机值
                    StationSimpleInfoVo stationInfo = (StationSimpleInfoVo) RandomUtil.generatorSingle(stationSimpleInfoVos);
                    stations.add(stationInfo.getCode());
                }
                List<Integer> finalStations = stations;
                finalStations.forEach(tempStation -> {
                    //处理子系统信息
                    List<SubsystemConditionVo> subsystemConditionVos = p.getSubsystems();
                    // The subsystem default is rebuilt inside the station loop, so with several
                    // stations each station may get a different picked subsystem.
                    if (ListUtil.isListNullAndEmpty(subsystemConditionVos)) {
                        subsystemConditionVos = new ArrayList<>();
                        //查找该线路下的所有子系统
                        List<SubsystemSimpleInfoVo> subsystems = dataSimpleVos.get(0).getSubsystems();
                        if (ListUtil.isListNullAndEmpty(subsystems))
                            throw new BusinessException(101000, "该线路暂无关联子系统(子系统不能为空).");

                        //取随机值
                        SubsystemSimpleInfoVo subsystemSimpleInfoVo = (SubsystemSimpleInfoVo) RandomUtil.generatorSingle(subsystems);
                        SubsystemConditionVo conditionVo = new SubsystemConditionVo();
                        conditionVo.setCode(subsystemSimpleInfoVo.getCode());
                        subsystemConditionVos.add(conditionVo);
                    }
                    subsystemConditionVos.forEach(tempSubsystem -> {
                        // The request's alarm-type list is held in the one-element array declared
                        // just below so the device lambda can replace it while the captured
                        // variable stays effectively final. Because the array is created per
                        // subsystem, a type picked for the first device is reused for later
                        // devices of that subsystem.
                        Integer subsystemCode = tempSubsystem.getCode();
                        //处理告警类型
                        List<AlarmTypeVo>[] alarmTypes = new List[]{tempSubsystem.getAlarmType()};
                        //处理设备类型
                        List<DeviceTypeVo> deviceTypes = tempSubsystem.getDeviceType();
                        // The picked device type must match this line, subsystem and vendor code;
                        // its type code also narrows the device pick below.
                        if (ListUtil.isListNullAndEmpty(deviceTypes)) {
                            List<SysDeviceTypeDict> collect = sysDeviceTypeDictList.stream().filter(type -> type.getLineCode().equals(lineCode) &&
                                    type.getSubsystemCode().equals(subsystemCode) && type.getVendorCode().equals(finalVendorCode)).collect(Collectors.toList());
                            if (ListUtil.isListNullAndEmpty(collect))
                                throw new BusinessException(101000, "设备类型不能为空.");
                            //取随机值
                            SysDeviceTypeDict sysDeviceTypeDict = (SysDeviceTypeDict) RandomUtil.generatorSingle(collect);
                            deviceTypes = new ArrayList<>();
                            DeviceTypeVo deviceTypeVo = new DeviceTypeVo();
                            deviceTypeVo.setCode(sysDeviceTypeDict.getTypeCode());
                            deviceTypes.add(deviceTypeVo);
                        }
                        deviceTypes.forEach(tempDeviceType -> {
                            //处理设备
                            String deviceTypeCode = tempDeviceType.getCode();
                            List<Long> devices = tempDeviceType.getDevice();
                            // A device is picked only from devices matching line, subsystem,
                            // vendor code and the current device type. Device ids supplied in the
                            // request are not checked against these here; generatorAlarm looks
                            // them up by id alone.
                            if (ListUtil.isListNullAndEmpty(devices)) {
                                List<SysDevice> collect = sysDeviceList.stream().filter(device -> device.getLineCode().equals(lineCode) &&
                                        device.getSubsystemCode().equals(subsystemCode) && device.getVendorCode().equals(finalVendorCode)
                                        && device.getTypeCode().equals(deviceTypeCode)).collect(Collectors.toList());
                                if (ListUtil.isListNullAndEmpty(collect))
                                    throw new BusinessException(101000, "设备不能为空.");
                                //取随机值
                                SysDevice sysDevice = (SysDevice) RandomUtil.generatorSingle(collect);
                                devices = new ArrayList<>();
                                assert sysDevice != null;
                                devices.add(sysDevice.getId());
                            }
                            devices.forEach(tempDevice -> {//针对设备的操作
                                if (ListUtil.isListNullAndEmpty(alarmTypes[0])) {
                                    alarmTypes[0] = new ArrayList<>();
                                    List<AlarmTypeConf> collect = alarmTypeConfList.stream().filter(type -> type.getLineCode().equals(lineCode) &&
                                            type.getSubsystemCode().equals(subsystemCode) && type.getVendorCode().equals(finalVendorCode)).collect(Collectors.toList());
                                    if (ListUtil.isListNullAndEmpty(collect))
                                        throw new BusinessException(101000, "告警类型不能为空.");
                                    //取随机值
                                    AlarmTypeConf alarmTypeConf = (AlarmTypeConf) RandomUtil.generatorSingle(collect);
                                    AlarmTypeVo alarmTypeVo = new AlarmTypeVo();
                                    alarmTypeVo.setCode(alarmTypeConf.getTypeCode());
                                    alarmTypes[0].add(alarmTypeVo);
                                }
                                alarmTypes[0].forEach(tempAlarmType -> {//针对告警类型的操作
                                    String alarmTypeCode = tempAlarmType.getCode();
                                    List<String> details = tempAlarmType.getDetail();
                                    // Detail candidates must match the current alarm type as well
                                    // as line, subsystem and vendor code, so a request-supplied
                                    // alarm type with no configured details fails here.
                                    if (ListUtil.isListNullAndEmpty(details)) {
                                        details = new ArrayList<>();
                                        List<AlarmDetailConf> alarmDetailConfs = alarmDetailConfList.stream().filter(detail -> detail.getAlarmTypeCode().equals(alarmTypeCode)
                                                && detail.getLineCode().equals(lineCode) && detail.getSubsystemCode().equals(subsystemCode) && detail.getVendorCode().equals(finalVendorCode)).collect(Collectors.toList());
                                        if (ListUtil.isListNullAndEmpty(alarmDetailConfs))
                                            throw new BusinessException(101000, "告警明细不能为空.");
                                        //取随机值
                                        AlarmDetailConf alarmDetail = (AlarmDetailConf) RandomUtil.generatorSingle(alarmDetailConfs);
                                        details.add(alarmDetail.getDetailCode());
                                    }
                                    details.forEach(tempDetail -> {
                                        //真正生成告警
                                        String tip = String.format("线路:%s,子系统:%s,站点:%s,告警类型:%s,告警明细:%s,设备类型:%s,设备:%s",lineCode,subsystemCode,tempStation,alarmTypeCode,tempDetail,deviceTypeCode,tempDevice);
                                        // One generatorAlarm call, and therefore one queued
                                        // message, per combination. For example, two stations and
                                        // one subsystem with all lower lists empty over three
                                        // rounds gives 3 × 2 = 6 messages.
                                        generatorAlarm(flagId,alarmMonitorRequestVo,alarmLevelConfVos, alarmTypeConfList, alarmDetailConfList, sysDeviceTypeDictList, sysDeviceList, dataSimpleVos.get(0), lineCode, tempStation, subsystemCode, deviceTypeCode, tempDevice, alarmTypeCode, tempDetail,tip);
                                    });
                                });
                            });
                        });
                    });
                });
            });
        }
    return flagId;
    }


    /**
     * Turns one combination of codes into records and queues them. Every code is resolved again
     * against the preloaded lists to get names, and the remark text is added to each not-found
     * error so the failing combination can be identified.
     */
    private void generatorAlarm(String flagId,AlarmMonitorRequestVo alarmMonitorRequestVo,List<AlarmLevelConfVo> alarmLevelConfVos, List<AlarmTypeConf> alarmTypeConfList, List<AlarmDetailConf> alarmDetailConfList, List<SysDeviceTypeDict> sysDeviceTypeDictList, List<SysDevice> sysDeviceList, SysLineWithRelDataSimpleVo lineRelDataSimpleVo, Integer lineCode, Integer tempStation, Integer subsystemCode, String deviceTypeCode, Long tempDevice, String alarmTypeCode, String tempDetail,String remark) {
        //新建集合
        List<AlarmRecord> alarmRecordList = new ArrayList<>();


        // Station and subsystem names come from the line's related data, not from global tables,
        // so a station code supplied in the request that is not linked to the line fails here.
        List<StationSimpleInfoVo> stations = lineRelDataSimpleVo.getStations();
        Optional<StationSimpleInfoVo> first = stations.stream().filter(p -> p.getCode().equals(tempStation)).findFirst();
        if(!first.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联车站信息，条件为:"+remark);
        StationSimpleInfoVo stationSimpleInfoVo = first.get();
        List<SubsystemSimpleInfoVo> subsystems = lineRelDataSimpleVo.getSubsystems();
        Optional<SubsystemSimpleInfoVo> first1 = subsystems.stream().filter(p -> p.getCode().equals(subsystemCode)).findFirst();
        if(!first1.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联子系统信息，条件为:"+remark);
        SubsystemSimpleInfoVo subsystemSimpleInfoVo = first1.get();
        // The first alarm-type row matching type code, line, subsystem and vendor code supplies
        // the type name. Duplicates beyond the first are ignored.
        Optional<AlarmTypeConf> first3 = alarmTypeConfList.stream().filter(detail -> detail.getTypeCode().equals(alarmTypeCode) && detail.getLineCode().equals(lineCode) &&
                detail.getSubsystemCode().equals(subsystemCode) && detail.getVendorCode().equals(finalVendorCode)).findFirst();
        if(!first3.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联告警类型信息，条件为:"+remark);
        AlarmTypeConf alarmTypeConf = first3.get();

        // The detail row provides the detail name, handling suggestion and the default alarm level
        // used below.
        Optional<AlarmDetailConf> first2 = alarmDetailConfList.stream().filter(detail -> detail.getAlarmTypeCode().equals(alarmTypeCode)
                && detail.getLineCode().equals(lineCode) && detail.getSubsystemCode().equals(subsystemCode) && detail.getVendorCode().equals(finalVendorCode)
                 && detail.getDetailCode().equals(tempDetail)
        ).findFirst();
        if(!first2.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联告警明细信息，条件为:"+remark);
        AlarmDetailConf alarmDetailConf = first2.get();
        Optional<SysDevice> first4 = sysDeviceList.stream().filter(p -> p.getId().equals(tempDevice)).findFirst();
        if(!first4.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联设备信息，条件为:"+remark);
        SysDevice sysDevice = first4.get();
        // The device type is resolved by code within line, subsystem and vendor code,
        // independently of the device found by id above.
        Optional<SysDeviceTypeDict> first5 = sysDeviceTypeDictList.stream().filter(p -> p.getTypeCode().equals(deviceTypeCode) && p.getLineCode().equals(lineCode) &&
                p.getSubsystemCode().equals(subsystemCode) && p.getVendorCode().equals(finalVendorCode)).findFirst();
        if(!first5.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的关联设备类型信息，条件为:"+remark);
        SysDeviceTypeDict sysDeviceTypeDict = first5.get();

        String alarmLevel = alarmMonitorRequestVo.getAlarmLevel();
        // The request's alarm-level text becomes a list of level codes, and one record is built
        // for each. For example, text that parses to levels 1 and 3 yields two records with
        // different record ids in the same batch.
        List<Integer> list = MyStringUtils.strToIntegerList(alarmLevel);
        if(ListUtil.isListNullAndEmpty(list)){//认为用户没传告警等级
            // No level in the request falls back to the single level configured on the alarm
            // detail.
            list.add(alarmDetailConf.getAlarmLevel());//取出告警明细的等级
        }
        // All records of this combination are collected first and sent together after the loop, so
        // a failure inside it means nothing is queued for this combination.
        list.forEach(p->{
            // Each record gets a fresh random id, even records that differ only by level.
            String alarmInfo = UUID.randomUUID().toString();

            AlarmRecord build = AlarmRecord.builder().build();
            build.setLineCode(lineCode);
            build.setAlarmLineName(lineRelDataSimpleVo.getName());
            build.setStationCode(tempStation);
            build.setAlarmStationName(stationSimpleInfoVo.getName());
            build.setSubsystemCode(subsystemCode);
            build.setAlarmSubsystemName(subsystemSimpleInfoVo.getName());
            build.setVendorCode(finalVendorCode);
            build.setAlarmVendorName("PCI");
            build.setAlarmTypeCode(alarmTypeCode);
            build.setAlarmTypeName(alarmTypeConf.getTypeName());
            build.setAlarmDetailCode(alarmDetailConf.getDetailCode());
            build.setAlarmDetailName(alarmDetailConf.getDetail());
            build.setHandleSuggestion(alarmDetailConf.getHandleSuggestion());
            build.setDeviceId(tempDevice);
            build.setDeviceName(sysDevice.getName());
            build.setDeviceTypeCode(sysDeviceTypeDict.getTypeCode());
            build.setDeviceTypeName(sysDeviceTypeDict.getName());
            //设置告警id
            build.setAlarmRecordId(alarmInfo);
            //设置生成时间
            Date time = alarmMonitorRequestVo.getGeneratorTime()==null?new Date():alarmMonitorRequestVo.getGeneratorTime();
            //默认是告警状态产生
            build.setIsUnalarm(alarmMonitorRequestVo.getAlarmStatus()==null?0:alarmMonitorRequestVo.getAlarmStatus());
            //处理 告警恢复的场景
            if(alarmMonitorRequestVo.getAlarmStatus()!=null && alarmMonitorRequestVo.getAlarmStatus().intValue()==AlarmStatusEnum.UN_ALARM.getCode()){
                //取出告警场景恢复时差
                Date date = TimeUtils.generateDateByLimitMinutes(time, -alarmMonitorRequestVo.getDisAlarmApartTime());
                // Recovery case: the first-occurrence time is the generation time shifted back by
                // disAlarmApartTime, and recovery and end times are the generation time. spanTime
                // is the difference in milliseconds, so a shift of 15 minutes gives 900000.
                build.setAlarmFirstTime(date);
                build.setAlarmRecoverTime(time);
                build.setAlarmEndTime(time);
                //计算时间差并设置
                build.setSpanTime(time.getTime()-date.getTime());
            }

            //设置告警等级
            build.setAlarmLevel(p);
            //处理重复报警场景

            if(alarmMonitorRequestVo.getRepeatCountEnable()){
                // Repeat timing is applied after the recovery block and can override its first
                // time and end time.
                Integer repeatCount = alarmMonitorRequestVo.getRepeatCount();
                Integer repeatApartTime = alarmMonitorRequestVo.getRepeatApartTime();
                // Candidate first time for repeats: the generation time shifted back by
                // repeatApartTime.
                Date date = TimeUtils.generateDateByLimitMinutes(time, -repeatApartTime);
                //取出重复次数和重复时差:重复取小的
                if(build.getAlarmFirstTime()==null || TimeUtils.GetDateCompareSeconds(build.getAlarmFirstTime(),date)>0) {
                    // The repeat candidate replaces an existing first time only when
                    // GetDateCompareSeconds on the two dates returns a positive value. With no
                    // first time yet, the candidate is always used.
                    build.setAlarmFirstTime(date);
                }
                // The requested repeat count is copied as given, and the end time is set to the
                // generation time.
                build.setAlarmRepeatCount(repeatCount);
                build.setAlarmEndTime(time);
            }

            //最后如果发现不是恢复警告或者重复警告
            if(build.getAlarmFirstTime()==null){
                // Neither recovery nor repeat applied, so the alarm is taken to start at the
                // generation time.
                build.setAlarmFirstTime(time);
            }
            //校验告警等级是否存在
            Optional<AlarmLevelConfVo> alarmLevelConfVoOptional = alarmLevelConfVos.stream().filter(temp -> temp.getAlarmLevelCode().equals(p)).findFirst();
            // Levels are checked against the configured levels only after the record is built. An
            // unknown level throws before anything is sent for this combination, discarding
            // records already built for other levels.
            if(!alarmLevelConfVoOptional.isPresent()) throw new BusinessException(101000,"产生告警时从数据库查找不到对应的告警等级信息，条件为:"+remark);

            // For the log line, level 1 and level 2 get their own labels, and every other level
            // value gets the third label.
            String tip = String.format("模拟告警产生:线路(%s-%s),子系统(%s-%s),厂家(%s-%s),站点(%s-%s),告警等级(%s-%s),告警类型(%s-%s),告警明细(%s-%s),设备类型(%s-%s),设备(%s-%s)",build.getLineCode(),build.getAlarmLineName(),
                    build.getSubsystemCode(),build.getAlarmSubsystemName(),build.getVendorCode(),build.getAlarmVendorName(),build.getStationCode(),build.getAlarmStationName(),
                    build.getAlarmLevel(),build.getAlarmLevel().equals(Integer.valueOf(1))?"一般告警":build.getAlarmLevel().equals(Integer.valueOf(2))?"严重告警":"紧急告警",
                    build.getAlarmTypeCode(),build.getAlarmTypeName(),build.getAlarmDetailCode(),build.getAlarmDetailName(),build.getDeviceTypeCode(),build.getDeviceTypeName(),
                    build.getDeviceId(),build.getDeviceName()
            );

            // Each record is logged before sending, so log lines can appear for a batch whose send
            // later fails.
            LoggerUtil.info(tip);
            alarmRecordList.add(build);
        });
        // The whole batch goes out as one message keyed by the call's flagId.
        try {
            SendResult sendResult = alarmProducer.sendMessage(alarmRecordList, flagId);
            // Only a SEND_OK result is logged. A null result or any other status is neither logged
            // nor raised, and processing continues.
            if(sendResult!=null && sendResult.getSendStatus()==SendStatus.SEND_OK){
                LoggerUtil.info("模拟告警入队列成功.");
            }
        } catch (UnsupportedEncodingException | InterruptedException | MQClientException |  RemotingException | MQBrokerException e) {
            // Checked send failures are logged and rethrown as BusinessException, which stops the
            // remaining loops in generatorByCondition; batches queued earlier remain queued.
            LoggerUtil.error("告警存入队列出错:"+ LoggerUtil.getExceptionMessage(e));
            throw new BusinessException(101000,"告警存入队列出错:"+ LoggerUtil.getExceptionMessage(e));
        }

    }
}
