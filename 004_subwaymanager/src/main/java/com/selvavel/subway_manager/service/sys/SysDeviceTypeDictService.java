/*
 * Manages the device type dictionary through SysDeviceTypeDictMapper. Rows are inserted, deleted
 * in batches, updated by id and read singly or as filtered lists. Every read passes each row
 * through getAlarmDetailConfVo, which copies matching properties and turns the flat subsystem,
 * line and vendor fields into nested objects. Both list reads build the same line, subsystem and
 * vendor code filters, and the paged read adds a name keyword.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysDeviceTypeDictVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 设备类型字典服务
 */
@Service
public class SysDeviceTypeDictService {

    @Resource
    private SysDeviceTypeDictMapper sysDeviceTypeDictMapper;

    /**
     * 添加
     *
     * @param sysDeviceTypeDict 新增的sysDeviceTypeDict
     */
    public Long add(SysDeviceTypeDict sysDeviceTypeDict) {
        // Returns the id that the insert writes back onto the entity.
        sysDeviceTypeDictMapper.insert(sysDeviceTypeDict);
        return sysDeviceTypeDict.getId();
    }

    /**
     * 批量删除设备类型字典
     *
     * @param idStr 删除的ids
     */
    public void delBatch(String idStr) {
        // Parses the id string into longs and deletes them in one batch call.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysDeviceTypeDictMapper.deleteBatchIds(ids);
    }

    /**
     * 获取对应设备类型字典
     *
     * @param id 设备类型字典id
     */
    public SysDeviceTypeDictVo get(Long id) {
        // Unlike the device lookup, a missing id yields null rather than an exception, so callers
        // must handle null.
        SysDeviceTypeDict sysDeviceTypeDict = sysDeviceTypeDictMapper.selectById(id);
        if (sysDeviceTypeDict == null) {
            return null;
        }
        return getAlarmDetailConfVo(sysDeviceTypeDict);
    }

    /**
     * 设备类型字典列表
     *
     * @param lineCodes      所属线路代码 用逗号分隔
     * @param subsystemCodes 所属子系统代码 用逗号分隔
     * @param vendorCodes    供应商代码 用逗号分隔
     */
    public List<SysDeviceTypeDictVo> getAll(String lineCodes, String subsystemCodes, String vendorCodes) {
        List<SysDeviceTypeDictVo> list = new ArrayList<>();
        // Each IN filter is added only when its comma-separated string is non-empty, and the added
        // filters are combined with AND; with lineCodes 1,2 and the others empty, only line_code
        // IN (1, 2) applies, and with all three empty no code filter applies.
        QueryWrapper<SysDeviceTypeDict> queryWrapper = new QueryWrapper<SysDeviceTypeDict>()
                .in(!MyStringUtils.isNullAndEmpty(lineCodes), "line_code", MyStringUtils.strToIntegerList(lineCodes))
                .in(!MyStringUtils.isNullAndEmpty(subsystemCodes), "subsystem_code",
                        MyStringUtils.strToIntegerList(subsystemCodes))
                .in(!MyStringUtils.isNullAndEmpty(vendorCodes), "vendor_code",
                        MyStringUtils.strToIntegerList(vendorCodes));
        List<SysDeviceTypeDict> all = sysDeviceTypeDictMapper.getAll(queryWrapper);
        all.forEach(item -> list.add(getAlarmDetailConfVo(item)));
        return list;
    }

    /**
     * 设备类型字典列表
     *
     * @param lineCodes      所属线路代码 用逗号分隔
     * @param subsystemCodes 所属子系统代码 用逗号分隔
     * @param vendorCodes    供应商代码 用逗号分隔
     * @param key            名称搜索关键字
     * @param page           page
     */
    public IPage<SysDeviceTypeDictVo> getList(String lineCodes, String subsystemCodes, String vendorCodes, String key, Page page) {
        // Uses the same code filters as getAll plus a like on the table-qualified name column,
        // which matches key anywhere in the name; a null or empty key adds no name filter.
        QueryWrapper<SysDeviceTypeDict> queryWrapper = new QueryWrapper<SysDeviceTypeDict>()
                .in(!MyStringUtils.isNullAndEmpty(lineCodes), "line_code", MyStringUtils.strToIntegerList(lineCodes))
                .in(!MyStringUtils.isNullAndEmpty(subsystemCodes), "subsystem_code",
                        MyStringUtils.strToIntegerList(subsystemCodes))
                .in(!MyStringUtils.isNullAndEmpty(vendorCodes), "vendor_code",
                        MyStringUtils.strToIntegerList(vendorCodes))
                .like(!MyStringUtils.isNullAndEmpty(key), "sys_device_type_dict.name", key);

        // The mapper's getAllByPage does the paging, and convert keeps the page totals while it
        // maps each row.
        IPage<SysDeviceTypeDict> lists = sysDeviceTypeDictMapper.getAllByPage(page, queryWrapper);
        return lists.convert(this::getAlarmDetailConfVo);
    }

    /**
     * 设备类型字典转换为VO
     *
     * @param info 要转换的设备类型字典
     */
    private SysDeviceTypeDictVo getAlarmDetailConfVo(SysDeviceTypeDict info) {
        // Copies matching properties, then builds nested subsystem, line and vendor objects from
        // the flat id, code and name fields, e.g. vendorId, vendorCode and vendorName become
        // vendor.id, vendor.code and vendor.name.
        SysDeviceTypeDictVo sysDeviceTypeDictVo = new SysDeviceTypeDictVo();
        BeanUtils.copyProperties(info, sysDeviceTypeDictVo);
        SubsystemSimpleInfoVo subsystemSimpleInfo = new SubsystemSimpleInfoVo();
        subsystemSimpleInfo.setId(info.getSubsystemId());
        subsystemSimpleInfo.setName(info.getSubsystemName());
        subsystemSimpleInfo.setCode(info.getSubsystemCode());

        LineSimpleInfoVo lineSimpleInfo = new LineSimpleInfoVo();
        lineSimpleInfo.setId(info.getLineId());
        lineSimpleInfo.setCode(info.getLineCode());
        lineSimpleInfo.setName(info.getLineName());

        VendorSimpleInfoVo vendorSimpleInfoVo = new VendorSimpleInfoVo();
        vendorSimpleInfoVo.setCode(info.getVendorCode());
        vendorSimpleInfoVo.setId(info.getVendorId());
        vendorSimpleInfoVo.setName(info.getVendorName());

        sysDeviceTypeDictVo.setSubsystem(subsystemSimpleInfo);
        sysDeviceTypeDictVo.setLine(lineSimpleInfo);
        sysDeviceTypeDictVo.setVendor(vendorSimpleInfoVo);
        return sysDeviceTypeDictVo;
    }

    /**
     * 修改设备类型字典
     *
     * @param sysDeviceTypeDict 要修改的设备类型字典
     */
    public void update(SysDeviceTypeDict sysDeviceTypeDict) {
        sysDeviceTypeDictMapper.updateById(sysDeviceTypeDict);
    }

}
