/*
 * Resolves the codes on alarm strategy records (line, station, subsystem, vendor, alarm type,
 * alarm detail, level) to names through MyBatis-Plus mapper queries, and checks that such codes
 * exist. The paged path copies each record into an item DTO, then fills one name field per pass,
 * each pass gathering distinct codes and running one IN query. The single-record path runs the
 * same lookups with one code each and may also load week time items from a table named by a
 * class's @TableName. Type and detail rows match on a dash-joined key of several codes. The checks
 * throw StrategyParamException when a code they require is null or matches no row.
 */
package com.selvavel.subway_manager.manager.strategy.impl;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyDetailDto;
import com.selvavel.subway_manager.dto.strategy.AlarmStrategyItemDto;
import com.selvavel.subway_manager.dto.strategy.WeekTimeItemDto;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.strategy.AlarmFilterStrategyItem;
import com.selvavel.subway_manager.entity.strategy.WeekTimeItemResult;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.entity.sys.SysVendorTypeDict;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmStrategyMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;
import com.selvavel.subway_manager.mapper.sys.SysVendorTypeDictMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.exception.BusinessException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Its only state is the eight injected mappers, set once in the constructor; nothing is cached
 * between calls, so every name lookup queries the database again.
 */
@Component
public class AlarmStrategyManagerImpl implements AlarmStrategyManager {
    private final AlarmTypeConfMapper alarmTypeConfMapper;
    private final AlarmDetailConfMapper alarmDetailConfMapper;
    private final AlarmStrategyMapper alarmStrategyMapper;
    private final AlarmLevelConfMapper alarmLevelConfMapper;
    private final SysLineMapper sysLineMapper;
    private final SysStationMapper sysStationMapper;
    private final SysSubsystemMapper sysSubsystemMapper;
    private final SysVendorTypeDictMapper sysVendorTypeDictMapper;

    @Autowired(required = false)
    public AlarmStrategyManagerImpl(AlarmTypeConfMapper alarmTypeConfMapper,
                                    AlarmDetailConfMapper alarmDetailConfMapper,
                                    AlarmStrategyMapper alarmStrategyMapper,
                                    AlarmLevelConfMapper alarmLevelConfMapper,
                                    SysLineMapper sysLineMapper,
                                    SysStationMapper sysStationMapper,
                                    SysSubsystemMapper sysSubsystemMapper,
                                    SysVendorTypeDictMapper sysVendorTypeDictMapper) {
        this.alarmTypeConfMapper = alarmTypeConfMapper;
        this.alarmDetailConfMapper = alarmDetailConfMapper;
        this.alarmStrategyMapper = alarmStrategyMapper;
        this.sysLineMapper = sysLineMapper;
        this.sysStationMapper = sysStationMapper;
        this.sysSubsystemMapper = sysSubsystemMapper;
        this.alarmLevelConfMapper = alarmLevelConfMapper;
        this.sysVendorTypeDictMapper = sysVendorTypeDictMapper;
    }

    /**
     * Returns a new Page holding the name-filled DTOs plus the source page's pages, size, total
     * and current values, so callers keep the same paging position. With no records the DTO list
     * is the immutable empty list and no lookup query runs.
     */
    @Override
    public IPage<AlarmStrategyItemDto> listDto(IPage<? extends AlarmStrategy> page, Class domainClazz) {
        List<? extends AlarmStrategy> alarmStrategyList = page.getRecords();
        List<AlarmStrategyItemDto> itemDtoList = Collections.emptyList();
        if (!CollectionUtils.isEmpty(alarmStrategyList)) {
            itemDtoList = alarmStrategyList.stream()
                .map(this::toItemDto)
                .collect(Collectors.toList());

            // Each of these passes reads only codes copied by toItemDto and writes one name field,
            // so none depends on another and their order can change; each pass costs at most one
            // query.
            setLineName(itemDtoList);
            setStationName(itemDtoList);
            setSysSubsystemName(itemDtoList);
            setVendorName(itemDtoList);
            setAlarmDetailName(itemDtoList);
            setAlarmTypeName(itemDtoList);
            setAlarmLevelName(itemDtoList);
        }
        IPage<AlarmStrategyItemDto> dtoIPage = new Page<>();

        return dtoIPage.setRecords(itemDtoList)
            .setPages(page.getPages())
            .setSize(page.getSize())
            .setTotal(page.getTotal())
            .setCurrent(page.getCurrent());
    }

