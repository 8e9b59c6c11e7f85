/*
 * Holds one alarm level with its name and alarm count, serialized under snake_case JSON keys, and
 * can copy itself through newInstance.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
 * @Description : 按告警等级统计告警数量的实体
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AlarmLevelQuantityVo {
    @JSONField(name = "alarm_level")
    @ApiJsonData(desc = "告警等级")
    private Integer alarmLevel;

    @JSONField(name = "alarm_name")
    @ApiJsonData(desc = "告警名称")
    private String alarmName;

    @JSONField(name = "alarm_volume")
    @ApiJsonData(desc = "告警数量")
    private Long alarmVolume;

    /**
     * Copies the three immutable wrapper fields, so later changes to the copy never touch the
     * source; a null argument throws NullPointerException.
     */
    public static AlarmLevelQuantityVo newInstance(AlarmLevelQuantityVo alarmLevelStatVo){
        return new AlarmLevelQuantityVo(
                alarmLevelStatVo.alarmLevel, alarmLevelStatVo.alarmName, alarmLevelStatVo.alarmVolume
        );
    }
}
