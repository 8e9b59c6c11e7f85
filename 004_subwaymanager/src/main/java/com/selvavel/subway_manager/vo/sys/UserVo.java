/*
 * Describes a user for JSON responses: account, name, the department and role each as id plus
 * name, the last update time, and the user's lines; Lombok @Data generates the accessors.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 用户Vo
 */
@Data
public class UserVo {

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "账号")
    private String account;

    @ApiJsonData(desc = "用户姓名")
    private String name;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "部门ID")
    private Long departmentId;

    @ApiJsonData(desc = "部门名称")
    private String departmentName;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "角色ID")
    private Long roleId;

    @ApiJsonData(desc = "角色名称")
    private String roleName;

    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;

    /**
     * A nested list of LineSimpleInfoVo from the same package; fastjson writes it as a JSON array,
     * and the field stays null until it is set.
     */
    @ApiJsonData(desc = "用户线路")
    private List<LineSimpleInfoVo> lines;
}
