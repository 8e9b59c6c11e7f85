/*
 * List row for an attention strategy. It adds line, station, subsystem, alarm level, alarm type
 * and alarm detail codes to StrategyListItemVo, and equals and hashCode include the parent's
 * fields.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_manager.enums.AlarmLevelCodeEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class AttentionStrategyListItemVo extends StrategyListItemVo {

    @ApiJsonData(desc = "线路code")
    private Integer lineCode;

    @ApiJsonData(desc = "站点code")
    private Integer stationCode;

    @ApiJsonData(desc = "子系统code")
    private Integer subsystemCode;

    /**
     * The level is sent as an Integer, and the desc ties it to AlarmLevelCodeEnum.
     */
    @ApiJsonData(desc = "告警级别code", enumType = AlarmLevelCodeEnum.class)
    private Integer alarmLevel;

    @ApiJsonData(desc = "告警类型Code")
    private String alarmTypeCode;

    @ApiJsonData(desc = "告警明细Code")
    private String alarmDetailCode;

}
