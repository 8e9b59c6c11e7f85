/*
 * Holds a device count together with the codes it is counted under, and builds a lookup key from
 * them.
 */
package com.selvavel.subway_manager.entity.sys;

import lombok.Data;

/**
 * 按设备类型及状态统计的设备数量
 */
@Data
public class SysDeviceCountByTypeStatusResult {

    private Long count;
    private Integer lineCode;
    private Integer subsystemCode;
    private Integer vendorCode;
    private String typeCode;
    private Integer status;

    /**
     * Same key as SysDeviceTypeDict.getUniqueKey().
     */
    public String getUniqueKey(){
        // Status and count are left out; codes 1, 2, 3 and type "A" give "1-2-3-A", and a null
        // code becomes "null".
        return lineCode+"-"+subsystemCode+"-"+vendorCode+"-"+typeCode;
    }
}
