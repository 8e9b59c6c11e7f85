/*
 * Wraps one RocketMQ push consumer configured from RokcetMqProperties. Callers set the properties
 * and register a listener, then call init, which builds the consumer from both, then start, which
 * subscribes and starts it; unSubscribe and stop act on that same consumer. Until init has run the
 * consumer field is null, so start, unSubscribe and stop do nothing.
 */
package com.selvavel.rocketmq.core.consumer.impl;

import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.consumer.RocketMqConsumer;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.MessageListener;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.logging.inner.Logger;

public class RocketMqConsumerImpl implements RocketMqConsumer {

    DefaultMQPushConsumer consumer;

    RokcetMqProperties properties;
    MessageListener messageListener;

    public void setProperties(RokcetMqProperties properties) {
        this.properties = properties;
    }

    public RokcetMqProperties getProperties() {
        return properties;
    }

    Logger logger = Logger.getLogger(RocketMqConsumerImpl.class);

    @Override
    public void init() {
        consumer = new DefaultMQPushConsumer(properties.getConsumerGroupName());
        consumer.setNamesrvAddr(properties.getNamesrvAddr());
        // 设置最小线程
        consumer.setConsumeThreadMin(properties.getConsumerConsumeThreadMin());
        // 设置最大线程
        consumer.setConsumeThreadMax(properties.getConsumerConsumeThreadMax());
        // 设置一次消费消息的最大数量
        consumer.setConsumeMessageBatchMaxSize(properties.getConsumerConsumeMessageBatchMaxSize());
        // The listener field is read only here, so registerMessageListener must be called before
        // init; registering later just stores the field and the built consumer keeps the earlier
        // listener.
        consumer.registerMessageListener(messageListener);
    }

    @Override
    public DefaultMQPushConsumer getConsumer() {
        return consumer;
    }

    @Override
    public void start(String topics, String tags) throws MQClientException {
        // Calling start before init subscribes nothing and throws nothing.
        if (consumer != null) {
            // 订阅主题
            consumer.subscribe(topics, tags);
            consumer.start();
            // Logged only after consumer.start returns without throwing.
            logger.info(String.format("init success - consumer title {%s} , topics {%s} , tags {%s}", properties.getTitle(), topics, tags));
        }
    }

    @Override
    public void unSubscribe(String topics) {
        if (consumer != null) {
            consumer.unsubscribe(topics);
        }
    }


    @Override
    public void stop() {
        if (consumer != null) {
            consumer.shutdown();
        }
    }

    @Override
    public void registerMessageListener(MessageListener messageListener) {
       this.messageListener = messageListener;
    }
}
