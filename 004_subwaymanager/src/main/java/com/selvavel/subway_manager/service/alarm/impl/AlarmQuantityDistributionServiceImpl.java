/*
 * Builds the response-time and span-time distribution reports for alarm records. Both public
 * methods turn the StatTimeQuery into a QueryWrapper with the inherited createQueryWrapper and
 * pass it to a grouping query on the distribution mapper. They then hand the grouped counts to one
 * shared converter, which lays each group onto one of four fixed buckets by its distribution name
 * and works out each bucket's share of the total.
 */
package com.selvavel.subway_manager.service.alarm.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.alarm.AlarmQuantityDistributionResult;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.mapper.alarm.AlarmQuantityDistributionMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.query.alarm_record.StatTimeQuery;
import com.selvavel.subway_manager.service.alarm.AlarmQuantityDistributionService;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityDistributionVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description：告警数量分布统计实现
 **/
@Component
public class AlarmQuantityDistributionServiceImpl extends BaseAlarmRecordStatService
        implements AlarmQuantityDistributionService {

    private final AlarmQuantityDistributionMapper distributionMapper;

    /**
     * Bucket labels are also the map keys. A grouped result is matched to its bucket only when its
     * distribution name equals one of these texts exactly.
     */
    private static final String WITHIN_ONE_HOUR_TEXT = "1小时以内";

    private static final String WITHIN_SIX_HOUR_TEXT = "6小时以内";

    private static final String WITHIN_ONE_DAY_TEXT = "24小时以内";

    private static final String WITHIN_MORE_THAN_ONE_DAY_TEXT = "1天以上";

    @Autowired(required = false)
    public AlarmQuantityDistributionServiceImpl(AlarmDetailConfMapper alarmDetailConfMapper,
                                        AlarmQuantityDistributionMapper distributionMapper) {
        super(alarmDetailConfMapper);
        this.distributionMapper = distributionMapper;
    }

    @Override
    @Transactional(readOnly = true)
    public List<AlarmQuantityDistributionVo> listAlarmQuantityDistributionVoByResponseTime(StatTimeQuery query) {
        // Both reports build their filter the same way, so they cover the same records and differ
        // only in how the mapper groups them.
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        List<AlarmQuantityDistributionResult> results = distributionMapper.AlarmQuantityDistributionByResponseTime(wrapper);
        return listAlarmQuantityDistributionVo(results);
    }

    @Override
    @Transactional(readOnly = true)
    public List<AlarmQuantityDistributionVo> listAlarmQuantityDistributionVoBySpanTime(StatTimeQuery query) {
        QueryWrapper<AlarmRecord> wrapper = createQueryWrapper(query);
        List<AlarmQuantityDistributionResult> results = distributionMapper.AlarmQuantityDistributionBySpanTime(wrapper);
        return listAlarmQuantityDistributionVo(results);
    }

    /**
     * 将统计结果转换成报表 VO
     * @param results 统计结果
     * @return 报表 VO
     */
    private List<AlarmQuantityDistributionVo> listAlarmQuantityDistributionVo(List<AlarmQuantityDistributionResult> results) {
        results = MyCollectionUtil.filterNull(results);
        // All four buckets start at zero, so each one always appears in the output, even when
        // there are no results. The output order follows the order of the puts.
        Map<String, AlarmQuantityDistributionVo> voMap = new LinkedHashMap<>(4);
        voMap.put(WITHIN_ONE_HOUR_TEXT, new AlarmQuantityDistributionVo(WITHIN_ONE_HOUR_TEXT, 0L, 0.0d));
        voMap.put(WITHIN_SIX_HOUR_TEXT, new AlarmQuantityDistributionVo(WITHIN_SIX_HOUR_TEXT, 0L, 0.0d));
        voMap.put(WITHIN_ONE_DAY_TEXT, new AlarmQuantityDistributionVo(WITHIN_ONE_DAY_TEXT, 0L, 0.0d));
        voMap.put(WITHIN_MORE_THAN_ONE_DAY_TEXT, new AlarmQuantityDistributionVo(WITHIN_MORE_THAN_ONE_DAY_TEXT, 0L, 0.0d));

        // The total is summed over all results before the loop because each bucket's proportion
        // divides by the full total, not a running one.
        long total = results.stream().mapToLong(AlarmQuantityDistributionResult::getCount).sum();
        results.forEach(result -> {
            AlarmQuantityDistributionVo vo = voMap.get(result.getDistributionName());
            vo.setCount(result.getCount());
            // 百分比
            double p = total == 0 ? 0 : Math.round(vo.getCount() * 1000.0 / total) / 10.0;
            vo.setProportion(p);
        });
        // Buckets come out in insertion order, from within one hour to over one day. Buckets with
        // no matching result keep count 0 and proportion 0.0.
        return new ArrayList<>(voMap.values());
    }

}
