/*
 * Package-private holder for the three interceptors chosen for SecurityConfig, plus the
 * placeholder subclasses it falls back on. SecurityConfig reads the final fields directly. It also
 * tests the interceptors against the Ignored types to decide what to register. The placeholders
 * pass every check and return no data, and they are never added to the interceptor chain.
 */
package com.selvavel.subway_platform.web.common.security.config;

import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.security.interceptor.LoginInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.LogoutInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.TokenSecurityInterceptor;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;

import java.util.List;

class SecurityInterceptorsConfig {

    final TokenSecurityInterceptor handlerInterceptor;
    final LoginInterceptor loginInterceptor;
    final LogoutInterceptor logoutInterceptor;

    SecurityInterceptorsConfig(TokenSecurityInterceptor handlerInterceptor, LoginInterceptor loginInterceptor, LogoutInterceptor logoutInterceptor) {
        this.handlerInterceptor = handlerInterceptor;
        this.loginInterceptor = loginInterceptor;
        this.logoutInterceptor = logoutInterceptor;
    }


    /**
     * Reports no user and no menus, so nothing is authenticated through this class.
     */
    final static class IgnoredLoginInterceptor extends LoginInterceptor {
        @Override
        public UserDetail checkUser(Request request) {
            return null;
        }

        @Override
        public Object menus(Object userVo) {
            return null;
        }

    }

    /**
     * The access and token checks always succeed. The header name and URI lists are null because
     * nothing configures them.
     */
    final static class IgnoredTokenSecurityInterceptor extends TokenSecurityInterceptor {

        @Override
        protected boolean urlAccessCheck(String token, String requestUrl) {
            return true;
        }

        @Override
        protected boolean checkToken(String token) {
            return true;
        }

        @Override
        protected String authenticationHeader() {
            return null;
        }

        @Override
        protected List<String> authenticationURI() {
            return null;
        }

        @Override
        protected List<String> passURI() {
            return null;
        }

    }

    /**
     * Reports that no logout took place.
     */
    final static class IgnoredLogoutInterceptor extends LogoutInterceptor {

        @Override
        public boolean logout(Request request) {
            return false;
        }
    }
}
