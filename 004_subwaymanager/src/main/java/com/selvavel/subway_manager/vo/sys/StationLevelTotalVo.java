package com.selvavel.subway_manager.vo.sys;

import lombok.Data;

/**
 * 车站当天最高级别及总告警数
 */
@Data
public class StationLevelTotalVo {
}
