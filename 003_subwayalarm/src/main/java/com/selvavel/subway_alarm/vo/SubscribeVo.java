package com.selvavel.subway_alarm.vo;

import lombok.Data;

/**
 * 订阅信息
 */
@Data
public class SubscribeVo {

    /**
     * 订阅类型
     */
    private Integer type;
    /**
     * 回调地址
     */
    private String url;
}
