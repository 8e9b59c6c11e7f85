/*
 * Spring MVC configuration that wires up the token, login and logout interceptors. Any of the
 * three not supplied by the application is replaced by a placeholder. The interceptorRegistry bean
 * method stores the three interceptors in a field, and addInterceptors later reads that field.
 * Placeholders are skipped at registration, so only application-supplied interceptors are added to
 * the MVC chain.
 */
package com.selvavel.subway_platform.web.common.security.config;

import com.selvavel.subway_platform.web.common.security.interceptor.LoginInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.LogoutInterceptor;
import com.selvavel.subway_platform.web.common.security.interceptor.TokenSecurityInterceptor;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;

/**
 * security配置文件
 */
@Configuration
public class SecurityConfig extends WebMvcConfigurationSupport {

    /**
     * 自定义security拦截器配置
     */
    private SecurityInterceptorsConfig securityInterceptorsConfig;

    /**
     * 初始化配置文件
     * @param handlerInterceptor 权限验证拦截器
     * @param loginInterceptor 用户登录拦截器
     * @param logoutInterceptor 注销拦截器
     * @return security拦截器配置
     */
    @Bean
    public SecurityInterceptorsConfig interceptorRegistry(TokenSecurityInterceptor handlerInterceptor, LoginInterceptor loginInterceptor, LogoutInterceptor logoutInterceptor) {
        // Storing the holder in the field is a side effect that addInterceptors depends on. Only
        // the holder created here is seen at registration time.
        this.securityInterceptorsConfig = new SecurityInterceptorsConfig(handlerInterceptor, loginInterceptor, logoutInterceptor);
        return securityInterceptorsConfig;
    }


    /**
     * This placeholder is created only when the application declares no TokenSecurityInterceptor
     * bean of its own.
     */
    @Bean
    //当未注册该bean的时候调用
    @ConditionalOnMissingBean(TokenSecurityInterceptor.class)
    public TokenSecurityInterceptor tokenSecurityInterceptor() {
        // Returning the Ignored subclass lets addInterceptors recognise and skip this placeholder
        // by its type.
        return new SecurityInterceptorsConfig.IgnoredTokenSecurityInterceptor();
    }

    @Bean
    @ConditionalOnMissingBean(LoginInterceptor.class)
    public LoginInterceptor loginInterceptor() {
        return new SecurityInterceptorsConfig.IgnoredLoginInterceptor();
    }

    @Bean
    @ConditionalOnMissingBean(LogoutInterceptor.class)
    public LogoutInterceptor logoutInterceptor() {
        return new SecurityInterceptorsConfig.IgnoredLogoutInterceptor();
    }


    /**
     * Real interceptors are added in a fixed order: token, then login, then logout. Spring's
     * InterceptorRegistry keeps that order by default.
     */
    @Override
    protected void addInterceptors(InterceptorRegistry registry) {
        // If the holder has not been set when this runs, none of the three is added. Only the
        // superclass registrations then apply.
        if (securityInterceptorsConfig != null) {
            if (!(securityInterceptorsConfig.handlerInterceptor instanceof SecurityInterceptorsConfig.IgnoredTokenSecurityInterceptor)) {
                registry.addInterceptor(securityInterceptorsConfig.handlerInterceptor);
            }
            if (!(securityInterceptorsConfig.loginInterceptor instanceof SecurityInterceptorsConfig.IgnoredLoginInterceptor)) {
                registry.addInterceptor(securityInterceptorsConfig.loginInterceptor);
            }
            if (!(securityInterceptorsConfig.logoutInterceptor instanceof SecurityInterceptorsConfig.IgnoredLogoutInterceptor)) {
                registry.addInterceptor(securityInterceptorsConfig.logoutInterceptor);
            }
        }

        // Runs after the security interceptors, so any registrations from the superclass come
        // after them.
        super.addInterceptors(registry);
    }
}
