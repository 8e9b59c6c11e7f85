/*
 * Keeps metro lines and their linked data in the database through MyBatis-Plus mappers and sibling
 * services. The linked data covers line rows, line-station relations, stations, line-subsystem
 * relations, topology graph-line rows and user-line assignments. The import methods (init,
 * addAndGraph, updateLinePosition) upsert a line and then upsert its first graph-line row and its
 * station positions. The read methods build on each other: getLineVos picks lines,
 * getSysLineWithStationIdVoList attaches station codes from relation rows, and the detail and
 * simple variants expand those codes into station and subsystem records. Only updateLinePosition
 * declares a transaction.
 */
package com.selvavel.subway_manager.service.sys;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;
import com.selvavel.subway_manager.entity.rel.SysUserLineRel;
import com.selvavel.subway_manager.entity.sys.SysGraphLine;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.enums.IsDeleteEnum;
import com.selvavel.subway_manager.exception.sys.LineException;
import com.selvavel.subway_manager.mapper.rel.SysLineStationRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysGraphLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.query.sys_conf.graph.GraphRequestQuery;
import com.selvavel.subway_manager.query.sys_conf.graph.LineGraphRequestQuery;
import com.selvavel.subway_manager.query.sys_conf.graph.LineStationGraphRelRequestQuery;
import com.selvavel.subway_manager.status.sys.LineStatus;
import com.selvavel.subway_manager.vo.sys.LineSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.StationSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SubsystemConfDetailVo;
import com.selvavel.subway_manager.vo.sys.SubsystemSimpleInfoVo;
import com.selvavel.subway_manager.vo.sys.SysLineSubsystemRelVo;
import com.selvavel.subway_manager.vo.sys.SysLineVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithRelDataSimpleVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithStationDetailVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithStationIdVo;
import com.selvavel.subway_manager.vo.sys.SysLineWithSubsystemDetailVo;
import com.selvavel.subway_manager.vo.sys.SysStationVo;
import com.selvavel.subway_manager.vo.sys.SysSubsystemVo;
import com.selvavel.subway_manager.vo.sys.UserVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.security.token.TokenGenerate;
import com.selvavel.subway_platform.web.common.security.token.UserDetail;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 描述:地铁线路 服务类
 * </p>
 */
