/*
 * Links one role to one menu by their ids for JSON output, with a last update time; Lombok @Data
 * generates the accessors, equals and hashCode.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * 角色菜单关系Vo
 */
@Data
public class SysRoleMenuRelVo {

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    /**
     * roleId and menuId use the same LongToStringSerializer as id, so fastjson writes all three
     * ids in one form and not through its default number output.
     */
    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "角色ID")
    private Long roleId;

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "菜单ID")
    private Long menuId;

    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
