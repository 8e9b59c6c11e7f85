package com.selvavel.subway_manager.mapper.sys;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * <p>
 * 供应商设备类型字典 Mapper 接口
 * </p>
 */
public interface SysVendorTypeDictMapper extends BaseMapper<SysVendorTypeDict> {

    /**
     * 查询被逻辑删除的供应商
     */
    @Select("select vendor.* from sys_vendor_type_dict vendor     where vendor.is_delete=1 and  vendor.code = #{code}")
    SysVendorTypeDict findLogicDelLineByCode(@Param("code") Integer code);

    /**
     * 更新逻辑删除状态
     * @param status
     * @param code
     */
    @Update("update sys_vendor_type_dict set is_delete= #{status} where code= #{code}")
    void updateLogicDelStatus(@Param("status") Integer status,@Param("code") Integer code);
}
