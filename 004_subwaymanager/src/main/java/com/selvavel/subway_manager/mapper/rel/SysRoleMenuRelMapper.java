/*
 * Gives SysRoleMenuRel rows the inherited BaseMapper CRUD methods and declares nothing further.
 */
package com.selvavel.subway_manager.mapper.rel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.rel.SysRoleMenuRel;

public interface SysRoleMenuRelMapper extends BaseMapper<SysRoleMenuRel> {
}
