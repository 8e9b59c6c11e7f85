/*
 * Reads alarm records through a MyBatis-Plus mapper, turns them into view objects, and applies
 * bulk misreport and confirm updates. Reads go from the mapper to getAlarmRecordBaseVo, which
 * regroups flat name/code columns into nested simple-info objects. getAlarmRecordVo then adds
 * device data from the record's own columns, while getListWithDeviceInfo loads device objects in
 * one batch from SysDeviceService and matches them by id. misreportAlarm and confirmAlarm run a
 * mapper update first and then call notify, which posts the affected line codes as JSON over HTTP.
 * getStationMaxLevelNum builds the filter for open alarms grouped by line and station.
 */
package com.selvavel.subway_manager.service.alarm;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountLevelNumResult;
import com.selvavel.subway_manager.enums.AlarmMisreportStatusEnum;
import com.selvavel.subway_manager.enums.AlarmStatusEnum;
import com.selvavel.subway_manager.enums.NotifyMessageTypeEnum;
import com.selvavel.subway_manager.exception.alarm_record.AlarmRecordlException;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.service.sys.SysDeviceService;
import com.selvavel.subway_manager.status.alarm_record.AlarmRecordStatus;
import com.selvavel.subway_manager.vo.alarm.AlarmRecordBaseVo;
import com.selvavel.subway_manager.vo.alarm.AlarmRecordVo;
import com.selvavel.subway_manager.vo.alarm.AlarmRecordWithDeviceInfoVo;
import com.selvavel.subway_manager.vo.sys.AlarmDetailSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.AlarmTypeSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.DeviceSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysDeviceVo;
import com.selvavel.subway_manager.vo.sys.UserSimpleInfo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmConfirmStatusEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmHandledStatusEnum;
import com.selvavel.subway_platform.alarm.strategy.enums.AlarmShieldStatusEnum;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.doc.core.HttpClient;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * description: 告警记录服务
 */
@Service
public class AlarmRecordService {
    /**
     * Used for every read and write here, including the custom getOne, getAll, misreportAlarm,
     * confirmAlarm and countAlarmLevelAndNumGroupBy calls.
     */
    @Resource
    private AlarmRecordMapper alarmRecordMapper;
    /**
     * Used only by getListWithDeviceInfo, to load device details for a whole page in one call.
     */
    @Autowired
    private SysDeviceService sysDeviceService;
    /**
     * Used only by notify to send the refresh message.
     */
    @Resource
    private HttpClient httpClient;

    /**
     * description: 获取告警记录详情
     */
    public AlarmRecordVo get(Long id) {
        // The id column carries its table prefix, so the condition names alarm_record's id
        // explicitly in whatever SQL getOne builds around this wrapper.
        QueryWrapper<AlarmRecord> queryWrapper = new QueryWrapper<AlarmRecord>()
                .eq("alarm_record.id", id);
        AlarmRecord alarmRecord = alarmRecordMapper.getOne(queryWrapper);
        if (alarmRecord == null) {
            // An unknown id raises an exception, so callers never receive null from get.
            throw new AlarmRecordlException(AlarmRecordStatus.RECORD_NOT_EXIST);
        }
        return getAlarmRecordVo(alarmRecord);
    }

