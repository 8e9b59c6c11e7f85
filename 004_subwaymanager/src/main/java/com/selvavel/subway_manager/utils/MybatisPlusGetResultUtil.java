/*
 * Turns an affected-row count into a success flag, which is true only when the count is non-null
 * and at least one.
 */
package com.selvavel.subway_manager.utils;

import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;

/*
 * @Description : mybatis plus相关工具
 */
public class MybatisPlusGetResultUtil {
    //根据执行成功结果返回true
    public static boolean getResult(Integer result){
        return SqlHelper.retBool(result);
    }
}
