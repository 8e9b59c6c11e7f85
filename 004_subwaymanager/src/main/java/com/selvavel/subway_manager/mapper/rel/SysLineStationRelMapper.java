/*
 * Gives SysLineStationRel rows the inherited BaseMapper CRUD methods and declares nothing further.
 */
package com.selvavel.subway_manager.mapper.rel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;

public interface SysLineStationRelMapper extends BaseMapper<SysLineStationRel> {
}
