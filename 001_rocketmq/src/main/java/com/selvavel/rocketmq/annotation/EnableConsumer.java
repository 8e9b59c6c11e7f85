package com.selvavel.rocketmq.annotation;

import com.selvavel.rocketmq.consumer.ConsumerConfig;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @Description 消费者注册注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import({ConsumerConfig.class})
public @interface EnableConsumer {

}
