/*
 * At startup, takes every AbstractRocketConsumer bean Spring injects and brings each one up in a
 * fixed order: fill properties, initialize, then start on the topic and tags those properties
 * hold.
 */
package com.selvavel.rocketmq.consumer;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.rocketmq.client.exception.MQClientException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 默认的消费者工厂类
 */
@Component
public class DefaultMQConsumerFactory{

    @Autowired
    List<AbstractRocketConsumer> rocketConsumers;

    @PostConstruct
    public void ini() throws MQClientException {
        //可能一个项目中才对应多个消费者，不同的消费者监听关于同一生产者的不同topic
        for (AbstractRocketConsumer rocketConsumer : rocketConsumers) {
            // An MQClientException here stops the loop and fails this bean's initialization,
            // leaving later consumers unstarted.
            createConsumer(rocketConsumer);
        }
    }

    private void createConsumer(AbstractRocketConsumer arc) throws MQClientException {
        arc.iniProperties();
        arc.init();//先设置属性并初始化，再启动
        // Topic and tags are read only after iniProperties and init have run.
        arc.start(arc.getProperties().getTopic(),arc.getProperties().getTags());
    }
}
