package com.selvavel.subway_manager.manager.sys;

import com.selvavel.subway_manager.dto.sys.SysLineStationListDto;
import com.selvavel.subway_manager.dto.sys.SysStationLineDto;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * 线路站点服务封装类
 */
public interface SysLineStationManager {

    /**
     * 根据线路列表代码查询站点线路信息
     *
     * @param lineCodes 线路代码列表
     * @return 站点线路信息
     */
    List<SysStationLineDto> listSysLineStation(List<Integer> lineCodes);


    /**
     * 根据线路列表代码和站点列表列出对应的站点线路信息,如果站点列表为空则按照线路代码列出
     *
     * @param lineCodes    线路代码
     * @param stationCodes 站点代码列表
     * @return 站点线路信息
     */
    List<SysStationLineDto> listSysLineStation(List<Integer> lineCodes, List<Integer> stationCodes);


    /**
     * 根据线路列表查询线路站点列表
     *
     * @param lineCodes 线路代码列表
     * @return 线路站点列表列表数据
     */
    List<SysLineStationListDto> listSysLineStationList(List<Integer> lineCodes);


    /**
     * 根据线路列表，支持分页查询线路站点列表列表，没有则查询所有线路
     *
     * @param lineCodes 线路代码列表
     * @return 线路站点列表列表数据，支持分页
     */
    Page<SysLineStationListDto> listSysLineStationList(List<Integer> lineCodes, Pageable pageable);

}
