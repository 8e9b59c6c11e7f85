package com.selvavel.subway_manager.entity.strategy;

import lombok.Data;

/*
策略列表查询结果的entity类
 */
@Data
public class AlarmStrategyItemResult {
}