@Service
public class SysLineService  extends ServiceImpl<SysLineMapper, SysLine> implements IService<SysLine> {
    /**
     * Used only by addUserLineRel, to remove a user's old line assignments and batch-save the new
     * ones.
     */
    @Autowired
    private SysUserLineRelService sysUserLineRelManager;
    /**
     * Reads line-station relation rows and handles relation configuration, deletion and ordering
     * for this service.
     */
    @Autowired
    private SysLineStationRelService sysLineStationRelManager;
    @Autowired
    private SysStationService sysStationManager;
    @Autowired
    private SysSubsystemService sysSubsystemManager;
    /**
     * Supplies line-subsystem relation rows (several per subsystem are possible) and configures or
     * clears them.
     */
    @Autowired
    private SysLineSystemRelService sysLineSystemRelManager;
    @Resource
    private SysLineMapper sysLineMapper;
    @Resource
    private SysLineStationRelMapper sysLineStationRelMapper;
    @Resource
    private SysStationMapper sysStationMapper;
    @Resource
    private SysGraphLineMapper sysGraphLineMapper;
    /**
     * Looks up a logged-in user's token detail by user id and rewrites the user object cached
     * behind that token.
     */
    @Resource
    private TokenGenerate tokenGenerate;
    // 数据集成接口 地铁 拓扑图数据 写入我项目数据的
    public void init(Integer code, String name, String color, String coords, List<Map> stations){
        // The line is matched by name, not by code, so the same name always reaches the same row
        // even if its code changes. selectOne expects at most one row with this name.
        LambdaQueryWrapper<SysLine> wrapper = new QueryWrapper<SysLine>().lambda().eq(SysLine::getName,name);
        SysLine sysLine = sysLineMapper.selectOne(wrapper);
        if(sysLine!=null){
            sysLine.setName(name);
            sysLine.setCode(code);
            sysLine.setLineColor(color);
            // The existing row keeps its id, and its code and color are overwritten with the
            // incoming values.
            sysLineMapper.updateById(sysLine);
        }else {
            // 地铁线路数据
            sysLine = SysLine.builder().build();
            sysLine.setName(name);
            sysLine.setCode(code);
            sysLine.setLineColor(color);
            // After insert, MyBatis-Plus writes the generated id back onto sysLine, so the code
            // below works on the stored row either way.
            sysLineMapper.insert(sysLine);
        }
        // 线路对应的坐标数据
        LambdaQueryWrapper<SysGraphLine> wrapper1 = new QueryWrapper<SysGraphLine>().lambda().eq(SysGraphLine::getLineCode,sysLine.getCode());
        // Graph rows are looked up by the line's current code, which after the branch above is
        // always the incoming code.
        List<SysGraphLine> graphLines = sysGraphLineMapper.selectList(wrapper1);
        // Only the first graph row for the line is reused, so extra rows for the same line code
        // are left as they are. Using selectList rather than selectOne means several rows for one
        // code do not fail here.
        SysGraphLine sysGraphLine = graphLines.isEmpty() ? null : graphLines.get(0);
        if(sysGraphLine==null){
            // The new row gets start and end station code 0, so delConfLineStation, which deletes
            // by endpoint station code, does not remove it for any real station.
            sysGraphLine = SysGraphLine.builder().build();
            sysGraphLine.setTransitionNodes(coords);
            sysGraphLine.setLineCode(sysLine.getCode());
            sysGraphLine.setStartStationCode(0);
            sysGraphLine.setEndStationCode(0);
            sysGraphLine.setLineWidth("");
            sysGraphLine.setCornerWidth("");
            sysGraphLine.setBorderColor("");
            sysGraphLine.setFillColor("");
            sysGraphLineMapper.insert(sysGraphLine);
        }else {
            sysGraphLine.setTransitionNodes(coords);
            sysGraphLineMapper.updateById(sysGraphLine);
        }
        // 线路的站点 和 站点的坐标信息
        for(Map station: stations){
            // Each map must hold an Integer under "code" and Strings under "x", "y" and "name";
            // any other runtime type fails the cast with a ClassCastException.
            Integer stationCode = (Integer) station.get("code");
            String x = (String) station.get("x");
            String y = (String) station.get("y");
            String stationName = (String) station.get("name");
            // This relation query is built now but only run after the station upsert below. It
            // matches one station on this one line.
            LambdaQueryWrapper<SysLineStationRel> wrapper2 = new QueryWrapper<SysLineStationRel>().lambda().eq(SysLineStationRel::getStationCode,stationCode)
                    .eq(SysLineStationRel::getLineCode,sysLine.getCode());
            LambdaQueryWrapper<SysStation> wrapper3 = new QueryWrapper<SysStation>().lambda().eq(SysStation::getCode,stationCode);
            // Stations are matched by code across all lines, so a station shared by several lines
            // takes the name and position from whichever import ran last.
            SysStation sysStation = sysStationMapper.selectOne(wrapper3);
            if(sysStation!=null){
                sysStation.setName(stationName);
                sysStation.setCode(stationCode);
                sysStation.setSiteX(x);
                sysStation.setSiteY(y);
                sysStationMapper.updateById(sysStation);
            }else {
                sysStation = SysStation.builder().build();
                sysStation.setName(stationName);
                sysStation.setCode(stationCode);
                sysStation.setSiteX(x);
                sysStation.setSiteY(y);
                sysStationMapper.insert(sysStation);
            }
            SysLineStationRel sysLineStationRel = sysLineStationRelMapper.selectOne(wrapper2);
            if(sysLineStationRel!=null){
                // Imported relations all get order 0, so this import does not rank a line's
                // stations against each other.
                sysLineStationRel.setOrder(0);
                sysLineStationRel.setLineCode(sysLine.getCode());
                sysLineStationRel.setStationCode(stationCode);
                sysLineStationRelMapper.updateById(sysLineStationRel);
            }else {
                sysLineStationRel = SysLineStationRel.builder().build();
                sysLineStationRel.setOrder(0);
                sysLineStationRel.setLineCode(sysLine.getCode());
                sysLineStationRel.setStationCode(stationCode);
                sysLineStationRelMapper.insert(sysLineStationRel);
            }
        }
    }
    // 添加地铁线路
    public Long add(SysLine sysLine){
        // Returns the id that MyBatis-Plus fills in on insert.
        sysLineMapper.insert(sysLine);
        return sysLine.getId();
    }
    // 验证线路名称的唯一性
    public void verifyNameUnique(String lineName) {
        QueryWrapper<SysLine> queryWrapper = new QueryWrapper<SysLine>().eq("name", lineName);
        // Any row with this name makes this throw, including the caller's own row when an existing
        // line is being renamed to its current name.
        if (sysLineMapper.selectCount(queryWrapper) > 0) {
            throw new LineException(LineStatus.LINE_NAME_EXIST);
        }
    }
    // 验证线路code码唯一性
    public void verifyCodeUnique(Integer code) {
        QueryWrapper<SysLine> queryWrapper = new QueryWrapper<SysLine>().eq("code", code);
        // Same check as verifyNameUnique, applied to the code column.
        if (sysLineMapper.selectCount(queryWrapper) > 0) {
            throw new LineException(LineStatus.LINE_CODE_EXIST);
        }
    }
    // 批量删除线路
    public void delBatch(String idStr){
        // Takes primary-key ids, unlike most methods here, which take line codes.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysLineMapper.deleteBatchIds(ids);
    }
    // 获取线路详情
    public SysLineVo get(Integer code){
        // The is_delete filter is written out explicitly here, and the same wrapper is used for
        // both the count and the fetch.
        QueryWrapper<SysLine> eq = new QueryWrapper<SysLine>().eq("code", code).
                eq("is_delete", IsDeleteEnum.NOT_DELETE.getCode()); // 只查未删除
        // The count gives a clear LINE_NOT_EXIST error before selectOne runs; a code shared by two
        // live rows would still fail in selectOne.
        int count = sysLineMapper.selectCount(eq); // 统计总记录数
        if (count==0){
            throw new LineException(LineStatus.LINE_NOT_EXIST);
        }
        SysLine sysLine = sysLineMapper.selectOne(eq);
        SysLineVo sysLineVo = new SysLineVo();
        BeanUtils.copyProperties(sysLine,sysLineVo);
        return  sysLineVo;
    }
    // 获取列表
    private List<SysLineVo> getList(Wrapper queryWrapper){
        List<SysLine> list = sysLineMapper.selectList(queryWrapper);
        List<SysLineVo> sysLineVos = new ArrayList<>();
        list.forEach(info->{
            SysLineVo sysLineVo = new SysLineVo();
            BeanUtils.copyProperties(info,sysLineVo);
            sysLineVos.add(sysLineVo);
        });
        return sysLineVos;
    };
    // 修改地铁线路
    public void update(SysLine sysLine) {
        sysLineMapper.updateById(sysLine);
    }
    // 分配地铁线路
    public void addUserLineRel(String userIds,String lineCodes) {
        // Step 1 deletes all existing assignments of the listed users, so the call replaces their
        // lines rather than adding to them.
        List<Long> users = MyStringUtils.strToLongList(userIds);
        // 1 先删除原先的
        QueryWrapper<SysUserLineRel> queryWrapper = new QueryWrapper<SysUserLineRel>().in("user_id",users);
        sysUserLineRelManager.remove(queryWrapper);
        // 2 重新增加
        List<Integer> lines = MyStringUtils.strToIntegerList(lineCodes);
        List<SysUserLineRel> sysUserLineRels = new ArrayList<>();
        // Builds one row per user and line pair. For example, users [1,2] and lines [3,4] give
        // (1,3), (1,4), (2,3) and (2,4).
        users.forEach(p->{
            lines.forEach(temp->{
                sysUserLineRels.add(SysUserLineRel.builder().lineCode(temp).userId(p).build());
            });
        });
        if(!ListUtil.isListNullAndEmpty(sysUserLineRels)){
            sysUserLineRelManager.saveBatch(sysUserLineRels);
        }
        // 3 更新用户缓存中的线路信息
        users.forEach(p->{
            // Only users with a live token detail get their cached lines rewritten; users who are
            // not logged in are skipped.
            UserDetail userDetail = tokenGenerate.getByUserId(p.toString());
            if(userDetail!=null&&userDetail.getObject()!=null){
                // Re-reads the lines from the database after saveBatch, so the cache reflects the
                // assignments just saved.
                List<SysLine> userLines =  sysLineMapper.findByUserId(p); // 根据用户id 获取到用户配置的线路
                List<LineSimpleInfoVo> simpleInfoVos = new ArrayList<>();
                for (SysLine line:userLines) {
                    LineSimpleInfoVo simpleInfoVo = new LineSimpleInfoVo();
                    BeanUtils.copyProperties(line,simpleInfoVo);
                    simpleInfoVos.add(simpleInfoVo);
                }

                // Assumes the cached object is a UserVo; any other type fails the cast.
                UserVo userVo = (UserVo) userDetail.getObject();
                userVo.setLines(simpleInfoVos);
                tokenGenerate.updateToken(userDetail.getToken(),userVo);
            }
        });
    }
    // 根据用户ID获取线路
    public List<SysLineVo> getLineByUserId(Long userId){
      List<SysLineVo> sysLineVos = new ArrayList<>();
      List<SysLine> sysLines = sysLineMapper.findByUserId(userId);
      sysLines.forEach(info->{
          SysLineVo sysLineVo = new SysLineVo();
          BeanUtils.copyProperties(info,sysLineVo);
          sysLineVos.add(sysLineVo);
      });
      return sysLineVos;
    };
    // 获取 线路 和线路对应的 站点code串
    public List<SysLineWithStationIdVo> getSysLineWithStationIdVoList(String lineCodes){
        List<SysLineVo> lineVoList = getLineVos(lineCodes);
        List<SysLineWithStationIdVo> lineWithStationIdVos = new ArrayList<>();
        // All relation rows for the chosen lines are fetched in one query and then split per line
        // in memory.
        List<Integer> allLineCodes = lineVoList.stream().map(SysLineVo::getCode).collect(Collectors.toList());
        if(ListUtil.isListNullAndEmpty(allLineCodes)){
            return lineWithStationIdVos;
        }
        // The wrapper has no ORDER BY, so stationCodes follow the database's row order, not the
        // relation's order field.
        QueryWrapper<SysLineStationRel> queryWrapper = new QueryWrapper<SysLineStationRel>().in("line_code",allLineCodes);
        List<SysLineStationRel> list = sysLineStationRelManager.getList(queryWrapper);
        lineVoList.forEach(lineInfo->{
            List<SysLineStationRel> collect = list.stream().filter(p->p.getLineCode().equals(lineInfo.getCode())).
                    collect(Collectors.toList());
            List<Integer> stationCodes = collect.stream().map(SysLineStationRel::getStationCode).
                    collect(Collectors.toList());
            SysLineWithStationIdVo sysLineWithStationIdVo = new SysLineWithStationIdVo();
            BeanUtils.copyProperties(lineInfo,sysLineWithStationIdVo);
            sysLineWithStationIdVo.setStationCodes(stationCodes);
            lineWithStationIdVos.add(sysLineWithStationIdVo);
        });
        return lineWithStationIdVos;
    }
    // 按 lineCodes获取 线路数据
    public List<SysLineVo> getLineVos(String lineCodes) {
        List<SysLineVo> lineVoList = new ArrayList<>();
        // A null or empty lineCodes means no filter, so every row in the line table is returned.
        if(!MyStringUtils.isNullAndEmpty(lineCodes)){
            List<Integer> list = MyStringUtils.strToIntegerList(lineCodes);
            QueryWrapper<SysLine> queryWrapper = new QueryWrapper<SysLine>().in("code",list);
            lineVoList.addAll(getList(queryWrapper));
        }else {
            lineVoList.addAll(getList(null));
        }
        return lineVoList;
    }

