/*
 * A plain Lombok data holder for a subsystem's id, numeric code, name, delete flag and update
 * time.
 */
package com.selvavel.subway_manager.dto.sys;

import lombok.Data;

import java.util.Date;

/**
 * 子系统
 */
@Data
public class SubsystemDto {
    private Long id;
    private Integer code;
    private String name;
    private Integer isDelete;
    private Date updateTime;
}
