/*
 * Publishes alarm records as JSON to the RocketMQ topic "Subway-Alarm". iniProperties copies the
 * name-server address and producer group from MqConfig into the producer settings, and readyStart
 * then starts the producer; both must run before either sendMessage overload can send. The list
 * overload uses the caller's flag id as both key and tag. The single-record overload builds the
 * key and tag from the record's subsystem and station codes.
 */
package com.selvavel.subway_alarm.rocketmq.alarm_mq;

import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.producer.AbstractRocketMqProducer;
import com.selvavel.subway_alarm.rocketmq.MessageData;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.rocketmq.client.exception.MQBrokerException;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.remoting.exception.RemotingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AlarmProducer extends AbstractRocketMqProducer {

	@Autowired
	MqConfig mqConfig;

	/**
	 * Call this before readyStart, because start uses whatever properties were set here.
	 */
	public void iniProperties() {
		RokcetMqProperties properties = new RokcetMqProperties();
		properties.setProducerGroupName(mqConfig.getProducerGroupName());
		properties.setNamesrvAddr(mqConfig.getNamesrvAddr());
		setProperties(properties);
		LoggerUtil.info("AlarmProducer-Init:" + mqConfig.toString());
	}

	/**
	 * 设置完参数，必须调用 Start() 才能发送消息。
	 */
	public void readyStart() throws MQClientException {
		start();
	}

	public SendResult sendMessage(List<AlarmRecord> build, String flagId)
			throws UnsupportedEncodingException, InterruptedException, RemotingException, MQClientException, MQBrokerException {
		MessageData msg = new MessageData();
		msg.iniMessageTopic("Subway-Alarm");
		// Key and tag carry the same value, so messages for one flag id can be looked up by key
		// and filtered by tag.
		msg.iniMessageKeys(flagId);
		msg.iniMessageTags(flagId);
		
		String jsonString = FastJsonSerializerUtil.toJsonString(build);
		msg.iniMessageBody(msg.getContentByte(jsonString));
		return send(msg);
	}

	public SendResult sendMessage(AlarmRecord build)
			throws UnsupportedEncodingException, InterruptedException, RemotingException, MQClientException, MQBrokerException {
		Integer subsystemCode = build.getSubsystemCode();
		build.getLineCode();
		Integer stationCode = build.getStationCode();
		
		MessageData msg = new MessageData();
		msg.iniMessageTopic("Subway-Alarm");
		// Example: subsystem code 3 and station code 12 give key "Subsystem-3" and tag "Tag-12"; a
		// null code is concatenated as the text "null".
		msg.iniMessageKeys("Subsystem-"+subsystemCode);
		msg.iniMessageTags("Tag-"+stationCode);
		
		String jsonString = FastJsonSerializerUtil.toJsonString(build);
		msg.iniMessageBody(msg.getContentByte(jsonString));
		return send(msg);
	}

}
