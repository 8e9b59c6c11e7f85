/*
 * Parses a JSON string and prints it again indented; OrderedField keeps the input key order and
 * WriteMapNullValue keeps keys whose value is null.
 */
package com.selvavel.subway_platform.utils.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * json格式化工具
 */
public class JsonFormatTool {

    /**
     * 格式化json文本（保留字段顺序与空值）
     */
    public static String formatJson(String json) {
        return JSON.toJSONString(JSON.parse(json, Feature.OrderedField), SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue);
    }
}
