package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysNetServer;

/**
 * <p>
 * 运营服务器表 Mapper 接口
 * </p>
 */
public interface SysNetServerMapper extends BaseMapper<SysNetServer> {

}
