/*
 * Finds which keys have no matching row in a table, given a mapper and a getter for the key
 * column. The second method turns a list of source objects into keys and passes them to the first.
 */
package com.selvavel.subway_manager.manager.comm;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CommDataHandleManager {
    public <T, K> List<K> getNoExist(List<K> keys, BaseMapper<T> baseMapper, SFunction<T, K> getKeyF) {
        if (CollectionUtils.isEmpty(keys)) {
            return Collections.emptyList();
        }
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        // Only the key column is selected, and the in condition takes every key at once, so one
        // query covers the whole list.
        wrapper.lambda().in(getKeyF, keys).select(getKeyF);
        List<T> tList = baseMapper.selectList(wrapper);
        if (CollectionUtils.isEmpty(tList)) {
            // When no rows are found, every key is missing, so the input list itself is returned.
            return keys;
        }
        Set<K> keySet = tList.stream().map(getKeyF).collect(Collectors.toSet());
        // Input order and duplicates are kept. For example, keys [1, 2, 2, 3] against rows holding
        // 1 and 3 give [2, 2].
        return keys.stream().filter(key -> !keySet.contains(key)).collect(Collectors.toList());
    }

    public <S, T, K> List<K> getNoExist(List<S> source, Function<S, K> sourceGetKeyF, BaseMapper<T> baseMapper, SFunction<T, K> getKeyF) {
        if (CollectionUtils.isEmpty(source)) {
            return Collections.emptyList();
        }
        List<K> idList = source.stream().map(sourceGetKeyF).collect(Collectors.toList());
        return this.getNoExist(idList, baseMapper, getKeyF);
    }
}
