/*
 * Serializes any object to a JSON string with snake_case keys and with nulls filled in by type, so
 * the output has every field present.
 */
package com.selvavel.subway_platform.utils.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class FastJsonSerializerUtil {

    /**
     * Java对象转换成json,
     * SerializerFeature.WriteNullStringAsEmpty 序列化是将String值为""
     * SerializerFeature.WriteNullListAsEmpty 序列化将返回[] 而不是null
     * SerializerFeature.WriteMapNullValue 保留空的字段
     * @param data
     * @return
     */
    public static String toJsonString(Object data){
        SerializeConfig serializeConfig = new SerializeConfig();

        serializeConfig.propertyNamingStrategy= PropertyNamingStrategy.SnakeCase;        //对JSON结果key,进行snake_case命名
        // Null strings become "", null lists become [], null booleans become false, and null map
        // values are kept; with circular-reference detection off, a repeated object is written out
        // again instead of as a $ref.
        return JSON.toJSONString(data,serializeConfig, SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.WriteNullListAsEmpty,
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullBooleanAsFalse,
                SerializerFeature.DisableCircularReferenceDetect
        );
    }
}