    // 获取 线路 并且该线路下 包括着 站点信息
    public List<SysLineWithStationDetailVo> getSysLineWithStationDetailVoList(String lineCodes){
        List<SysLineWithStationDetailVo> lineWithStationDetailVos = new ArrayList<>();
        // Reuses getSysLineWithStationIdVoList, then runs one station query per line to turn its
        // codes into full station records.
        List<SysLineWithStationIdVo> vos = getSysLineWithStationIdVoList(lineCodes); // 获得线路Vo 及其站点 的Code码
        vos.forEach(p->{
            SysLineWithStationDetailVo detailVo = new SysLineWithStationDetailVo();
            BeanUtils.copyProperties(p,detailVo);
            List<Integer> stationCodes = p.getStationCodes();
            // A line with no station codes keeps whatever default its stations field has; no query
            // is run for it.
            if(!ListUtil.isListNullAndEmpty(stationCodes)){
                QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>().in("code",stationCodes);
                detailVo.setStations(sysStationManager.getList(queryWrapper));
            }
            lineWithStationDetailVos.add(detailVo);
        });
        return lineWithStationDetailVos;
    };
    // 获取线路及其站点、子系统的基本信息
    public List<SysLineWithRelDataSimpleVo> getSysLineWithStationSimpleVoList(String lineCodes){
        List<SysLineWithRelDataSimpleVo> lineWithStationSimpleVos = new ArrayList<>();
        List<SysLineWithStationIdVo> vos = getSysLineWithStationIdVoList(lineCodes);
        vos.forEach(p->{
            SysLineWithRelDataSimpleVo vo = new SysLineWithRelDataSimpleVo();
            // Only id, code and name are copied from the line, unlike the detail variant, which
            // copies all matching properties.
            vo.setId(p.getId());vo.setCode(p.getCode());vo.setName(p.getName());
            iniStationBasicInfo(p,vo); // 初始化站点基本信息
            iniSubsystemBasicInfo(vo); // 初始化子系统基本信息
            lineWithStationSimpleVos.add(vo);
        });
        return lineWithStationSimpleVos;
    };
    // 辅助方法 初始化子系统基本信息
    private void  iniSubsystemBasicInfo(SysLineWithRelDataSimpleVo line){
        Integer lineCode = line.getCode();
        List<SubsystemSimpleInfoVo> subsystemSimpleInfos = new ArrayList<>();
        // Runs one subsystem query per line, and only code, id and name are kept from each result.
        List<SysSubsystemVo> subsystemVos = sysSubsystemManager.getWithLineCode(lineCode);
        subsystemVos.forEach(subsystemVo->{
            SubsystemSimpleInfoVo simpleInfo = new SubsystemSimpleInfoVo();
            simpleInfo.setCode(subsystemVo.getCode()); simpleInfo.setId(subsystemVo.getId()); simpleInfo.setName(subsystemVo.getName());
            subsystemSimpleInfos.add(simpleInfo);
        });
        line.setSubsystems(subsystemSimpleInfos);
    };
    // 辅助方法 初始化 站点基本信息
    private void iniStationBasicInfo(SysLineWithStationIdVo lineWithStationIdVo,SysLineWithRelDataSimpleVo line){
        List<StationSimpleInfoVo> stations = new ArrayList<>();
        List<Integer> stationCodes = lineWithStationIdVo.getStationCodes();
        if(!ListUtil.isListNullAndEmpty(stationCodes)){
            // Only id, code and name are selected, so the other SysStationVo fields come back
            // null; the three copied below are exactly these columns.
            QueryWrapper<SysStation> queryWrapper = new QueryWrapper<SysStation>().select("id","code","name").in("code",stationCodes); // 只查询部分字段
            List<SysStationVo> list = sysStationManager.getList(queryWrapper);
            list.forEach(station->{
                StationSimpleInfoVo stationSimpleInfo = new StationSimpleInfoVo();
                stationSimpleInfo.setId(station.getId()); stationSimpleInfo.setCode(station.getCode()); stationSimpleInfo.setName(station.getName());
                stations.add(stationSimpleInfo);
            });
        }
        // The stations list is always set, as an empty list when the line has no station codes.
        line.setStations(stations);
    }
    // 获取线路 及线路下子系统的配置数据
    public List<SysLineWithSubsystemDetailVo> getSysLineWithSubsystemDetailVoList(String lineCodes){
        List<SysLineVo> lineVos = getLineVos(lineCodes);
        List<SysLineWithSubsystemDetailVo> lineWithSubsystemDetailVos = new ArrayList<>();
        lineVos.forEach(line->{
            SysLineWithSubsystemDetailVo data = new SysLineWithSubsystemDetailVo();
            BeanUtils.copyProperties(line,data);
            List<SysLineSubsystemRelVo> relVos = new ArrayList<>();
            // 得到线路下拥有的子系统 以及该子系统下的配置信息
            // 先得到线路下拥有的子系统
            List<SysLineSubsystemRel> lineSubsystemRels = sysLineSystemRelManager.getSubsystemByLineCode(line.getCode());
            // The Set removes duplicate subsystem codes, so each subsystem appears once in the
            // result. For example, rows (subsystem 5, vendor 1) and (5, vendor 2) give one entry
            // with code 5.
            Set<Integer> collect = lineSubsystemRels.stream().map(SysLineSubsystemRel::getSubsystemCode).
                    collect(Collectors.toSet());
            if(!ListUtil.isListNullAndEmpty(collect)){
                // 得到拥有的子系统
                List<SysSubsystemVo> list = sysSubsystemManager.getList(collect);
                list.forEach(subsystemVo->{
                    SysLineSubsystemRelVo vo = new SysLineSubsystemRelVo();
                    BeanUtils.copyProperties(subsystemVo,vo);
                    // Site coordinates come from the first relation row for the subsystem, so with
                    // several rows the later rows' coordinates are not shown at this level.
                    Optional<SysLineSubsystemRel> first = lineSubsystemRels.stream().filter(p -> p.getSubsystemCode().equals(subsystemVo.getCode())).findFirst();
                    first.ifPresent(info->{
                        vo.setSiteX(info.getSiteX());
                        vo.setSiteY(info.getSiteY());
                    });
                    relVos.add(vo);
                });
            }
            // 拿到子系统， 该子系统下的配置信息
            relVos.forEach(relVo->{
                List<SubsystemConfDetailVo> subsystemConfDetailVos = new ArrayList<>();
                // 获取子系统下的配置详情
                List<SysLineSubsystemRel> subsystemRels = lineSubsystemRels.stream().filter(p->p.getSubsystemCode().equals(relVo.getCode())).
                        collect(Collectors.toList());
                subsystemRels.forEach(temp->{
                    SubsystemConfDetailVo detailVo = new SubsystemConfDetailVo();
                    BeanUtils.copyProperties(temp,detailVo);
                    subsystemConfDetailVos.add(detailVo);
                });
                relVo.setDetails(subsystemConfDetailVos);
            });
            data.setSubsystems(relVos);
            lineWithSubsystemDetailVos.add(data);
        });
        return lineWithSubsystemDetailVos;
    }
    // 配置线路站点
    public void confLineStation(Integer lineCode,Integer stationCode){
        // Delegates entirely to the relation service.
        sysLineStationRelManager.conf(lineCode,stationCode);
    };
    // 清除配置
    public void delConfLineStation(Integer lineCode,Integer stationCode){
        // Clears the relation first, then removes the graph lines attached to the station.
        sysLineStationRelManager.delConf(lineCode, stationCode);
        // 同时删除掉 绑定到这个站点的 拓扑图的线路
        QueryWrapper<SysGraphLine> queryWrapper = new QueryWrapper<SysGraphLine>().eq("line_code",lineCode).
                and(wrapper->wrapper.eq("start_station_code",stationCode).or().eq("end_station_code",stationCode));
        sysGraphLineMapper.delete(queryWrapper);
    }

