package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

@Data
public class ShieldStrategyVo {

    @ApiJsonData(desc = "信息主键")
    @JSONField(name = "id", serializeUsing = LongToStringSerializer.class)
    private Long id;

    @ApiJsonData(desc = "线路code")
    private Integer lineCode;

    @ApiJsonData(desc = "线路名称")
    private String lineName;

    @ApiJsonData(desc = "站点code")
    private Integer stationCode;

    @ApiJsonData(desc = "站点名称")
    private String stationName;

    @ApiJsonData(desc = "子系统code")
    private Integer subsystemCode;

    @ApiJsonData(desc = "子系统名称")
    private String subsystemName;

    @ApiJsonData(desc = "厂家code")
    private Integer vendorCode;

    @ApiJsonData(desc = "厂家名称")
    private String vendorName;

    @ApiJsonData(desc = "告警级别code", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    @ApiJsonData(desc = "告警级别名称")
    private String alarmLevelName;

    @ApiJsonData(desc = "告警类型Code")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警类型名称")
    private String alarmTypeName;

    @ApiJsonData(desc = "告警明细Code")
    private String alarmDetailCode;

    @ApiJsonData(desc = "告警明细名称")
    private String alarmDetailName;

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;
}
