/*
 * Converts a BigDecimal value to a field's target type. Numeric targets are range-checked against
 * the field's max and min and then passed to getNumberForBigDecimal. String targets get the
 * value's toString after a length check, and any other target yields null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class BigDecimalConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return BigDecimal.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        // getGenericSuperclass is Number for Integer, Long, BigDecimal and the other direct Number
        // subclasses, so this one test covers all of those targets.
        if(clazz.getGenericSuperclass()==Number.class) {
            check((Number) value, paramField.getName(), paramField.getDesc(), paramField.getMax(), paramField.getMin());
            return getNumberForBigDecimal(clazz, (BigDecimal) value);
        }else if(clazz==String.class){
            checkStringLength(paramField.getName(),paramField.getDesc(),((BigDecimal) value).toString(),paramField.getLength());
            return ((BigDecimal) value).toString();
        }
        return null;
    }

}