    private String getTableName(Class domainClazz) {
        TableName annotation = (TableName)domainClazz.getAnnotation(TableName.class);
        String tableName = annotation.value();
        if (StringUtils.isEmpty(tableName)) {
            throw new BusinessException(ResponseStatus.STATUS_BUSSINESS_ERROR.getCode(), "domainClazz 没有注解 tableName");
        }
        return tableName;
    }

    /**
     * Spring's BeanUtils.copyProperties copies each property whose getter on the strategy and
     * setter on the DTO share a name and an assignable type, which is how the codes reach the DTO.
     */
    private AlarmStrategyItemDto toItemDto(AlarmStrategy alarmStrategy) {
        AlarmStrategyItemDto itemDto = new AlarmStrategyItemDto();
        BeanUtils.copyProperties(alarmStrategy, itemDto);
        return itemDto;
    }

    /**
     * Same as the two-argument form with no week time class, so week time items are not loaded.
     */
    @Override
    public <T extends AlarmStrategy> AlarmStrategyDetailDto<T> getDetailDto(T result) {
        return getDetailDto(result,null);
    }

    /**
     * Returns null for a null record. Otherwise wraps the record and fills each name with its own
     * query holding one code, so seven lookups always run, plus one more when a week time class is
     * given.
     */
    @Override
    public <T extends AlarmStrategy> AlarmStrategyDetailDto<T> getDetailDto(T result,Class weekTimeItemClazz) {
        if (result == null) {
            return null;
        }
        AlarmStrategyDetailDto<T> detailDto = new AlarmStrategyDetailDto<>();
        detailDto.setDetailResult(result);

        // Each lookup passes one code and takes the name from the first matching row returned. A null code
        // still makes a one-element list, so the IN query runs and, by SQL rules, matches no row,
        // leaving the name null.
        List<SysLine> sysLineList = listLine(Collections.singletonList(result.getLineCode()));
        // Only the first row is used, and as the query has no ORDER BY, which row comes first is
        // up to the database if a code appears more than once.
        if (!CollectionUtils.isEmpty(sysLineList)) {
            detailDto.setLineName(sysLineList.get(0).getName());
        }

        List<SysStation> sysStations = listStation(Collections.singletonList(result.getStationCode()));
        if (!CollectionUtils.isEmpty(sysStations)) {
            detailDto.setStationName(sysStations.get(0).getName());
        }

        List<SysSubsystem> sysSubsystems = listSysSubsystem(Collections.singletonList(result.getSubsystemCode()));
        if (!CollectionUtils.isEmpty(sysSubsystems)) {
            detailDto.setSubsystemName(sysSubsystems.get(0).getName());
        }
        List<SysVendorTypeDict> sysVendorTypeDictList = listSysVendorTypeDict(Collections.singletonList(result.getVendorCode()));
        if (!CollectionUtils.isEmpty(sysVendorTypeDictList)) {
            detailDto.setVendorName(sysVendorTypeDictList.get(0).getName());
        }
        AlarmStrategyItemDto keyDto = toItemDto(result);
        // Filtered by type code, then narrowed to the row matching the strategy's line, subsystem
        // and vendor, as in the list path.
        List<AlarmTypeConf> alarmTypeConfList = listAlarmTypeConf(Collections.singletonList(result.getAlarmTypeCode()));
        if (!CollectionUtils.isEmpty(alarmTypeConfList)) {
            alarmTypeConfList.stream().filter(conf -> getAlarmTypeKey(conf).equals(getAlarmTypeKey(keyDto)))
                    .findFirst().ifPresent(conf -> detailDto.setAlarmTypeName(conf.getTypeName()));
        }

        // This lookup filters by detail code, then keeps only the row matching the strategy's line,
        // subsystem, vendor and type, as in the list path.
        List<AlarmDetailConf> alarmDetailConfList = listAlarmDetailConf(Collections.singletonList(result.getAlarmDetailCode()));
        if (!CollectionUtils.isEmpty(alarmDetailConfList)) {
            alarmDetailConfList.stream().filter(conf -> getAlarmDetailKeys(conf).equals(getAlarmDetailKeys(keyDto)))
                    .findFirst().ifPresent(conf -> detailDto.setAlarmDetailName(conf.getDetail()));
        }

        // Level names depend on the level code alone, so the first returned row is taken without a
        // composite key.
        List<AlarmLevelConf> alarmLevelConfList = listAlarmLevelConf(Collections.singletonList(result.getAlarmLevel()));
        if (!CollectionUtils.isEmpty(alarmLevelConfList)) {
            detailDto.setAlarmLevelName(alarmLevelConfList.get(0).getAlarmLevelName());
        }
        // Week time items are read only when a class is given: rows whose strategy id equals the
        // record's id, fetched from the table that class's @TableName names, so one condition can
        // run against whichever table the class points to.
        if(weekTimeItemClazz!=null) {
            QueryWrapper<AlarmFilterStrategyItem> queryWrapper = new QueryWrapper();

            queryWrapper.lambda().eq(AlarmFilterStrategyItem::getStrategyId, result.getId());
            String tName = getTableName(weekTimeItemClazz);
            List<WeekTimeItemResult> weekTimeItemResults = alarmStrategyMapper.listWeekTimeItem(tName, queryWrapper);
            // With no rows the DTO's week time list is left unset rather than set to an empty
            // list; each row is copied by property name into a WeekTimeItemDto.
            if (!CollectionUtils.isEmpty(weekTimeItemResults)) {
                List<WeekTimeItemDto> weekTimeItemDtoList = weekTimeItemResults.stream().map(this::covertToWeekTimeItemDto).collect(Collectors.toList());
                detailDto.setWeekTimeItemDtoList(weekTimeItemDtoList);
            }
        }
        return detailDto;
    }

