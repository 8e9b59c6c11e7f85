package com.selvavel.rocketmq.consumer;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * @Description 消费者配置类
 */
@Configuration
@ComponentScan(basePackages = "com.selvavel.rocketmq.consumer")
public class ConsumerConfig {
    
}
