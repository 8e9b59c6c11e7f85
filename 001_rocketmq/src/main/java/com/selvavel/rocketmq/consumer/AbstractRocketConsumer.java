/*
 * Base for consumer beans the consumer factory collects; subclasses set properties in
 * iniProperties before init and start run.
 */
package com.selvavel.rocketmq.consumer;

import com.selvavel.rocketmq.core.consumer.impl.RocketMqConsumerImpl;

import lombok.Data;

@Data
public abstract class AbstractRocketConsumer extends RocketMqConsumerImpl {

    public AbstractRocketConsumer() {
    }

    public abstract void iniProperties();
}
