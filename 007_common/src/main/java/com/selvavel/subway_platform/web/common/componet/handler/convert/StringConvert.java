/*
 * Converts a string into the field's target type. A non-empty value is first screened for emoji
 * when the field asks for it, then parsed if the target is a number, Date, LocalTime or LocalDate.
 * An empty string skips all of that. String and Boolean targets are handled last, and any other
 * target yields null.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;
import com.selvavel.subway_platform.web.common.componet.util.EmojiFilter;
import com.selvavel.subway_platform.web.common.exception.ValidateException;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Date;

public class StringConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return String.class.getName();
    }

    @Override
    public Object convert(ParamFieldBean paramField, Object value, Class clazz, Field field) {
        String name = paramField.getName();
        long length = paramField.getLength();
        double max = paramField.getMax();
        double min = paramField.getMin();
        // An empty string never reaches parsing, so an empty value for a numeric or date target
        // returns null rather than failing.
        if(!"".equals(value)){
            if(EmojiFilter.containsEmoji((String)value)){
                if(paramField.isCheckEmoji())
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】包含非法字符，请重新输入", paramField.getDesc()));
            }
            if(clazz.getGenericSuperclass()==Number.class){
                checkNumberForStr(name,(String) value);
                // The range check runs only after conversion, so max and min are compared against
                // the parsed number, not the text.
                value = getNumberForStr(name,clazz,(String)value);
                check((Number) value,name,paramField.getDesc(),max,min);
                return value;
            }else if(clazz==Date.class){
                // A new formatter is made on each call, so no SimpleDateFormat, which is not
                // thread-safe, is shared between calls; its pattern comes from the field.
                SimpleDateFormat format = new SimpleDateFormat(paramField.getFormat());
                try {
                    return format.parse((String) value);
                } catch (ParseException e) {
                    throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), String.format("【%s】字段:时间格式转换出错", paramField.getName()));
                }
            }else if(clazz==LocalTime.class){
            	// LocalTime.parse expects ISO text such as "10:15"; a malformed value throws
            	// DateTimeParseException rather than ValidateException.
            	return LocalTime.parse((String)value);
            }else if(clazz==LocalDate.class){
            	return LocalDate.parse((String)value);
            }
        }
        if(clazz==String.class){
            checkStringLength(name,paramField.getDesc(),(String) value,length);
            return value;
        } else if(clazz==Boolean.class){
            // Only the exact text "0" is false; "", "false" and "1" all give true.
            if("0".equals(value))
                return false;
            else
                return true;
        }
        return null;
    }

}
