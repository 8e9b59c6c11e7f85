/*
 * Sends three test messages through the producer named ProducerA: the constructor initialises the
 * injected producer, and the @PostConstruct hook starts it and sends each message in turn. init()
 * must run before start(), and the constructor-then-callback order gives that when Spring manages
 * the object.
 */
package com.selvavel.subway_alarm.rocketmq.mq_producer.producer_bean;

import com.selvavel.rocketmq.core.producer.RocketMqProducer;
import com.selvavel.subway_alarm.rocketmq.MessageData;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import java.io.UnsupportedEncodingException;

import javax.annotation.PostConstruct;

import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.remoting.exception.RemotingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ProducerA {

    final RocketMqProducer producer;

    @Autowired
    public ProducerA(@Qualifier("ProducerA") RocketMqProducer producer) throws MQClientException {
        (this.producer = producer).init();
    }

    @PostConstruct
    public void start() throws MQClientException, UnsupportedEncodingException, InterruptedException, RemotingException, MQBrokerException {

        producer.start();
        for (int i = 0; i < 3; i++) {
            MessageData msg = new MessageData();
            msg.iniMessageTopic("jzl-suntek-common");
            msg.iniMessageKeys("OrderID199");
            msg.iniMessageTags("TagB");
            msg.iniMessageBody(msg.getContentByte("ProducerA-helloWord:" + TimeUtils.getTime(System.currentTimeMillis())));
            // Any send failure throws out of start(), ending the loop early and failing the
            // startup callback; a null result prints a placeholder line instead.
            SendResult sendResult = producer.send(msg);
            System.out.printf("%s%n", sendResult == null ? "消息返回为空." : sendResult);
        }
    }


}
