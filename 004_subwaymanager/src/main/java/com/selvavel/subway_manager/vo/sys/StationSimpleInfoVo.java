/*
 * Short form of a station: its id, integer code and name.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 车站简要信息
 */
@Data
public class StationSimpleInfoVo {

    /**
     * fastjson writes the Long id through LongToStringSerializer.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "车站code码")
    private Integer code;

    @ApiJsonData(desc = "车站名称")
    private String name;
}
