/*
 * Wraps a RocketMQ DefaultMQProducer that is configured from a RokcetMqProperties object. The
 * expected call order is setProperties, then init, then start, then any number of send calls, then
 * stop. init builds the producer from the properties. start, both send methods and stop each do
 * nothing while the producer is still null, and the synchronous send then returns null. Before
 * handing a message to the producer, both send paths set its wait-store flag from the message's
 * own iniWaitStoreMsgOK value and print the message details.
 */
package com.selvavel.rocketmq.core.producer.impl;

import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.mq_message.BaseMessage;
import com.selvavel.rocketmq.core.producer.RocketMqProducer;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;
import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendCallback;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.logging.inner.Logger;
import org.apache.rocketmq.remoting.exception.RemotingException;

public class RocketMqProducerImpl implements RocketMqProducer {

    /**
     * This stays null until init runs, and every later method guards on it.
     */
    private DefaultMQProducer producer;

    /**
     * This must be set through setProperties before init, because init dereferences it without a
     * null check.
     */
    private RokcetMqProperties properties;

    private Logger logger = Logger.getLogger(RocketMqProducerImpl.class);


    @Override
    public void init() {

        // StringUtils.isEmpty is true for both null and "", so either case falls back to the
        // no-argument constructor and the client's default producer group.
        if (!StringUtils.isEmpty(properties.getProducerGroupName())) {
            producer = new DefaultMQProducer(properties.getProducerGroupName());
        }else {
            producer = new DefaultMQProducer();
        }
        producer.setNamesrvAddr(properties.getNamesrvAddr());
        producer.setMaxMessageSize(properties.getProducerMaxMessageSize());
        producer.setSendMsgTimeout(properties.getProducerSendMsgTimeout());
        // In the RocketMQ client this retry count applies to synchronous sends; asynchronous sends
        // use a separate setting that is not set here.
        producer.setRetryTimesWhenSendFailed(properties.getProducerRetryTimesWhenSendFailed());
    }


    @Override
    public DefaultMQProducer getProducer() {
        return producer;
    }

    @Override
    public void start() throws MQClientException {
        if (producer != null) {
            try {
                producer.start();
                logger.info(String.format("producer is start ! groupName:{%s},namesrvAddr:{%s}",properties.getProducerGroupName(),properties.getNamesrvAddr()));
            } catch (MQClientException e) {
                // The exception is logged and then rethrown, so the caller still sees that start
                // failed.
                logger.error(String.format("producer is start unsuccess,error: {%s}",e));
                throw e;
            }
        }
    }


    @Override
    public void send(BaseMessage message, SendCallback sendCallback) throws RemotingException, MQClientException, InterruptedException, UnsupportedEncodingException {

        if (producer != null) {
            // The flag is recomputed on every send, so a value set on the message earlier is
            // overwritten.
            message.setWaitStoreMsgOK(message.iniWaitStoreMsgOK());
            System.out.println(String.format("producer send message ! groupName:{%s},namesrvAddr:{%s},topic:{%s},tag:{%s},keys:{%s},message:{%s}",
                    properties.getProducerGroupName(), properties.getNamesrvAddr(),  message.getTopic(), message.getTags(), message.getKeys(),message.getContentString(message.getBody())));
            // This is an asynchronous send, so the call returns once the message is handed off and
            // the outcome arrives through sendCallback.
            producer.send(message, sendCallback);
        }
    }



    @Override
    public SendResult send(BaseMessage message) throws InterruptedException, RemotingException, MQClientException, MQBrokerException, UnsupportedEncodingException {
        if (producer != null) {
            message.setWaitStoreMsgOK(message.iniWaitStoreMsgOK());
            System.out.println(String.format("producer send message ! groupName:{%s},namesrvAddr:{%s},topic:{%s},tag:{%s},keys:{%s},message:{%s}",
                    properties.getProducerGroupName(), properties.getNamesrvAddr(),  message.getTopic(), message.getTags(), message.getKeys(),message.getContentString(message.getBody())));
            return producer.send(message);
        }
        // This is reached only when init has not run, so callers must handle a null result.
        return null;
    }

    @Override
    public void stop() {
        if (producer != null) {
            producer.shutdown();
        }
    }


    public void setProperties(RokcetMqProperties properties) {
        this.properties = properties;
    }
}
