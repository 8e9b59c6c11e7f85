package com.selvavel.subway_manager.service.alarm;

import com.selvavel.subway_manager.query.alarm_record.AlarmQuantityRankingQuery;
import com.selvavel.subway_manager.vo.alarm.AlarmQuantityRankingVo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * @description 警报记录排序服务
 */
public interface AlarmRecordRankingService {

    /**
     * 按照特定的排序维度进行排序 按照特定的属性进行分页查询
     * @param pageable 分页信息
     */
    Page<AlarmQuantityRankingVo> listAlarmQuantityRanking(AlarmQuantityRankingQuery query, Pageable pageable);

}
