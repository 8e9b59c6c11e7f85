/*
 * Adds a line's stations to the fields inherited from SysLineVo; equals and hashCode compare only
 * this list, because callSuper is false.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * <p>线路及其关联车站Vo
*/
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SysLineWithStationDetailVo extends SysLineVo {

    @ApiJsonData(desc = "线路所关联的车站")
    private List<SysStationVo> stations;

}
