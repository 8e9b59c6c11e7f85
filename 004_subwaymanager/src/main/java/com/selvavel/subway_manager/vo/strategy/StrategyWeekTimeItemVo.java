/*
 * One weekly time slot of a strategy: the weekday, plus a start and end time of day, linked by
 * strategyId to its strategy.
 */
package com.selvavel.subway_manager.vo.strategy;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.time.LocalTime;

@Data
public class StrategyWeekTimeItemVo {

    /**
     * The JSON name is pinned to id, and both id and strategyId go through LongToStringSerializer.
     */
    @ApiJsonData(desc = "信息主键")
    @JSONField(name = "id", serializeUsing = LongToStringSerializer.class)
    private Long id;

    @ApiJsonData(desc = "策略Id")
    @JSONField(serializeUsing = LongToStringSerializer.class)
    private Long strategyId;

    /**
     * Weekdays run from 0 for Monday to 6 for Sunday.
     */
    @ApiJsonData(desc = "星期 >>> 0周一 ... 6周日")
    private Integer weekType;

    /**
     * LocalTime holds only a time of day, so the slot repeats on every matching weekday.
     */
    @ApiJsonData(desc = "开始时间")
    private LocalTime startTime;

    @ApiJsonData(desc = "结束时间")
    private LocalTime endTime;
}
