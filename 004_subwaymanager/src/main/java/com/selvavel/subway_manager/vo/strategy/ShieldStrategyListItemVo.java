package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class ShieldStrategyListItemVo extends StrategyListItemVo {

    @ApiJsonData(desc = "线路code")
    private Integer lineCode;

    @ApiJsonData(desc = "站点code")
    private Integer stationCode;

    @ApiJsonData(desc = "子系统code")
    private Integer subsystemCode;

    @ApiJsonData(desc = "告警级别code", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    @ApiJsonData(desc = "告警类型Code")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警明细Code")
    private String alarmDetailCode;

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;

}
