/*
 * Wraps the RocketMqConsumer bean named "ConsumerB" and writes each received message body to
 * standard output. Construction registers a concurrent listener and calls init on the consumer.
 * The @PostConstruct step then starts consumption on topic "jzl-suntek-alarm" with an empty second
 * argument, so messages arrive only after the listener is attached.
 */
package com.selvavel.subway_alarm.rocketmq.mq_consumer.consumer_bean;

import com.selvavel.rocketmq.core.consumer.RocketMqConsumer;
import com.selvavel.subway_platform.utils.common.LoggerUtil;

import javax.annotation.PostConstruct;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * 消费者示例
 *
 * @Qualifier("ConsumerB") 根据不同的消息体名称，来使用不同的配置
 */
public class ConsumerB implements InitializingBean {

    final RocketMqConsumer consumer;


    @Autowired(required = false)
    public ConsumerB(@Qualifier("ConsumerB") RocketMqConsumer consumer) {
        this.consumer = consumer;
        consumer.registerMessageListener((MessageListenerConcurrently) (msgs, consumeConcurrentlyContext) -> {
            msgs.forEach(msg -> {
                // new String(byte[]) uses the platform default charset to turn the body into text.
                System.out.printf("consumerB message boyd %s %n", new String(msg.getBody()));
            });
            // Success is returned for the whole batch, so RocketMQ treats each message as handled
            // and will not retry it.
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        });
        this.consumer.init();
    }

    @PostConstruct
    public void init() throws MQClientException {
        LoggerUtil.info("ConsumerB-Init");
        consumer.start("jzl-suntek-alarm", "");
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }
}
