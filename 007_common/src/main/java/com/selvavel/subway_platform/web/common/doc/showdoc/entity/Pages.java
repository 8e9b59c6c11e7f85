/*
 * Page reference holding its id and title.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

@lombok.Data
public class Pages {
    private String pageId;
    private String pageTitle;
}
