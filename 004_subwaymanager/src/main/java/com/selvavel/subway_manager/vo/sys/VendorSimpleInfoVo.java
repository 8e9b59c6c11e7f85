/*
 * Holds a vendor's ID, code and name for JSON responses.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 厂家简要信息
 */
@Data
public class VendorSimpleInfoVo {

    /**
     * Writes the Long as a JSON string, so clients that read numbers as doubles keep every digit
     * of large IDs.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "厂家code码")
    private Integer code;

    @ApiJsonData(desc = "厂家名称")
    private String name;
}
