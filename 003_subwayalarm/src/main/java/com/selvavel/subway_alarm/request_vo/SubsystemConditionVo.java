/*
 * Holds one subsystem's filter for the alarm detail list: its code plus alarm-type and device-type
 * condition lists, with Lombok generating the accessors.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

import java.util.List;

import lombok.Data;

/**
 * 告警明细列表条件： 子系统及设备、器传条件。
 * 
 */
@Data
public class SubsystemConditionVo {

	@ParamField(desc = "子系统code")
	private Integer code;
	
	@ParamField(desc = "告警类型、明细条件数组")
	private List<AlarmTypeVo> alarmType;

	@ParamField(desc = "设备类型、设备条件数组")
	private List<DeviceTypeVo> deviceType;
	
}
