/*
 * Holds the line, station and subsystem names plus an id for each row that a strategy list or
 * detail query returns.
 */
package com.selvavel.subway_manager.entity.strategy;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
列表和详情查询结果的entity类；
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
public class AlarmStrategyDetailResult {
    @TableField(value = "line_name")
    private String lineName;

    @TableField(value = "station_name")
    private String stationName;

    @TableField(value = "subsystem_name")
    private String subsystemName;

    /**
     * The id is the only numeric field; the other three are display names read from the query's
     * columns.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long id;
}
