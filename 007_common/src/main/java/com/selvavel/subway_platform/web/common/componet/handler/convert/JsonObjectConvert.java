/*
 * Maps a JSON object onto a field's target class by serializing it back to JSON text with fastjson
 * and parsing that text as the target class, so nested objects are built too; no range or length
 * checks run.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class JsonObjectConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return JSONObject.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        String str = JSON.toJSONString(value);
        return JSON.parseObject(str,clazz);
    }

}
