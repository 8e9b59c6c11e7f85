/*
 * Short form of a subway line: its id, integer code and name.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 线路简要信息
 */
@Data
public class LineSimpleInfoVo {

    /**
     * Only id goes through LongToStringSerializer; code is an Integer and keeps its default form.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "线路code码")
    private Integer code;

    @ApiJsonData(desc = "线路名称")
    private String name;
}
