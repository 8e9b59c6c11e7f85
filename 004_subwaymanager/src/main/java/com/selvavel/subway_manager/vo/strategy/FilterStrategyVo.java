/*
 * Filter strategy detail built on CommomStraregyVo. It adds the alarm level name, a start and end
 * Date, and repeat settings. Weekly time slots appear twice, as StrategyWeekTimeItemVo entries and
 * as WeekTimeItemDto entries.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_manager.dto.strategy.WeekTimeItemDto;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyRepeatTypeEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class FilterStrategyVo extends CommomStraregyVo {

    @ApiJsonData(desc = "告警级别名称")
    private String alarmLevelName;

    /**
     * Described with the same StrategyRepeatTypeEnum as repeatType, so both fields take values
     * from that enum.
     */
    @ApiJsonData(desc = "是否按周重复", enumType = StrategyRepeatTypeEnum.class)
    private Integer isEveryWeek;

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;

    @ApiJsonData(desc = "重复规则类型", enumType = StrategyRepeatTypeEnum.class)
    private Integer repeatType;

    /**
     * The weekly slots as response objects; weekTimeItemDtoList below holds them in DTO form.
     */
    @ApiJsonData(desc = "周期性时间列表")
    private List<StrategyWeekTimeItemVo> weekTypeInfo;

    @ApiJsonData(desc = "周期性时间明细")
    private List<WeekTimeItemDto> weekTimeItemDtoList;
}
