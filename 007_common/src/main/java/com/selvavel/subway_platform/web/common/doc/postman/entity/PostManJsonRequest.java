/*
 * A Postman request: HTTP method, header list, body, URL and description.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import java.util.List;

import lombok.Data;

@Data
public class PostManJsonRequest {

    private String method;

    private List<PostManJsonHeader> header;

    private PostManJsonBody body;

    private String url;

    private String description;

}
