/*
 * Defines a second concurrent RocketMQ consumer, matching ConsumerAA except for its log and print
 * labels: its setup hook logs an init line and registers a listener that prints every message
 * body.
 */
package com.selvavel.subway_alarm.rocketmq.mq_consumer.consumer_factory;

import com.selvavel.rocketmq.consumer.AbstractRocketConsumer;
import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.common.message.MessageExt;

public class ConsumerBB extends AbstractRocketConsumer {

    @Override
    public void iniProperties() {
        LoggerUtil.info("ConsumerBB-Init");
        // Calling through super reaches the same inherited registration method; the listener
        // returns CONSUME_SUCCESS for every batch, so none is retried.
        super.registerMessageListener((MessageListenerConcurrently) (List<MessageExt> msgs, ConsumeConcurrentlyContext context) -> {
            msgs.forEach(e -> System.out.printf("consumerBB message boyd %s %n", new String(e.getBody())));
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        });
    }

}
