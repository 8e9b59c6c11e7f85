/*
 * Counts devices per device type, optionally limited to one line, and splits each count into
 * normal and abnormal. The stat mapper returns one count row per type and status, and these rows
 * are grouped by their unique key. The type dictionary is read with the same line filter and
 * matched on that key to supply display names. Each group becomes one view object, whose total is
 * the sum of the group's counts and whose normal count is the row with status 0.
 */
package com.selvavel.subway_manager.service.sys.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysDeviceCountByTypeStatusResult;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.mapper.sys.SysDeviceStatMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.query.device.DeviceStatQuery;
import com.selvavel.subway_manager.service.sys.DeviceStatService;
import com.selvavel.subway_manager.vo.sys.DeviceStatByDeviceTypeVo;
import com.selvavel.subway_platform.utils.common.MyCollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class DeviceStatServiceImpl implements DeviceStatService {

    /**
     * Supplies the pre-aggregated rows, one per device type and status, each carrying a count.
     */
    private final SysDeviceStatMapper sysDeviceStatMapper;

    /**
     * Supplies the device type dictionary entries, used only to look up display names.
     */
    private final SysDeviceTypeDictMapper typeDictMapper;

    @Autowired(required = false)
    public DeviceStatServiceImpl(SysDeviceStatMapper sysDeviceStatMapper, SysDeviceTypeDictMapper typeDictMapper) {
        this.sysDeviceStatMapper = sysDeviceStatMapper;
        this.typeDictMapper = typeDictMapper;
    }

    /**
     * 按照设备类型及状态 统计设备数量
     */
    @Override
    public List<DeviceStatByDeviceTypeVo> listDeviceStatByDeviceType(DeviceStatQuery query) {
        Integer lineCode = query.getLineCode();
        QueryWrapper<SysDevice> wrapper = new QueryWrapper<>();
        // The condition flag leaves the filter out when lineCode is null, so devices on every line
        // are counted together.
        wrapper.lambda().eq(lineCode != null, SysDevice::getLineCode, lineCode);
        List<SysDeviceCountByTypeStatusResult> results = this.sysDeviceStatMapper.listCountByDeviceTypeAndStatus(wrapper);
        // With no count rows the method returns early, so the dictionary is never queried.
        if (CollectionUtils.isEmpty(results)) {
            return Collections.emptyList();
        }
        Map<String, List<SysDeviceCountByTypeStatusResult>> typeResultMap = MyCollectionUtil.groupingBy(results, SysDeviceCountByTypeStatusResult::getUniqueKey);
        QueryWrapper<SysDeviceTypeDict> typeDictWrapper = new QueryWrapper<>();
        typeDictWrapper.lambda().eq(lineCode != null, SysDeviceTypeDict::getLineCode, lineCode);
        List<SysDeviceTypeDict> typeDictList = this.typeDictMapper.selectList(typeDictWrapper);
        Map<String, SysDeviceTypeDict> typeMap = MyCollectionUtil.toMap(typeDictList, SysDeviceTypeDict::getUniqueKey);
        List<DeviceStatByDeviceTypeVo> voList = new ArrayList<>();
        // Output order follows the grouping map's iteration order; one view object is added per
        // group key.
        typeResultMap.forEach((key, list) -> {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            // The first row of the group supplies the type, subsystem, vendor and line codes
            // copied to the view object.
            SysDeviceCountByTypeStatusResult tmp = list.get(0);
            DeviceStatByDeviceTypeVo vo = new DeviceStatByDeviceTypeVo();
            vo.setDeviceTypeCode(tmp.getTypeCode());
            vo.setSubsystemCode(tmp.getSubsystemCode());
            vo.setVendorCode(tmp.getVendorCode());
            vo.setLineCode(tmp.getLineCode());
            // When no dictionary entry shares the group's key, the type name stays unset while the
            // counts are still filled.
            SysDeviceTypeDict typeDict = typeMap.get(key);
            if (typeDict != null) {
                vo.setDeviceTypeName(typeDict.getName());
            }
            // For example, rows with status 0 count 8 and status 1 count 2 give a total of 10.
            long count = list.stream().mapToLong(SysDeviceCountByTypeStatusResult::getCount).sum();
            vo.setCount(count);
            Map<Integer, SysDeviceCountByTypeStatusResult> statusResultMap = MyCollectionUtil.toMap(list, SysDeviceCountByTypeStatusResult::getStatus);
            // Status 0 is the only status treated as normal; a group without a status 0 row gets a
            // normal count of 0.
            SysDeviceCountByTypeStatusResult normalResult = statusResultMap.get(0);
            vo.setNormalCount(normalResult == null ? 0 : normalResult.getCount());
            // Every non-zero status counts as abnormal, so the example above yields 10 − 8 = 2.
            vo.setUnNormalCount(vo.getCount() - vo.getNormalCount());
            voList.add(vo);
        });
        return voList;
    }
}
