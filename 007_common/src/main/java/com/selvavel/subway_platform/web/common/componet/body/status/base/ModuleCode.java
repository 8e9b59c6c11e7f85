/*
 * Lists the business modules, each with a numeric code and a Chinese label read through getCode
 * and getDesc. Codes are grouped by range: 100000 for users, 200000 for departments, and 300000 to
 * 308000 in steps of 1000 for configuration entities. Then come 400000 to 400002 for alarm
 * definitions, followed by alarm records, correlation analysis and the common module.
 */
package com.selvavel.subway_platform.web.common.componet.body.status.base;

public enum ModuleCode {
	/**
	 * 用户
	 */
	MODULE_USER(100000, "用户"),
	/**
	 * 部门
	 */
	MODULE_DEPARTMENT(200000, "部门"),


	/**
	 * 角色
	 */
	MODULE_ROLE(300000, "角色"),
	/**
	 * 菜单
	 */
	MODULE_MENU(301000, "菜单"),
	/**
	 * 线路
	 */
	MODULE_LINE(302000, "线路"),

	/**
	 * 站点
	 */
	MODULE_STATION(303000, "站点"),

	/**
	 * 子系统
	 */
	MODULE_SUBSYSTEM(304000, "子系统"),

	/**
	 * 厂家
	 */
	MODULE_VENDOR(305000, "厂家"),

	/**
	 * 策略
	 */
	MODULE_STRATEGY(306000, "策略"),

	/**
	 * 线拓扑图
	 */
	MODULE_LINE_GRAPH(307000, "线拓扑图"),
	/**
	 * 设备
	 */
	MODULE_DEVICE(308000, "设备"),




	/**
	 * 告警级别
	 */
	MODULE_LEVEL(400000, "告警级别"),
	/**
	 * 告警类型
	 */
	MODULE_ALARM_TYPE(400001, "告警类型"),

	/**
	 * 告警明细
	 */
	MODULE_ALARM_DETAIL(400002, "告警明细"),


	/**
	 * 告警记录
	 */
	MODULE_ALARM_RECORD(500000, "告警记录"),


	/**
	 * 相关性分析
	 */
	MODULE_ANALYSIS_RECORD(600000, "相关性分析"),


	/**
	 * The common module stands alone at 900000, the highest code in the list.
	 */
	MODULE_COMMON(900000,"通用");




	private int    code;
	private String desc;

	ModuleCode(int code, String desc) {
		this.desc = desc;
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public int getCode() {
		return code;
	}
}
