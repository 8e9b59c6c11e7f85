/*
 * Adds start and end times to the inherited list-item fields; through callSuper, equals, hashCode
 * and toString also cover the parent's fields.
 */
package com.selvavel.subway_manager.entity.strategy.result;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/*
报警自动确认策略列表的单项查询结果的entity类，用作查询数据库结果的映射对象；关注度策略的列再加起止时间
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class AlarmAutoConfirmStrategyListItemResult extends AlarmAttentionStrategyListItemResult {

    /**
     * Bound by name to the start_time column of the list query's result.
     */
    @TableField(value = "start_time")
    private Date startTime;

    /**
     * Bound by name to the end_time column.
     */
    @TableField(value = "end_time")
    private Date endTime;

}
