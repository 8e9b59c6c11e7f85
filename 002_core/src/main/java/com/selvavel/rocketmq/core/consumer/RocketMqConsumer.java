package com.selvavel.rocketmq.core.consumer;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.MessageListener;
import org.apache.rocketmq.client.exception.MQClientException;

/**
 * Wraps a RocketMQ push consumer. In the implementation, the listener must be registered before
 * init, and init must run before start has any effect.
 */
public interface RocketMqConsumer {


    /**
     * 注册消费者监听器
     *
     * @param listener 消费者监听器
     */
    void registerMessageListener(MessageListener listener);

    /**
     * 初始化消费者
     */
    void init();

    /**
     * 获取消费者
     */
    DefaultMQPushConsumer getConsumer();

    /**
     * 订阅主题并启动消费者
     *
     * @param topics 订阅的主题
     * @param tags 订阅的标签表达式
     */
    void start(String topics, String tags) throws MQClientException;

    /**
     * 取消订阅主题
     */
    void unSubscribe(String topics);

    /**
     * 停止消费者
     */
    void stop();

}
