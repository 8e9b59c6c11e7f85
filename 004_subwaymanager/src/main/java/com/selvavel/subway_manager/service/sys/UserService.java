/*
 * Handles users through SysUserMapper: create, delete, update, lookups, paged listings, login by
 * account and salted MD5 password hash, and password change and reset. Paged user-line views join
 * users with rows from SysUserLineRelMapper, either narrowed to given line codes or loaded for the
 * users on the page, and attach each user's lines. Login also reads the user's lines through
 * SysLineMapper. Entities become UserVo or related view objects through BeanUtils copies.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.rel.SysUserLineRel;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysUser;
import com.selvavel.subway_manager.exception.sys.UserException;
import com.selvavel.subway_manager.mapper.rel.SysUserLineRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysUserMapper;
import com.selvavel.subway_manager.status.sys.UserStatus;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysUserDeptSimpleInfo;
import com.selvavel.subway_manager.vo.sys.UserLineVo;
import com.selvavel.subway_manager.vo.sys.UserVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.Md5Util;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户表 服务类
 * </p>
 *
 */
@Service
public class UserService{
    @Resource
    private SysUserMapper userMapper;
    @Resource
    private SysUserLineRelMapper sysUserLineRelMapper;
    @Resource
    private SysLineMapper sysLineMapper;

    public void save(SysUser user) {
        userMapper.insert(user);
    }

    public void del(List<Long> ids) {
        userMapper.deleteBatchIds(ids);
    }

    /**
     * selectList with a null wrapper reads every user row.
     */
    public List<UserVo> getAll() {
        List<SysUser> sysUsers = userMapper.selectList(null);
        List<UserVo> sysUserVos = new ArrayList<>();
        for (SysUser user : sysUsers) {
            sysUserVos.add(convertVo(user));
        }
        return sysUserVos;
    }

    private UserVo convertVo(SysUser user) {
        UserVo userVo = new UserVo();
        BeanUtils.copyProperties(user, userVo);
        return userVo;
    }

    public UserVo get(Long id) {
        SysUser sysUser = userMapper.selectById(id);
        UserVo userVo = new UserVo();
        // A missing id leaves sysUser null, and an empty vo is returned.
        if (sysUser != null) {
            BeanUtils.copyProperties(sysUser, userVo);
        }
        return userVo;
    }

    public void update(SysUser user) {
        userMapper.updateById(user);
    }

    /**
     * Paging and filtering come from the caller; getPage runs the query and convert maps each
     * SysUser to a UserVo while keeping the page numbers.
     */
    public IPage<UserVo> list(IPage page, Wrapper queryWrapper) {
        IPage<SysUser> users = userMapper.getPage(page, queryWrapper);

        return users.convert(user -> {
            UserVo userVo = new UserVo();
            BeanUtils.copyProperties(user, userVo);
            return userVo;
        });
    }

    public IPage<UserLineVo> getUserLineVoPageList(IPage page,String lineCodeStr,QueryWrapper userQueryWrapper){
        if(!MyStringUtils.isNullAndEmpty(lineCodeStr)){
            List<Integer> lineCodes = MyStringUtils.strToIntegerList(lineCodeStr);
            QueryWrapper<SysUserLineRel> wrapper = new QueryWrapper<SysUserLineRel>().in("line_code", lineCodes);
            List<SysUserLineRel> sysUserLineRels = sysUserLineRelMapper.getLineByUserId(wrapper);
            Set<Long> userId = sysUserLineRels.stream().map(SysUserLineRel::getUserId).collect(Collectors.toSet());
            if(!ListUtil.isListNullAndEmpty(userId)){
                userQueryWrapper.in("sys_user.id",userId);
                return getUserLineVoPageList(page,userQueryWrapper,sysUserLineRels);
            }else{
                return new Page<>();
            }
        }else{
            return getUserLineVoPageList(page,userQueryWrapper,null);
        }
    }
    /**
     * Pages users with the wrapper and copies each UserVo into a UserLineVo. An empty record list
     * returns a fresh Page instead of the user page's numbers. When no relation rows are given,
     * those for the users on this page are loaded so every line of each user appears. The result
     * is a new Page carrying the size, current, pages and total of the user page.
     */
    public IPage<UserLineVo> getUserLineVoPageList(IPage page,QueryWrapper userQueryWrapper,List<SysUserLineRel> sysUserLineRels){
        IPage<UserVo> users = list(page, userQueryWrapper);
        List<UserVo> records = users.getRecords();
        if(ListUtil.isListNullAndEmpty(records)){
            return new Page<>();
        }
        List<UserLineVo> userLineVos = new ArrayList<>();
        records.forEach(p->{
            UserLineVo userLineVo = new UserLineVo();
            BeanUtils.copyProperties(p,userLineVo);
            userLineVos.add(userLineVo);
        });

        if(ListUtil.isListNullAndEmpty(sysUserLineRels)){
            List<Long> collect = userLineVos.stream().map(UserVo::getId).collect(Collectors.toList());
            QueryWrapper<SysUserLineRel> wrapper = new QueryWrapper<SysUserLineRel>().in("user_id",collect);
            sysUserLineRels = sysUserLineRelMapper.getLineByUserId(wrapper);
        }
        iniUserLineVo(userLineVos,sysUserLineRels);
        Page<UserLineVo> currentPage=new Page<>();
        currentPage.setRecords(userLineVos);
        currentPage.setSize(users.getSize());
        currentPage.setCurrent(users.getCurrent());
        currentPage.setPages(users.getPages());
        currentPage.setTotal(users.getTotal());

        return currentPage;
    }

