/*
 * Subscriber data: id, timeout, expiry and subscribe list.
 */
package com.selvavel.subway_alarm.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class SubscriberVo {

    private String id;
    private Integer timeOut;
    /**
     * fastjson reads and writes this as yyyy-MM-dd HH:mm:ss text.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date expireTime;

    /**
     * 订阅信息列表
     */
    private List<SubscribeVo> subscribes;
}
