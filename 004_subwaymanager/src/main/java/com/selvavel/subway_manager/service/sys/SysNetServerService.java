/*
 * Keeps a single network server address (ip and port) in its table: config creates the row on the
 * first call and overwrites it afterwards, and getInfo reads the first row back as a view object,
 * or null when the table is empty.
 */
package com.selvavel.subway_manager.service.sys;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.sys.SysNetServer;
import com.selvavel.subway_manager.mapper.sys.SysNetServerMapper;
import com.selvavel.subway_manager.vo.sys.SysNetServerVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SysNetServerService {

    @Resource
    private SysNetServerMapper sysNetServerMapper;

    /**
     * Synchronized so that two calls in this JVM cannot both find no row and insert two. The port
     * must be non-null because it is stored as its string form, e.g. 8080 becomes "8080".
     */
    public synchronized void config(String ip, Integer port) {
        SysNetServer sysNetServer = sysNetServerMapper.selectOne(new QueryWrapper<>());
        if (sysNetServer == null) {
            sysNetServer = SysNetServer.builder().ip(ip).port(port.toString()).build();
            sysNetServerMapper.insert(sysNetServer);
        } else {
            sysNetServer.setIp(ip);
            sysNetServer.setPort(port.toString());
            sysNetServerMapper.updateById(sysNetServer);
        }
    }

    public SysNetServerVo getInfo() {

        List<SysNetServer> sysNetServers = sysNetServerMapper.selectList(new QueryWrapper<>());
        if (sysNetServers.size() != 0) {
            SysNetServerVo sysNetServerVo = new SysNetServerVo();
            BeanUtils.copyProperties(sysNetServers.get(0), sysNetServerVo);
            return sysNetServerVo;
        }
        return null;

    }
}
