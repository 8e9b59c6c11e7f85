/*
 * A line with its id, code and name, and the short forms of the stations and subsystems linked to
 * it.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * 包含车站及子系统简要信息的线路Vo
 */
@Data
public class SysLineWithRelDataSimpleVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "线路code码")
    private Integer code;

    @ApiJsonData(desc = "线路名称")
    private String name;

    /**
     * The stations and the subsystems are separate lists of short forms.
     */
    @ApiJsonData(desc = "线路所关联的车站")
    private List<StationSimpleInfoVo> stations;

    @ApiJsonData(desc = "线路所关联的子系统")
    private List<SubsystemSimpleInfoVo> subsystems;
}
