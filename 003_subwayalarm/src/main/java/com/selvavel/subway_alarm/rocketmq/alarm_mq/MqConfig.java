package com.selvavel.subway_alarm.rocketmq.alarm_mq;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Spring binds the rocketmq.namesrvAddr and rocketmq.producerGroupName properties into these
 * fields, which AlarmProducer reads when building its producer.
 */
@Data
@Component
@ConfigurationProperties(prefix = "rocketmq")
public class MqConfig {
	/**
	 * 地址
	 */
	private String namesrvAddr;
	/**
	 * 生产者组
	 */
	private String producerGroupName;
}
