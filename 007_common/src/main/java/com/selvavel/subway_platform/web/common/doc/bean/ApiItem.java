/*
 * Holds one API's documentation: class and API names, description, author, classification, remark,
 * finished flag, parameter and response field lists, and example request and response maps.
 */
package com.selvavel.subway_platform.web.common.doc.bean;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 接口文档条目
 */
@Data
public class ApiItem {
    private String className;
    /**
     * 接口名，model/action
     */
    private String apiName;
    private String apiDesc;
    private String author;
    private String classify;
    private String remark;
    private boolean finished;
    private List<RequestParam> requestParams;
    private List<ResponseData> responseDatas;
    private Map<String, Object> requestMap;
    private Map<String, Object> responseMap;
}
