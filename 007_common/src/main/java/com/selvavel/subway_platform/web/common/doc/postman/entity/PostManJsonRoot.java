/*
 * Root of a Postman collection: its info plus the folder list.
 */
package com.selvavel.subway_platform.web.common.doc.postman.entity;

import java.util.List;

import lombok.Data;

@Data
public class PostManJsonRoot {

    private PostManJsonInfo info;

    private List<PostManJsonApi> item;

}
