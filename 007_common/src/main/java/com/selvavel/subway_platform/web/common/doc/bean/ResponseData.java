/*
 * Describes one response field; child fields nest in responseData to form a tree.
 */
package com.selvavel.subway_platform.web.common.doc.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 返回数据说明
 */
@Data
public class ResponseData {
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
    private List<ResponseData> responseData = new ArrayList<>();
}
