/*
 * Adds a topology x/y position and configuration details to a subsystem record; equals and
 * hashCode compare only these three fields, since callSuper is false.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * <p>业务名称: 管理后台-线路子系统关系-请求相关Vo
*/
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SysLineSubsystemRelVo extends SysSubsystemVo {

    @ApiJsonData(desc = "拓扑图x轴位置 >>> 该站点在拓扑图中的x轴位置")
    private String siteX;

    @ApiJsonData(desc = "拓扑图y轴位置 >>> 该站点在拓扑图中的y轴位置")
    private String siteY;

    @ApiJsonData(desc = "配置详情")
    private List<SubsystemConfDetailVo> details;

}
