/*
 * Response wrapper with an error code and a data payload.
 */
package com.selvavel.subway_platform.web.common.doc.showdoc.entity;

/**
 * showdoc接口响应，error_code为0表示成功
 */
@lombok.Data
public class ShowDocPage {
    private int errorCode;
    private Data data;
}
