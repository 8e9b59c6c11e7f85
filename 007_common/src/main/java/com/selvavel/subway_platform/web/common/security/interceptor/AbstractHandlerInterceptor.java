/*
 * Base for Spring MVC interceptors that answer a request themselves with a JSON body instead of
 * passing it on to a controller. Subclasses call responseSessionExpire, responseError or the
 * three-argument responseCustom, and each of these ends in the five-argument responseCustom. That
 * method builds a ResponseBody with a status code and message, adds optional data and error text,
 * and writes the JSON to the response writer.
 */
package com.selvavel.subway_platform.web.common.security.interceptor;

import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 主要用于认证相关拦截
 */
public abstract class AbstractHandlerInterceptor implements HandlerInterceptor {

    /**
     * 设置session超时响应
     */
    protected void responseSessionExpire(HttpServletResponse httpResponse) {
        // Both the code and the message come from the session-expire status, so callers pass
        // nothing but the response.
        this.responseCustom(httpResponse, ResponseStatus.STATUS_SESSION_EXPIRE.getCode(), ResponseStatus.STATUS_SESSION_EXPIRE.getMessage());
    }

    /**
     * 设置错误返回信息
     */
    @SuppressWarnings("SameParameterValue")
    protected void responseError(HttpServletResponse response, Exception e, String errorMessage) {
        LoggerUtil.error(e);
        // The full exception is logged first. A null errorMessage falls back to a fixed default
        // text, and the exception's own message goes into the body's separate error-message field.
        this.responseCustom(response, ResponseStatus.STATUS_FAIL.getCode(), errorMessage == null ? "服务器内部异常" : errorMessage, LoggerUtil.getExceptionMessage(e), null);
    }

    /**
     * 设置自定义返回错误信息
     */
    protected void responseCustom(HttpServletResponse httpResponse, int code, String message) {
        this.responseCustom(httpResponse, code, message, null, null);
    }

    /**
     * 设置自定义返回错误信息
     */
    protected void responseCustom(HttpServletResponse httpResponse, int code, String message, String errorMessage, Map<String, Object> data) {
        ResponseBody responseBody = new ResponseBody()
                .setStatus(code)
                .putAll(new HashMap<>(0))
                .setMessage(message);
        // Data entries are merged in only when a map is given, and the error message is set only
        // when non-null, so the short overload produces a body with just status and message.
        if (data != null) {
            responseBody.putAll(data);
        }
        if (errorMessage != null) {
            responseBody.setErrorMessage(errorMessage);
        }

        // 返回错误信息
        httpResponse.setContentType("application/json; charset=utf-8");
        // 编码格式
        httpResponse.setCharacterEncoding("UTF-8");

        // The content type and encoding are set before getWriter, because a charset set after the
        // writer is obtained has no effect on it. An IOException is only logged, which leaves the
        // response without a body.
        try {
            PrintWriter out = httpResponse.getWriter();
            out.append(FastJsonSerializerUtil.toJsonString(responseBody.build()));
        } catch (IOException e) {
            LoggerUtil.error(LoggerUtil.getExceptionMessage(e));
        }
    }

}
