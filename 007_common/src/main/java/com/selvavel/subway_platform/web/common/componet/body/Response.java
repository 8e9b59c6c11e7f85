/*
 * Response body holding a status code, messages, a content map and time and id fields, with Lombok
 * accessors.
 */
package com.selvavel.subway_platform.web.common.componet.body;

import java.util.Map;

import lombok.Data;

/**
 * 响应对象，经FastJsonSerializerUtil输出为snake_case键，解析时由fastjson智能匹配回驼峰属性
 */
@Data
public class Response {
    private int code;
    private String message;
    private String errorMessage;
    private Map<String, Object> content;
    private String currentTime;
    private String uuid;
    private String successUseTime;
}
