/*
 * Declares the two producer beans injected into ProducerA and ProducerB, each a new
 * RocketMqProducerImpl with only the producer group name set on a fresh properties object.
 */
package com.selvavel.subway_alarm.rocketmq.mq_producer.producer_bean;

import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.producer.RocketMqProducer;
import com.selvavel.rocketmq.core.producer.impl.RocketMqProducerImpl;

import org.springframework.context.annotation.Bean;

/**
 * 生产配置，生成生产者组
 */

public class ProducerConfig {

    @Bean(name = "ProducerA")
    public RocketMqProducer getA() {
        RokcetMqProperties rokcetMqProperties = new RokcetMqProperties();
        rokcetMqProperties.setProducerGroupName("SUBWAY_COMMON_PRODUCE_GROUP");
        RocketMqProducerImpl rocketMqProducer = new RocketMqProducerImpl();
        rocketMqProducer.setProperties(rokcetMqProperties);
        return rocketMqProducer;
    }

    /**
     * Same construction as getA(), under the group that ProducerB sends with.
     */
    @Bean(name = "ProducerB")
    public RocketMqProducer getB() {
        RokcetMqProperties rokcetMqProperties = new RokcetMqProperties();
        rokcetMqProperties.setProducerGroupName("SUBWAY_ALARM_PRODUCE_GROUP");
        RocketMqProducerImpl rocketMqProducer = new RocketMqProducerImpl();
        rocketMqProducer.setProperties(rokcetMqProperties);
        return rocketMqProducer;
    }
}
