/*
 * Holds what a RocketMQ producer or consumer needs: name server address, group names, topic, tags,
 * title, and tuning numbers for message size, send timeout, retries and consume threads. Lombok
 * @Data generates its getters, setters, equals and toString.
 */
package com.selvavel.rocketmq.core.config;

import lombok.Data;

/**
 * RocketMQ生产者/消费者配置，数值项默认取RocketMQ客户端自身的默认值
 */
@Data
public class RokcetMqProperties {

    private String namesrvAddr;
    private String producerGroupName;
    private String consumerGroupName;
    private String topic;
    private String tags;
    private String title;

    /**
     * 消息最大字节数（4M）
     */
    private int producerMaxMessageSize = 1024 * 1024 * 4;
    /**
     * 发送超时（毫秒）
     */
    private int producerSendMsgTimeout = 3000;
    /**
     * 同步发送失败重试次数
     */
    private int producerRetryTimesWhenSendFailed = 2;
    private int consumerConsumeThreadMin = 20;
    private int consumerConsumeThreadMax = 20;
    private int consumerConsumeMessageBatchMaxSize = 1;
}
