/*
 * Converts a Double value to a field's target type. A numeric target is range-checked against the
 * field's max and min and gets the Double itself. A String target gets Double.toString after a
 * length check, and other targets yield null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class DoubleConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return Double.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value, paramField.getName(), paramField.getDesc(), paramField.getMax(), paramField.getMin());
            return value;
        }else if(clazz==String.class){
            // Double.toString switches to exponent form for large values, e.g. ten million becomes
            // "1.0E7", and that text is what the length limit counts.
            checkStringLength(paramField.getName(),paramField.getDesc(),Double.toString((Double) value),paramField.getLength());
            return Double.toString((Double) value);
        }
        return null;
    }

}