    private void setLineName(List<AlarmStrategyItemDto> dtoList) {
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Integer> codes = dtoList.stream().map(AlarmStrategyItemDto::getLineCode).filter(Objects::nonNull)
                    .distinct().collect(Collectors.toList());
            List<SysLine> sysLines = listLine(codes);
            Map<Integer, String> map = MyCollectionUtil.toMap(sysLines, SysLine::getCode, SysLine::getName);

            dtoList.forEach(dto -> dto.setLineName(map.get(dto.getLineCode())));
        }
    }

    /**
     * An empty code list returns an empty list without a query, which keeps an IN with no values
     * out of the SQL. Only the code and name columns are selected, so other fields of the returned
     * SysLine objects are not loaded.
     */
    private List<SysLine> listLine(List<Integer> lineCodes) {
        if (CollectionUtils.isEmpty(lineCodes)) {
            return Collections.emptyList();
        }
        QueryWrapper<SysLine> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(SysLine::getCode, SysLine::getName).in(SysLine::getCode, lineCodes);
        return sysLineMapper.selectList(queryWrapper);
    }

    /**
     * Works like setLineName against the station table: distinct non-null codes, one IN query,
     * then a code-to-name lookup per DTO.
     */
    private void setStationName(List<AlarmStrategyItemDto> dtoList) {
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Integer> codes = dtoList.stream().map(AlarmStrategyItemDto::getStationCode).filter(Objects::nonNull)
                    .distinct().collect(Collectors.toList());
            List<SysStation> sysStations = listStation(codes);
            Map<Integer, String> map = MyCollectionUtil.toMap(sysStations, SysStation::getCode, SysStation::getName);
            dtoList.forEach(dto -> dto.setStationName(map.get(dto.getStationCode())));
        }
    }

    /**
     * Same empty-list guard and two-column select as listLine, on the station table.
     */
    private List<SysStation> listStation(List<Integer> stationCodes) {
        if (CollectionUtils.isEmpty(stationCodes)) {
            return Collections.emptyList();
        }
        QueryWrapper<SysStation> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(SysStation::getCode, SysStation::getName).in(SysStation::getCode, stationCodes);

        return sysStationMapper.selectList(queryWrapper);
    }

    /**
     * Same pattern as setLineName for subsystem codes.
     */
    private void setSysSubsystemName(List<AlarmStrategyItemDto> dtoList) {
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Integer> codes = dtoList.stream().map(AlarmStrategyItemDto::getSubsystemCode).filter(Objects::nonNull)
                    .distinct().collect(Collectors.toList());
            List<SysSubsystem> sysSubsystems = listSysSubsystem(codes);
            Map<Integer, String> map = MyCollectionUtil.toMap(sysSubsystems, SysSubsystem::getCode, SysSubsystem::getName);
            dtoList.forEach(dto -> dto.setSubsystemName(map.get(dto.getSubsystemCode())));
        }
    }

    /**
     * Unlike the other list methods this one removes duplicate codes itself, so callers may pass
     * repeats; the empty guard comes first so an empty list never reaches the query.
     */
    private List<SysVendorTypeDict> listSysVendorTypeDict(List<Integer> codes){
        if (CollectionUtils.isEmpty(codes)) {
            return Collections.emptyList();
        }
        codes = codes.stream().distinct().collect(Collectors.toList());
        QueryWrapper<SysVendorTypeDict> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(SysVendorTypeDict::getCode, SysVendorTypeDict::getName).in(SysVendorTypeDict::getCode, codes);
        return sysVendorTypeDictMapper.selectList(queryWrapper);
    }

    /**
     * Same pattern as setLineName, using the vendor dictionary table for the names.
     */
    private void setVendorName(List<AlarmStrategyItemDto> dtoList) {
        if (!CollectionUtils.isEmpty(dtoList)) {
            List<Integer> codes = dtoList.stream().map(AlarmStrategyItemDto::getVendorCode).filter(Objects::nonNull)
                    .distinct().collect(Collectors.toList());
            List<SysVendorTypeDict> vendorTypeDictList = listSysVendorTypeDict(codes);
            Map<Integer, String> map = MyCollectionUtil.toMap(vendorTypeDictList,SysVendorTypeDict::getCode,SysVendorTypeDict::getName);
            dtoList.forEach(dto -> dto.setVendorName(map.get(dto.getVendorCode())));
        }
    }

    private List<SysSubsystem> listSysSubsystem(List<Integer> codes) {
        if (CollectionUtils.isEmpty(codes)) {
            return Collections.emptyList();
        }
        QueryWrapper<SysSubsystem> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda().select(SysSubsystem::getCode, SysSubsystem::getName).in(SysSubsystem::getCode, codes);
        return sysSubsystemMapper.selectList(queryWrapper);
    }

    /**
     * Copies same-named properties from one query row into a new WeekTimeItemDto.
     */
    private WeekTimeItemDto covertToWeekTimeItemDto(WeekTimeItemResult result) {
        WeekTimeItemDto weekTimeItemDto = new WeekTimeItemDto();
        BeanUtils.copyProperties(result, weekTimeItemDto);
        return weekTimeItemDto;
    }

    private void setAlarmDetailName(List<AlarmStrategyItemDto> list) {
        if (!CollectionUtils.isEmpty(list)) {

            List<String> alarmDetailIds = list.stream()
                    .map(AlarmStrategyItemDto::getAlarmDetailCode)
                    .filter(Objects::nonNull)
                    .distinct()
                    .collect(Collectors.toList());
            List<AlarmDetailConf> alarmDetailConfList = listAlarmDetailConf(alarmDetailIds);


            Map<String, String> map = MyCollectionUtil.toMap(alarmDetailConfList,this::getAlarmDetailKeys,AlarmDetailConf::getDetail);
            // A null detail code never finds a name, because rows are fetched by an IN on detail
            // code, which by SQL rules never returns a row whose detail code is null.
            list.forEach(dto -> dto.setAlarmDetailName(map.get(getAlarmDetailKeys(dto))));
        }
    }
    // Both key builders must produce the same format so that the lookup matches
    private String getAlarmDetailKeys(AlarmDetailConf alarmDetailConf){
        // A null code is written as the text null, so it only matches another null in the same
        // position of the other key.
        return "" + alarmDetailConf.getLineCode() + "-" + alarmDetailConf.getSubsystemCode() +
                "-" + alarmDetailConf.getVendorCode() + "-" + alarmDetailConf.getAlarmTypeCode()+
                "-" + alarmDetailConf.getDetailCode();
    }
    /**
     * Mirrors the conf overload field for field, so a strategy DTO and a conf row give equal
     * strings exactly when all five codes print the same.
     */
    private String getAlarmDetailKeys(AlarmStrategyItemDto dto){
        return "" + dto.getLineCode() + "-" + dto.getSubsystemCode() +
                "-" + dto.getVendorCode() + "-" + dto.getAlarmTypeCode() +
                "-" + dto.getAlarmDetailCode();
    }
    /**
     * Loads only the five key columns and the detail text, filtered by detail code alone;
     * narrowing to one line, subsystem, vendor and type is left to the key match done by the
     * callers. Empty input returns an empty list with no query.
     */
    private List<AlarmDetailConf> listAlarmDetailConf(List<String> alarmDetailCodes){
        if (CollectionUtils.isEmpty(alarmDetailCodes)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmDetailConf> wrapper = new QueryWrapper<>();
        wrapper.lambda().select(AlarmDetailConf::getLineCode,
                AlarmDetailConf::getSubsystemCode,
                AlarmDetailConf::getVendorCode,
                AlarmDetailConf::getAlarmTypeCode,
                AlarmDetailConf::getDetailCode,
                AlarmDetailConf::getDetail
        ).in(AlarmDetailConf::getDetailCode, alarmDetailCodes);
        return alarmDetailConfMapper.selectList(wrapper);

    }

    /**
     * Type codes are gathered from every DTO and duplicates dropped; one query by type code then
     * returns rows for every line, subsystem and vendor using those codes, and the four-part key
     * selects each DTO's row.
     */
    private void setAlarmTypeName(List<AlarmStrategyItemDto> list) {
        if (!CollectionUtils.isEmpty(list)) {

            List<String> alarmTypeCodes = list.stream().filter(Objects::nonNull)
                    .map(AlarmStrategyItemDto::getAlarmTypeCode).distinct().collect(Collectors.toList());

            List<AlarmTypeConf> alarmTypeConfList = listAlarmTypeConf(alarmTypeCodes);
            Map<String, String> map = MyCollectionUtil.toMap(alarmTypeConfList,this::getAlarmTypeKey,AlarmTypeConf::getTypeName);
            list.forEach(dto -> dto.setAlarmTypeName(map.get(getAlarmTypeKey(dto))));
        }
    }
    private String getAlarmTypeKey(AlarmTypeConf alarmTypeConf){
        // The four parts are joined with a dash so the fields stay apart in the key; the DTO overload must
        // use the same fields in the same order, or no type name will ever be found.
        return ""+alarmTypeConf.getLineCode()+"-"+alarmTypeConf.getSubsystemCode()+
                "-"+alarmTypeConf.getVendorCode()+"-"+alarmTypeConf.getTypeCode();
    }
    private String getAlarmTypeKey(AlarmStrategyItemDto dto){
        return ""+dto.getLineCode()+"-"+dto.getSubsystemCode()+"-"+dto.getVendorCode()
                +"-"+dto.getAlarmTypeCode();
    }
    /**
     * Selects the four key columns plus the type name, filtered only by type code, and returns an
     * empty list without querying when given no codes.
     */
    private List<AlarmTypeConf> listAlarmTypeConf(List<String> alarmTypeCodes){
        if (CollectionUtils.isEmpty(alarmTypeCodes)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmTypeConf> wrapper = new QueryWrapper<>();
        wrapper.lambda().select(AlarmTypeConf::getLineCode,
                AlarmTypeConf::getSubsystemCode,
                AlarmTypeConf::getVendorCode,
                AlarmTypeConf::getTypeCode,
                AlarmTypeConf::getTypeName).in(AlarmTypeConf::getTypeCode, alarmTypeCodes);
        return alarmTypeConfMapper.selectList(wrapper);
    }

    /**
     * Level names hang on the level code alone, so a plain code-to-name map is enough here, unlike
     * the type and detail passes.
     */
    private void setAlarmLevelName(List<AlarmStrategyItemDto> list) {
        if (!CollectionUtils.isEmpty(list)) {

            List<Integer> alarmLevelCodes = list.stream().filter(Objects::nonNull)
                    .map(AlarmStrategyItemDto::getAlarmLevel).distinct().collect(Collectors.toList());

            List<AlarmLevelConf> alarmLevelConfList = listAlarmLevelConf(alarmLevelCodes);

            Map<Integer, String> map = MyCollectionUtil.toMap(alarmLevelConfList,
                    AlarmLevelConf::getAlarmLevelCode, AlarmLevelConf::getAlarmLevelName);
            list.forEach(dto -> dto.setAlarmLevelName(map.get(dto.getAlarmLevel())));
        }
    }
    /**
     * Selects only level code and name for the given codes; empty input skips the query.
     */
    private List<AlarmLevelConf> listAlarmLevelConf(List<Integer> alarmLevelCodes){
        if (CollectionUtils.isEmpty(alarmLevelCodes)) {
            return Collections.emptyList();
        }
        QueryWrapper<AlarmLevelConf> wrapper = new QueryWrapper<>();
        wrapper.lambda().select(AlarmLevelConf::getAlarmLevelCode, AlarmLevelConf::getAlarmLevelName)
                .in(AlarmLevelConf::getAlarmLevelCode, alarmLevelCodes);
        return alarmLevelConfMapper.selectList(wrapper);
    }

    /**
     * A null code fails at once; otherwise a line with this code must exist, else
     * StrategyParamException is thrown with the code in its message.
     */
    @Override
    public void checkLineCode(Integer lineCode) {
        if (lineCode == null) {
            throw new StrategyParamException("参数错误:lin_code不能为空");
        }
        QueryWrapper<SysLine> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysLine::getCode, lineCode);
        if (sysLineMapper.selectOne(wrapper) == null) {
            throw new StrategyParamException(String.format("参数错误:lin_code:%s，不存在", lineCode));
        }

    }

    /**
     * Same null and existence rule as checkLineCode, for station codes.
     */
    @Override
    public void checkStationCode(Integer stationCode) {
        if (stationCode == null) {
            throw new StrategyParamException("参数错误:station_code不能为空");
        }
        QueryWrapper<SysStation> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysStation::getCode, stationCode);
        if (sysStationMapper.selectOne(wrapper) == null) {
            throw new StrategyParamException(String.format("参数错误:station_code:%s，不存在", stationCode));
        }
    }

    /**
     * Same null and existence rule as checkLineCode, for subsystem codes.
     */
    @Override
    public void checkSubSystemCode(Integer subSystemCode) {
        if (subSystemCode == null) {
            throw new StrategyParamException("参数错误:subsystem_code不能为空");
        }

        QueryWrapper<SysSubsystem> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysSubsystem::getCode, subSystemCode);
        if (sysSubsystemMapper.selectOne(wrapper) == null) {
            throw new StrategyParamException(String.format("参数错误:subsystem_code:%s，不存在", subSystemCode));
        }
    }

    /**
     * A null or empty detail code skips the check, so the detail is optional. Otherwise one row
     * must match all five codes; a null among the other four is bound as an equality with NULL,
     * which by SQL rules matches no row, so the check then fails.
     */
    @Override
    public void checkAlarmDetailCode(Integer lineCode, Integer subsystemCode,Integer vendorCode, String alarmTypeCode, String alarmDetailCode) {
        if (!StringUtils.isEmpty(alarmDetailCode)) {
            QueryWrapper<AlarmDetailConf> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmDetailConf::getLineCode,lineCode)
                    .eq(AlarmDetailConf::getSubsystemCode,subsystemCode)
                    .eq(AlarmDetailConf::getVendorCode,vendorCode)
                    .eq(AlarmDetailConf::getAlarmTypeCode,alarmTypeCode)
                    .eq(AlarmDetailConf::getDetailCode, alarmDetailCode);
            AlarmDetailConf alarmDetailConf = alarmDetailConfMapper.selectOne(wrapper);
            if (alarmDetailConf == null) {
                String msg = String.format("参数错误:{line_code:%s,subsystem_code:%s,vendor_code:%s," +
                                "alarm_detail_code:%s}，告警明细不存在"
                        , lineCode, subsystemCode, vendorCode, alarmDetailCode);
                throw new StrategyParamException(msg);
            }
        }
    }

    /**
     * Same shape as the detail check over four codes: an empty type code passes, otherwise the
     * combination of line, subsystem, vendor and type must exist as a row.
     */
    @Override
    public void checkAlarmTypeCode(Integer lineCode,Integer subsystemCode,Integer vendorCode,String alarmTypeCode) {
        if (!StringUtils.isEmpty(alarmTypeCode)) {
            QueryWrapper<AlarmTypeConf> wrapper = new QueryWrapper<>();
            wrapper.lambda().eq(AlarmTypeConf::getLineCode,lineCode)
                    .eq(AlarmTypeConf::getSubsystemCode,subsystemCode)
                    .eq(AlarmTypeConf::getVendorCode,vendorCode)
                    .eq(AlarmTypeConf::getTypeCode, alarmTypeCode);
            AlarmTypeConf alarmTypeConf = alarmTypeConfMapper.selectOne(wrapper);
            if (alarmTypeConf == null) {
                String msg = String.format("参数错误:{line_code:%s,subsystem_code:%s," +
                        "vendor_code:%s,alarm_type_code:%s}" +
                        "，告警类型不存在", lineCode,subsystemCode,vendorCode,alarmTypeCode);
                throw new StrategyParamException(msg);
            }
        }
    }

    /**
     * A null level passes without any query because the && short-circuits; the wrapper is built
     * first but only sent for a non-null code.
     */
    @Override
    public void checkAlarmLevel(Integer code) {
        QueryWrapper<AlarmLevelConf> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(AlarmLevelConf::getAlarmLevelCode, code);
        if (code != null && alarmLevelConfMapper.selectOne(wrapper) == null) {
            throw new StrategyParamException(String.format("参数错误:alarm_level_code:%s，不存在", code));
        }

    }

    /**
     * Unlike the line, station and subsystem checks, a null vendor code is accepted; only a given
     * code with no dictionary row fails.
     */
    @Override
    public void checkVendorCode(Integer vendorCode) {
        QueryWrapper<SysVendorTypeDict> wrapper = new QueryWrapper<>();
        wrapper.lambda().eq(SysVendorTypeDict::getCode,vendorCode);
        if (vendorCode != null && sysVendorTypeDictMapper.selectOne(wrapper)==null) {
            throw new StrategyParamException(String.format("参数错误：vendor_code：%s,不存在",vendorCode));
        }
    }

}
