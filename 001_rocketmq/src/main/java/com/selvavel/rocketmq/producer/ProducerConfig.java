package com.selvavel.rocketmq.producer;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * @Description 生产者配置类
 */
@Configuration//定义此类为配置类
@ComponentScan(basePackages = {"com.selvavel.rocketmq.producer"})
public class ProducerConfig {

}
