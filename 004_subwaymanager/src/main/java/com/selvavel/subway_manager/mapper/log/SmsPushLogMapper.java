/*
 * Gives SmsPushLog rows the inherited BaseMapper CRUD methods and declares nothing further.
 */
package com.selvavel.subway_manager.mapper.log;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.log.SmsPushLog;

public interface SmsPushLogMapper extends BaseMapper<SmsPushLog> {

}
