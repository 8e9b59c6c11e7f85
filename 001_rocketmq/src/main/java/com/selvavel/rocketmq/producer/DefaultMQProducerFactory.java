/*
 * At startup, prepares every AbstractRocketMqProducer bean Spring injects by setting properties,
 * initializing, then running its pre-start hook; this class itself never starts a producer.
 */
package com.selvavel.rocketmq.producer;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.rocketmq.client.exception.MQClientException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 默认的生产者工厂
 */
@Component
public class DefaultMQProducerFactory{

    @Autowired
    List<AbstractRocketMqProducer> rocketMqProducers;

    @PostConstruct
    public void ini() throws MQClientException {
        //可能一个项目中才对应多个生产者，不同的生产者发送信息不同的topic
        for (AbstractRocketMqProducer rocketMqProducer : rocketMqProducers) {
            // An exception from one producer aborts the loop, so later producers stay unprepared
            // and this bean fails to initialize.
            createProducer(rocketMqProducer);
        }
    }

    private void createProducer(AbstractRocketMqProducer arp) throws MQClientException {
        arp.iniProperties();
        arp.init();//先设置属性并初始化，再做启动前的操作
        arp.readyStart();
    }
}
