/*
 * Builds a Response: putData and putAll fill a content map, while setStatus, setMessage and
 * setErrorMessage set response fields. Then success, fail or build attach the content and return
 * the held Response. Every terminal call returns the same Response instance, so later changes made
 * through the builder alter that object.
 */
package com.selvavel.subway_platform.web.common.componet.body;

import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class ResponseBody {
    private Response response = new Response();

    private Map<String, Object> content = new HashMap<>();

    public ResponseBody() {

        content.clear();
    }

    public ResponseBody putData(String key, Object value) {
        content.put(key, value);
        return this;
    }

    /**
     * Overrides any status set earlier with code 200 and its message.
     */
    public Response success() {
        response.setCode(ResponseStatus.STATUS_SUCCESS.getCode());
        response.setMessage(ResponseStatus.STATUS_SUCCESS.getMessage());
        response.setContent(content);
        return response;
    }

    public Response fail(Exception e) {
        response.setCode(ResponseStatus.STATUS_FAIL.getCode());
        response.setMessage(ResponseStatus.STATUS_FAIL.getMessage());
        response.setErrorMessage(LoggerUtil.getExceptionMessage(e));
        response.setContent(content);
        return response;
    }

    /**
     * Replaces the content map instead of merging, so entries added earlier by putData are dropped
     * and later putData calls write into the caller's map.
     */
    public ResponseBody putAll(Map<String, Object> values) {
        content = values;
        return this;
    }

    public ResponseBody setStatus(int status) {
        response.setCode(status);
        return this;
    }

    public ResponseBody setStatus(IResponseStatus responseStatus) {
        response.setCode(responseStatus.getCode());
        response.setMessage(responseStatus.getMessage());
        return this;
    }


    public ResponseBody setMessage(String message) {
        response.setMessage(message);
        return this;
    }

    public ResponseBody setErrorMessage(String errorMessage) {
        response.setErrorMessage(errorMessage);
        return this;
    }


    public Response build() {
        response.setContent(content);
        return response;
    }

}
