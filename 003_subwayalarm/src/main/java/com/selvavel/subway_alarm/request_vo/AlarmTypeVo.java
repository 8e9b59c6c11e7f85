/*
 * A request value that pairs one alarm type code with the list of its detail codes; @ParamField
 * gives each field its description.
 */
package com.selvavel.subway_alarm.request_vo;

import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;

import java.util.List;

import lombok.Data;

/**
 * 告警类型及明细条件
 */
@Data
public class AlarmTypeVo {

	@ParamField(desc = "告警类型code")
	private String code;

	@ParamField(desc = "告警明细code数组")
	private List<String> detail;
}
