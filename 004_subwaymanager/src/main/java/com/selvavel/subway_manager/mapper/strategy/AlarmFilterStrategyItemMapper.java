/*
 * Gives filter strategy item rows the inherited BaseMapper CRUD methods and declares getAll, which
 * takes a page and a wrapper and returns one page of items.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategyItem;

public interface AlarmFilterStrategyItemMapper extends BaseMapper<AlarmFilterStrategyItem> {

    IPage<AlarmFilterStrategyItem> getAll(Page page, Wrapper wrapper);
}
