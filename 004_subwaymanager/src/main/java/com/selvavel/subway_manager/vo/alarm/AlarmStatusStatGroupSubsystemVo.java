/*
 * Carries one subsystem's alarm tallies together with its line, address and vendor details, as a
 * Lombok @Data bean with generated getters and setters. fastjson annotations give most fields
 * snake_case keys, and every Long count is passed through LongToStringSerializer, so clients must
 * match these keys and that serializer's output.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * 告警统计VO
 */
@Data
public class AlarmStatusStatGroupSubsystemVo {
    /**
     * 子系统信息
     */
    @ApiJsonData(desc = "子系统编码")
    private Integer subsystemCode;
    @ApiJsonData(desc = "子系统名称")
    private String subsystemName;
    @ApiJsonData(desc = "子系统在线状态，0：不在线，1：在线")
    private Integer onlineStatus;
    @JSONField(name = "line_code")
    @ApiJsonData(desc = "线路码")
    private Integer lineCode;
    @JSONField(name = "line_name")
    @ApiJsonData(desc = "线路名称")
    private String lineName;
    @JSONField(name = "ip")
    @ApiJsonData(desc = "子系统IP")
    private String ip;
    /**
     * The port is kept as a String, not a number, so it serializes as text.
     */
    @JSONField(name = "port")
    @ApiJsonData(desc = "子系统端口")
    private String port;
    @JSONField(name = "vendor_code")
    @ApiJsonData(desc = "厂家编码")
    private Integer vendorCode;
    @JSONField(name = "vendor_name")
    @ApiJsonData(desc = "厂家名称")
    private String vendorName;
    @ApiJsonData(desc = "更新时间")
    private Date updateTime;

    /**
     * The key is set explicitly but stays camelCase, unlike the other counts' snake_case keys.
     */
    @JSONField(name = "systemConfirmCount", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "系统自动确认数")
    private Long systemConfirmCount;
    @JSONField(name = "un_alarm_count", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "未消警数")
    private Long unAlarmCount;
    @JSONField(name = "un_handled_count", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "待处理数")
    private Long unHandledCount;
    @JSONField(name = "shield_count", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "屏蔽告警数")
    private Long shieldCount;
    @JSONField(name = "attention_count", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "已关注数")
    private Long attentionCount;
    /**
     * 告警总数
     */
    @JSONField(name = "count", serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "总数")
    private Long count;
}
