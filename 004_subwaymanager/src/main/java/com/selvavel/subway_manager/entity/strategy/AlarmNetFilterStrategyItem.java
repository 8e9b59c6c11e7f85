/*
 * Maps one row of alarm_net_filter_strategy_item, a weekly time window owned by the network filter
 * strategy in strategyId. The window is a pair of LocalTime values without dates, so it repeats on
 * its weekType day each week. Besides its platform interface, the class implements Serializable
 * directly.
 */
package com.selvavel.subway_manager.entity.strategy;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmNetFilterStrategyItem;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalTime;
import java.util.Date;

/**
 * 报警线网滤波策略周期时间项
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("alarm_net_filter_strategy_item")
public class AlarmNetFilterStrategyItem implements IAlarmNetFilterStrategyItem, Serializable {

    /**
     * Pinned so Java serialization does not compute a new version id whenever the class is
     * recompiled with changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Generated by MyBatis-Plus's ID_WORKER strategy when left null on insert.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;

    /**
     * 策略id
     */
    private Long strategyId;

    /**
     * 星期 0周一 ... 6周日
     */
    private Integer weekType;

    /**
     * 开始时间
     */
    private LocalTime startTime;

    /**
     * 结束时间
     */
    private LocalTime endTime;

    /**
     * 更新时间
     */
    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

}
