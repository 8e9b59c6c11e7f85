/*
 * A strategy's time window on one weekday, held as start and end LocalTime values with
 * Lombok-generated accessors.
 */
package com.selvavel.subway_manager.dto.strategy;

import lombok.Data;

import java.time.LocalTime;
import java.util.Date;

@Data
public class WeekTimeItemDto {
    private Long id;
    //策略id
    private Long strategyId;
    //开始时间
    private LocalTime startTime;
    //结束时间
    private LocalTime endTime;
    //星期 0周一 ... 6周日
    private Integer weekType;
    //更新时间
    private Date updateTime;
}
