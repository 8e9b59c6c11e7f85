/*
 * Describes one request parameter; child parameters nest in requestParams to form a tree.
 */
package com.selvavel.subway_platform.web.common.doc.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 请求参数说明
 */
@Data
public class RequestParam {
    private String name;
    private String type;
    private String desc;
    private String markDownDesc;
    private String example;
    private String format;
    private Boolean require;
    /**
     * Starts as an empty list, so children can be added without a null check.
     */
    private List<RequestParam> requestParams = new ArrayList<>();
}
