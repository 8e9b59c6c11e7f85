package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysRole;

/**
 * <p>
 * 系统角色表 Mapper 接口
 * </p>
 */
public interface SysRoleMapper extends BaseMapper<SysRole> {

}