    /**
     * copyProperties fills every same-named property, and nested objects are built from the flat
     * columns afterwards. Subsystem, line and vendor are always set, even when their fields are
     * null. Type, detail, station and confirm user are set only when their guards pass, and
     * otherwise stay null.
     */
    private AlarmRecordBaseVo getAlarmRecordBaseVo(AlarmRecord info) {

        AlarmRecordBaseVo alarmRecordBaseVo = new AlarmRecordBaseVo();
        BeanUtils.copyProperties(info, alarmRecordBaseVo);

        SubsystemSimpleInfoVo subsystemSimpleInfo = new SubsystemSimpleInfoVo();
        subsystemSimpleInfo.setName(info.getAlarmSubsystemName());
        subsystemSimpleInfo.setCode(info.getSubsystemCode());

        LineSimpleInfoVo lineSimpleInfo = new LineSimpleInfoVo();
        lineSimpleInfo.setName(info.getAlarmLineName());
        lineSimpleInfo.setCode(info.getLineCode());

        VendorSimpleInfoVo vendorSimpleInfoVo = new VendorSimpleInfoVo();
        vendorSimpleInfoVo.setCode(info.getVendorCode());
        vendorSimpleInfoVo.setName(info.getAlarmVendorName());

        // Both code and name are required; for example, type code 3 with an empty name leaves
        // alarmType unset.
        if (info.getAlarmTypeCode() != null && !MyStringUtils.isNullAndEmpty(info.getAlarmTypeName())) {
            AlarmTypeSimpleInfoVo alarmTypeSimpleInfoVo = new AlarmTypeSimpleInfoVo();
            alarmTypeSimpleInfoVo.setCode(info.getAlarmTypeCode());
            alarmTypeSimpleInfoVo.setName(info.getAlarmTypeName());
            alarmRecordBaseVo.setAlarmType(alarmTypeSimpleInfoVo);
        }

        if (info.getAlarmDetailCode() != null && !MyStringUtils.isNullAndEmpty(info.getAlarmDetailName())) {
            AlarmDetailSimpleInfoVo alarmDetailSimpleInfoVo = new AlarmDetailSimpleInfoVo();
            alarmDetailSimpleInfoVo.setCode(info.getAlarmDetailCode());
            alarmDetailSimpleInfoVo.setHandleSuggestion(info.getHandleSuggestion());
            alarmDetailSimpleInfoVo.setName(info.getAlarmDetailName());
            alarmRecordBaseVo.setAlarmDetail(alarmDetailSimpleInfoVo);
        }

        if (info.getStationCode() != null && !MyStringUtils.isNullAndEmpty(info.getAlarmStationName())) {
            StationSimpleInfoVo stationSimpleInfoVo = new StationSimpleInfoVo();
            stationSimpleInfoVo.setCode(info.getStationCode());
            stationSimpleInfoVo.setName(info.getAlarmStationName());
            alarmRecordBaseVo.setStation(stationSimpleInfoVo);
        }

        // A confirming user is attached only when the confirm flag equals the USER code and a user
        // id exists; a confirmation recorded under any other code shows no user.
        if (info.getIsSystemConfirm() != null
                && info.getIsSystemConfirm().equals(AlarmConfirmStatusEnum.USER.getCode())
                && info.getAlarmConfirmUser() != null) {
            UserSimpleInfo userSimpleInfo = new UserSimpleInfo();
            userSimpleInfo.setId(info.getAlarmConfirmUser());
            userSimpleInfo.setName(info.getAlarmConfirmUserName());
            alarmRecordBaseVo.setAlarmConfirmUser(userSimpleInfo);
        }

        alarmRecordBaseVo.setSubsystem(subsystemSimpleInfo);
        alarmRecordBaseVo.setLine(lineSimpleInfo);
        alarmRecordBaseVo.setVendor(vendorSimpleInfoVo);

        return alarmRecordBaseVo;
    }

    /**
     * Public because getList also uses it as the page converter. Device data comes from the
     * record's own columns, and a non-empty device name is what gates it, not the device id.
     */
    public AlarmRecordVo getAlarmRecordVo(AlarmRecord info) {
        AlarmRecordVo alarmRecordVo = new AlarmRecordVo();
        AlarmRecordBaseVo alarmRecordBaseVo = getAlarmRecordBaseVo(info);
        BeanUtils.copyProperties(alarmRecordBaseVo, alarmRecordVo);
        if (!MyStringUtils.isNullAndEmpty(info.getDeviceName())) {
            DeviceSimpleInfoVo deviceSimpleInfoVo = new DeviceSimpleInfoVo();
            deviceSimpleInfoVo.setId(info.getDeviceId());
            deviceSimpleInfoVo.setName(info.getDeviceName());
            deviceSimpleInfoVo.setTypeCode(info.getDeviceTypeCode());
            deviceSimpleInfoVo.setTypeName(info.getDeviceTypeName());
            alarmRecordVo.setDevice(deviceSimpleInfoVo);
        }
        return alarmRecordVo;
    }

    /**
     * The device is found by equal id in the list that the caller already loaded, and the first
     * match wins. A null device id or no match leaves the device unset.
     */
    private AlarmRecordWithDeviceInfoVo getAlarmRecordWithDeviceInfoVo(AlarmRecord info, List<SysDeviceVo> deviceVos) {
        AlarmRecordWithDeviceInfoVo alarmRecordWithDeviceInfoVo = new AlarmRecordWithDeviceInfoVo();
        AlarmRecordBaseVo alarmRecordBaseVo = getAlarmRecordBaseVo(info);
        BeanUtils.copyProperties(alarmRecordBaseVo, alarmRecordWithDeviceInfoVo);
        if (info.getDeviceId() != null) {
            Optional<SysDeviceVo> first = deviceVos.stream().filter(p -> p.getId().equals(info.getDeviceId())).findFirst();
            first.ifPresent(alarmRecordWithDeviceInfoVo::setDevice);
        }
        return alarmRecordWithDeviceInfoVo;
    }

    /**
     * description: 获取告警记录分页列表
     */
    public IPage<AlarmRecordVo> getList(Page page, Wrapper queryWrapper) {
        IPage<AlarmRecord> lists = alarmRecordMapper.getAll(page, queryWrapper);
        // convert maps each record while keeping the page's total and paging values.
        return lists.convert(this::getAlarmRecordVo);
    }

    public List<AlarmRecord> getAll(Wrapper queryWrapper) {
        return alarmRecordMapper.getAll(queryWrapper);
    }

    /**
     * Loads device details once per page instead of once per row, then matches them to each record
     * in memory.
     */
    public IPage<AlarmRecordWithDeviceInfoVo> getListWithDeviceInfo(Page page, Wrapper queryWrapper) {
        IPage<AlarmRecord> lists = alarmRecordMapper.getAll(page, queryWrapper);
        List<AlarmRecord> records = lists.getRecords();

        // Distinct removes repeated ids; for example, records with device ids 5, 5 and 7 give [5,
        // 7]. A record without a device contributes a null entry, which is passed on as is.
        List<Long> collect = records.stream().map(AlarmRecord::getDeviceId).distinct().collect(Collectors.toList());
        List<SysDeviceVo> list = sysDeviceService.getList(collect);
        return lists.convert(record -> getAlarmRecordWithDeviceInfoVo(record, list));
    }


