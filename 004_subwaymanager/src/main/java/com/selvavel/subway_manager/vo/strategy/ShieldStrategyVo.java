/*
 * Shield strategy detail: CommomStraregyVo plus the alarm level name and the start and end Date of
 * the shield period.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = true)
public class ShieldStrategyVo extends CommomStraregyVo {

    @ApiJsonData(desc = "告警级别名称")
    private String alarmLevelName;

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;
}
