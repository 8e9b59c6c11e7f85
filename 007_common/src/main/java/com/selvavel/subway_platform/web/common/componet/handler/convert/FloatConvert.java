/*
 * Converts a Float value to a field's target type. A numeric target is range-checked against the
 * field's max and min and gets the Float itself. A String target gets Float.toString after a
 * length check, and other targets yield null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class FloatConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return Float.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value, paramField.getName(), paramField.getDesc(), paramField.getMax(), paramField.getMin());
            return value;
        }else if(clazz==String.class){
            // The length counted is that of the Float's own text; for example, 2.5f renders as
            // "2.5", which is 3 characters.
            checkStringLength(paramField.getName(),paramField.getDesc(),Float.toString((Float) value),paramField.getLength());
            return Float.toString((Float) value);
        }
        return null;
    }

}
