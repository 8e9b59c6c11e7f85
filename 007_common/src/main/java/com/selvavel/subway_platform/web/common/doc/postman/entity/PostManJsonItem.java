/*
 * One named request entry in a Postman collection folder.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import lombok.Data;

@Data
public class PostManJsonItem {

    private String name;

    private PostManJsonRequest request;

}