    /**
     * For each user, scans the whole relation list for rows with its id and builds one
     * LineSimpleInfoVo per row from the line name, code and id; a user with no rows gets an empty
     * list, not null.
     */
    private void iniUserLineVo(List<UserLineVo> userLineVos,List<SysUserLineRel> sysUserLineRels){
        userLineVos.forEach(p->{
            Long userId = p.getId();
            List<SysUserLineRel> userLineRelList = sysUserLineRels.stream().filter(temp -> temp.getUserId().equals(userId)).collect(Collectors.toList());
            List<LineSimpleInfoVo> line=new ArrayList<>();
            userLineRelList.forEach(temp->{
                LineSimpleInfoVo lineSimpleInfoVo=new LineSimpleInfoVo();
                lineSimpleInfoVo.setName(temp.getLineName());
                lineSimpleInfoVo.setCode(temp.getLineCode());
                lineSimpleInfoVo.setId(temp.getLineId());
                line.add(lineSimpleInfoVo);
            });
            p.setLines(line);
        });
    }



    /**
     * Unlike the paged list, this reads all matching rows through getAllList and keeps only name,
     * id, department id and department name.
     */
    public List<SysUserDeptSimpleInfo> list(Wrapper queryWrapper) {
        List<SysUserDeptSimpleInfo> sysUserDeptSimpleInfos=new ArrayList<>();
        List<SysUser> allList = userMapper.getAllList(queryWrapper);
        allList.forEach(p->{
            SysUserDeptSimpleInfo info = new SysUserDeptSimpleInfo();
            info.setName(p.getName());
            info.setId(p.getId());
            info.setDepartmentId(p.getDepartmentId());
            info.setDepartmentName(p.getDepartmentName());
            sysUserDeptSimpleInfos.add(info);
        });
        return sysUserDeptSimpleInfos;
    }

    /**
     * The password is salted and hashed with Md5Util, then matched together with the account in
     * one query. No match gives null rather than an exception, and selectOne fails if several rows
     * match. A match gets the lines found by findByUserId.
     */
    public UserVo findByUserNameAndPassword(String userName, String password) {
        LambdaQueryWrapper<SysUser> queryWrapper = new LambdaQueryWrapper<SysUser>()
                .eq(SysUser::getAccount,userName)
                .eq(SysUser::getPassword, Md5Util.md5PasswordWithSalt(password));
        SysUser user = userMapper.selectOne(queryWrapper);
        if(user==null){

            return null;
        }else{
            UserVo userVo = new UserVo();
            BeanUtils.copyProperties(user,userVo);
            List<SysLine> lines = sysLineMapper.findByUserId(user.getId());
            List<LineSimpleInfoVo> simpleInfoVos=new ArrayList<>();
            for (SysLine line : lines) {
                LineSimpleInfoVo simpleInfoVo=new LineSimpleInfoVo();
                BeanUtils.copyProperties(line,simpleInfoVo);
                simpleInfoVos.add(simpleInfoVo);
            }
            userVo.setLines(simpleInfoVos);
            return userVo;
        }
    }


    /**
     * loginUserId must be a numeric string, as Long.parseLong throws otherwise. The stored hash
     * must equal the salted hash of oldPassword before the new password's hash is written.
     */
    public void changePassword(String loginUserId, String oldPassword, String newPassword) {
        SysUser user = userMapper.selectById(Long.parseLong(loginUserId));
        if (user==null||user.getId()==null ){
            throw new UserException(UserStatus.USER_NOT_EXIST);
        }
        if (!user.getPassword().equals(Md5Util.md5PasswordWithSalt(oldPassword))){
            throw new UserException(UserStatus.USER_PASSWORD_ERROR);
        }
        user.setPassword(Md5Util.md5PasswordWithSalt(newPassword));
        userMapper.updateById(user);
    }

    /**
     * Throws USER_NOT_EXIST for an unknown id; otherwise stores the salted hash of a fixed default
     * password.
     */
    public void resetPassword(Long userId) {
        SysUser user = userMapper.selectById(userId);
        if (user==null){
            throw new UserException(UserStatus.USER_NOT_EXIST);
        }
        user.setPassword(Md5Util.md5PasswordWithSalt("123456"));
        userMapper.updateById(user);

    }

}
