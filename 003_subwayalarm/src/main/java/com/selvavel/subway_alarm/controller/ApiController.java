/*
 * Maps every two-segment POST path to BaseController.handle, with the first segment as model and
 * the second as action, and returns the resulting bytes as the JSON response body.
 */
package com.selvavel.subway_alarm.controller;

import com.selvavel.subway_platform.web.common.componet.controller.BaseController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 接口入口：POST /{model}/{action} 分发给名为 model.action 的 ServiceHandler
 */
@Controller
public class ApiController extends BaseController {

    @ResponseBody
    @PostMapping(value = "/{model}/{action}", produces = "application/json;charset=UTF-8")
    public byte[] request(@PathVariable String model, @PathVariable String action, HttpServletRequest request) {
        return handle(model, action, request);
    }

    /**
     * Same path as request, but Spring prefers this mapping when the Content-Type is
     * multipart/form-data, because its consumes condition is more specific; both methods end in
     * the same handle call.
     */
    @ResponseBody
    @PostMapping(value = "/{model}/{action}", consumes = MediaType.MULTIPART_FORM_DATA_VALUE, produces = "application/json;charset=UTF-8")
    public byte[] form(@PathVariable String model, @PathVariable String action, MultipartHttpServletRequest request) {
        return handle(model, action, request);
    }
}
