/*
 * Maps a Boolean value onto a field's target type: Integer targets get 1 or 0, String targets get
 * "true" or "false", and every other target, Boolean included, gets the value unchanged.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class BooleanConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return Boolean.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        if(clazz == Integer.class){
            return ((Boolean)value)?1:0;
        }else if(clazz == String.class){
            return ((Boolean)value).toString();
        }
        // Unlike the numeric converters, a target that matches no branch does not become null.
        return value;
    }

}
