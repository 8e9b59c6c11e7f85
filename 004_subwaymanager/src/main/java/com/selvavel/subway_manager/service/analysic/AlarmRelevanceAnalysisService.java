/*
 * Stores and reads alarm relevance analyses. One RESULT-type record holds, in reasonId, the ids of
 * its REASON-type records. That id string is built with ListUtil.listAppendToString and parsed
 * back with MyStringUtils.strToLongList. add rewrites a result together with its reasons, while
 * get and getList expand each stored record into a VO through the handle manager, nesting the
 * reason VOs it references.
 */
package com.selvavel.subway_manager.service.analysic;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_manager.entity.analysis.AlarmRelevanceAnalysis;
import com.selvavel.subway_manager.enums.AlarmRelevanceAnalysisTypeEnum;
import com.selvavel.subway_manager.exception.analysis.AlarmAnalysislException;
import com.selvavel.subway_manager.manager.analysis.AlarmRelvanceAnalysisHandleManager;
import com.selvavel.subway_manager.mapper.analysis.AlarmRelevanceAnalysisMapper;
import com.selvavel.subway_manager.status.analysis.AlarmAnalysisStatus;
import com.selvavel.subway_manager.vo.alarm.AlarmRelevanceAnalysisVo;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class AlarmRelevanceAnalysisService {

    @Resource
    private AlarmRelevanceAnalysisMapper alarmRelevanceAnalysisMapper;

    @Autowired
    private AlarmRelvanceAnalysisHandleManager alarmRelvanceAnalysisHandleManager;

    /**
     * Only the first RESULT element of the list is used, and if there is none nothing is written
     * at all. The reasons linked to that result are first deleted, then every REASON element is
     * inserted, so a result's reasons are replaced rather than merged. Rollback on any exception
     * keeps the delete and the inserts together.
     */
    @Transactional(rollbackFor = Exception.class)
    public void add(List<AlarmRelevanceAnalysis> alarmRelevanceAnalysis){
        //判断原因id字符串是否已经存在
        Optional<AlarmRelevanceAnalysis> analysis = alarmRelevanceAnalysis.stream().filter(p -> p.getType().equals(AlarmRelevanceAnalysisTypeEnum.RESULT.getCode())).findFirst();
        analysis.ifPresent(temp->{
            Long id = temp.getId();
            AlarmRelevanceAnalysis relevanceAnalysis = alarmRelevanceAnalysisMapper.selectById(id);
            // Existence is checked before any writes because it later decides between update and
            // insert for the result row.
            boolean isExist = relevanceAnalysis != null;
            if (relevanceAnalysis != null && !MyStringUtils.isNullAndEmpty(relevanceAnalysis.getReasonId())){
                String reasonId = relevanceAnalysis.getReasonId();
                // Old reason rows are removed by the ids stored on the saved result, not by the
                // ids on the incoming object.
                alarmRelevanceAnalysisMapper.deleteBatchIds(MyStringUtils.strToLongList(reasonId));
            }
            List<AlarmRelevanceAnalysis> collect = alarmRelevanceAnalysis.stream().filter(p -> p.getType().equals(AlarmRelevanceAnalysisTypeEnum.REASON.getCode())).collect(Collectors.toList());
            collect.forEach(p->{
                alarmRelevanceAnalysisMapper.insert(p);
            });
            // Ids are read back from the entities after insert. For example, reasons inserted as
            // 11 and 12 give [11, 12], which is joined into the string that becomes the result's
            // reasonId.
            List<Long> reasonIdList = collect.stream().map(AlarmRelevanceAnalysis::getId).collect(Collectors.toList());
            String appendToString = ListUtil.listAppendToString(reasonIdList);
            // This sets reasonId on the caller's own object, which the caller can see after the
            // call.
            temp.setReasonId(appendToString);
            if (isExist){
                alarmRelevanceAnalysisMapper.updateById(temp);
            } else {
                alarmRelevanceAnalysisMapper.insert(temp);
            }
        });
    }

    /**
     * Deletes only the listed rows; reason rows referenced by a deleted result stay in the table.
     */
    @Transactional(rollbackFor = Exception.class)
    public void delBatch(String idStr){
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        alarmRelevanceAnalysisMapper.deleteBatchIds(ids);
    }

    public AlarmRelevanceAnalysisVo get(Long resultId){
        AlarmRelevanceAnalysis alarmRelevanceAnalysis = alarmRelevanceAnalysisMapper.selectById(resultId);
        if (alarmRelevanceAnalysis != null){
            return this.iniAlarmRelevanceAnalysisVo(alarmRelevanceAnalysis);
        } else {
            // A missing id is reported as an exception, so this method never returns null.
            throw new AlarmAnalysislException(AlarmAnalysisStatus.REASON_RESULT_NOT_EXIST);
        }
    }

    /**
     * The manager builds the base VO. When reasonId is non-empty, all referenced reasons are
     * loaded in one batch query and converted by the same manager. Ids with no row are simply
     * absent from the list.
     */
    private AlarmRelevanceAnalysisVo iniAlarmRelevanceAnalysisVo(AlarmRelevanceAnalysis alarmRelevanceAnalysis){
        AlarmRelevanceAnalysisVo alarmRelevanceAnalysisVo = alarmRelvanceAnalysisHandleManager.getAlarmRelevanceAnalysisVo(alarmRelevanceAnalysis);
        //装配原因字段
        String reasonId = alarmRelevanceAnalysis.getReasonId();
        if (!MyStringUtils.isNullAndEmpty(reasonId)){
            List<AlarmRelevanceAnalysis> alarmRelevanceAnalyses = alarmRelevanceAnalysisMapper.selectBatchIds(MyStringUtils.strToLongList(reasonId));
            List<AlarmRelevanceAnalysisVo> alarmRelevanceAnalysisVos = new ArrayList<>();
            alarmRelevanceAnalyses.forEach(p->{
                AlarmRelevanceAnalysisVo vo = alarmRelvanceAnalysisHandleManager.getAlarmRelevanceAnalysisVo(p);
                alarmRelevanceAnalysisVos.add(vo);
            });
            alarmRelevanceAnalysisVo.setReason(alarmRelevanceAnalysisVos);
        }
        return alarmRelevanceAnalysisVo;
    }

    /**
     * Every row on the page goes through iniAlarmRelevanceAnalysisVo, so each row that has reasons
     * costs one extra batch query.
     */
    public IPage<AlarmRelevanceAnalysisVo> getList(Page page, Wrapper queryWrapper){
        IPage<AlarmRelevanceAnalysis> lists = alarmRelevanceAnalysisMapper.selectPage(page, queryWrapper);
        return lists.convert(this::iniAlarmRelevanceAnalysisVo);
    }

    /**
     * Writes the entity as given; reasonId is not rebuilt and reason rows are not touched.
     */
    @Transactional(rollbackFor = Exception.class)
    public void update(AlarmRelevanceAnalysis alarmRelevanceAnalysis){
        alarmRelevanceAnalysisMapper.updateById(alarmRelevanceAnalysis);
    }

}
