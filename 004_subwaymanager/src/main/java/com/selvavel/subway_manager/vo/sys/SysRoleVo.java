/*
 * Describes one role for JSON responses: its snowflake id, name, an Integer maintenance type, a
 * 0/1 delete flag and the last update time, with accessors generated by Lombok @Data.
 */
package com.selvavel.subway_manager.vo.sys;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.web.common.convert.LongToStringSerializer;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.Date;

/**
 * 角色Vo
 */
@Data
public class SysRoleVo {

    @JSONField(serializeUsing = LongToStringSerializer.class)
    @ApiJsonData(desc = "标识ID >>> snowflake ID")
    private Long id;

    @ApiJsonData(desc = "角色名称")
    private String name;

    @ApiJsonData(desc = "维护类型")
    private Integer isMaintainBy;

    /**
     * The flag is an Integer rather than an int, so it can also be null when no value was set.
     */
    @ApiJsonData(desc = "是否删除 0:未删除 1:已删除")
    private Integer isDelete;

    @ApiJsonData(desc = "修改时间(只在查询类接口返回,其余接口字段无效) >>> 最后修改时间")
    private Date updateTime;
}
