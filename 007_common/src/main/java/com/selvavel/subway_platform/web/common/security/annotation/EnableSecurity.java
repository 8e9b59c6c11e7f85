package com.selvavel.subway_platform.web.common.security.annotation;

import com.selvavel.subway_platform.web.common.security.config.SecurityConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启security验证
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import(SecurityConfig.class)
public @interface EnableSecurity {
}
