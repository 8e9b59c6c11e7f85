/*
 * Passes a commons multipart upload through untouched: convert returns the value as given for any
 * target, with no checks.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class CommonsMultipartFileConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        // Naming the type as a string means this class holds no compile-time reference to the
        // Spring class.
        return "org.springframework.web.multipart.commons.CommonsMultipartFile";
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        return value;
    }


}
