/*
 * Groups related alarm record details: station, alarm type and detail ids, device name, confirming
 * user's name and handling suggestion.
 */
package com.selvavel.subway_manager.entity.alarm;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AlarmRecordRelSimpleInfo {

    /**
     * Every field is marked exist = false, so MyBatis-Plus maps none of them to a table column and
     * leaves them out of its generated SQL.
     */
    @TableField(exist = false)
    private Long stationId;

    @TableField(exist = false)
    private Long alarmTypeId;

    @TableField(exist = false)
    private Long alarmDetailId;

    @TableField(exist = false)
    private String deviceName;

    @TableField(exist = false)
    private String alarmConfirmUserName;

    @TableField(exist = false)
    private String handleSuggestion;
}
