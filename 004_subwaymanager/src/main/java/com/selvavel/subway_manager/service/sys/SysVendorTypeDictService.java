/*
 * Manages vendor type dictionary entries through SysVendorTypeDictMapper: insert, batch delete,
 * update, lookup by code, paged and full listings driven by caller-built wrappers, uniqueness
 * checks and logical-delete helpers. Failed lookups and checks raise VendorException with a
 * VendorStatus value. Entities are copied into SysVendorTypeDictVo with BeanUtils before they are
 * returned.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.exception.sys.VendorException;
import com.selvavel.subway_manager.mapper.sys.SysVendorTypeDictMapper;
import com.selvavel.subway_manager.status.sys.VendorStatus;
import com.selvavel.subway_manager.vo.sys.SysVendorTypeDictVo;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysVendorTypeDictService{

    @Resource
    private SysVendorTypeDictMapper sysVendorTypeDictMapper;

    /**
     * The id comes from the entity after insert, where MyBatis-Plus writes the generated key.
     */
    public Long add(SysVendorTypeDict sysVendorTypeDict) {
        sysVendorTypeDictMapper.insert(sysVendorTypeDict);
        return sysVendorTypeDict.getId();
    }

    public void delBatch(String idStr) {
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysVendorTypeDictMapper.deleteBatchIds(ids);
    }

    /**
     * Counts live rows, those with is_delete equal to NOT_DELETE, first so a missing code raises
     * VENDOR_NOT_EXIST; the row is then read with selectOne, which fails if more than one live row
     * has the code.
     */
    public SysVendorTypeDictVo getByCode(Integer code) {

        QueryWrapper<SysVendorTypeDict> queryWrapper = new QueryWrapper<SysVendorTypeDict>()
                .eq("code",code)
                .eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode());
        if(sysVendorTypeDictMapper.selectCount(queryWrapper)==0){
            throw new VendorException(VendorStatus.VENDOR_NOT_EXIST);
        }
        SysVendorTypeDict sysVendorTypeDict = sysVendorTypeDictMapper.selectOne(queryWrapper);
        SysVendorTypeDictVo sysVendorTypeDictVo = new SysVendorTypeDictVo();
        BeanUtils.copyProperties(sysVendorTypeDict,sysVendorTypeDictVo);
        return sysVendorTypeDictVo;
    }

    /**
     * Filtering and paging are entirely the caller's: page and queryWrapper pass straight to
     * selectPage, and convert keeps the page totals while mapping each record.
     */
    public IPage<SysVendorTypeDictVo> getList(Page page, Wrapper queryWrapper) {
        IPage<SysVendorTypeDict> lists = sysVendorTypeDictMapper.selectPage(page, queryWrapper);
        IPage<SysVendorTypeDictVo> voLists = lists.convert(info -> {
            SysVendorTypeDictVo sysVendorTypeDictVo = new SysVendorTypeDictVo();
            BeanUtils.copyProperties(info, sysVendorTypeDictVo);
            return sysVendorTypeDictVo;
        });

        return voLists;
    }

    public void update(SysVendorTypeDict sysVendorTypeDict)  {
           sysVendorTypeDictMapper.updateById(sysVendorTypeDict);
    }

    /**
     * No is_delete condition is applied, so logically deleted entries still count as taken, here
     * for names and in verifyCodeUnique for codes.
     */
    public void verifyNameUnique(String name){
        QueryWrapper<SysVendorTypeDict> queryWrapper = new QueryWrapper<SysVendorTypeDict>()
                .eq("name",name);
        if(sysVendorTypeDictMapper.selectCount(queryWrapper)>0){
            throw new VendorException(VendorStatus.VENDOR_NAME_EXIST);
        }
    }

    public void verifyCodeUnique(Integer code){
        QueryWrapper<SysVendorTypeDict> queryWrapper = new QueryWrapper<SysVendorTypeDict>()
                .eq("code",code);
        if(sysVendorTypeDictMapper.selectCount(queryWrapper)>0){
            throw new VendorException(VendorStatus.VENDOR_CODE_EXIST);
        }
    }

    /**
     * A null wrapper makes selectList return every row.
     */
    public List<SysVendorTypeDictVo> getAll(QueryWrapper wrapper){
        List<SysVendorTypeDict> sysVendorTypeDicts = sysVendorTypeDictMapper.selectList(wrapper);
        List<SysVendorTypeDictVo> vos=new ArrayList<>();
        sysVendorTypeDicts.forEach(p->{
            SysVendorTypeDictVo vendorTypeDictVo = new SysVendorTypeDictVo();
            BeanUtils.copyProperties(p,vendorTypeDictVo);
            vos.add(vendorTypeDictVo);
        });
        return vos;
    }

    public SysVendorTypeDict getIfLogicDel(Integer code) {
        return sysVendorTypeDictMapper.findLogicDelLineByCode(code);
    }

    /**
     * The mapper receives the status code before the entry code.
     */
    public void updateLogicDelStatus(Integer code, IsDeleteEnum isDeleteEnum) {
        sysVendorTypeDictMapper.updateLogicDelStatus(isDeleteEnum.getCode(),code);

    }
}
