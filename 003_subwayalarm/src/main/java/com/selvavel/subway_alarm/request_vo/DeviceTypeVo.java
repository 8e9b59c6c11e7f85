/*
 * A request value that pairs one device type code with a list of device ids; @ParamField describes
 * each field.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

import java.util.List;

import lombok.Data;

/**
 * 设备类型及设备条件
 */
@Data
public class DeviceTypeVo {

	@ParamField(desc = "设备类型code")
	private String code;

	@ParamField(desc = "设备id数组")
	private List<Long> device;
}