    // 配置线路子系统
    public void confLineSubsystem(Integer lineCode,Integer subsystemCode,Integer vendorCode,String ip,String port,String siteX,String siteY){
        sysLineSystemRelManager.conf(lineCode, subsystemCode, vendorCode, ip,port,siteX,siteY);
    };
    // 清除线路配置的子系统
    public void delConfLineSubsystem(Integer lineCode,Integer subsystemCode,Integer vendorCode){
        // Clears the relation selected by line, subsystem and vendor code.
        sysLineSystemRelManager.delConf(lineCode, subsystemCode, vendorCode);
    }
    // 维护该线路的站点顺序
    public void maintainLineStationOrder(Integer lineCode,Integer stationA,Integer stationB){
        // Delegates to the relation service with the line and the two station codes.
        sysLineStationRelManager.maintainLineStationOrder(lineCode, stationA, stationB);
    }
    // 获取 被逻辑删除的线路
    public SysLine getLineIfLogicDel(Integer code){
      // Uses a mapper query of its own for lines marked as logically deleted.
      return sysLineMapper.findLogicDelLineByCode(code);
    };
    // 更新线路逻辑删除状态
    public void updateLogicDelStatus(Integer code,IsDeleteEnum isDeleteEnum) {
        // The mapper takes the status code first and the line code second.
        sysLineMapper.updateLogicDelStatus(isDeleteEnum.getCode(),code);
    }
    // 验证线路code码存在性
    public void verifyCodesExist(List<Integer> codes){
        // Loads only the code column of every line and checks membership in memory. Each contains
        // call scans that whole list.
        QueryWrapper<SysLine> eq = new QueryWrapper<SysLine>().select("code");
        List<SysLine> sysLines = sysLineMapper.selectList(eq);
        List<Integer> collect = sysLines.stream().map(SysLine::getCode).collect(Collectors.toList());
        List<Integer> unExistCode = new ArrayList<>();
        // A one-element array is used because the lambda below cannot reassign a local variable.
        Boolean[] isExist = new Boolean[]{true};
        // For example, stored codes [1,2] and input [2,5] collect [5] and throw. An empty input
        // never throws. Repeated missing codes are listed each time they appear.
        codes.forEach(p->{
            if(!collect.contains(p)){
                isExist[0] = false;
                unExistCode.add(p);
            }
        });
        if(!isExist[0]){
            throw new LineException("传递的code码（"+ListUtil.listAppendToString(unExistCode)+"）校验失败,数据库不存在这些code码！");
        }
    };
    // 拓扑图 配置数据
    public void confLineStationGraphRel(Long loginUserId,LineStationGraphRelRequestQuery query){
        List<GraphRequestQuery> info = query.getInfo();
        // Each item clears the station's relation and every graph row of that line touching the
        // station, then re-adds the relation and inserts the submitted graph rows.
        info.forEach(p->{
            List<LineGraphRequestQuery> graphs = p.getGraphs();
            Integer lineCode = p.getLineCode();
            Integer stationCode = p.getStationCode();
            // 删除该线路 站点 之间的 配置
            delConfLineStation(lineCode,stationCode);
            // 重新配置
            confLineStation(lineCode,stationCode);
            graphs.forEach(temp->{
                // Blank border color, corner width and line width default to "#fafafa", "20" and
                // "6"; fill color has no default. Transition nodes are stored as a JSON string.
                SysGraphLine build = SysGraphLine.builder().createBy(loginUserId).
                        endStationCode(temp.getEndStationCode()).startStationCode(temp.getStartStationCode()).
                        graphLineType(temp.getGraphLineType()).lineCode(lineCode).borderColor(MyStringUtils.isNullAndEmpty(temp.getBorderColor())?"#fafafa":temp.getBorderColor()).
                        cornerWidth(MyStringUtils.isNullAndEmpty(temp.getCornerWidth())?"20":temp.getCornerWidth()).fillColor(temp.getFillColor()).
                        lineWidth(MyStringUtils.isNullAndEmpty(temp.getLineWidth())?"6":temp.getLineWidth()).lineStatus(temp.getLineStatus()).
                        remark(temp.getRemark()).transitionNodes(JSON.toJSONString(temp.getTransitionNodes())).build();
                sysGraphLineMapper.insert(build);
            });
        });

    };
    // 更新线路位置数据
    @Transactional(rollbackFor = Exception.class)
    public void updateLinePosition(Integer code, List coords,List stations){
        sysGraphLineMapper.updateTransitionNodesByLineCode(code, JSONArray.toJSONString(coords));
        // With null stations, only the line's transition nodes are updated.
        if (stations == null) return;
        stations.forEach(station->{
            Map o = (Map) station;
            Integer stationCode = (Integer) o.get("code");
            // toString accepts numbers as well as strings for x and y, unlike init, which casts
            // them to String. A missing key throws a NullPointerException and rolls back the
            // transaction.
            String x = o.get("x").toString();
            String y = o.get("y").toString();
            sysStationMapper.updatePositionByCode(stationCode, x, y);
        });
    }
    // 添加或更新地铁线路 及其拓扑图坐标数据
    public void addAndGraph(Integer code,String name,String color,List coords,String ip,Integer port){
        // Unlike init, this matches the line by code, and it sets is_delete back to NOT_DELETE on
        // both insert and update.
        LambdaQueryWrapper<SysLine> wrapper = new QueryWrapper<SysLine>().lambda().eq(SysLine::getCode,code);
        SysLine sysLine = sysLineMapper.selectOne(wrapper);
        if(sysLine==null){
            /* 添加新地铁线路*/
            sysLine = SysLine.builder().name(name).code(code).lineColor(color).ip(ip).port(port!=null?port.toString():null)
                    .isDelete(IsDeleteEnum.NOT_DELETE.getCode()).build();
            sysLineMapper.insert(sysLine);
        }else{
            /* 修改线路 并恢复为未逻辑删除 */
            sysLine.setName(name);sysLine.setCode(code);sysLine.setLineColor(color);sysLine.setIp(ip);
            sysLine.setPort(port!=null?port.toString():null);sysLine.setIsDelete(IsDeleteEnum.NOT_DELETE.getCode());
            sysLineMapper.updateById(sysLine);
        }
       /* 绘制拓扑图*/
        // 线路对应的坐标数据
        LambdaQueryWrapper<SysGraphLine> wrapper1 = new QueryWrapper<SysGraphLine>().lambda().eq(SysGraphLine::getLineCode,code);
        List<SysGraphLine> graphLines = sysGraphLineMapper.selectList(wrapper1);
        // As in init, only the first graph row for the code is reused.
        SysGraphLine sysGraphLine = graphLines.isEmpty() ? null : graphLines.get(0);
        if(sysGraphLine==null){
            // New rows use the string "0" for the width and color fields, where init uses empty
            // strings, and start and end station code 0, so delConfLineStation leaves them alone.
            sysGraphLine = SysGraphLine.builder().lineCode(code).startStationCode(0).endStationCode(0).lineWidth("0")
                    .cornerWidth("0").borderColor("0").fillColor("0").transitionNodes(JSONArray.toJSONString(coords)).build();
            sysGraphLineMapper.insert(sysGraphLine);
        }else{
            // coords is serialized as a JSON array string, while init stores its coords string as
            // given.
            sysGraphLine.setTransitionNodes(JSONArray.toJSONString(coords));
            sysGraphLineMapper.updateById(sysGraphLine);
        }
    };
}
