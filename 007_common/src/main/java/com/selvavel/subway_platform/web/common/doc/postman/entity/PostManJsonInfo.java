/*
 * Postman collection info; fastjson reads and writes postmanId under the key _postman_id.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class PostManJsonInfo {

    private String name;

    @JSONField(name = "_postman_id")
    private String postmanId;

    private String schema;

}
