/*
 * One API page for upload: author, classification, title, markdown body, remark, URL and finished
 * flag, with Lombok constructors taking fields in this order.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

/**
 * 单个接口的markdown文档
 */
@lombok.Data
@AllArgsConstructor
@NoArgsConstructor
public class MarkDownInfo {
    private String author;
    private String classify;
    private String title;
    /**
     * markdown内容
     */
    private String data;
    private String remark;
    private String url;
    private boolean finished;
}
