/*
 * Builds alarm-count statistics broken down by alarm level, grouped either by one field (line,
 * station, subsystem, alarm type, or the handled, cleared or false-alarm flag) or by a
 * parent/child pair of fields. Every grouping runs in the same order. First it builds a skeleton
 * of result VOs from configuration tables or from fixed "0"/"1" codes, each leaf holding
 * zero-volume entries for the selected alarm levels. Then, only if the inherited
 * createQueryWrapper returns a non-null wrapper, it runs one grouped count query over alarm
 * records. Finally it groups the returned rows by the string form of each VO's code and writes
 * per-level volumes, counts and percentages of the overall total into the skeleton.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.dto.sys.SubsystemDto;
import com.selvavel.subway_manager.dto.sys.SysLineStationListDto;
import com.selvavel.subway_manager.dto.sys.SysStationLineDto;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.alarm.AlarmRecordCountResult;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.enums.AlarmRecordStatGroupFiledEnum;
import com.selvavel.subway_manager.manager.sys.SubsystemManager;
import com.selvavel.subway_manager.manager.sys.SysLineStationManager;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordStatMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityStatQuery;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.service.alarm.AlarmRecordQuantityStatService;
import com.selvavel.subway_manager.vo.alarm.AlarmLevelQuantityVo;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityStatVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Read-only statistics service whose only public entry point is listAlarmQuantityStat. Each
 * grouping pairs a private "ByX" method, which queries and fills counts, with a "StatVo" method,
 * which builds the empty skeleton. Rows whose code matches no skeleton entry, or whose alarm level
 * is not among the selected levels, still add to the total used for percentages. They are not
 * shown under any group.
 */
