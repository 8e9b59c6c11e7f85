package com.selvavel.subway_manager.vo.sys;

import lombok.Data;

/**
 * 磁盘使用信息
 */
@Data
public class OSDiskInfo {
}
