/*
 * Gives AlarmRelevanceAnalysis rows the inherited MyBatis-Plus BaseMapper CRUD methods and adds no
 * queries of its own.
 */
package com.selvavel.subway_manager.mapper.analysis;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.analysis.AlarmRelevanceAnalysis;

public interface AlarmRelevanceAnalysisMapper extends BaseMapper<AlarmRelevanceAnalysis> {
}
