/*
 * Manages stations keyed by an integer code: add, get, list, page, update, delete, uniqueness
 * checks, access to logically deleted rows, and a search that attaches to each station the lines
 * it belongs to. That search filters stations by name and gathers their line-station links from
 * SysLineStationRelService. It then loads all linked lines in one SysLineService call and matches
 * lines to stations in memory. get counts only rows not marked deleted, while the name and code
 * checks count every row.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.exception.sys.StationException;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.status.sys.StationStatus;
import com.selvavel.subway_manager.vo.sys.SysLineVo;
import com.selvavel.subway_manager.vo.sys.SysStationVo;
import com.selvavel.subway_manager.vo.sys.SysStationWithLineVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysStationService {

    @Resource
    private SysStationMapper sysStationMapper;

    @Autowired
    private SysLineService sysLineManager;

    @Autowired
    private SysLineStationRelService sysLineStationRelManager;

    /*
     * 添加
     */
    public Long add(SysStation sysStation) {
        sysStationMapper.insert(sysStation);
        return sysStation.getId();
    }

    /**
     * idStr is parsed into Long ids by MyStringUtils.strToLongList, and those rows are deleted by
     * primary key.
     */
    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysStationMapper.deleteBatchIds(ids);
    }

    /*
     * 获取
     */
    public SysStationVo get(Integer code) {
        // The same wrapper is used to count and then to fetch, so a code with no live row raises
        // STATION_NOT_EXIST instead of returning null.
        QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>()
            .eq("code", code)
            .eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode());
        if (sysStationMapper.selectCount(queryWrapper) == 0)
            throw new StationException(StationStatus.STATION_NOT_EXIST);
        SysStation sysStation = sysStationMapper.selectOne(queryWrapper);
        SysStationVo sysStationVo = new SysStationVo();
        BeanUtils.copyProperties(sysStation, sysStationVo);
        return sysStationVo;
    }

    /*
     * 获取列表
     */
    public IPage<SysStationVo> getList(Page page, Wrapper queryWrapper){
        IPage<SysStation> lists = sysStationMapper.selectPage(page, queryWrapper);

        IPage<SysStationVo> voLists = lists.convert(info -> {
                SysStationVo sysStationVo = new SysStationVo();
                BeanUtils.copyProperties(info, sysStationVo);
                return sysStationVo;
            });
        return voLists;
    }

    /**
     * Unpaged overload, used by the line search below; an empty result gives an empty list.
     */
    public List<SysStationVo> getList(Wrapper queryWrapper) {
        List<SysStation> list = sysStationMapper.selectList(queryWrapper);
        List<SysStationVo> voLists = new ArrayList<>();
        list.forEach(info -> {
            SysStationVo sysStationVo = new SysStationVo();
            BeanUtils.copyProperties(info, sysStationVo);
            voLists.add(sysStationVo);
        });
        return voLists;
    }

    /*
     * 编辑
     */
    public void update(SysStation sysStation) {
        sysStationMapper.updateById(sysStation);
    }

    /**
     * There is no is_delete condition here, so a logically deleted station still reserves its
     * name.
     */
    public void verifyNameUnique(String name) {
        QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>()
            .eq("name", name);
        if (sysStationMapper.selectCount(queryWrapper) > 0)
            throw new StationException(StationStatus.STATION_NAME_EXIST);
    }

    public List<SysStationWithLineVo> getSysStationWithLineVoList(String stationNameKey) {
        List<SysStationWithLineVo> vos = new ArrayList<>();
        // The like condition is added only when the key is non-empty, so a null or empty key lists
        // stations without a name filter.
        QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>().like(!MyStringUtils.isNullAndEmpty(stationNameKey), "name", stationNameKey);
        List<SysStationVo> stationVos = getList(queryWrapper);
        List<Integer> stationCodes = stationVos.stream().map(SysStationVo::getCode).collect(Collectors.toList());
        // When no station matches, the empty list is returned before any link or line query runs.
        if (ListUtil.isListNullAndEmpty(stationCodes)) return vos;

        List<SysLineStationRel> sysLineStationRels = sysLineStationRelManager.getLineCodeList(stationCodes);
        Set<Integer> allLineCode = sysLineStationRels.stream().map(SysLineStationRel::getLineCode).collect(Collectors.toSet());
        // allLineCode is deduplicated so each line is loaded once; ListUtil joins the codes into
        // the string that getLineVos takes.
        List<SysLineVo> allLineVos = sysLineManager.getLineVos(ListUtil.listAppendToString(new ArrayList<>(allLineCode)));
        stationVos.forEach(stationVo -> {
            SysStationWithLineVo sysStationWithLineVo = new SysStationWithLineVo();
            BeanUtils.copyProperties(stationVo, sysStationWithLineVo);
            Set<Integer> collect = sysLineStationRels.stream().filter(p -> p.getStationCode().equals(stationVo.getCode())).map(SysLineStationRel::getLineCode).collect(Collectors.toSet());
            List<SysLineVo> lineVos = allLineVos.stream().filter(sysLineVo -> collect.contains(sysLineVo.getCode())).collect(Collectors.toList());
            sysStationWithLineVo.setLines(lineVos);
            vos.add(sysStationWithLineVo);
        });
        return vos;
    }

    /**
     * Like verifyNameUnique, this counts deleted rows too, so a code reused after logical deletion
     * raises STATION_CODE_EXIST.
     */
    public void verifyCodeUnique(Integer code) {
        QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>()
            .eq("code", code);
        if (sysStationMapper.selectCount(queryWrapper) > 0)
            throw new StationException(StationStatus.STATION_CODE_EXIST);
    }

    public SysStation getStationIfLogicDel(Integer code) {
        // Returns whatever the mapper's findLogicDelLineByCode yields for this code;
        // updateLogicDelStatus below sets the is_delete value of the row with that code.
        return sysStationMapper.findLogicDelLineByCode(code);
    }

    public void updateLogicDelStatus(Integer code, IsDeleteEnum isDeleteEnum) {
        // The mapper takes the flag code first and the station code second.
        sysStationMapper.updateLogicDelStatus(isDeleteEnum.getCode(),code);
    }
}
