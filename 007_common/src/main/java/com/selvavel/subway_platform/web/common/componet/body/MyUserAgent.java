/*
 * Holds browser and platform fields of a user agent, with Lombok accessors and both an empty and
 * an all-fields constructor.
 */
package com.selvavel.subway_platform.web.common.componet.body;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 浏览器与平台信息
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyUserAgent {
    /**
     * The all-args constructor takes the five fields in this declared order.
     */
    private String browserType;
    private String browserVersion;
    private String platformType;
    private String platformSeries;
    private String platformVersion;
}
