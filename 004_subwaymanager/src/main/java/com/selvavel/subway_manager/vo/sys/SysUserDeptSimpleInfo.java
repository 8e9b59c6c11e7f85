/*
 * Pairs a user's id and name with the department's id and name for compact JSON output; Lombok
 * @Data generates the accessors.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

/**
 * 用户及部门简要信息
 */
@Data
public class SysUserDeptSimpleInfo {

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "用户姓名")
    private String name;

    /**
     * departmentId goes through the same LongToStringSerializer as id.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "部门ID")
    private Long departmentId;

    @ApiJsonData(desc = "部门名称")
    private String departmentName;
}