@Service
public class AlarmRecordQuantityStatServiceImpl extends BaseAlarmRecordStatService implements
        AlarmRecordQuantityStatService {

    /**
     * Source of line names and codes for the line skeleton. This field and the five below are set
     * once in the constructor and never reassigned.
     */
    private final SysLineMapper sysLineMapper;
    private final SysLineStationManager sysLineStationManager;
    private final SubsystemManager subsystemManager;
    private final AlarmTypeConfMapper alarmTypeConfMapper;
    private final AlarmRecordStatMapper alarmRecordStatMapper;
    private final AlarmLevelConfMapper alarmLevelConfMapper;


    /**
     * alarmDetailConfMapper is not kept here; it only goes to the base class. The base class also
     * supplies createQueryWrapper.
     */
    @Autowired(required = false)
    public AlarmRecordQuantityStatServiceImpl(AlarmDetailConfMapper alarmDetailConfMapper, SysLineMapper sysLineMapper,
                                              SysLineStationManager sysLineStationManager,
                                              SubsystemManager subsystemManager,
                                              AlarmTypeConfMapper alarmTypeConfMapper,
                                              AlarmRecordStatMapper alarmRecordStatMapper,
                                              AlarmLevelConfMapper alarmLevelConfMapper) {
        super(alarmDetailConfMapper);
        this.sysLineMapper = sysLineMapper;
        this.sysLineStationManager = sysLineStationManager;
        this.subsystemManager = subsystemManager;
        this.alarmTypeConfMapper = alarmTypeConfMapper;
        this.alarmRecordStatMapper = alarmRecordStatMapper;
        this.alarmLevelConfMapper = alarmLevelConfMapper;
    }


    /**
     * Dispatches on the query's group field, and each case returns the skeleton-plus-counts list
     * for that grouping. The Pageable argument is not consulted by any branch. A null group field
     * makes the switch throw NullPointerException, as a switch on a null enum does in Java.
     */
    @Transactional(readOnly = true)
    @Override
    public List<AlarmQuantityStatVo> listAlarmQuantityStat(AlarmQuantityStatQuery query, Pageable pageable) {
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        switch (groupFiledEnum) {
            case GROUP_BY_LINE:
                return listAlarmQuantityStatByLine(query);
            case GROUP_BY_STATION:
                return listAlarmQuantityStatByStation(query);
            case GROUP_BY_SUBSYSTEM:
                return listAlarmQuantityStatBySubsystem(query);
            case GROUP_BY_ALARM_TYPE:
                return listAlarmQuantityStatByAlarmType(query);
            case GROUP_BY_IS_UN_ALARM:
                return listAlarmQuantityStatByUnAlarmStatus(query);
            case GROUP_BY_HANDLE_STATUS:
                return listAlarmQuantityStatByHandleStatus(query);
            case GROUP_BY_IS_ERROR_ALARM:
                return listAlarmQuantityStatByErrorStatus(query);
            // The combined group values below produce two-level trees. The parent VOs carry no
            // level list, and each child holds the per-level volumes.
            case GROUP_BY_LINE_STATION:
                return listAlarmQuantityStatByLineStation(query);
            case GROUP_BY_SUBSYSTEM_IS_ERROR:
                return listAlarmQuantityStatBySubsystemError(query);
            case GROUP_BY_ALARM_TYPE_IS_UN_ALARM:
                return listAlarmQuantityStatByAlarmTypeUnalarm(query);
            case GROUP_BY_ALARM_TYPE_IS_HANDLE_STATUS:
                return listAlarmQuantityStatByAlarmTypeHandle(query);
            case GROUP_BY_STATION_IS_UN_ALARM:
                return listAlarmQuantityStatByStationUnalarm(query);
            case GROUP_BY_STATION_IS_HANDLE_STATUS:
                return listAlarmQuantityStatByStationHandle(query);
            case GROUP_BY_SUBSYSTEM_IS_UN_ALARM:
                return listAlarmQuantityStatBySubsystemUnalarm(query);
            case GROUP_BY_SUBSYSTEM_IS_HANDLE_STATUS:
                return listAlarmQuantityStatBySubsystemHandle(query);
            // A group value with no case here makes the method return null instead of a list.
            default:
                return null;
        }

    }


    /**
     * 按线路统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByLine(AlarmQuantityStatQuery query) {
        // A null wrapper skips the count query entirely, so the line skeleton comes back with
        // counts and proportions never set by this class.
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // The skeleton is built whether or not counting runs. Lines with no alarms therefore still
        // appear, holding zero-volume level entries.
        List<AlarmQuantityStatVo> voList = listLineStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByLineAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            // The total is the sum over all rows. In the example above it is 10, so line "1" gets
            // count 8 and proportion 80.0, and line "2" gets count 2 and proportion 20.0.
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * 生成线路结构
     *
     * @return 未统计数量组织好的列表对象
     */
    private List<AlarmQuantityStatVo> listLineStatVo(StatTimeQuery query) {
        // The code filter is applied only when the query names line codes; otherwise every line is
        // returned. Ordering by code fixes the order of the result list.
        QueryWrapper<SysLine> lineWrapper = new QueryWrapper<>();
        lineWrapper.lambda()
                .in(!CollectionUtils.isEmpty(query.getLineCodes()),
                        SysLine::getCode,
                        query.getLineCodes())
                .orderByAsc(SysLine::getCode);
        List<SysLine> lines = sysLineMapper.selectList(lineWrapper);
        // A single zero-volume level template is loaded once. Each line VO then gets its own copy,
        // because setQuantityStatResult writes volumes into these entries.
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        // Appending "" turns the line code into the same string form that getCode produces from
        // count rows. The lookup in setQuantityStatResult depends on that match.
        return lines.stream()
                .map(sysLine -> new AlarmQuantityStatVo(sysLine.getCode() + "", sysLine.getName()))
                .peek(vo -> vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList)))
                .collect(Collectors.toList());

    }

    /**
     * 按车站统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByStation(AlarmQuantityStatQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // The station skeleton is limited by both the query's line codes and its station codes,
        // whatever filtering the manager applies to them.
        List<AlarmQuantityStatVo> voList = listStationStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByStationAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Returns an immutable empty list when the manager yields no stations. In that case no level
     * configuration is queried, and callers that iterate over the result simply do nothing.
     */
    private List<AlarmQuantityStatVo> listStationStatVo(StatTimeQuery query) {
        List<SysStationLineDto> dtoList = sysLineStationManager.listSysLineStation(
                query.getLineCodes(), query.getStationCodes());
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
            return dtoList.stream()
                    .map(dto -> new AlarmQuantityStatVo(dto.getCode() + "", dto.getName()))
                    .peek(vo -> vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList)))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * 按子系统统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatBySubsystem(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // The subsystem skeleton is limited by the query's line codes and subsystem codes, which
        // are passed to the subsystem manager.
        List<AlarmQuantityStatVo> voList = listSubsystemStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupBySubsystemAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * An empty or null manager result short-circuits to an empty list before the level
     * configuration is read.
     */
    private List<AlarmQuantityStatVo> listSubsystemStatVo(StatTimeQuery query) {
        List<SubsystemDto> dtoList = subsystemManager.listSubsystem(query.getLineCodes(),
                query.getSubSystemCodes());
        if (CollectionUtils.isEmpty(dtoList)) {
            return Collections.emptyList();
        }
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        return dtoList.stream()
                .map(dto -> new AlarmQuantityStatVo(dto.getCode() + "", dto.getName()))
                .peek(vo -> vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList)))
                .collect(Collectors.toList());
    }

    /**
     * 按报警类型统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByAlarmType(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        List<AlarmQuantityStatVo> voList = listAlarmTypeStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByAlarmTypeAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * The alarm-type skeleton comes from type configuration, filtered to the query's alarm types
     * only when that list is non-empty. No ordering is requested, so the result order is whatever
     * the mapper returns.
     */
    private List<AlarmQuantityStatVo> listAlarmTypeStatVo(StatTimeQuery query) {
        QueryWrapper<AlarmTypeConf> wrapper = new QueryWrapper<>();
        // Ordering by configuration entries means types with no recorded alarms still appear, with
        // zero volumes.
        List<String> typeCodes = query.getAlarmTypes();
        wrapper.lambda().in(!CollectionUtils.isEmpty(typeCodes),
                AlarmTypeConf::getTypeCode, typeCodes);
        List<AlarmTypeConf> alarmTypeConfList = alarmTypeConfMapper.selectList(wrapper);
        if (CollectionUtils.isEmpty(alarmTypeConfList)) {
            return Collections.emptyList();
        }
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        return alarmTypeConfList.stream()
                .map(type -> new AlarmQuantityStatVo(type.getTypeCode() + "", type.getTypeName()))
                .peek(vo -> vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList)))
                .collect(Collectors.toList());
    }

    /**
     * 按处置状态统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByHandleStatus(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // Passing null makes the helper load the level template itself. The two-level callers pass
        // a copy instead.
        List<AlarmQuantityStatVo> voList = listAlarmHandleStatusStatVo(query, null);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByIsHandledAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;

    }

    /**
     * Produces exactly two groups, "0" and "1", whose codes must equal the string form of the
     * row's handled flag for counts to land. When a level template is given it is used as is; null
     * triggers a fresh level configuration query. Either way, each of the two VOs gets its own
     * copy.
     */
    private List<AlarmQuantityStatVo> listAlarmHandleStatusStatVo(StatTimeQuery query,
                                                                  List<AlarmLevelQuantityVo> alarmLevelQuantityVoList) {
        List<AlarmQuantityStatVo> voList = new ArrayList<>();
        // The label order here fixes the result order: the "0" group comes before the "1" group.
        voList.add(new AlarmQuantityStatVo("0", "未处置"));
        voList.add(new AlarmQuantityStatVo("1", "已处置"));
        if (alarmLevelQuantityVoList == null) {
            alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        }
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList));
        }
        return voList;
    }

    /**
     * 按是否消警统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByUnAlarmStatus(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // Same shape as the handle-status path, but rows are counted by their cleared flag through
        // countAlarmGroupByIsUnAlarmAlarmLevel.
        List<AlarmQuantityStatVo> voList = listAlarmUnAlarmStatusStatVo(query, null);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByIsUnAlarmAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Fixed "0"/"1" groups for the cleared flag, built the same way as the handle-status helper.
     * The codes must equal the string form of getIsUnalarm for counts to be recorded.
     */
    private List<AlarmQuantityStatVo> listAlarmUnAlarmStatusStatVo(StatTimeQuery query,
                                                                   List<AlarmLevelQuantityVo> alarmLevelQuantityVoList) {
        List<AlarmQuantityStatVo> voList = new ArrayList<>();
        voList.add(new AlarmQuantityStatVo("0", "未消警"));
        voList.add(new AlarmQuantityStatVo("1", "已消警"));
        if (alarmLevelQuantityVoList == null) {
            alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        }
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList));
        }
        return voList;
    }

    /**
     * 按是否误报统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByErrorStatus(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        AlarmRecordStatGroupFiledEnum groupFiledEnum = query.getGroupByFiled();
        // The false-alarm skeleton uses the fixed "0"/"1" codes described in the helper below.
        List<AlarmQuantityStatVo> voList = listAlarmErrorStatusStatVo(query, null);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByIsErrorAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> countMap = MyCollectionUtil.groupingBy(
                    countResults, r -> getCode(r, groupFiledEnum));
            setQuantityStatResult(voList, countMap, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Fixed "0"/"1" groups for the false-alarm flag. The optional level template is treated as in
     * the other flag helpers.
     */
    private List<AlarmQuantityStatVo> listAlarmErrorStatusStatVo(StatTimeQuery query,
                                                                 List<AlarmLevelQuantityVo> alarmLevelQuantityVoList) {
        List<AlarmQuantityStatVo> voList = new ArrayList<>();
        // The codes "0" and "1" are matched against the string form of the record's error flag.
        // The labels are bound to those codes, so "1" is shown as 误报.
        voList.add(new AlarmQuantityStatVo("0", "准确"));
        voList.add(new AlarmQuantityStatVo("1", "误报"));
        if (alarmLevelQuantityVoList == null) {
            alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        }
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList));
        }
        return voList;
    }

    /**
     * 按线路车站统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByLineStation(StatTimeQuery query) {
        // Two-level path with lines as parents and stations as children. Rows are first grouped by
        // line code, and the four-argument setQuantityStatResult then regroups each line's rows by
        // station code.
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        List<AlarmQuantityStatVo> voList = listLineStationStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByLineStationAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> lineResultMap = MyCollectionUtil.groupingBy(
                    countResults, r -> (r.getLineCode() + ""));
            // Every station's proportion is taken against the grand total, not its line's total. A
            // line's count is the sum of its stations' counts.
            setQuantityStatResult(voList, lineResultMap, AlarmRecordStatGroupFiledEnum.GROUP_BY_STATION, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Only the query's line codes are passed to the manager, so station codes in the query do not
     * narrow this skeleton. Line VOs never get a level list, and only stations carry per-level
     * entries.
     */
    private List<AlarmQuantityStatVo> listLineStationStatVo(StatTimeQuery query) {
        List<SysLineStationListDto> lineStationList = sysLineStationManager.
                listSysLineStationList(query.getLineCodes());
        if (CollectionUtils.isEmpty(lineStationList)) {
            return Collections.emptyList();
        }
        List<AlarmQuantityStatVo> voList = new ArrayList<>();
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (SysLineStationListDto dto : lineStationList) {
            AlarmQuantityStatVo lineStatVo = new AlarmQuantityStatVo(dto.getCode() + "", dto.getName());
            voList.add(lineStatVo);
            List<SysStation> sysStations = dto.getSysStations();
            // A line with no stations keeps null children and is still added to the result.
            if (CollectionUtils.isEmpty(sysStations)) {
                continue;
            }
            // Station codes get the same "" suffix as getCode's GROUP_BY_STATION branch, so the
            // second-level lookup matches.
            List<AlarmQuantityStatVo> stationStatVoList = sysStations.stream().
                    map(sysStation -> new AlarmQuantityStatVo(sysStation.getCode() + "", sysStation.getName()))
                    .peek(vo -> vo.setAlarmLevelStatList(depthCopyList(alarmLevelQuantityVoList)))
                    .collect(Collectors.toList());
            lineStatVo.setChildren(stationStatVoList);

        }
        return voList;
    }

    /**
     * 按车站消警统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByStationUnalarm(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with stations as parents and "0"/"1" cleared groups as children.
        List<AlarmQuantityStatVo> voList = listStationUnalarmStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByStationIsUnalarmAlarmLevel(wrapper);
            // The first-level key is the row's station code; inside each station the rows are
            // split again by the cleared flag.
            Map<String, List<AlarmRecordCountResult>> stationResultMap = MyCollectionUtil.groupingBy(
                    countResults, r -> r.getStationCode() + "");
            // Suppose the total is 20 and station "S1" has rows (cleared 0, level 1, 4) and
            // (cleared 1, level 1, 6). Child "0" gets count 4 and proportion 20.0, child "1" gets
            // 6 and 30.0, and S1 gets count 10.
            setQuantityStatResult(voList, stationResultMap, AlarmRecordStatGroupFiledEnum.GROUP_BY_IS_UN_ALARM, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * The station skeleton arrives with its own level lists, which are cleared here. The parent
     * therefore carries no per-level data, and its count comes only from its children.
     */
    private List<AlarmQuantityStatVo> listStationUnalarmStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listStationStatVo(query);
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(null);
            // Each station gets a fresh copy of the template. listAlarmUnAlarmStatusStatVo then
            // copies it again for each of the two child groups, so no two children share level
            // entries.
            List<AlarmQuantityStatVo> unAlarmStatusStatVoList = listAlarmUnAlarmStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList));
            vo.setChildren(unAlarmStatusStatVoList);
        }
        return voList;
    }

    /**
     * 按车站处置统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByStationHandle(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with stations as parents and "0"/"1" handled groups as children.
        List<AlarmQuantityStatVo> voList = listStationHandleStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByStationHandleStatusAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> stationResultMap = MyCollectionUtil.groupingBy(
                    countResults, r -> (r.getStationCode() + ""));
            // The second level is split on the handled flag. The child and parent results follow
            // the same rules as the station/cleared path.
            setQuantityStatResult(voList, stationResultMap, AlarmRecordStatGroupFiledEnum.GROUP_BY_HANDLE_STATUS, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Mirrors listStationUnalarmStatVo but builds handled-flag children instead of cleared-flag
     * children.
     */
    private List<AlarmQuantityStatVo> listStationHandleStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listStationStatVo(query);
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(null);
            List<AlarmQuantityStatVo> handleStatusStatVoList = listAlarmHandleStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList));
            vo.setChildren(handleStatusStatVoList);
        }
        return voList;
    }

    /**
     * 按子系统误报统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatBySubsystemError(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with subsystems as parents and "0"/"1" false-alarm groups as children.
        List<AlarmQuantityStatVo> voList = listSubsystemErrorStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupBySubsystemErrorAlarmLevel(wrapper);
            // Rows are first keyed by the string form of their subsystem code, to match the
            // subsystem VO codes.
            Map<String, List<AlarmRecordCountResult>> subsystemResultMap = MyCollectionUtil.groupingBy(
                    countResults, r -> (r.getSubsystemCode() + ""));
            setQuantityStatResult(voList, subsystemResultMap,
                    AlarmRecordStatGroupFiledEnum.GROUP_BY_IS_ERROR_ALARM, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Subsystem parents lose their level lists and each gets its own "0"/"1" false-alarm children.
     */
    private List<AlarmQuantityStatVo> listSubsystemErrorStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listSubsystemStatVo(query);
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(null);
            List<AlarmQuantityStatVo> errorStatVoList = listAlarmErrorStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList));
            vo.setChildren(errorStatVoList);
        }
        return voList;
    }

    /**
     * 按子系统消警统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatBySubsystemUnalarm(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with subsystems as parents and cleared-flag children.
        List<AlarmQuantityStatVo> voList = listSubsystemUnalarmStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupBySubsystemIsUnalarmAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> subsystemResultMap = MyCollectionUtil.groupingBy(
                    countResults, r -> (r.getSubsystemCode() + ""));
            setQuantityStatResult(voList, subsystemResultMap,
                    AlarmRecordStatGroupFiledEnum.GROUP_BY_IS_UN_ALARM, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Subsystem parents lose their level lists and each gets its own "0"/"1" cleared-flag
     * children.
     */
    private List<AlarmQuantityStatVo> listSubsystemUnalarmStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listSubsystemStatVo(query);
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(null);
            List<AlarmQuantityStatVo> unAlarmStatusStatVoList = listAlarmUnAlarmStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList));
            vo.setChildren(unAlarmStatusStatVoList);
        }
        return voList;
    }

    /**
     * 按子系统处置统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatBySubsystemHandle(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with subsystems as parents and handled-flag children.
        List<AlarmQuantityStatVo> voList = listSubsystemHandleStatusStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupBySubsystemHandleStatusAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> subsystemResultMap = MyCollectionUtil.groupingBy(countResults,
                    r -> (r.getSubsystemCode() + ""));
            setQuantityStatResult(voList, subsystemResultMap,
                    AlarmRecordStatGroupFiledEnum.GROUP_BY_HANDLE_STATUS, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Subsystem parents lose their level lists and each gets its own "0"/"1" handled-flag
     * children.
     */
    @SuppressWarnings("duplicates")
    private List<AlarmQuantityStatVo> listSubsystemHandleStatusStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listSubsystemStatVo(query);
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        for (AlarmQuantityStatVo vo : voList) {
            vo.setAlarmLevelStatList(null);
            List<AlarmQuantityStatVo> handleStatVoList = listAlarmHandleStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList));
            vo.setChildren(handleStatVoList);
        }
        return voList;
    }

    /**
     * 按报警类型消警统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByAlarmTypeUnalarm(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with alarm types as parents and cleared-flag children.
        List<AlarmQuantityStatVo> voList = listAlarmTypeUnalarmStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByAlarmTypeIsUnalarmAlarmLevel(wrapper);
            // The alarm type code is used as the key as is, with no "" suffix, matching getCode's
            // GROUP_BY_ALARM_TYPE branch.
            Map<String, List<AlarmRecordCountResult>> alarmTypeResultMap = MyCollectionUtil.groupingBy(
                    countResults, AlarmRecordCountResult::getAlarmTypeCode);
            setQuantityStatResult(voList, alarmTypeResultMap,
                    AlarmRecordStatGroupFiledEnum.GROUP_BY_IS_UN_ALARM, getTotalCount(countResults));
        }
        return voList;
    }

    /**
     * Returns early when no alarm type is configured or selected. Otherwise each type loses its
     * level list and gets its own cleared-flag children.
     */
    private List<AlarmQuantityStatVo> listAlarmTypeUnalarmStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listAlarmTypeStatVo(query);
        if (CollectionUtils.isEmpty(voList)) {
            return Collections.emptyList();
        }
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        voList.forEach(vo -> {
            vo.setAlarmLevelStatList(null);
            vo.setChildren(listAlarmUnAlarmStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList)));
        });
        return voList;
    }

    /**
     * 按报警类型处置统计报警数量
     */
    private List<AlarmQuantityStatVo> listAlarmQuantityStatByAlarmTypeHandle(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        // Two-level path with alarm types as parents and handled-flag children.
        List<AlarmQuantityStatVo> voList = listAlarmTypeHandleStatVo(query);
        if (wrapper != null) {
            List<AlarmRecordCountResult> countResults = alarmRecordStatMapper
                    .countAlarmGroupByAlarmTypeHandleStatusAlarmLevel(wrapper);
            Map<String, List<AlarmRecordCountResult>> alarmTypeResultMap = MyCollectionUtil.groupingBy(
                    countResults, AlarmRecordCountResult::getAlarmTypeCode);
            setQuantityStatResult(voList, alarmTypeResultMap,
                    AlarmRecordStatGroupFiledEnum.GROUP_BY_HANDLE_STATUS, getTotalCount(countResults));
        }
        return voList;

    }

    /**
     * Same shape as listAlarmTypeUnalarmStatVo but with handled-flag children.
     */
    private List<AlarmQuantityStatVo> listAlarmTypeHandleStatVo(StatTimeQuery query) {
        List<AlarmQuantityStatVo> voList = listAlarmTypeStatVo(query);
        if (CollectionUtils.isEmpty(voList)) {
            return Collections.emptyList();
        }
        List<AlarmLevelQuantityVo> alarmLevelQuantityVoList = listAlarmLevelQuantityVo(query);
        voList.forEach(vo -> {
            vo.setAlarmLevelStatList(null);
            vo.setChildren(listAlarmHandleStatusStatVo(query, depthCopyList(alarmLevelQuantityVoList)));
        });
        return voList;
    }

    /**
     * 计算报警总数量
     *
     * @param countResults 所有查询计数结果
     */
    private Long getTotalCount(List<AlarmRecordCountResult> countResults) {
        // A null or empty row list gives a total of 0. That makes every proportion 0.0 in the
        // division step below.
        if (CollectionUtils.isEmpty(countResults)) {
            return 0L;
        }
        // Rows whose count is null are skipped, so they add nothing to the total.
        return countResults.stream().filter(r -> r.getCount() != null)
                .mapToLong(AlarmRecordCountResult::getCount).sum();
    }

    /**
     * 二级统计结果
     */
    private void setQuantityStatResult(List<AlarmQuantityStatVo> voList,
                                       Map<String, List<AlarmRecordCountResult>> oneGroupResultMap,
                                       AlarmRecordStatGroupFiledEnum secondFiledEnum,
                                       Long total) {
        // Each parent's rows are looked up by its code and regrouped by the second field. The
        // matching children are then filled through the three-argument overload with the grand
        // total. The parent's count is the sum of its children's counts, and this method sets no
        // proportion on the parent.
        for (AlarmQuantityStatVo vo : voList) {
            List<AlarmQuantityStatVo> stationStatVoList = MyCollectionUtil
                    .filterNull(vo.getChildren());
            List<AlarmRecordCountResult> stationResults = oneGroupResultMap.get(vo.getCode());
            Map<String, List<AlarmRecordCountResult>> stationResultMap = MyCollectionUtil
                    .groupingBy(
                            stationResults, r -> getCode(r, secondFiledEnum)
                    );

            setQuantityStatResult(stationStatVoList, stationResultMap, total);
            long count = stationStatVoList.stream()
                    .mapToLong(AlarmQuantityStatVo::getCount).sum();
            vo.setCount(count);
        }


    }


    /**
     * 统计结果
     *
     * @param voList    未设置统计结果的列表对象
     * @param countMap  vo code对应的统计结果映射Map
     * @param total     报警总数
     */
    private void setQuantityStatResult(List<AlarmQuantityStatVo> voList,
                                       Map<String, List<AlarmRecordCountResult>> countMap,
                                       Long total) {

        // A VO with a null or empty level list ends with count 0 and proportion 0.0, and no lookup
        // is made. This covers every two-level parent, so those are filled only by the
        // four-argument overload.
        for (AlarmQuantityStatVo vo : voList) {
            List<AlarmLevelQuantityVo> levelQuantityVoList = vo.getAlarmLevelStatList();
            long count = 0L;
            if (!CollectionUtils.isEmpty(levelQuantityVoList)) {
                // The VO's rows are indexed by alarm level. Only levels present in the VO's
                // template receive a volume, and template levels with no row keep the zero they
                // were created with.
                List<AlarmRecordCountResult> levelCountResult = countMap.get(vo.getCode());
                Map<Integer, AlarmRecordCountResult> resultMap = MyCollectionUtil.
                        toMap(levelCountResult, AlarmRecordCountResult::getAlarmLevel);
                for (AlarmLevelQuantityVo lqVo : levelQuantityVoList) {
                    AlarmRecordCountResult r = resultMap.get(lqVo.getAlarmLevel());
                    if (r != null) {
                        lqVo.setAlarmVolume(r.getCount());
                        // The VO count is the sum of the volumes it actually recorded, so rows for
                        // unselected levels are excluded here even though they count toward the
                        // total.
                        count += r.getCount();
                    }
                }
            }
            vo.setCount(count);
            // The proportion is a percentage with one decimal place. count * 1000 / total is
            // integer division, so digits beyond the first decimal are dropped rather than
            // rounded. For example, count 2 of total 3 gives 2000 / 3 = 666, which becomes 66.6.
            double p = total == null || total == 0 ? 0.0d :
                    (Math.round(count * 1000 / total)) * 1.0 / 10;
            vo.setProportion(p);
        }

    }

    /**
     * 生成未统计数量的vo报警级别列表
     */
    private List<AlarmLevelQuantityVo> listAlarmLevelQuantityVo(StatTimeQuery query) {
        // Level configuration is filtered to the query's alarm levels only when that list is
        // non-empty. It is ordered by level code, which fixes the order of every VO's level list.
        QueryWrapper<AlarmLevelConf> wrapper = new QueryWrapper<>();
        List<Integer> levelCodes = query.getAlarmLevels();
        wrapper.lambda()
                .in(!CollectionUtils.isEmpty(levelCodes),
                        AlarmLevelConf::getAlarmLevelCode,
                        levelCodes)
                .orderByAsc(AlarmLevelConf::getAlarmLevelCode);
        List<AlarmLevelConf> levelConfs = alarmLevelConfMapper.selectList(wrapper);
        // Each configured level becomes one template entry with volume 0. Callers must copy this
        // template per VO instead of sharing it.
        return MyCollectionUtil.filterNull(levelConfs).stream()
                .map(levelConf -> new AlarmLevelQuantityVo(levelConf.getAlarmLevelCode(),
                        levelConf.getAlarmLevelName(), 0L))
                .collect(Collectors.toList());
    }


    /**
     * 深度复制AlarmLevelQuantityVo列表
     *
     * @param voList 待复制列表
     *
     * @return 复制列表
     */
    private List<AlarmLevelQuantityVo> depthCopyList(List<AlarmLevelQuantityVo> voList) {
        // Builds a new list of newInstance results for each entry. Each VO can then have its
        // volumes written independently, on the condition that newInstance returns distinct
        // objects.
        return voList.stream()
                .map(AlarmLevelQuantityVo::newInstance)
                .collect(Collectors.toList());
    }


    /**
     * Converts a count row's field for the given grouping into the string used as a map key.
     * Numeric and flag fields are concatenated with "", so a null field becomes "null". Alarm type
     * codes are returned as is, and any other enum value maps every row to "".
     */
    private String getCode(AlarmRecordCountResult countResult, AlarmRecordStatGroupFiledEnum groupFiledEnum) {
        switch (groupFiledEnum) {
            case GROUP_BY_LINE:
                return (countResult.getLineCode() + "");
            case GROUP_BY_STATION:
                return (countResult.getStationCode() + "");
            case GROUP_BY_SUBSYSTEM:
                return (countResult.getSubsystemCode() + "");
            case GROUP_BY_ALARM_TYPE:
                return countResult.getAlarmTypeCode();
            case GROUP_BY_IS_UN_ALARM:
                return (countResult.getIsUnalarm() + "");
            case GROUP_BY_HANDLE_STATUS:
                return (countResult.getIsHandled() + "");
            case GROUP_BY_IS_ERROR_ALARM:
                return (countResult.getIsErrorAlarm() + "");
            default:
                return "";
        }
    }


}
