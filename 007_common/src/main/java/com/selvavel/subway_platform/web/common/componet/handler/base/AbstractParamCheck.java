/*
 * Validates request parameter values and reports each failure by throwing a ValidateException
 * whose message names the field's description, or its name when the description is empty. Three
 * strategy entry points are implemented: rule checks driven by CheckType values, regex checks
 * driven by Pattern annotations, and code checks for Integer fields tied to a BaseEnum. Protected
 * helpers check numeric ranges and string lengths, and convert strings or boxed numbers to a
 * requested numeric class. No method keeps state, so calls can come in any order.
 */
package com.selvavel.subway_platform.web.common.componet.handler.base;

import com.alibaba.fastjson.JSONArray;
import com.selvavel.subway_platform.utils.common.enums.BaseEnum;
import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.Pattern;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;
import com.selvavel.subway_platform.web.common.componet.handler.util.NumberMatcher;
import com.selvavel.subway_platform.web.common.componet.handler.util.PatternMatcher;
import com.selvavel.subway_platform.web.common.exception.ValidateException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractParamCheck implements RulesCheckStrategy,PatternStrategy,EnumCheckStrategy {

    /**
     * 数字最大值范围校验
     * @param number
     * @param name
     * @param desc
     * @param max
     * @param min
     */
    protected void check(Number number,String name,String desc, double max, double min) {
        // Each numeric kind is compared in its own type. For BigInteger the double bounds are cut
        // down by a long cast, so a max of 9.9 becomes 9: a value of 10 fails and 9 passes. Number
        // types such as Short or Byte match no branch and pass unchecked.
        if(number instanceof BigInteger) {
            if(((BigInteger) number).compareTo(BigInteger.valueOf((long) max)) > 0) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), tipMax(name,desc,max));
            }
            if(((BigInteger) number).compareTo(BigInteger.valueOf((long) min)) < 0) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), tipMin(name,desc,min));
            }
        }else if(number instanceof BigDecimal){
            // BigDecimal.valueOf(double) goes through the double's canonical string, so a bound of
            // 0.1 compares as exactly 0.1.
            if(((BigDecimal) number).compareTo(BigDecimal.valueOf(max)) > 0) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), tipMax(name,desc,max));
            }
            if(((BigDecimal) number).compareTo(BigDecimal.valueOf(min)) < 0) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), tipMin(name,desc,min));
            }
        }else if(number instanceof Double || number instanceof Float) {
            if(number.doubleValue() > max) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),tipMax(name,desc,max));
            }
            if(number.doubleValue() < min) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),tipMin(name,desc,min));
            }
        }else if(number instanceof Integer || number instanceof Long) {
            // The long is promoted to double for the comparison against the bound.
            if(number.longValue() > max) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),tipMax(name, desc, max));
            }
            if(number.longValue() < min) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),tipMin(name, desc, min));
            }
        }

    }

    /**
     * The bound is a double, so the message shows it as, for example, 100.0.
     */
    private String tipMax(String name,String desc,double max) {
        if(!"".equals(desc)){
            return String.format("【%s】数值不能超过最大数值【%s】限制",desc,max);
        }
        return String.format("【%s】字段数值不能超过最大数值【%s】限制",name,max);
    }
    private String tipMin(String name,String desc,double min) {
        if(!"".equals(desc)){
            return String.format("【%s】数值不能小于最小数值【%s】限制",desc,min);
        }
        return String.format("【%s】字段数值不能小于最小数值【%s】限制",name,min);
    }

    /**
     * BigDecimal 类型转换为对应类型
     * @param value
     * @return
     */
    protected Number getNumberForBigDecimal(Class clazz, BigDecimal value) {
        // Any other class, BigDecimal included, gets the value back unchanged. intValue and
        // longValue drop the fraction, so 3.9 becomes 3.
        if(clazz == Integer.class) {
            return value.intValue();
        }
        if(clazz == Long.class) {
            return value.longValue();
        }
        if(clazz == Double.class) {
            return value.doubleValue();
        }
        if(clazz == Float.class) {
            return value.floatValue();
        }
        return value;
    }

    /**
     * Integer 类型转换为对应类型
     * @return
     */
    protected Number getNumberForInteger(Class clazz, Integer value) {
        // Classes other than the four boxed types give null.
        if(clazz == Double.class) {
            return Double.valueOf(value.intValue());
        }
        if(clazz == Float.class) {
            return Float.valueOf(value.intValue());
        }
        if(clazz == Long.class) {
            return Long.valueOf(value.intValue());
        }
        if(clazz == Integer.class) {
            return value;
        }

        return null;
    }

    /**
     * Long 类型转换为对应类型
     * @param value
     * @return
     */
    protected Number getNumberForLong(Class clazz, Long value) {
        if(clazz == Long.class) {
            return value;
        }
        if(clazz == Integer.class) {
            // Conversions go through the decimal string. Integer.valueOf throws
            // NumberFormatException for a long outside int range, such as 3000000000.
            return Integer.valueOf(value.toString());
        }
        if(clazz == Double.class) {
            return Double.valueOf(value.toString());
        }
        if(clazz == Float.class) {
            return Float.valueOf(value.toString());
        }
        return null;
    }

    /**
     * 字符串转换为对应类型
     * @param clazz
     * @param value
     * @return
     */
    protected Number getNumberForStr(String name, Class clazz, String value) {
        // Integer classes must pass NumberMatcher.isNumber and decimal classes must pass isFloat.
        // Any other class returns null.
        if(clazz == Integer.class || clazz == Long.class || clazz == BigInteger.class) {
            if(!NumberMatcher.isNumber(value)) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】字段不是整型数字",name));
            }
            BigInteger bigInteger = new BigInteger(value);
            if(clazz == Integer.class) {
                // BigInteger.intValue keeps only the low-order 32 bits, so an out-of-range digit
                // string wraps instead of failing.
                return bigInteger.intValue();
            }
            if(clazz == Long.class) {
                return bigInteger.longValue();
            }
            return bigInteger;
        }
        if(clazz == Double.class || clazz == Float.class || clazz == BigDecimal.class) {
            if(!NumberMatcher.isFloat(value)) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】字段不是小数数字",name));
            }
            // The string is parsed exactly first, so the Double or Float result is a single
            // rounding of the decimal text.
            BigDecimal bigDecimal = new BigDecimal(value);
            if(clazz == Double.class) {
                return bigDecimal.doubleValue();
            }
            if(clazz == Float.class) {
                return bigDecimal.floatValue();
            }
            return bigDecimal;
        }

        return null;
    }


    /**
     * 数字字符串类型校验
     * @param value
     */
    protected void checkNumberForStr(String name, String value) {
        // The value is accepted if either matcher accepts it.
        if(!NumberMatcher.isNumber(value) && !NumberMatcher.isFloat(value)) {
            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), name + "字段:该字符串不是数字类型");
        }
    }

    /**
     * 校验字符串长度
     * @param name
     * @param desc
     * @param value
     * @param length
     */
    protected void checkStringLength(String name,String desc,String value,long length) {
        // A length of zero or below turns the limit off. The length counts UTF-16 code units, and
        // the value must not be null.
        if(length > 0 && value.length() > length) {
            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),tipLength(name,desc,length));
        }
    }

    private String tipLength(String name,String desc,long length) {
        if(!"".equals(desc)){
            return String.format("【%s】不能超过最大长度【%s】限制",desc,length);
        }
        return String.format("【%s】字段不能超过最大长度【%s】限制",name,length);
    }


    /**
     * 字段值规则校验
     * @param checkTypes
     * @param value
     */
    @Override
    public void check(String name, String desc, CheckType[] checkTypes, Object value) {
        String tipName = "".equals(desc) ? name : desc;

        // Checks run in array order, and the first failure throws, so later checks are skipped.
        for (CheckType checkType : checkTypes) {

            if(checkType == CheckType.NOT_NULL_AND_BLANK){
                // Only the exact empty string counts as blank, so a whitespace-only string passes.
                // A JSONArray with no elements also fails this rule.
                if(value == null || "".equals(value)) {//空字符串也认为为null
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不能为空", tipName));
                }
                //校验JSONArray类型
                if(value instanceof JSONArray) {
                    if(((JSONArray) value).size() == 0) {
                        throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】列表不能为空", tipName));
                    }
                }

            }

            if(checkType == CheckType.NOT_NULL){
                // Under NOT_NULL an empty string passes.
                if(value == null) {
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不能为null", tipName));
                }

            }

            if(checkType == CheckType.NOT_BLANK){
                // Under NOT_BLANK a null value passes, because "".equals(null) is false.
                if("".equals(value)){
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不能为空字符串", tipName));
                }

            }

            //校验字符串类型
            if(value instanceof String) {
                // Format rules apply only to non-empty strings. Empty strings and non-String
                // values skip them, so NOT_BLANK or NOT_NULL_AND_BLANK must be listed to reject
                // those.
                if(!"".equals(value)) {
                    if(checkType == CheckType.MAIL) {//邮箱规则
                        if(!PatternMatcher.mail((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不符合邮箱格式要求", tipName));
                        }
                    }
                    if(checkType == CheckType.PHONE) {//手机号规则
                        if(!PatternMatcher.phone((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不符合手机格式要求", tipName));
                        }
                    }
                    if(checkType == CheckType.TEL_PHONE) {//电话规则
                        if(!PatternMatcher.telPhone((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不符合电话格式要求", tipName));
                        }
                    }
                    if(checkType == CheckType.ID_CARD) {
                        if(!PatternMatcher.idCard((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】不符合身份证格式要求", tipName));
                        }
                    }
                    if(checkType == CheckType.USER_NAME) {
                        if(!PatternMatcher.userName((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】最短3个字符最长不超过16个字符，只能使用大小写字母数字和-_符号", tipName));
                        }
                    }
                    if(checkType == CheckType.PASSWORD) {
                        if(!PatternMatcher.password((String)value)) {
                            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(),
                                    String.format("【%s】由数字和字母组成，并且要同时含有数字和字母，且长度要在6-16位之间", tipName));
                        }
                    }
                }
            }


        }


    }

    /**
     * 字符串正则校验
     * @param patterns
     * @param value
     */
    @Override
    public void pattern(Pattern[] patterns, Object value) {
        // With no patterns nothing is checked. Non-String values also skip every pattern.
        if(patterns.length == 0) {
            return;
        }
        if(value instanceof String) {
            for (Pattern p : patterns) {
                // String.matches requires the whole string to match, so the pattern \d+ rejects
                // "12a". The message of the first failing pattern is the one thrown.
                if(!((String) value).matches(p.pattern())) {
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), p.message());
                }
            }
        }
    }


    /**
     * 枚举类型 整型参数校验
     * @param paramField
     *          字段信息
     *
     * @param type
     *          字段类型
     *
     * @param value
     */
    @Override
    public void check(ParamFieldBean paramField, Class type, Object value) {

        try {

            // Fields not marked for enum checking return before any reflection is done.
            if(!paramField.isEnumCheck()) {
                return;
            }

            Class<? extends Enum> clazz = paramField.getEnumType();

            // getInterfaces lists only the interfaces declared directly on the enum. An enum that
            // reaches BaseEnum through another interface therefore skips this check.
            Class<?>[] interfaces = clazz.getInterfaces();

            List<Class<?>> interfaceList = Arrays.asList(interfaces);

            if(value == null) {
                return;
            }

            // Only the boxed Integer class qualifies, so int.class and Long fields are not
            // checked.
            if(type != Integer.class) {
                return;
            }

            if(!interfaceList.contains(BaseEnum.class)) {
                return;
            }

            Integer v = (Integer) value;

            // values() is static, so it is invoked with a null target. The enum's array casts to
            // BaseEnum[] through array covariance.
            Method method = clazz.getMethod("values");

            BaseEnum[] baseEnums = (BaseEnum[])method.invoke(null);

            List<Integer> codes = new ArrayList<>();

            Map<Integer,String> enumMap = new HashMap<>();

            // If two constants share a code, the map keeps the later message.
            for(BaseEnum e : baseEnums) {
                codes.add(e.getCode());
                enumMap.put(e.getCode(),e.getMessage());
            }

            // The message lists every code with its message, for example {1=a, 2=b}. This is the
            // one exception thrown without the parameter-error status code.
            if(!codes.contains(v)) {
                throw new ValidateException(String.format("【%s】请按已有定义枚举传参，您的传参值为【%s】 枚举值【%s】",
                        "".equals(paramField.getDesc()) ? paramField.getName() : paramField.getDesc(),
                        v,
                        enumMap.toString()));
            }

        } catch (NoSuchMethodException e) {
            // Reflection failures are wrapped as unchecked RuntimeExceptions rather than reported
            // as validation errors.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
