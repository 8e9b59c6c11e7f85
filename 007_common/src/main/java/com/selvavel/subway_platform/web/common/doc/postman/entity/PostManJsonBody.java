/*
 * Lombok-generated accessors hold a request body's mode and raw text, as set by iniBody.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import lombok.Data;

@Data
public class PostManJsonBody {

    private String mode;

    private String raw;

}
