/*
 * Node of an alarm relevance analysis. Each node is either a result or a cause, located by line,
 * subsystem, station, alarm type, alarm detail and device codes, with resolved type-detail, device
 * and station objects next to those codes. Causes nest in reason as the same type, so a chain of
 * causes forms a tree. Lombok's equals and hashCode also compare the fields inherited from
 * AlarmRelSimpleInfoVo.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.vo.conf.AlarmRelSimpleInfoVo;
import com.selvavel.subway_manager.vo.conf.AlarmTypeDetailSimpleVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysDeviceInfoVo;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * @description: 告警关联分析
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AlarmRelevanceAnalysisVo extends AlarmRelSimpleInfoVo {

    /**
     * fastjson writes this Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID")
    private Long id;

    /**
     * Per the desc, 0 marks a result and 1 marks a cause.
     */
    @ApiJsonData(desc = "类型 >>> 0结果,1原因")
    private Integer type;

    /**
     * Cause ids are held as one comma-separated string, not as a list.
     */
    @ApiJsonData(desc = "原因id(逗号分隔)")
    private String reasonId;

    @ApiJsonData(desc = "线路code")
    private Integer lineCode;

    @ApiJsonData(desc = "子系统code")
    private Integer subsystemCode;

    @ApiJsonData(desc = "车站code")
    private Integer stationCode;

    @ApiJsonData(desc = "告警类型code")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警明细code")
    private String alarmDetailCode;

    @ApiJsonData(desc = "设备id")
    private Long deviceId;

    @ApiJsonData(desc = "告警类型明细")
    private AlarmTypeDetailSimpleVo alarmTypeDetail;

    @ApiJsonData(desc = "设备信息")
    private SysDeviceInfoVo deviceInfo;

    @ApiJsonData(desc = "车站信息")
    private StationSimpleInfoVo station;

    /**
     * Same type as the enclosing class, so a cause can carry its own causes and the nesting has no
     * fixed depth.
     */
    @ApiJsonData(desc = "原因")
    private List<AlarmRelevanceAnalysisVo> reason;
}
