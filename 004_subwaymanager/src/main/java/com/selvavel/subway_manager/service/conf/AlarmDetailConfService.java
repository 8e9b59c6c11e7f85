/*
 * Manages alarm detail definitions through AlarmDetailConfMapper. Single and paged reads use the
 * mapper's custom getOne and getAll queries, whose entities carry flat subsystem, line, vendor and
 * alarm type fields. getAlarmDetailConfVo groups those fields into nested simple VOs. The service
 * also assigns an alarm level to many rows at once and offers two code checks that signal failure
 * by throwing AlarmDetailException.
 */
package com.selvavel.subway_manager.service.conf;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.exception.conf.AlarmDetailException;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.status.sys.AlarmDetailStatus;
import com.selvavel.subway_manager.vo.conf.AlarmDetailConfVo;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.VendorSimpleInfoVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AlarmDetailConfService {

    @Resource
    private AlarmDetailConfMapper alarmDetailConfMapper;

    /**
     * Returns the id read from the entity after insert, so the caller gets the key of the new row.
     */
    public Long add(AlarmDetailConf alarmDetailConf){
        alarmDetailConfMapper.insert(alarmDetailConf);
        return alarmDetailConf.getId();
    }

    public void delBatch(String idStr){
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        alarmDetailConfMapper.deleteBatchIds(ids);
    }

    public AlarmDetailConfVo get(Long id){
        // Filters on the table-qualified column alarm_detail_conf.id and goes through the custom
        // getOne query instead of selectById.
        QueryWrapper<AlarmDetailConf> queryWrapper = new QueryWrapper<AlarmDetailConf>().eq("alarm_detail_conf.id", id);
        AlarmDetailConf alarmDetailConf = alarmDetailConfMapper.getOne(queryWrapper);
        if (alarmDetailConf == null) throw new AlarmDetailException(AlarmDetailStatus.DETAIL_NOT_EXIST);
        return getAlarmDetailConfVo(alarmDetailConf);
    }

    public IPage<AlarmDetailConfVo> getList(Page page, Wrapper queryWrapper){
        IPage<AlarmDetailConf> lists = alarmDetailConfMapper.getAll(page, queryWrapper);
        return lists.convert(this::getAlarmDetailConfVo);
    }

    /**
     * Same-named properties are copied first, then the flat subsystem, line and vendor fields are
     * regrouped as nested objects. Alarm type code and name are set explicitly whether or not the
     * copy matched them.
     */
    private AlarmDetailConfVo getAlarmDetailConfVo(AlarmDetailConf info){
        AlarmDetailConfVo alarmDetailConfVo = new AlarmDetailConfVo();
        BeanUtils.copyProperties(info, alarmDetailConfVo);

        alarmDetailConfVo.setAlarmTypeCode(info.getAlarmTypeCode());
        alarmDetailConfVo.setAlarmTypeName(info.getAlarmTypeName());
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
        alarmDetailConfVo.setSubsystem(subsystemSimpleInfo);
        alarmDetailConfVo.setLine(lineSimpleInfo);
        alarmDetailConfVo.setVendor(vendorSimpleInfoVo);

        return alarmDetailConfVo;
    }

    public void update(AlarmDetailConf alarmDetailConf){
        alarmDetailConfMapper.updateById(alarmDetailConf);
    }

    /**
     * Ids are parsed and, if any remain, joined again with listAppendToString. The mapper
     * therefore receives a rebuilt string, not the raw input. An empty or null result performs no
     * update.
     */
    public void batchConfLevel(String ids, Integer levelCode){
        List<Long> list = MyStringUtils.strToLongList(ids);
        if (!ListUtil.isListNullAndEmpty(list)){
            alarmDetailConfMapper.batchUpdateLevel(levelCode, ListUtil.listAppendToString(list));
        }
    }

    /**
     * 验证新增的报警详细定义编号是否存在
     */
    public void verifyDetailCodeUnique(Integer lineCode, Integer subsystemCode, Integer vendorCode, String detailCode){
        // Uniqueness covers the four values together, so the same detail code may appear under
        // another line, subsystem or vendor. Any matching row raises DETAIL_CODE_EXIST.
        QueryWrapper<AlarmDetailConf> queryWrapper = new QueryWrapper<AlarmDetailConf>().eq("line_code", lineCode).eq("subsystem_code", subsystemCode)
                .eq("vendor_code", vendorCode).eq("detail_code", detailCode);
        if (alarmDetailConfMapper.selectCount(queryWrapper) > 0) throw new AlarmDetailException(AlarmDetailStatus.DETAIL_CODE_EXIST);
    }

    /**
     * 验证报警详细定义编号是否存在
     */
    public Boolean verifyDetailCodeExist(Integer detailCode){
        // Matches detail_code alone, across all lines, subsystems and vendors. It returns true or
        // throws DETAIL_CODE_NOT_EXIST and never returns false.
        QueryWrapper<AlarmDetailConf> queryWrapper = new QueryWrapper<AlarmDetailConf>().eq("detail_code", detailCode);
        if (alarmDetailConfMapper.selectCount(queryWrapper) == 0) throw new AlarmDetailException(AlarmDetailStatus.DETAIL_CODE_NOT_EXIST);
        return true;
    }

}
