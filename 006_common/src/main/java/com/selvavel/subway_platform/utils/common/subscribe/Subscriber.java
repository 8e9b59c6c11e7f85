package com.selvavel.subway_platform.utils.common.subscribe;

import java.util.List;

import lombok.Data;

/**
 * 订阅者
 * @param <T> 订阅内容类型
 */
@Data
public class Subscriber<T> {

    /**
     * 订阅者id
     */
    private String id;

    /**
     * 订阅内容
     */
    private List<T> subscribes;

    /**
     * 有效时间（秒）
     */
    private Integer timeOut;
}
