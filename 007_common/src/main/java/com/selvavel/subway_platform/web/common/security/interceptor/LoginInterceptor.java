/*
 * Handles login inside an interceptor. Any URI not ending in /user/login passes through, while a
 * login request is answered here and never reaches a controller. The raw body is decoded as UTF-8
 * JSON into a map and set as params on a wrapped request, which is handed to the subclass's
 * checkUser. A non-null UserDetail yields a success response carrying the token, the user object
 * and the result of menus(); null yields the wrong-name-or-password status. A Redis connection
 * failure and any other exception each become an error response.
 */
package com.selvavel.subway_platform.web.common.security.interceptor;

import com.alibaba.fastjson.JSON;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.util.RequestWrapperUtil;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;
import com.selvavel.subway_platform.web.common.util.HttpUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.RedisConnectionFailureException;
import org.springframework.util.StringUtils;

/**
 * 登录安全
 */
public abstract class LoginInterceptor extends AbstractHandlerInterceptor {

    /**
     * Every path for a login URI returns false, failures included, because a response has already
     * been written; only other URIs return true.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        try {
            String requestURI = request.getRequestURI();

            if (!requestURI.endsWith("/user/login")) {
                return true;
            }
            Request wrapperRequest = RequestWrapperUtil.wrapper(request);

            byte[] content = HttpUtil.getRequestPostBytes(request);

            String result = new String(content, StandardCharsets.UTF_8);

            Map<String, Object> params = new HashMap<>();

            // An empty body leaves params as an empty map, so checkUser never receives null
            // params.
            if (!StringUtils.isEmpty(result)) {
                params = (Map) JSON.parseObject(result, Map.class);
            }
            wrapperRequest.setParams(params);
            UserDetail userDetail = checkUser(wrapperRequest);
            if (userDetail != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("authorization", userDetail.getToken());
                data.put("user", userDetail.getObject());
                // menus is called with the same object that is stored under "user".
                data.put("menus", menus(userDetail.getObject()));
                this.responseCustom(response, ResponseStatus.STATUS_SUCCESS.getCode(), "登录成功", null, data);
                return false;
            }

            this.responseCustom(response, ResponseStatus.STATUS_USER_NAME_OR_PWD_ERROR.getCode(), ResponseStatus.STATUS_USER_NAME_OR_PWD_ERROR.getMessage());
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
     * 检查用户名密码是否正确
     */
    public abstract UserDetail checkUser(Request wrapperRequest);


    /**
     * 获取菜单
     */
    public abstract Object menus(Object userInfo);
}
