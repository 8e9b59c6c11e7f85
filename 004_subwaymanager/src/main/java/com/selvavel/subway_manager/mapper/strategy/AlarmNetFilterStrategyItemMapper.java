/*
 * Gives CRUD on AlarmNetFilterStrategyItem rows through BaseMapper, plus getAll, which takes a
 * Page and a wrapper and returns one page of matching items.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.strategy.AlarmNetFilterStrategyItem;

public interface AlarmNetFilterStrategyItemMapper extends BaseMapper<AlarmNetFilterStrategyItem> {
    IPage<AlarmNetFilterStrategyItem> getAll(Page page, Wrapper wrapper);
}
