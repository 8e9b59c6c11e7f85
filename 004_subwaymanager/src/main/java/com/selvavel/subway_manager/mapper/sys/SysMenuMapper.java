package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysMenu;

/**
 * <p>
 * 系统菜单表 Mapper 接口
 * </p>
 */
public interface SysMenuMapper extends BaseMapper<SysMenu> {

}
