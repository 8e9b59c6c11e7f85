/*
 * Extends the abstract producer: its setup hook only logs, and readyStart() starts the inherited
 * client and sends two test messages to a common topic, printing each result.
 */
package com.selvavel.subway_alarm.rocketmq.mq_producer.producer_factory;

import com.selvavel.rocketmq.producer.AbstractRocketMqProducer;
import com.selvavel.subway_alarm.rocketmq.MessageData;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;

import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.SendResult;

public class ProducerAA extends AbstractRocketMqProducer {

    @Override
    public void iniProperties() {
        LoggerUtil.info("ProducerAA-Init");
    }

    @Override
    public void readyStart() throws MQClientException {
        // start() runs first; an MQClientException from it propagates out of readyStart() before
        // any send.
        super.start();
        for (int i = 0; i < 2; i++) {
            // Each send has its own try, so a failed message is printed as a stack trace and the
            // loop goes on to the next one.
            try {
                MessageData msg = new MessageData();
                msg.iniMessageTopic("jzl-suntek-common-A");
                msg.iniMessageKeys("OrderID199");
                msg.iniMessageTags("TagB");
                msg.iniMessageBody(msg.getContentByte("ProducerAA-helloWord:" + TimeUtils.getTime(System.currentTimeMillis())));
                SendResult sendResult = send(msg);
                System.out.printf("%s%n", sendResult == null ? "消息返回为空." : sendResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
