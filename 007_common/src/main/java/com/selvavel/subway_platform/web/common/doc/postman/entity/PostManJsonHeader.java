/*
 * One request header entry with key, name, value and type.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import lombok.Data;

@Data
public class PostManJsonHeader {

    private String key;

    private String name;

    private String value;

    private String type;

}
