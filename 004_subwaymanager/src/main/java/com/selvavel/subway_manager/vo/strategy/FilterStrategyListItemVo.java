/*
 * Carries one filter strategy row in a list, adding a repeat rule and a time window to the
 * inherited list-item fields. Lombok generates the accessors, and equality and hash code also
 * compare the superclass fields.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.selvavel.subway_platform.alarm.strategy.enums.StrategyRepeatTypeEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class FilterStrategyListItemVo extends StrategyListItemVo {

    /**
     * An Integer code whose values are listed by StrategyRepeatTypeEnum.
     */
    @ApiJsonData(desc = "重复规则类型", enumType = StrategyRepeatTypeEnum.class)
    private Integer repeatType;

    @ApiJsonData(desc = "开始时间")
    private Date startTime;

    @ApiJsonData(desc = "结束时间")
    private Date endTime;

    @ApiJsonData(desc = "周期性时间列表")
    private List<StrategyWeekTimeItemVo> weekTimeItems;

}
