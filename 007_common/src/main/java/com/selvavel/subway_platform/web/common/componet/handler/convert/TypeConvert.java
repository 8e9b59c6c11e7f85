/*
 * Contract for a converter keyed by source type: clazzType names the type it handles, and convert
 * turns a value into the field's target class. The interface also extends the rule, pattern and
 * enum check strategy interfaces, so every converter is one of those as well.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.handler.base.EnumCheckStrategy;
import com.selvavel.subway_platform.web.common.componet.handler.base.PatternStrategy;
import com.selvavel.subway_platform.web.common.componet.handler.base.RulesCheckStrategy;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public interface TypeConvert extends RulesCheckStrategy,PatternStrategy,EnumCheckStrategy {

  /**
   * 转换器处理的数据类型
   */
  public String clazzType();

  /**
   * 参数类型转换
   */
  public Object convert(final ParamFieldBean paramField,Object value,Class clazz,Field field);

}
