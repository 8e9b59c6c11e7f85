/*
 * Numeric code plus message for a response status; ResponseStatus implements it.
 */
package com.selvavel.subway_platform.web.common.componet.body;

public interface IResponseStatus {
    int getCode();

    String getMessage();
}
