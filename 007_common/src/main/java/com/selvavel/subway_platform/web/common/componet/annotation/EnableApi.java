/*
 * Putting this on a configuration class makes Spring import ApiConfig, which registers the
 * SpringBeanContext bean.
 */
package com.selvavel.subway_platform.web.common.componet.annotation;

import com.selvavel.subway_platform.web.common.componet.config.ApiConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Runtime retention and a type target let Spring find it on classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
@Import({ApiConfig.class})
public @interface EnableApi {

}
