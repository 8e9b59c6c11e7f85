/*
 * Carries the subsystem, line and vendor ids and names together. Every field is marked exist =
 * false, so MyBatis-Plus maps none of them to a table column. Lombok supplies accessors and both
 * constructors.
 */
package com.selvavel.subway_manager.entity.conf;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmRelSimpleInfo {
    /**
     * The ids and names come in pairs, and nothing here checks that a pair matches.
     */
    @TableField(exist = false)
    private Long subsystemId;
    @TableField(exist = false)
    private String subsystemName;
    @TableField(exist = false)
    private Long lineId;
    @TableField(exist = false)
    private String lineName;
    @TableField(exist = false)
    private Long vendorId;
    @TableField(exist = false)
    private String vendorName;
}
