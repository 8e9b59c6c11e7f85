package com.selvavel.subway_manager.entity.strategy;

import lombok.Data;

import java.time.LocalTime;
import java.util.Date;

/*
周期时间项查询结果的entity类
 */
@Data
public class WeekTimeItemResult {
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
