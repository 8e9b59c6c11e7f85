package com.selvavel.rocketmq.core.mq_message;

/**
 * 初始化 消息 字段结构
 */
public interface MessageFieldStructure {

    /**
     * 初始化 Topic 对应的字段的值
     */
    void iniMessageTopic(String topic);

    /**
     * 初始化 Tags 对应字段的值
     */
    void iniMessageTags(String tags);

    /**
     * 初始化 Key 对应的字段的值
     */
    void iniMessageKeys(String keys);

    /**
     * 初始化 Body 对应的值
     */
    void iniMessageBody(byte[] body);

    /**
     * 是否等待消息存储成功
     *
     * @return 默认 true
     */
    default boolean iniWaitStoreMsgOK() {
        // Returns true unless an implementing class overrides it. BaseMessage does not override
        // it.
        return true;
    }

}
