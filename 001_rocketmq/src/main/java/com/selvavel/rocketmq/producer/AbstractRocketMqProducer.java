/*
 * Base for producer beans that the producer factory prepares in order: iniProperties, then the
 * inherited init, then readyStart for the step before sending.
 */
package com.selvavel.rocketmq.producer;

import com.selvavel.rocketmq.core.producer.impl.RocketMqProducerImpl;

import lombok.Data;

import org.apache.rocketmq.client.exception.MQClientException;

/**
 * @Description 对producerImpl添加一层抽象,用于设计生产者的一系列属性
 */
@Data
public abstract class AbstractRocketMqProducer extends RocketMqProducerImpl {

    public AbstractRocketMqProducer() {
    }


    /**
     * @Description 初始化生产者的配置
     */

    public abstract void iniProperties();

    /**
     * @Description 在初始化以后和开启之前的操作
     */

    public abstract void readyStart() throws MQClientException;
}
