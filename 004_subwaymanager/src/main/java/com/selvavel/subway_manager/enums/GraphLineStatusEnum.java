/*
 * Display modes for lines on the graph: dark (code 0, whose label marks it as the default), light
 * (1) and editor (2). Each mode exposes its code and label through BaseEnum.
 */
package com.selvavel.subway_manager.enums;

import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;

/**
 * @Title:线条状态枚举
 */
@ApiJsonData(desc = "线条状态")
public enum GraphLineStatusEnum implements BaseEnum {
    DEEP_COLOR_MODE(0, "深色模式(默认)"),
    LIGHT_COLOR_MODE(1,"亮色模式"),
    EDITOR_MODE(2,"编辑模式");

    private int code;
    private String desc;

    GraphLineStatusEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return desc;
    }
}
