/*
 * Gives BaseMapper's generic CRUD on AlarmMsgSendStrategy rows, with no custom queries added.
 */
package com.selvavel.subway_manager.mapper.strategy;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.strategy.AlarmMsgSendStrategy;

public interface AlarmMsgSendStrategyMapper extends BaseMapper<AlarmMsgSendStrategy> {

}
