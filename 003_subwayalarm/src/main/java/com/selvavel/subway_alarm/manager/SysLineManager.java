/*
 * Reads every line record through the mapper and sends subscription requests over HTTP to a host
 * given by the caller. subscribe turns the params map into a JSON body and posts it to a URL that
 * buildSubscribeUrl assembles from the ip, the port and the configured uri. It then parses the
 * reply into a Response and raises an error unless the code equals the success code. The uri field
 * is the only configured state, and every subscription shares it.
 */
package com.selvavel.subway_alarm.manager;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.doc.core.HttpClient;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 线路的manager层
 */
@Component
public class SysLineManager {

    @Resource
    private SysLineMapper sysLineMapper;

    @Resource
    private HttpClient httpClient;

    /**
     * Defaults to /subway_alarm/alarm/receive when the property is absent; it is appended right
     * after the port, so it needs its own leading slash.
     */
    @Value("${subscribe.uri:/subway_alarm/alarm/receive}")
    private String uri;



    /*************************************************************************************
     * description : 查询全部的系统线路
     *
     * @method : findAll
     * @params : []
     * @return : java.util.List<com.selvavel.subway_manager.entity.sys.SysLine>
     *************************************************************************************/
    public List<SysLine> findAll ( ) {
        // An empty QueryWrapper adds no conditions, so the result holds every row of the line
        // table with no ordering imposed here.
        return sysLineMapper.selectList(new QueryWrapper());
    }

    /*************************************************************************************
     * description : 订阅
     *
     * @method : subscribe
     * @params : [ip, port, params]
     * @return : void
     *************************************************************************************/
    public void subscribe (String ip, String port, Map<String, Object> params) throws IOException {
        // An IOException from the post propagates unchanged; the body is the params map serialised
        // by fastjson.
        String res = httpClient.postByJson (JSON.toJSONString (params), this.buildSubscribeUrl (ip, port));
        Response response = JSON.parseObject (res, Response.class);
        // Any reply whose code differs from the success code becomes a RuntimeException, so
        // callers see failure only as an exception and never as a return value.
        if (response.getCode () != ResponseStatus.STATUS_SUCCESS.getCode ()) {
            throw new RuntimeException ("订阅失败");
        }
    }

    /*************************************************************************************
     * description : 构建订阅的请求
     *
     * @method : buildSubscribeUrl
     * @params : [ip, port]
     * @return : java.lang.String
     *************************************************************************************/
    private String buildSubscribeUrl ( String ip, String port) {
        // The scheme is fixed to http, with host and port joined by a colon; a null ip or port is
        // formatted as the text "null" rather than rejected.
        return String.format ("http://%s:%s%s", ip, port, uri);
    }

}
