/*
 * Passes a standard servlet multipart file through untouched: convert returns the value as given
 * for any target type, with no checks.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class MultipartFileConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        // The nested class is written in binary-name form with '$', which is the form
        // Class.getName returns for it.
        return "org.springframework.web.multipart.support.StandardMultipartHttpServletRequest$StandardMultipartFile";
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        return value;
    }


}
