/*
 * Keeps the ordered list of stations on each subway line as relation rows holding a line code, a
 * station code and an order position. Appending, removing and swapping stations each load a line's
 * rows through getList and write changes back one row at a time through the mapper. The per-line
 * order field is the state they share: conf places a new station after the current maximum,
 * delConf closes the gap it leaves, and maintainLineStationOrder exchanges two positions.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.exception.sys.LineException;
import com.selvavel.subway_manager.mapper.rel.SysLineStationRelMapper;
import com.selvavel.subway_manager.status.sys.LineStatus;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 车站线路manager
 *
 */
@Service
public class SysLineStationRelService {

    @Resource
    private SysLineStationRelMapper sysLineStationRelMapper;


    /**
     * 新增线路车站关系
     *
     * @param sysLineStationRel 车站线路关系
     * @return 车站线路关系id
     */
    public Long add(SysLineStationRel sysLineStationRel) {
        sysLineStationRelMapper.insert(sysLineStationRel);
        // The id is read back from the passed entity after insert, so callers get whatever key the
        // insert wrote onto the object.
        return sysLineStationRel.getId();
    }

    /**
     * 批量删除
     *
     * @param idStr id,分割
     */
    public void delBatch(String idStr) {
        // Ids come from one comma-separated string and are removed in a single batch call by
        // primary key.
        List<Long> ids = MyStringUtils.strToLongList(idStr);
        sysLineStationRelMapper.deleteBatchIds(ids);
    }

    /**
     * 获取列表
     *
     * @param queryWrapper 查询条件
     * @return 列表
     */
    public List<SysLineStationRel> getList(Wrapper queryWrapper) {

        // The wrapper is untyped, so the result is cast; callers in this class build it with
        // column names such as line_code.
        return (List<SysLineStationRel>) sysLineStationRelMapper.selectList(queryWrapper);
    }

    /**
     * 更新
     *
     * @param sysLineStationRel
     */
    public void update(SysLineStationRel sysLineStationRel) {
        sysLineStationRelMapper.updateById(sysLineStationRel);

    }

    /**
     * Adds a station to the end of a line. Example: existing orders 0, 1 and 4 give the new row
     * order 5, and a line with no rows gives 0. Existing rows are not checked for the same
     * station, so repeated calls add repeated rows with successive orders.
     */
    public void conf(Integer lineCode, Integer stationCode) {
        // 此处添加是保留之前该线路的车站数量,以便新加的车站放到末尾
        int startOrder = 0;
        QueryWrapper<SysLineStationRel> queryWrapper = new QueryWrapper<SysLineStationRel>().eq("line_code", lineCode);
        List<SysLineStationRel> list = getList(queryWrapper);
        if (!ListUtil.isListNullAndEmpty(list)) {
            Optional<SysLineStationRel> maxOrder = list.stream().max(Comparator.comparingInt(SysLineStationRel::getOrder));
            if (maxOrder.isPresent()) {
                startOrder = maxOrder.get().getOrder() + 1;
            }
        }

        SysLineStationRel build = SysLineStationRel
                .builder()
                .lineCode(lineCode)
                .stationCode(stationCode)
                .order(startOrder)
                .build();
        add(build);
    }

    /**
     * Removes one station from a line and renumbers what remains; it does nothing when the line
     * has no rows or the station is not on it.
     */
    public void delConf(Integer lineCode, Integer stationCode) {
        QueryWrapper<SysLineStationRel> queryWrapper = new QueryWrapper<SysLineStationRel>().eq("line_code", lineCode);
        List<SysLineStationRel> list = getList(queryWrapper);
        if (!ListUtil.isListNullAndEmpty(list)) {
            // Only the first row matching the station is deleted, even if the line holds that
            // station more than once.
            Optional<SysLineStationRel> first = list.stream()
                    .filter(p -> p.getLineCode().equals(lineCode)
                            && p.getStationCode().equals(stationCode))
                    .findFirst();
            if(first.isPresent()){
                sysLineStationRelMapper.deleteById(first.get().getId());
                //从list中删除然后重新编排车站顺序
                list.remove(first.get());
                // Orders follow each row's previous order value, renumbered without gaps.
                // For example, three rows minus one become 0 and 1.
                list.sort(Comparator.comparingInt(SysLineStationRel::getOrder));
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setOrder(i);
                }
                // Every remaining row is written back, including rows whose order did not change,
                // with one update per row.
                for (SysLineStationRel p : list) {
                    sysLineStationRelMapper.updateById(p);
                }
            }
        }
    }

    /**
     * Returns relation rows for any of the given stations across all lines; null or empty input
     * returns an empty list without querying.
     */
    public List<SysLineStationRel> getLineCodeList(List<Integer> stationCodes) {
        if (ListUtil.isListNullAndEmpty(stationCodes)) {
            return new ArrayList<>();
        } else {
            QueryWrapper<SysLineStationRel> queryWrapper = new QueryWrapper<SysLineStationRel>().in("station_code", stationCodes);
            return sysLineStationRelMapper.selectList(queryWrapper);
        }
    }

    /**
     * Swaps the positions of two stations on one line. Example: A at order 2 and B at order 5 end
     * with A at 5 and B at 2. A line with no rows returns silently, while a station missing from a
     * non-empty line throws LineException.
     */
    public void maintainLineStationOrder(Integer lineCode, Integer stationA, Integer stationB) {
        QueryWrapper<SysLineStationRel> queryWrapper = new QueryWrapper<SysLineStationRel>().eq("line_code", lineCode);
        List<SysLineStationRel> list = getList(queryWrapper);
        if (!ListUtil.isListNullAndEmpty(list)) {
            Optional<SysLineStationRel> first = list.stream()
                    .filter(p -> p.getStationCode().equals(stationA))
                    .findFirst();
            Optional<SysLineStationRel> end = list.stream()
                    .filter(p -> p.getStationCode().equals(stationB))
                    .findFirst();

            if(first.isPresent() && end.isPresent()){
                SysLineStationRel firstStation = first.get();
                SysLineStationRel endStation = end.get();
                // Both old orders are captured before either setter runs; otherwise the second
                // assignment would copy the already-changed value.
                Integer firstStationOrder = firstStation.getOrder();
                Integer endStationOrder = endStation.getOrder();

                //交换两个车站的线路所在位置
                firstStation.setOrder(endStationOrder);
                endStation.setOrder(firstStationOrder);

                sysLineStationRelMapper.updateById(firstStation);
                sysLineStationRelMapper.updateById(endStation);
            }else{
                throw new LineException(LineStatus.LINE_STATION_NOT_EXIST);
            }
        }
    }
}
