package com.selvavel.rocketmq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvavel.rocketmq.annotation.EnableConsumer;
import com.selvavel.rocketmq.annotation.EnableProducer;
import com.selvavel.rocketmq.consumer.AbstractRocketConsumer;
import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.mq_message.BaseMessage;
import com.selvavel.rocketmq.producer.AbstractRocketMqProducer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.client.producer.SendStatus;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;

/**
 * 经由 scripts/services.sh 启动的真实 broker，@EnableProducer 下的生产者发出的消息被 @EnableConsumer 下的消费者收到
 */
@SpringBootTest
class RocketMqSendReceiveTest {

    static final String NAMESRV = "127.0.0.1:9876";
    /**
     * The millisecond suffix gives every run a fresh topic, and the consumer group name is derived
     * from the same digits.
     */
    static final String TOPIC = "SendTopic-" + System.currentTimeMillis();
    /**
     * Static so that the listener, which runs on the client's consume threads, and the test method
     * share one queue; the blocking queue lets the test wait for delivery instead of sleeping.
     */
    static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    static {
        // 新 topic 的队列要等下一轮负载均衡（默认 20 秒）才分给消费者，测试中缩短为 1 秒
        System.setProperty("rocketmq.client.rebalance.waitInterval", "1000");
    }

    @Autowired
    TestProducer producer;

    @Test
    void messageSentByProducerReachesConsumer() throws Exception {
        // The non-ASCII text makes the final equality sensitive to the charset used to encode the
        // body and to decode it in the listener.
        String body = "告警消息 " + TOPIC;
        TestMessage message = new TestMessage();
        message.iniMessageTopic(TOPIC);
        // The tag equals the one the consumer is configured with, so the message matches its
        // subscription.
        message.iniMessageTags("SendReceive");
        message.iniMessageKeys("SendReceive-Key");
        message.iniMessageBody(message.getContentByte(body));

        SendResult result = producer.send(message);

        assertEquals(SendStatus.SEND_OK, result.getSendStatus());
        // poll returns null after 90 seconds without a message, so a lost delivery fails this
        // assertion instead of hanging the test; the long wait leaves room for route lookup and
        // queue assignment on the new topic.
        assertEquals(body, RECEIVED.poll(90, TimeUnit.SECONDS));
    }

    /**
     * Spring Boot's test support picks up this nested configuration as the test's application
     * context.
     */
    @SpringBootConfiguration
    @EnableProducer
    @EnableConsumer
    static class Config {

        @Bean
        TestProducer testProducer() {
            return new TestProducer();
        }

        @Bean
        TestConsumer testConsumer() {
            return new TestConsumer();
        }
    }

    static class TestMessage extends BaseMessage {
    }

    static class TestProducer extends AbstractRocketMqProducer {

        @Override
        public void iniProperties() {
            // Only the group and name server are set; the send timeout, retry count and size limit
            // keep the defaults of RokcetMqProperties.
            RokcetMqProperties properties = new RokcetMqProperties();
            properties.setProducerGroupName("SEND_RECEIVE_PRODUCER_GROUP");
            properties.setNamesrvAddr(NAMESRV);
            setProperties(properties);
        }

        @Override
        public void readyStart() throws MQClientException {
            start();
        }
    }

    static class TestConsumer extends AbstractRocketConsumer {

        @Override
        public void iniProperties() {
            RokcetMqProperties properties = new RokcetMqProperties();
            // substring(10) drops the ten characters of "SendTopic-" and keeps the digits, so
            // every run subscribes under a group of its own and never shares offsets with an
            // earlier run.
            properties.setConsumerGroupName("SEND_RECEIVE_CONSUMER_GROUP_" + TOPIC.substring(10));
            properties.setNamesrvAddr(NAMESRV);
            properties.setTopic(TOPIC);
            properties.setTags("SendReceive");
            properties.setTitle("SendReceive");
            setProperties(properties);
            // The listener returns CONSUME_SUCCESS after queueing every body in the batch, so the
            // broker does not redeliver them.
            registerMessageListener((MessageListenerConcurrently) (msgs, context) -> {
                msgs.forEach(m -> RECEIVED.add(new String(m.getBody(), StandardCharsets.UTF_8)));
                return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
            });
        }

        @Override
        public void init() {
            // The base setup runs first, because getConsumer() is used right after it to change
            // the route polling interval.
            super.init();
            // 新 topic 由首条消息创建，消费者默认每 30 秒才从 name server 取一次路由
            getConsumer().setPollNameServerInterval(1000);
        }
    }
}
