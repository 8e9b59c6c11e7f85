/*
 * Handles logout inside an interceptor. URIs not ending in /user/logout, and requests whose
 * Authorization header is the empty string, pass through. Any other logout request has its body
 * parsed as JSON into params on a wrapped request. The subclass's logout result then chooses
 * between a success and a failure response. Redis connection failures and other exceptions become
 * error responses, and every logout path returns false.
 */
package com.selvavel.subway_platform.web.common.security.interceptor;

import com.alibaba.fastjson.JSON;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.util.RequestWrapperUtil;
import com.selvavel.subway_platform.web.common.util.HttpUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.RedisConnectionFailureException;
import org.springframework.util.StringUtils;

/**
 * 退出安全
 */
public abstract class LogoutInterceptor extends AbstractHandlerInterceptor {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        try {
            String requestURI = request.getRequestURI();
            String token = request.getHeader("Authorization");
            // Only an empty-string header skips; when the header is absent, token is null, the
            // equality is false, and the request goes on to logout.
            if (!requestURI.endsWith("/user/logout") || "".equals(token)) {
                return true;
            }
            Request wrapperRequest = RequestWrapperUtil.wrapper(request);

            byte[] content = HttpUtil.getRequestPostBytes(request);

            String result = new String(content, StandardCharsets.UTF_8);

            Map params = new HashMap<>();

            if (!StringUtils.isEmpty(result)) {
                // The cast requires a JSON object. A body that parses to an array or a scalar
                // throws ClassCastException, which the generic catch turns into an error response.
                params = (Map) JSON.parse(result);
            }
            wrapperRequest.setParams(params);

            if (logout(wrapperRequest)) {
                this.responseCustom(response, ResponseStatus.STATUS_SUCCESS.getCode(), "成功退出");
                return false;
            }

            this.responseCustom(response, ResponseStatus.STATUS_FAIL.getCode(), "退出失败");
            return false;
        } catch (RedisConnectionFailureException e) {
            responseError(response, e, "后台Redis缓存尚未开启，请通知后台启动Redis缓存");
            return false;
        } catch (Exception e) {
            responseError(response, e, null);
            return false;
        }
    }

    /**
     * 退出需要进行的操作
     */
    public abstract boolean logout(Request wrapperRequest);
}
