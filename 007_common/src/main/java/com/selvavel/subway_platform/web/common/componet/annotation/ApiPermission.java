package com.selvavel.subway_platform.web.common.componet.annotation;

import com.selvavel.subway_platform.web.common.componet.body.UserClientTypeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 客户端类型权限校验
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface ApiPermission {

    /**
     * 默认允许app、pc访问
     *
     * @return
     */
    UserClientTypeEnum limit() default UserClientTypeEnum.ALL;
}
