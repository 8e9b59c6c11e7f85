/*
 * Stores and reads devices through SysDeviceMapper. Reads return rows that carry the subsystem,
 * line and vendor id, code and name as flat fields, and getSysDeviceVo repackages these into
 * nested objects on a SysDeviceVo. The single lookup and both list reads end in that conversion.
 * Writes and deletes pass entities or parsed ids straight to the mapper.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.exception.sys.DeviceException;
import com.selvavel.subway_manager.mapper.sys.SysDeviceMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.status.sys.DeviceStatus;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysDeviceVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备管理服务
 */
@Service
public class SysDeviceService {

    @Resource
    private SysDeviceMapper sysDeviceMapper;

    @Resource
    private SysDeviceTypeDictMapper sysDeviceTypeDictMapper;

    /**
     * 添加
     *
     * @param sysDevice 新增的sysDevice
     */
    public Long add(SysDevice sysDevice) {
        // Returns the id that the insert writes back onto the passed entity.
        sysDeviceMapper.insert(sysDevice);
        return sysDevice.getId();
    }

    /**
     * 批量删除设备
     *
     * @param idStr 删除的ids
     */
    public void delBatch(String idStr) {
        // The id string is parsed into a list of longs and deleted in one batch call, with no
        // existence check.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysDeviceMapper.deleteBatchIds(ids);
    }

    /**
     * 根据id获取对应设备
     *
     * @param id 设备id
     */
    @Transactional(readOnly = true)
    public SysDeviceVo get(Long id) {
        // The id column is qualified with the table name so the condition stays unambiguous if the
        // mapper's query joins other tables; a missing row throws DEVICE_NOT_EXIST instead of
        // returning null.
        QueryWrapper<SysDevice> queryWrapper = new QueryWrapper<SysDevice>().
                eq("sys_device.id", id);
        SysDevice sysDevice = sysDeviceMapper.getOne(queryWrapper);
        if (sysDevice == null) {
            throw new DeviceException(DeviceStatus.DEVICE_NOT_EXIST);
        }
        return getSysDeviceVo(sysDevice);
    }

    /**
     * 设备列表
     *
     * @param page         page
     * @param queryWrapper 查询条件
     */
    @Transactional(readOnly = true)
    public IPage<SysDeviceVo> getList(Page page, Wrapper queryWrapper) {
        // Each row of the page is converted to a VO, and convert keeps the paging totals.
        IPage<SysDevice> lists = sysDeviceMapper.getAll(page, queryWrapper);
        return lists.convert(this::getSysDeviceVo);
    }

    /**
     * 根据指定id列表查询设备列表
     *
     * @param deviceIdList 设备id列表
     */
    public List<SysDeviceVo> getList(List<Long> deviceIdList) {
        // Returns an empty list without querying when the id list is null or empty, so no IN
        // clause is built from an empty list.
        if (ListUtil.isListNullAndEmpty(deviceIdList)) {
            return new ArrayList<>();
        }
        QueryWrapper<SysDevice> queryWrapper = new QueryWrapper<SysDevice>()
                .in(!ListUtil.isListNullAndEmpty(deviceIdList), "sys_device.id", deviceIdList);

        List<SysDevice> lists = sysDeviceMapper.getList(queryWrapper);
        return lists.stream().map(this::getSysDeviceVo).collect(Collectors.toList());
    }

    /**
     * 设备转换为VO
     *
     * @param info 要转换的设备
     */
    private SysDeviceVo getSysDeviceVo(SysDevice info) {
        // Properties with matching names are copied first; the nested objects are then built from
        // the flat fields, e.g. lineId, lineCode and lineName become line.id, line.code and
        // line.name.
        SysDeviceVo sysDeviceVo = new SysDeviceVo();
        BeanUtils.copyProperties(info, sysDeviceVo);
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

        sysDeviceVo.setSubsystem(subsystemSimpleInfo);
        sysDeviceVo.setLine(lineSimpleInfo);
        sysDeviceVo.setVendor(vendorSimpleInfoVo);
        return sysDeviceVo;
    }

    /**
     * 修改设备
     *
     * @param sysDevice 要修改的设备
     */
    public void update(SysDevice sysDevice) {
        sysDeviceMapper.updateById(sysDevice);
    }

}
