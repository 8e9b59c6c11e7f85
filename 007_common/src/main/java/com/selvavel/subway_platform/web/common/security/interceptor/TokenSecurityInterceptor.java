/*
 * Guards requests with a token. preHandle rebuilds the path and checks only paths that start with
 * an entry of authenticationURI() and end with no entry of passURI(). For those paths, the header
 * named by authenticationHeader() goes to checkToken and then to urlAccessCheck. A true result
 * from either writes a JSON response and stops the request; the request continues only when both
 * return false. Subclasses supply all five abstract methods. Redis connection failures and other
 * exceptions become error responses.
 */
package com.selvavel.subway_platform.web.common.security.interceptor;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.RedisConnectionFailureException;

/**
 * token安全拦截
 */
public abstract class TokenSecurityInterceptor extends AbstractHandlerInterceptor {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        try {
            String pathInfo = request.getPathInfo();
            // A null path info becomes "" so that "null" is never appended. For example, context
            // "/app", servlet "/api" and null path info give "/app/api".
            String requestUri = request.getContextPath() + request.getServletPath() + (pathInfo == null ? "" : pathInfo);
            // 是否需要验证
            if (!isAuthenticationURI(requestUri)) {
                return true;
            }
            // The outcome for a guarded path is decided entirely by checkAccessToken.
            return this.checkAccessToken(request, response);
        } catch (RedisConnectionFailureException e) {
            responseError(response, e, "后台Redis缓存尚未开启，请通知后台启动Redis缓存");
            return false;
        } catch (Exception e) {
            responseError(response, e, null);
            return false;
        }
    }


    /**
     * 检查accessToken是否有效
     */
    private boolean checkAccessToken(HttpServletRequest request, HttpServletResponse response) {
        // The header value is null when absent and is passed on unchanged. urlAccessCheck below
        // receives getRequestURI(), not the rebuilt path.
        String accessToken = request.getHeader(this.authenticationHeader());

        // A true result from checkToken is treated as the session-expired case and is tested
        // first. A token that fails there never reaches urlAccessCheck, and a true result from
        // urlAccessCheck means no permission.
        if (this.checkToken(accessToken)) {
            // 设置session过期返回信息
            responseSessionExpire(response);
            return false;
        } else if (this.urlAccessCheck(accessToken, request.getRequestURI())) {
            // 设置无权限返回信息
            this.responseCustom(response, ResponseStatus.STATUS_NO_PERMISSION.getCode(), "您无权限操作");
            return false;
        } else {
            return true;
        }
    }


    /**
     * 是否是需要验证的URI
     */
    private boolean isAuthenticationURI(String requestUri) {
        // A path must match some authentication prefix to become true, and starts out passing
        // until some pass suffix vetoes it.
        boolean authenticationResult = false;
        boolean passResult = true;

        // 存放需要验证的URI
        List<String> authenticationURIs = this.authenticationURI();

        // An empty authenticationURI list means no path is ever checked.
        for (String uri : authenticationURIs) {
            if (requestUri.startsWith(uri)) {
                authenticationResult = true;
                break;
            }
        }

        // 存放不用验证的URI
        List<String> passURIs = this.passURI();

        for (String uri : passURIs) {
            // With authentication ["/app/api"] and pass ["/login"], "/app/api/user/login" matches
            // both and is not checked, while "/app/api/order" is checked.
            if (requestUri.endsWith(uri)) {
                passResult = false;
                break;
            }
        }
        return authenticationResult && passResult;
    }

    /**
     * 对访问的url进行验证鉴权
     *
     * @param accessToken   验证的凭证
     * @param requestURI 访问路径
     * @return 是否有权限操作
     */
    protected abstract boolean urlAccessCheck(String accessToken, String requestURI);

    /**
     * accessToken是否有效
     *
     * @param accessToken 验证的凭证
     * @return true 无效，false 响应
     */
    protected abstract boolean checkToken(String accessToken);


    /**
     * 获取验证响应头key
     */
    protected abstract String authenticationHeader();


    /**
     * 获取验证URI
     */
    protected abstract List<String> authenticationURI();

    /**
     * 获取验证通过的URI
     */
    protected abstract List<String> passURI();
}
