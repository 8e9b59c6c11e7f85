/*
 * Lists user–line relation rows with the name of each related line, filtered by the caller's
 * wrapper.
 */
package com.selvavel.subway_manager.mapper.rel;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.selvavel.subway_manager.entity.rel.SysUserLineRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface SysUserLineRelMapper extends BaseMapper<SysUserLineRel> {
    /**
     * line_id is filled from line.code, not line.id. The left join keeps relations whose line code
     * has no sys_line row, leaving their line_name and line_id null.
     */
    @Select("select sys_user_line_rel.*,line.name as line_name,line.code as line_id from sys_user_line_rel left join sys_line line on sys_user_line_rel.line_code=line.code ${ew.customSqlSegment}")
    List<SysUserLineRel> getLineByUserId(@Param(Constants.WRAPPER) Wrapper wrapper);
}
