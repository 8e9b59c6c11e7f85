/*
 * Gives AlarmLevelConf rows the inherited BaseMapper CRUD methods and declares nothing further.
 */
package com.selvavel.subway_manager.mapper.conf;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;

public interface AlarmLevelConfMapper extends BaseMapper<AlarmLevelConf> {
}
