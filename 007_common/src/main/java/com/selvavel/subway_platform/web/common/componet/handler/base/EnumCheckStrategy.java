package com.selvavel.subway_platform.web.common.componet.handler.base;

import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

/**
 * Checks an Integer field against the codes of its declared enum.
 */
public interface EnumCheckStrategy {

    /**
     * 枚举类型 整型参数校验
     * @param paramField
     *          字段信息
     *
     * @param type
     *          字段类型
     *
     * @param value
     */
    void check(ParamFieldBean paramField,Class type, Object value);
}
