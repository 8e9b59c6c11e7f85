/*
 * Converts a Long to a field's target type. Numeric targets are range-checked and then passed to
 * getNumberForLong, and String targets get the decimal text after a length check. Date targets
 * treat the value as milliseconds since the epoch, and other targets yield null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;
import java.util.Date;

public class LongConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return Long.class.getName();
    }

    @Override
    public Object convert(ParamFieldBean paramField, Object value, Class clazz, Field field) {
        String name = paramField.getName();
        long length = paramField.getLength();
        double max = paramField.getMax();
        double min = paramField.getMin();
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value,name,paramField.getDesc(),max,min);
            return getNumberForLong(clazz,(Long)value);
        }else if(clazz==String.class){
            checkStringLength(name,paramField.getDesc(),Long.toString((Long) value),length);
            return Long.toString((Long) value);
        } else if(clazz==Date.class){
            // For example, 1000 becomes one second past the epoch; no range check applies on this
            // path.
            return new Date((Long) value);
        }
        return null;
    }

}
