/*
 * One row of a multi-dimensional alarm-count table, with a count, a share of the total and a
 * per-alarm-level breakdown. Rows nest through children, so each row can hold rows for the level
 * below it.
 */
package com.selvavel.subway_manager.vo.alarm;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @description: 告警数量多维统计表的一行
 */
@Data
@NoArgsConstructor
public class AlarmQuantityStatVo {

    @ApiJsonData(desc = "编码")
    private String code;

    @ApiJsonData(desc = "名称")
    private String name;

    @ApiJsonData(desc = "告警数量")
    private Long count;

    @ApiJsonData(desc = "占比")
    private Double proportion;

    @ApiJsonData(desc = "按告警等级统计的数量")
    private List<AlarmLevelQuantityVo> alarmLevelStatList;

    @ApiJsonData(desc = "下级统计")
    private List<AlarmQuantityStatVo> children;

    /**
     * Sets only code and name, so count, proportion, the level list and children all stay null
     * until they are set.
     */
    public AlarmQuantityStatVo(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
