/*
 * Turns the four MessageFieldStructure initialisers into direct calls on the inherited Message
 * setters for topic, tags, keys and body, and adds UTF-8 helpers for turning string content into a
 * body and back.
 */
package com.selvavel.rocketmq.core.mq_message;

import java.io.UnsupportedEncodingException;

import org.apache.rocketmq.common.message.Message;

public abstract class BaseMessage extends Message implements MessageFieldStructure {


    /**
     * 将数据转为 UTF-8 的 byte[]
     *
     * @param data 数据
     */
    public byte[] getContentByte(String data) throws UnsupportedEncodingException {
        // Every Java platform must support UTF-8, so the declared exception does not occur in
        // practice; a null data argument throws NullPointerException.
        return data.getBytes("UTF-8");
    }


    public String getContentString(byte[] data) throws UnsupportedEncodingException {
        return new String(data, "UTF-8");
    }

    @Override
    public void iniMessageTopic(String data) {
        setTopic(data);
    }

    @Override
    public void iniMessageTags(String data) {
        setTags(data);
    }

    @Override
    public void iniMessageKeys(String data) {
        setKeys(data);
    }


    @Override
    public void iniMessageBody(byte[] data) {
        setBody(data);
    }
}
