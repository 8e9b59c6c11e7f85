/*
 * Concrete message type handed to the alarm producer; each init method only forwards to
 * BaseMessage, so topic, tags, keys and body are stored just as the base class stores them.
 */
package com.selvavel.subway_alarm.rocketmq;

import com.selvavel.rocketmq.core.mq_message.BaseMessage;

/**
 * 消息。
 * 继承这个类，设置自己想设置的属性。
 * 
 */
public class MessageData extends BaseMessage{
	
	/**
	 * 初始化topic
	 */
	@Override
	public void iniMessageTopic(String data) {
		super.iniMessageTopic(data);
	}
	
	/**
	 * 初始化tag
	 */
	@Override
	public void iniMessageTags(String data) {
		super.iniMessageTags(data);;
	}
	
	/**
	 * 初始化 key
	 */
	@Override
	public void iniMessageKeys(String data) {
		super.iniMessageKeys(data);
	}
	
	/**
	 * 初始化 byte[]
	 */
	@Override
	public void iniMessageBody(byte[] data) {
		super.iniMessageBody(data);
	}
}
