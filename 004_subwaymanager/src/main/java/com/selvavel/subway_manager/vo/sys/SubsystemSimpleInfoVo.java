/*
 * Short form of a subsystem: its id, integer code and name.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 子系统简要信息
 */
@Data
public class SubsystemSimpleInfoVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "子系统code码")
    private Integer code;

    @ApiJsonData(desc = "子系统名称")
    private String name;
}
