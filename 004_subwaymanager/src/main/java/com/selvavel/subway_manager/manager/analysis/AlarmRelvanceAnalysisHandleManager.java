/*
 * Builds the view object for one alarm relevance analysis record by pairing it with its alarm
 * detail configuration row, its device and its station. The record's own properties are copied
 * first. Nested alarm detail, device, station, line, subsystem and vendor objects are then
 * attached. Line, subsystem and vendor data come from the configuration row, so they need no
 * lookups of their own. A missing configuration row or device stops the build with an exception,
 * while a missing station only leaves the station object empty.
 */
package com.selvavel.subway_manager.manager.analysis;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.analysis.AlarmRelevanceAnalysis;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.exception.conf.AlarmDetailException;
import com.selvavel.subway_manager.exception.sys.DeviceException;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.status.sys.AlarmDetailStatus;
import com.selvavel.subway_manager.status.sys.DeviceStatus;
import com.selvavel.subway_manager.vo.alarm.AlarmRelevanceAnalysisVo;
import com.selvavel.subway_manager.vo.conf.AlarmTypeDetailSimpleVo;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysDeviceInfoVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class AlarmRelvanceAnalysisHandleManager {
    @Resource
    private AlarmDetailConfMapper alarmDetailConfMapper;
    @Resource
    private SysDeviceMapper sysDeviceMapper;
    @Resource
    private SysStationMapper sysStationMapper;

    /**
     * Uses six values from the record: the line, subsystem, alarm type and detail codes select the
     * configuration row, the device id selects the device, and the station code selects the
     * station. The configuration check runs first, so an unknown detail is reported even when the
     * device is also missing.
     */
    public AlarmRelevanceAnalysisVo getAlarmRelevanceAnalysisVo(AlarmRelevanceAnalysis alarmRelevanceAnalysis) {
        Integer lineCode = alarmRelevanceAnalysis.getLineCode();
        Integer subsystemCode = alarmRelevanceAnalysis.getSubsystemCode();
        Integer stationCode = alarmRelevanceAnalysis.getStationCode();
        String alarmTypeCode = alarmRelevanceAnalysis.getAlarmTypeCode();
        String alarmDetailCode = alarmRelevanceAnalysis.getAlarmDetailCode();
        Long deviceId = alarmRelevanceAnalysis.getDeviceId();

        QueryWrapper<AlarmDetailConf> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("alarm_detail_conf.line_code", lineCode)
                .eq("alarm_detail_conf.subsystem_code", subsystemCode)
                .eq("alarm_detail_conf.alarm_type_code", alarmTypeCode)
                .eq("alarm_detail_conf.detail_code", alarmDetailCode);
        // The config row is matched on all four codes together, so the record must carry line,
        // subsystem, alarm type and detail codes for the right row to be found; with no such row
        // the build ends with DETAIL_NOT_EXIST.
        AlarmDetailConf alarmDetailConf = alarmDetailConfMapper.getOne(queryWrapper);
        if (alarmDetailConf == null) {
            throw new AlarmDetailException(AlarmDetailStatus.DETAIL_NOT_EXIST);
        }
        AlarmRelevanceAnalysisVo alarmRelevanceAnalysisVo = new AlarmRelevanceAnalysisVo();
        // Spring's copyProperties fills only properties whose names match on both sides, so the
        // nested objects below are set afterwards rather than taken from the record.
        BeanUtils.copyProperties(alarmRelevanceAnalysis, alarmRelevanceAnalysisVo);

        // Alarm level, type name and detail text are read from the configuration row on each
        // build, so a later change to that row also shows up when earlier records are viewed.
        AlarmTypeDetailSimpleVo alarmTypeDetailSimpleVo = new AlarmTypeDetailSimpleVo();
        alarmTypeDetailSimpleVo.setAlarmLevel(alarmDetailConf.getAlarmLevel());
        alarmTypeDetailSimpleVo.setAlarmTypeCode(alarmDetailConf.getAlarmTypeCode());
        alarmTypeDetailSimpleVo.setAlarmTypeName(alarmDetailConf.getAlarmTypeName());
        alarmTypeDetailSimpleVo.setId(alarmDetailConf.getId());
        alarmTypeDetailSimpleVo.setDetail(alarmDetailConf.getDetail());
        alarmTypeDetailSimpleVo.setDetailCode(alarmDetailConf.getDetailCode());
        alarmRelevanceAnalysisVo.setAlarmTypeDetail(alarmTypeDetailSimpleVo);


        SysDeviceInfoVo deviceInfoVo = new SysDeviceInfoVo();
        // 查询设备信息
        QueryWrapper<SysDevice> deviceQueryWrapper = new QueryWrapper<>();
        deviceQueryWrapper.eq("sys_device.id", deviceId);
        SysDevice sysDevice = sysDeviceMapper.getOne(deviceQueryWrapper);
        // Unlike the station, a device id with no matching row is an error, so every record passed
        // in must point to an existing device.
        if (sysDevice == null) {
            throw new DeviceException(DeviceStatus.DEVICE_NOT_EXIST);
        }
        BeanUtils.copyProperties(sysDevice, deviceInfoVo);
        alarmRelevanceAnalysisVo.setDeviceInfo(deviceInfoVo);
        // 车站信息
        StationSimpleInfoVo stationSimpleInfoVo = new StationSimpleInfoVo();
        QueryWrapper<SysStation> sysStationQueryWrapper = new QueryWrapper<>();
        sysStationQueryWrapper.eq("sys_station.code", stationCode);
        SysStation sysStation = sysStationMapper.selectOne(sysStationQueryWrapper);
        // When no station row matches the code, the view still gets a station object, but none of
        // its fields are set.
        if (sysStation != null) {
            BeanUtils.copyProperties(sysStation, stationSimpleInfoVo);
        }
        alarmRelevanceAnalysisVo.setStation(stationSimpleInfoVo);
        // 线路其他信息
        LineSimpleInfoVo lineSimpleInfoVo = new LineSimpleInfoVo();
        // The line code set here always equals the record's line code, because that code was one
        // of the match conditions for the configuration row.
        lineSimpleInfoVo.setCode(alarmDetailConf.getLineCode());
        lineSimpleInfoVo.setName(alarmDetailConf.getLineName());
        lineSimpleInfoVo.setId(alarmDetailConf.getLineId());
        alarmRelevanceAnalysisVo.setLine(lineSimpleInfoVo);
        // 子系统
        SubsystemSimpleInfoVo subsystemSimpleInfoVo = new SubsystemSimpleInfoVo();
        subsystemSimpleInfoVo.setCode(alarmDetailConf.getSubsystemCode());
        subsystemSimpleInfoVo.setName(alarmDetailConf.getSubsystemName());
        subsystemSimpleInfoVo.setId(alarmDetailConf.getSubsystemId());
        alarmRelevanceAnalysisVo.setSubsystem(subsystemSimpleInfoVo);
        // 供应商
        VendorSimpleInfoVo vendor = new VendorSimpleInfoVo();
        // Vendor code was not among the match conditions, so the vendor shown is whichever one the
        // matched configuration row holds.
        vendor.setName(alarmDetailConf.getVendorName());
        vendor.setCode(alarmDetailConf.getVendorCode());
        vendor.setId(alarmDetailConf.getVendorId());
        alarmRelevanceAnalysisVo.setVendor(vendor);
        return alarmRelevanceAnalysisVo;
    }
}
