/*
 * Runtime annotation that describes a request parameter field or type. It carries the field name
 * and description, and the built-in CheckType checks with their optional messages. It also holds
 * regex Pattern checks, numeric and length bounds, enum membership and emoji checking. Example,
 * remark and date-format text round it out. @Inherited affects only use on classes, because Java
 * applies it to type annotations alone.
 */
package com.selvavel.subway_platform.web.common.componet.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数字段注释
 * 注意：
 * 1.所以基本类型为String,不然无法返回空
 * 2.请求参数属性和声明解析只支持一层，即不能存在对象中套对象的形式
 * <P>
 * 自定义参数注释
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ParamField {

    /**
     * 字段名
     */
    String name() default "";

    /**
     * 字段注释
     */
    String desc() default "";

    /**
     * 正则表达式或者签名校验
     */
    CheckType[] checkType() default {};

    /**
     * 自定义校对字段错误提示语,当字段没有通过checkType或regular时便会提示
     */
    String[] message() default {};

    /**
     * 实例值
     */
    String example() default "";

    /**
     * 日期值的格式化
     */
    String format() default "yyyy-MM-dd HH:mm:ss";

    /**
     * max
     */
    double max() default 9223372036854775807d;

    /**
     * min
     */
    double min() default -9223372036854775808d;


    /**
     * 字段的mock注解
     */
    String remark() default "";

    // Defaults to -1, which is below any real length, just as max and min default to
    // Long.MAX_VALUE and Long.MIN_VALUE converted to double.
    long length() default -1L;

    /**
     * 复杂类型的检测
     */
    Class<?> infoCheck() default Void.class;

    /**
     * 表达式校验，以及message
     */
    Pattern[] patterns() default {};

    /**
     * 检查是否属于该枚举中的某个变量,不传默认空
     */
    Class<? extends Enum> enumType() default Enum.class;


    /**
     * 反射生成枚举时的值检测
     */
    boolean enumCheck() default true;

    /**
     * 是否检测emoji表情
     */
    boolean checkEmoji() default true;
}
