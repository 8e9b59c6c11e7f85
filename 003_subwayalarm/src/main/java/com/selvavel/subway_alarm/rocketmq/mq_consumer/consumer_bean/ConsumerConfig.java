/*
 * Defines two consumer beans, "ConsumerA" and "ConsumerB", which the ConsumerA and ConsumerB
 * classes inject by qualifier. Each bean is a RocketMqConsumerImpl with its own properties: a
 * consumer group, an empty tag string, and a title of "common" or "alarm".
 */
package com.selvavel.subway_alarm.rocketmq.mq_consumer.consumer_bean;

import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.consumer.RocketMqConsumer;
import com.selvavel.rocketmq.core.consumer.impl.RocketMqConsumerImpl;

import org.springframework.context.annotation.Bean;

/**
 * 本项目可以设置哪些消费者模式
 */
public class ConsumerConfig {


    @Bean(name = "ConsumerA")
    public RocketMqConsumer getA() {
        RokcetMqProperties rokcetMqProperties = new RokcetMqProperties();
        rokcetMqProperties.setConsumerGroupName("SUBWAY_COMMON_CONSUMER_GROUP");
        // The tag string is empty here, and the consumer classes also pass an empty string as the
        // second start argument.
        rokcetMqProperties.setTags("");
        rokcetMqProperties.setTitle("common");
        RocketMqConsumerImpl rocketMqConsumer = new RocketMqConsumerImpl();
        rocketMqConsumer.setProperties(rokcetMqProperties);
        return rocketMqConsumer;

    }

    @Bean(name = "ConsumerB")
    public RocketMqConsumer getB() {
        RokcetMqProperties rokcetMqProperties = new RokcetMqProperties();
        // This group differs from ConsumerA's, so the two consumers keep separate consumption
        // offsets in RocketMQ.
        rokcetMqProperties.setConsumerGroupName("SUBWAY_ALARM_CONSUMER_GROUP");
        rokcetMqProperties.setTags("");
        rokcetMqProperties.setTitle("alarm");
        RocketMqConsumerImpl rocketMqConsumer = new RocketMqConsumerImpl();
        rocketMqConsumer.setProperties(rokcetMqProperties);
        return rocketMqConsumer;

    }


}