    /**
     * Updates the row whose primary key is set on the given entity.
     */
    public void update(AlarmRecord alarmRecord) {
        alarmRecordMapper.updateById(alarmRecord);
    }

    /**
     * Marks the listed alarms as misreported. In one mapper call it records the user and a
     * timestamp, sets confirm to USER, alarm status to un-alarm, handled to HANDLED and misreport
     * to UN_RIGHT, and adds a second timestamp. The two new Date() calls are separate, so they can
     * differ slightly.
     */
    public void misreportAlarm(Long loginUserId, String ids) {
        List<Long> list = MyStringUtils.strToLongList(ids);
        // When parsing gives an empty or null list, nothing is updated and no notification is
        // sent.
        if (!ListUtil.isListNullAndEmpty(list)) {
            // The ids are passed to the mapper as one string built by listAppendToString.
            alarmRecordMapper.misreportAlarm(loginUserId, new Date(), AlarmConfirmStatusEnum.USER.getCode(),
                    AlarmStatusEnum.UN_ALARM.getCode(), AlarmHandledStatusEnum.HANDLED.getCode(), AlarmMisreportStatusEnum.UN_RIGHT.getCode(), new Date(), ListUtil.listAppendToString(list));
            notify(list);
        }
    }

    /**
     * description: 确认报警
     */
    public void confirmAlarm(Long loginUserId, String ids) {

        // Unlike misreportAlarm, this sets only the confirming user, the time, USER confirmation,
        // HANDLED and a second timestamp. The alarm and misreport flags keep their values.
        List<Long> list = MyStringUtils.strToLongList(ids);
        if (!ListUtil.isListNullAndEmpty(list)) {
            alarmRecordMapper.confirmAlarm(loginUserId, new Date(), AlarmConfirmStatusEnum.USER.getCode(),
                    AlarmHandledStatusEnum.HANDLED.getCode(), new Date(), ListUtil.listAppendToString(list));
            notify(list);
        }
    }

    /**
     * Runs after the update, so the line codes it reads belong to the records just changed.
     */
    private void notify(List<Long> list) {
        if (!ListUtil.isListNullAndEmpty(list)) {
            try {
                // Selects only line_code, so the returned entities have no other fields filled.
                QueryWrapper<AlarmRecord> queryWrapper = new QueryWrapper<AlarmRecord>().select("line_code").in("id",list);
                List<AlarmRecord> alarmRecords = alarmRecordMapper.selectList(queryWrapper);

                List<Integer> collect = alarmRecords.stream().map(AlarmRecord::getLineCode).distinct().collect(Collectors.toList());

                // The payload is {"flag": REFLASH code, "message": {"code": joined line codes}}.
                Map map = new HashMap();
                Map message = new HashMap();
                message.put("code",ListUtil.listAppendToString(collect));
                map.put("flag", NotifyMessageTypeEnum.REFLASH.getCode());
                map.put("message",message);
                String res = httpClient.postByJson(JSON.toJSONString(map), "http://localhost:8080/subway_transmission/api/alarm/notify");
                LoggerUtil.info("http推送前端刷新通知,返回结果:" + res);
            } catch (IOException e) {
                LoggerUtil.error("http推送前端刷新通知出错,错误信息:" + LoggerUtil.getExceptionMessage(e));
            }
        }
    }

    /**
     * Returns aggregates per line and station for alarms that are still active, unshielded,
     * unhandled and not flagged as misreported.
     */
    public List<AlarmRecordCountLevelNumResult> getStationMaxLevelNum(List<Integer> lineCode,
                                                                                 Date startTime, Date endTime) {
        QueryWrapper<AlarmRecord> wrapper = new QueryWrapper<>();
        // Each time bound is added only when it is non-null, so a null start or end leaves that
        // side of the alarm_first_time window open.
        wrapper.lambda()
                .in(AlarmRecord::getLineCode, lineCode)
                .ge(startTime != null, AlarmRecord::getAlarmFirstTime, startTime)
                .le(endTime != null, AlarmRecord::getAlarmFirstTime, endTime)
                .eq(AlarmRecord::getIsUnalarm, AlarmStatusEnum.ALARM.getCode())
                .eq(AlarmRecord::getIsShield, AlarmShieldStatusEnum.UN_SHIELD.getCode())
                .eq(AlarmRecord::getIsHandled, AlarmHandledStatusEnum.UN_HANDLED.getCode())
                .eq(AlarmRecord::getIsErrorAlarm, AlarmMisreportStatusEnum.RIGHT.getCode())
                .groupBy(AlarmRecord::getLineCode, AlarmRecord::getStationCode);
        // The wrapper supplies only the filter and the grouping; the mapper's SQL defines the
        // counted columns.
        return alarmRecordMapper.countAlarmLevelAndNumGroupBy(wrapper);
    }
}
