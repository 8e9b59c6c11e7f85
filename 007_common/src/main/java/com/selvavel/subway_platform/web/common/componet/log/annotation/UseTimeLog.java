/*
 * Marks a method whose calls UseTimeLogAop times; value is an optional label printed in both the
 * start and end log lines, empty by default.
 */
package com.selvavel.subway_platform.web.common.componet.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 记录接口耗时
 */
//可放在类和方法上
@Target({ElementType.METHOD, ElementType.TYPE})
//RetentionPolicy.RUNTIME 标明这个注解保留到运行时=>可以通过反射了解到这个注解
@Retention(RetentionPolicy.RUNTIME)
//注解可以被继承subClass也能拿到这个注解
@Inherited
//在生成文档时想把注解一起抽出来放到文档里，可以加上@document注解
@Documented
public @interface UseTimeLog {
    String value() default "";
}
