/*
 * Manages subsystem records through SysSubsystemMapper: inserts, batch deletes, updates, lookups
 * by code, paged and filtered lists, and uniqueness and existence checks that raise
 * SubsystemException. Entities are copied into SysSubsystemVo objects with BeanUtils before they
 * leave the class. getWithLineCode combines SysLineService for the line check,
 * SysLineSystemRelService for line-to-subsystem links and getList for the records. Status listing
 * takes DTOs from SubsystemManager and maps them to SubsystemStatusVo inside a read-only
 * transaction.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.sys.SubsystemStatusDto;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.exception.sys.SubsystemException;
import com.selvavel.subway_manager.manager.sys.SubsystemManager;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.status.sys.SubsystemStatus;
import com.selvavel.subway_manager.vo.sys.SubsystemStatusVo;
import com.selvavel.subway_manager.vo.sys.SysSubsystemVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SysSubsystemService {

    @Resource
    private SysSubsystemMapper sysSubsystemMapper;

    @Autowired
    private SysLineSystemRelService sysLineSystemRelService;


    /**
     * Only getWithLineCode uses this field, calling get for its check and discarding the returned
     * line.
     */
    @Autowired
    private SysLineService sysLineManager;

    @Autowired
    private SubsystemManager subsystemManager;

    /**
     * Returns the id that MyBatis-Plus writes back into the entity during insert, so the caller's
     * object carries it afterwards too.
     */
    public Long add(SysSubsystem sysSubsystem) {
        sysSubsystemMapper.insert(sysSubsystem);
        return sysSubsystem.getId();
    }

    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysSubsystemMapper.deleteBatchIds(ids);
    }

    /**
     * Looks up only rows whose is_delete matches NOT_DELETE. The count runs first so a missing
     * code raises SUBSYSTEM_NOT_EXIST instead of returning null; selectOne then fetches the row
     * and, being a single-row query, fails if two live rows share the code.
     */
    public SysSubsystemVo get(Integer code) {
        QueryWrapper<SysSubsystem> queryWrapper = new QueryWrapper<SysSubsystem>()
                .eq("code", code)
                .eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode());
        if (sysSubsystemMapper.selectCount(queryWrapper) == 0) {
            throw new SubsystemException(SubsystemStatus.SUBSYSTEM_NOT_EXIST);
        }
        SysSubsystem sysSubsystem = sysSubsystemMapper.selectOne(queryWrapper);
        SysSubsystemVo sysSubsystemVo = new SysSubsystemVo();
        BeanUtils.copyProperties(sysSubsystem, sysSubsystemVo);
        return sysSubsystemVo;
    }

    /**
     * When lineCodes is null or empty the in condition is switched off and every subsystem is
     * paged; otherwise only rows whose rel.line_code is in the list are kept. That qualified
     * column must exist in the query findByPage runs.
     */
    public IPage<SysSubsystemVo> listByPage(Integer page, Integer pageSize, List<Integer> lineCodes) {
        Wrapper<SysSubsystem> wrapper = new QueryWrapper().in(!ListUtil.isListNullAndEmpty(lineCodes), "rel.line_code",lineCodes);
        IPage<SysSubsystem> sysSubsystemPage = sysSubsystemMapper.findByPage(new Page(page, pageSize), wrapper);
        IPage<SysSubsystemVo> sysSubsystemVoIPage = sysSubsystemPage.convert(sysSubsystem -> {
            SysSubsystemVo sysSubsystemVo = new SysSubsystemVo();
            BeanUtils.copyProperties(sysSubsystem, sysSubsystemVo);
            return sysSubsystemVo;
        });

        return sysSubsystemVoIPage;
    }

    /**
     * Counts rows with the name without an is_delete filter, so a logically deleted subsystem
     * still blocks reuse of its name; verifyCodeUnique below applies the same rule to codes.
     */
    public void verifyNameUnique(String name) {
        QueryWrapper<SysSubsystem> queryWrapper = new QueryWrapper<SysSubsystem>()
                .eq("name", name);
        if (sysSubsystemMapper.selectCount(queryWrapper) > 0) {
            throw new SubsystemException(SubsystemStatus.SUBSYSTEM_NAME_EXIST);
        }
    }
    public void verifyCodeUnique(Integer code) {
        QueryWrapper<SysSubsystem> queryWrapper = new QueryWrapper<SysSubsystem>()
                .eq("code", code);
        if (sysSubsystemMapper.selectCount(queryWrapper) > 0) {
            throw new SubsystemException(SubsystemStatus.SUBSYSTEM_CODE_EXIST);
        }
    }

    /**
     * A null or empty collection disables the in filter, so the call returns every subsystem
     * rather than none.
     */
    public List<SysSubsystemVo> getList(Collection<Integer> subsystemCodes) {
        List<SysSubsystemVo> sysSubsystemVos = new ArrayList<>();
        QueryWrapper<SysSubsystem> queryWrapper = (QueryWrapper<SysSubsystem>) new QueryWrapper()
                .in(!ListUtil.isListNullAndEmpty(subsystemCodes), "code", subsystemCodes);
        List<SysSubsystem> sysSubsystems = sysSubsystemMapper.selectList(queryWrapper);
        sysSubsystems.forEach(p->{
            SysSubsystemVo sysSubsystemVo = new SysSubsystemVo();
            BeanUtils.copyProperties(p, sysSubsystemVo);
            sysSubsystemVos.add(sysSubsystemVo);
        });
        return sysSubsystemVos;
    }

    /**
     * With lineCode set, the line is checked first, then its relation rows give the subsystem
     * codes. The early empty return matters: handing an empty set to getList would drop the filter
     * and return all subsystems.
     */
    public List<SysSubsystemVo> getWithLineCode(Integer lineCode) {
        if (lineCode != null) {
            sysLineManager.get(lineCode);
        }
        List<SysLineSubsystemRel> sysLineSubsystemRelList = sysLineSystemRelService.getSubsystemByLineCode(lineCode);
        Set<Integer> collect = sysLineSubsystemRelList.stream().map(SysLineSubsystemRel::getSubsystemCode).collect(Collectors.toSet());
        if (lineCode != null && ListUtil.isListNullAndEmpty(collect)) {
            return new ArrayList<>();
        }
        return getList(collect);
    }

    public void addSubSystemLine(Integer lineCode, Integer subSystemCode) {

    }

    public void update(SysSubsystem sysSubsystem) {
        sysSubsystemMapper.updateById(sysSubsystem);
    }


    public SysSubsystem getIfLogicDel(Integer code) {
        return sysSubsystemMapper.findLogicDelLineByCode(code);
    }

    /**
     * The mapper takes the status code first and the subsystem code second, the reverse of this
     * method's parameters.
     */
    public void updateLogicDelStatus(Integer code, IsDeleteEnum isDeleteEnum) {
        sysSubsystemMapper.updateLogicDelStatus(isDeleteEnum.getCode(),code);
    }


    /**
     * 检查实体类code是否在数据库存在
     * @param codes 子系统编码
     */
    public void  verifyCodesExist(List<Integer> codes){
        // Only the code column of every row is read, then each requested code is checked against
        // that list in memory.
        QueryWrapper<SysSubsystem> eq = new QueryWrapper().select("code");
        List<SysSubsystem> sysLines = sysSubsystemMapper.selectList(eq);
        List<Integer> collect = sysLines.stream().map(SysSubsystem::getCode).collect(Collectors.toList());
        List<Integer> unExistCode = new ArrayList<>();
        // A one-element array holds the flag because the lambda below cannot assign a local
        // variable.
        Boolean[] isExist = {true};

        // Example: codes [1, 5] against stored codes [1, 2] leaves unExistCode [5] and throws,
        // naming 5. An empty codes list never throws, and a missing code given twice is listed
        // twice.
        codes.forEach(p->{
            if(!collect.contains(p)){
                isExist[0] = false;
                unExistCode.add(p);
            }
        });

        if(!isExist[0]){
            throw new SubsystemException("传递的code码（"+ListUtil.listAppendToString(unExistCode)+"）校验失败,数据库不存在这些code码！");
        }
    }

    /**
     * readOnly marks the transaction around the manager's query as read-only. The DTO list goes
     * through MyCollectionUtil.filterNull before each DTO is copied field by field into a new
     * SubsystemStatusVo.
     */
    @Transactional(readOnly = true)
    public List<SubsystemStatusVo> listSubsystemStatus(Integer lineCode) {
        // Manager层先获取DTO
        List<SubsystemStatusDto> dtoList = subsystemManager.listSubsystemStatus(lineCode);
        dtoList = MyCollectionUtil.filterNull(dtoList);

        // Service层负责将DTO转换为VO
        return dtoList.stream().map(dto -> {
            SubsystemStatusVo vo = new SubsystemStatusVo();
            BeanUtils.copyProperties(dto, vo); // 使用BeanUtils快速复制属性
            return vo;
        }).collect(Collectors.toList());
    }
}
