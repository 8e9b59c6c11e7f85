/*
 * A class holding one private SysLineMapper field, with no methods.
 */
package com.selvavel.subway_alarm.service;

import com.selvavel.subway_manager.mapper.sys.SysLineMapper;

public class SysLineService {
    private SysLineMapper sysLineMapper;
}
