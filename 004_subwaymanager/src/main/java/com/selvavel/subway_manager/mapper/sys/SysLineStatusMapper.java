package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysLineStatus;

/**
 * <p>
 * 系统线路、子系统、设备状态表 Mapper 接口
 * </p>
 */
public interface SysLineStatusMapper extends BaseMapper<SysLineStatus> {

}
