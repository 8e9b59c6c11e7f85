/*
 * Mutable bean pairing a field name with its list of ApiItem details; the getters and setters
 * store and return the given references directly, with no validation.
 */
package com.selvavel.subway_platform.web.common.doc.bean;

import java.util.List;

public class ApiData {
    /**
     * 字段名称
     */
    private String name;
    /**
     * 字段信息（描述,请求，返回，格式，是否必填）
     */
    private List<ApiItem> apiItems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ApiItem> getApiItems() {
        return apiItems;
    }

    public void setApiItems(List<ApiItem> apiItems) {
        this.apiItems = apiItems;
    }
}
