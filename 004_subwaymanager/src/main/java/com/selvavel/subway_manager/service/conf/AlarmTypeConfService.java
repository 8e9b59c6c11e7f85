/*
 * Manages alarm type definitions through AlarmTypeConfMapper. Single and paged reads use the
 * mapper's custom getOne and getAll queries, whose entities carry flat subsystem, line and vendor
 * id, code and name fields. getAlarmTypeConfVo turns those fields into nested simple VOs. Two
 * type-code checks signal failure by throwing AlarmTypeException.
 */
package com.selvavel.subway_manager.service.conf;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.exception.conf.AlarmTypeException;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.status.sys.AlarmTypeStatus;
import com.selvavel.subway_manager.vo.conf.AlarmTypeConfVo;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AlarmTypeConfService {

    @Resource
    private AlarmTypeConfMapper alarmTypeConfMapper;

    /**
     * Returns the id read from the entity after insert.
     */
    public Long add(AlarmTypeConf alarmTypeConf){
        alarmTypeConfMapper.insert(alarmTypeConf);
        return alarmTypeConf.getId();
    }

    /**
     * The id string is parsed by MyStringUtils.strToLongList and all parsed ids are deleted in one
     * batch call.
     */
    public void delBatch(String idStr){
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        alarmTypeConfMapper.deleteBatchIds(ids);
    }

    public AlarmTypeConfVo get(Long id){
        // Filters on the table-qualified column alarm_type_conf.id and goes through the custom
        // getOne query instead of selectById; no row gives TYPE_NOT_EXIST.
        QueryWrapper<AlarmTypeConf> queryWrapper = new QueryWrapper<AlarmTypeConf>().eq("alarm_type_conf.id", id);
        AlarmTypeConf alarmTypeConf = alarmTypeConfMapper.getOne(queryWrapper);
        if (alarmTypeConf == null) throw new AlarmTypeException(AlarmTypeStatus.TYPE_NOT_EXIST);
        return getAlarmTypeConfVo(alarmTypeConf);
    }

    /**
     * The page comes from the custom getAll query, and each row is converted with
     * getAlarmTypeConfVo.
     */
    public IPage<AlarmTypeConfVo> getList(Page page, Wrapper queryWrapper){
        IPage<AlarmTypeConf> lists = alarmTypeConfMapper.getAll(page, queryWrapper);
        return lists.convert(this::getAlarmTypeConfVo);
    }

    /**
     * Same-named properties are copied first, then the flat subsystem, line and vendor fields are
     * regrouped into three nested objects set on the VO.
     */
    private AlarmTypeConfVo getAlarmTypeConfVo(AlarmTypeConf info){
        AlarmTypeConfVo alarmTypeConfVo = new AlarmTypeConfVo();
        BeanUtils.copyProperties(info, alarmTypeConfVo);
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
        alarmTypeConfVo.setSubsystem(subsystemSimpleInfo);
        alarmTypeConfVo.setLine(lineSimpleInfo);
        alarmTypeConfVo.setVendor(vendorSimpleInfoVo);

        return alarmTypeConfVo;
    }

    /**
     * Writes the given entity by its id; no uniqueness check runs here, so callers must verify
     * codes first if they change them.
     */
    public void update(AlarmTypeConf alarmTypeConf){
        alarmTypeConfMapper.updateById(alarmTypeConf);
    }

    /**
     * 验证新增的报警定义编号是否存在
     */
    public void verifyTypeCodeUnique(Integer lineCode, Integer subsystemCode, Integer vendorCode, String typeCode){
        // Uniqueness covers line, subsystem, vendor and type code together, so the same type code
        // may exist under another combination. Any matching row raises TYPE_CODE_EXIST.
        QueryWrapper<AlarmTypeConf> queryWrapper = new QueryWrapper<AlarmTypeConf>().eq("line_code", lineCode).eq("subsystem_code", subsystemCode)
                .eq("vendor_code", vendorCode).eq("type_code", typeCode);
        if (alarmTypeConfMapper.selectCount(queryWrapper) > 0) throw new AlarmTypeException(AlarmTypeStatus.TYPE_CODE_EXIST);
    }

    /**
     * 验证报警定义编号是否存在
     */
    public Boolean verifyTypeCodeExist(Integer typeCode){
        // Matches type_code alone, across every line, subsystem and vendor. It returns true or
        // throws TYPE_CODE_NOT_EXIST and never returns false.
        QueryWrapper<AlarmTypeConf> queryWrapper = new QueryWrapper<AlarmTypeConf>().eq("type_code", typeCode);
        if (alarmTypeConfMapper.selectCount(queryWrapper) == 0) throw new AlarmTypeException(AlarmTypeStatus.TYPE_CODE_NOT_EXIST);
        return true;
    }

}
