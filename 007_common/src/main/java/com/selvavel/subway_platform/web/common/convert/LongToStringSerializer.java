package com.selvavel.subway_platform.web.common.convert;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * 将数值（或字符串）输出为JSON字符串，避免前端丢失长整型精度
 */
public class LongToStringSerializer implements ObjectSerializer {

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        serializer.out.writeString(object.toString());
    }
}
