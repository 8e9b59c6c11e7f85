/*
 * Manages alarm level definitions through AlarmLevelConfMapper, with lookups by primary key or by
 * alarm_level_code. Every read copies the entity into an AlarmLevelConfVo with BeanUtils. Single
 * lookups that find no row throw AlarmLevelException with LEVEL_NOT_EXIST instead of returning
 * null.
 */
package com.selvavel.subway_manager.service.conf;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.exception.conf.AlarmLevelException;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.status.sys.AlarmLevelStatus;
import com.selvavel.subway_manager.vo.conf.AlarmLevelConfVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class AlarmLevelConfService {

    @Resource
    private AlarmLevelConfMapper alarmLevelConfMapper;

    /**
     * Returns the id read from the entity after insert.
     */
    public Long add(AlarmLevelConf alarmLevelConf){
        alarmLevelConfMapper.insert(alarmLevelConf);
        return alarmLevelConf.getId();
    }

    public void delBatch(String idStr){
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        alarmLevelConfMapper.deleteBatchIds(ids);
    }

    public AlarmLevelConfVo get(Long id){
        AlarmLevelConf alarmLevelConf = alarmLevelConfMapper.selectById(id);
        if (alarmLevelConf == null) throw new AlarmLevelException(AlarmLevelStatus.LEVEL_NOT_EXIST);
        AlarmLevelConfVo alarmLevelConfVo = new AlarmLevelConfVo();
        BeanUtils.copyProperties(alarmLevelConf, alarmLevelConfVo);
        return alarmLevelConfVo;
    }

    public List<AlarmLevelConfVo> getList(){
        List<AlarmLevelConfVo> vos = new ArrayList<>();
        // A null wrapper selects every level row with no filter or paging; an empty table gives an
        // empty list.
        List<AlarmLevelConf> lists = alarmLevelConfMapper.selectList(null);
        lists.forEach(info->{
            AlarmLevelConfVo alarmLevelConfVo = new AlarmLevelConfVo();
            BeanUtils.copyProperties(info, alarmLevelConfVo);
            vos.add(alarmLevelConfVo);
        });
        return vos;
    }

    public void update(AlarmLevelConf alarmLevelConf){
        alarmLevelConfMapper.updateById(alarmLevelConf);
    }

    /**
     * Looks a level up by its business code rather than its id.
     */
    public AlarmLevelConfVo getByCode(Integer code){
        QueryWrapper<AlarmLevelConf> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("alarm_level_code", code);
        // MyBatis-Plus selectOne fails when more than one row matches, so this relies on each code
        // appearing at most once.
        AlarmLevelConf alarmLevelConf = alarmLevelConfMapper.selectOne(queryWrapper);
        if (alarmLevelConf == null) throw new AlarmLevelException(AlarmLevelStatus.LEVEL_NOT_EXIST);
        AlarmLevelConfVo alarmLevelConfVo = new AlarmLevelConfVo();
        BeanUtils.copyProperties(alarmLevelConf, alarmLevelConfVo);
        return alarmLevelConfVo;
    }

}
