/*
 * Registers under the key "null" instead of a class name. convert ignores the field and the target
 * class and always returns null, so no checks run.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class NullConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return "null";
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        return null;
    }

}
