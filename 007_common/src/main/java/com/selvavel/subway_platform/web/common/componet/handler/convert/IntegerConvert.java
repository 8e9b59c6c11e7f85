/*
 * Converts an Integer value to a field's target type. Numeric targets are range-checked and then
 * passed to getNumberForInteger, and String targets get the decimal text after a length check.
 * Boolean targets are true for any nonzero value, and anything else yields null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class IntegerConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return Integer.class.getName();
    }

    @Override
    public Object convert(ParamFieldBean paramField, Object value, Class clazz, Field field) {
        String name = paramField.getName();
        long length = paramField.getLength();
        double max = paramField.getMax();
        double min = paramField.getMin();
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value,name,paramField.getDesc(),max,min);
            return getNumberForInteger(clazz,(Integer)value);
        }else if(clazz==String.class){
            checkStringLength(name,paramField.getDesc(),Integer.toString((Integer) value),length);
            return Integer.toString((Integer) value);
        } else if(clazz==Boolean.class){
            return ((Integer)value)!=0;
        }
        return null;
    }

}
