/*
 * Stores, per subway line, which subsystems are configured with which vendor, along with their ip,
 * port and site coordinates. conf performs an upsert keyed by subsystem and vendor within the rows
 * getSubsystemByLineCode returns, then writes coordinates through a separate mapper call. delConf
 * removes configurations by line and subsystem. The class also inherits the generic MyBatis-Plus
 * service methods from ServiceImpl.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;
import com.selvavel.subway_manager.mapper.rel.SysLineSystemRelMapper;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 线路子系统服务
 *
 */
@Service
public class SysLineSystemRelService extends ServiceImpl<SysLineSystemRelMapper, SysLineSubsystemRel> implements IService<SysLineSubsystemRel> {

    @Resource
    private SysLineSystemRelMapper sysLineSystemRelMapper;

    /**
     * 添加
     *
     * @param sysLineSystemRel 线路子系统信息表
     * @return id
     */
    public Long add(SysLineSubsystemRel sysLineSystemRel) {
        sysLineSystemRelMapper.insert(sysLineSystemRel);
        return sysLineSystemRel.getId();
    }

    /**
     * 批量删除
     *
     * @param idStr id,分割
     */
    public void delBatch(String idStr) {
        // Ids are parsed from a comma-separated string and deleted in one batch call.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysLineSystemRelMapper.deleteBatchIds(ids);
    }

    /**
     * 修改
     *
     * @param sysLineSystemRel 线路子系统信息表
     */
    public void update(SysLineSubsystemRel sysLineSystemRel) {
        sysLineSystemRelMapper.updateById(sysLineSystemRel);
    }


    /**
     * 获取某个线路上的子系统配置
     *
     * @param lineCode 线路code
     * @return 线路子系统信息
     */
    public List<SysLineSubsystemRel> getSubsystemByLineCode(Integer lineCode) {
        // A null line code drops the condition, so rows of all lines are returned.
        QueryWrapper<SysLineSubsystemRel> queryWrapper = new QueryWrapper<SysLineSubsystemRel>().eq(lineCode != null, "line_code", lineCode);
        return sysLineSystemRelMapper.selectList(queryWrapper);
    }

    /**
     * Updates ip and port of the row on this line with the same subsystem and vendor, or inserts a
     * new row; a different vendor for the same subsystem therefore adds a second row.
     */
    public void conf(Integer lineCode, Integer subsystemCode,
                     Integer vendorCode, String ip, String port,
                     String siteX, String siteY) {
        List<SysLineSubsystemRel> sysLineSubsystemRel = getSubsystemByLineCode(lineCode);
        Optional<SysLineSubsystemRel> first = sysLineSubsystemRel.stream()
                .filter(p -> p.getSubsystemCode().equals(subsystemCode)&&
                        p.getVendorCode().equals(vendorCode))
                .findFirst();
        if (first.isPresent()) {
            // 如果存在该子系统配置,则更新
            SysLineSubsystemRel rel = first.get();
            rel.setIp(ip);
            rel.setPort(port);
            rel.setVendorCode(vendorCode);
            sysLineSystemRelMapper.updateById(rel);
        } else {
            // 否则新增
            SysLineSubsystemRel build = SysLineSubsystemRel
                    .builder()
                    .ip(ip)
                    .port(port)
                    .lineCode(lineCode)
                    .subsystemCode(subsystemCode)
                    .vendorCode(vendorCode)
                    .build();
            sysLineSystemRelMapper.insert(build);
        }

        // Coordinates are written when either one is non-empty; both values are passed as given,
        // and the call is keyed only by line and subsystem code, not by vendor.
        if (!MyStringUtils.isNullAndEmpty(siteX) || !MyStringUtils.isNullAndEmpty(siteY)) {
            // 可能之前该子系统点位没加,所以后续添加点位
            sysLineSystemRelMapper.updateXAndY(lineCode, subsystemCode, siteX, siteY);
        }
    }

    /**
     * A null vendor code drops the vendor condition, so every vendor's row for that subsystem on
     * the line is deleted.
     */
    public void delConf(Integer lineCode, Integer subsystemCode, Integer vendorCode) {
        // 删除之前配置的子系统
        QueryWrapper<SysLineSubsystemRel> queryWrapper = new QueryWrapper<SysLineSubsystemRel>()
                .eq("line_code", lineCode)
                .eq("subsystem_code", subsystemCode)
                .eq(vendorCode != null, "vendor_code", vendorCode);
        sysLineSystemRelMapper.delete(queryWrapper);
    }
}
