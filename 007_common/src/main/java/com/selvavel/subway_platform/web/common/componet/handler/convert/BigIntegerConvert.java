/*
 * Converts a BigInteger value to a field's target type. Unlike the BigDecimal converter, a numeric
 * target gets the original BigInteger back after the range check, so the value is never narrowed
 * to the target class here.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;
import java.math.BigInteger;

public class BigIntegerConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return BigInteger.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value, paramField.getName(), paramField.getDesc(), paramField.getMax(), paramField.getMin());
            return value;
        }else if(clazz==String.class){
            checkStringLength(paramField.getName(),paramField.getDesc(),((BigInteger) value).toString(),paramField.getLength());
            return ((BigInteger) value).toString();
        }
        return null;
    }

}
