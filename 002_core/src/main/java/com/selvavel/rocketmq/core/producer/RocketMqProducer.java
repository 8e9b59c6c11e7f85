/*
 * Declares the lifecycle of a RocketMQ producer: init, getProducer, start, two send forms taking a
 * BaseMessage, and stop. The callback form returns nothing and reports the outcome through
 * SendCallback, while the blocking form returns a SendResult and also declares MQBrokerException.
 * Both send forms declare UnsupportedEncodingException. Among the lifecycle methods only start
 * declares a checked exception.
 */
package com.selvavel.rocketmq.core.producer;

import com.selvavel.rocketmq.core.mq_message.BaseMessage;

import java.io.UnsupportedEncodingException;

import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.remoting.exception.RemotingException;

public interface RocketMqProducer {

    /**
     * 初始化生产者
     */
    void init();

    /**
     * 获得消息生产者
     */
    DefaultMQProducer getProducer();


    /**
     * 启动生产者
     */

    void start() throws MQClientException;

    /**
     * 异步发送
     * 发送消息时同时指定消息发送完成的回调函数，发送结果通过回调反馈到发送端。
     *
     * @param msg      消息详情
     * @param callback 回调实现类
     */
    void send(BaseMessage msg, SendCallback callback) throws RemotingException, MQClientException, InterruptedException, UnsupportedEncodingException;

    /**
     * 同步发送
     *
     * @param msg 消息详情
     * @return 消息发送结果
     */
    SendResult send(BaseMessage msg) throws InterruptedException, RemotingException, MQClientException, MQBrokerException, UnsupportedEncodingException;

    /**
     * 停止生产者
     */
    void stop();

}
