/*
 * Holds a single int health score, and the class declares no getter or setter.
 */
package com.selvavel.subway_manager.dto.sys.health;

public class SummaryHealthDto {

    /**
     * 顶部+统领的健康分
     */
    private int score;

}
