/*
 * Shared base for alarm strategy services over any entity that extends AlarmStrategy, built on
 * MyBatis-Plus ServiceImpl. Both add and update validate every code through AlarmStrategyManager
 * and then call checkOtherEntry. checkOtherEntry looks up a row by line, subsystem and station
 * through the overridable selectOne and refuses the write when that row belongs to another
 * strategy. After saving, add reads the new id back through the same selectOne. The helpers serve
 * subclasses: a detail-name lookup for list filters, an empty page result, and a start/end date
 * check.
 */
package com.selvavel.subway_manager.service.strategy;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.exception.strategy.StrategyHaveExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyManager;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmTimeStrategy;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class AlarmStrategyService<M extends BaseMapper<T>, T extends AlarmStrategy> extends ServiceImpl<M, T> implements IService<T> {

    /**
     * The mapper handed in by the subclass. Reads, updates and deletes here go through it, while
     * add's insert is done by ServiceImpl.save.
     */
    protected final BaseMapper<T> baseMapper;
    protected final AlarmDetailConfMapper alarmDetailConfMapper;
    protected final AlarmStrategyManager alarmStrategyManager;

    protected AlarmStrategyService(BaseMapper<T> baseMapper, AlarmStrategyManager alarmStrategyManager, AlarmDetailConfMapper alarmDetailConfMapper) {
        this.baseMapper = baseMapper;
        this.alarmStrategyManager = alarmStrategyManager;
        this.alarmDetailConfMapper = alarmDetailConfMapper;
    }

    /**
     * Selects only the id, so the returned entity has no other field filled. It returns null when
     * no row holds this line, subsystem and station.
     */
    protected T selectOne(Integer lineCode, Integer subsystemCode, Integer stationCode) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        queryWrapper.lambda()
                .eq(T::getLineCode, lineCode)
                .eq(T::getSubsystemCode, subsystemCode)
                .eq(T::getStationCode, stationCode);
        queryWrapper.lambda().select(T::getId);
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * 新增
     * @param alarmStrategy
     * @return 策略的id
     */
    public Long add(T alarmStrategy) {
        Integer lineCode = alarmStrategy.getLineCode();
        Integer subsystemCode = alarmStrategy.getSubsystemCode();
        Integer stationCode = alarmStrategy.getStationCode();

        Integer vendorCode = alarmStrategy.getVendorCode();
        String alarmTypeCode = alarmStrategy.getAlarmTypeCode();

        // 检查线路、车站、子系统、厂家、告警类型、告警细节、告警级别
        alarmStrategyManager.checkLineCode(lineCode);
        alarmStrategyManager.checkStationCode(stationCode);
        alarmStrategyManager.checkSubSystemCode(subsystemCode);
        alarmStrategyManager.checkVendorCode(vendorCode);
        // The type and detail codes are checked together with the line, subsystem and vendor
        // codes, after each of those has been checked alone.
        alarmStrategyManager.checkAlarmTypeCode(lineCode, subsystemCode, vendorCode, alarmTypeCode);
        alarmStrategyManager.checkAlarmDetailCode(lineCode, subsystemCode, vendorCode, alarmTypeCode, alarmStrategy.getAlarmDetailCode());
        alarmStrategyManager.checkAlarmLevel(alarmStrategy.getAlarmLevel());

        // Runs after all code checks and before the insert. A new strategy has no id yet, so any
        // existing row with the same line, subsystem and station makes it throw.
        checkOtherEntry(alarmStrategy);
        super.save(alarmStrategy);
        // The id is read back by the three key codes rather than from the saved object. This
        // lookup depends on checkOtherEntry having just refused a second row with that
        // combination.
        T newEntry = this.selectOne(lineCode, subsystemCode, stationCode);
        return newEntry.getId();
    }

    /**
     * 根据ID删除策略信息（支持批量）
     * @param idStr 多个策略的id参数拼接而成的字符串
     */
    public void delBatch(String idStr) {
        // Ids are parsed from the joined string. When none result, nothing is deleted and no error
        // is raised.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        if (!CollectionUtils.isEmpty(ids)) {
            baseMapper.deleteBatchIds(ids);
        }
    }

    /**
     * 修改
     * @param alarmStrategy
     */
    public void update(T alarmStrategy) {
        // As in add, the key codes are checked against other rows, so no two rows share a key.
        T oldStrategy = baseMapper.selectById(alarmStrategy.getId());
        // A missing row throws before any validation runs.
        if (oldStrategy == null) {
            throw new StrategyNoExistException();
        }
        Integer lineCode = alarmStrategy.getLineCode();
        Integer subsystemCode = alarmStrategy.getSubsystemCode();
        Integer stationCode = alarmStrategy.getStationCode();

        Integer vendorCode = alarmStrategy.getVendorCode();
        String alarmTypeCode = alarmStrategy.getAlarmTypeCode();
        String alarmDetailCode = alarmStrategy.getAlarmDetailCode();

        // 检查线路、车站、子系统、厂家、告警类型、告警细节、告警级别
        alarmStrategyManager.checkLineCode(lineCode);
        alarmStrategyManager.checkStationCode(stationCode);
        alarmStrategyManager.checkSubSystemCode(subsystemCode);
        alarmStrategyManager.checkVendorCode(vendorCode);
        alarmStrategyManager.checkAlarmTypeCode(lineCode, subsystemCode, vendorCode, alarmTypeCode);
        alarmStrategyManager.checkAlarmDetailCode(lineCode, subsystemCode, vendorCode, alarmTypeCode, alarmDetailCode);
        alarmStrategyManager.checkAlarmLevel(alarmStrategy.getAlarmLevel());

        checkOtherEntry(alarmStrategy);

        baseMapper.updateById(alarmStrategy);
    }

    /**
     * Throws when another strategy already holds this one's line, subsystem and station.
     */
    protected void checkOtherEntry(T alarmStrategy) {
        Integer lineCode = alarmStrategy.getLineCode();
        Integer subsystemCode = alarmStrategy.getSubsystemCode();
        Integer stationCode = alarmStrategy.getStationCode();
        T otherEntry = this.selectOne(lineCode, subsystemCode, stationCode);
        if (otherEntry != null && !otherEntry.getId().equals(alarmStrategy.getId())) {
            String msg = String.format("{线路：%s}{子系统：%s}{站点：%s}的相关策略数据已经存在", lineCode, subsystemCode, stationCode);
            throw new StrategyHaveExistException(msg);
        }
    }

    /**
     * Returns the distinct detail codes whose detail text contains detailName. A null or empty
     * name, or no match, gives an empty immutable list, so callers that must tell these cases
     * apart also check the name.
     */
    protected List<String> getAlarmDetailCodes(String detailName) {
        // 按告警细节名称模糊查询对应的细节编码，查询不到时返回空列表
        if (!StringUtils.isEmpty(detailName)) {
            QueryWrapper<AlarmDetailConf> wrapper = new QueryWrapper<>();
            wrapper.lambda().select(AlarmDetailConf::getDetailCode)
                    .like(AlarmDetailConf::getDetail, "%" + detailName + "%");
            List<AlarmDetailConf> alarmDetailConfList = alarmDetailConfMapper.selectList(wrapper);
            if (!CollectionUtils.isEmpty(alarmDetailConfList)) {
                return alarmDetailConfList.stream().map(AlarmDetailConf::getDetailCode).distinct().collect(Collectors.toList());
            }
        }
        return Collections.emptyList();
    }

    /**
     * Declares its own type parameter, so the same empty result can be returned as a page of any
     * view type.
     */
    protected <T> IPage<T> emptyIPage(Page page) {
        IPage<T> dtoIPage = new Page<>();

        return dtoIPage.setRecords(Collections.emptyList())
                .setPages(0)
                .setSize(page.getSize())
                .setTotal(0)
                .setCurrent(0)
        ;
    }

    protected void checkTime(AlarmTimeStrategy strategy) {
        Date startTime = strategy.getStartTime();
        Date endTime = strategy.getEndTime();

        // Rejects only when both dates are set and the end is strictly before the start. A missing
        // date, or equal dates, passes.
        if (startTime != null && endTime != null && endTime.before(startTime)) {
            throw new StrategyParamException("结束时间不能小于开始时间");
        }
    }
}
