/*
 * User view object that adds a list of line summaries to UserVo and overrides its accessors to use
 * this class's own field.
 */
package com.selvavel.subway_manager.vo.sys;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import lombok.Data;

import java.util.List;

/**
 * <p>
 * 包含线路信息的用户Vo
 *
 */
@Data
public class UserLineVo extends UserVo{

    /**
     * 用户线路
     */
    @ApiJsonData(desc = "用户线路")
    private List<LineSimpleInfoVo> lines;

    /**
     * Because of the override, callers holding a plain UserVo reference still read this subclass's
     * list, which may be null until set.
     */
    @Override
    public List<LineSimpleInfoVo> getLines() {
        return this.lines;
    }

    @Override
    public void setLines(List<LineSimpleInfoVo> lines) {
        this.lines = lines;
    }
}
