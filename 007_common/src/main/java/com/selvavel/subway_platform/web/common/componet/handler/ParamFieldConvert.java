/*
 * Turns the ParamField annotation on a field into a ParamFieldBean, so the validation code reads
 * plain getters instead of the annotation. ServiceHandler.validateParams uses the bean's name as
 * the key into the request map.
 */
package com.selvavel.subway_platform.web.common.componet.handler;

import com.selvavel.subway_platform.utils.common.CamelUnderLineFormatUtil;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;

public class ParamFieldConvert {
    /**
     * Copies every annotation attribute but remark into a ParamFieldBean unchanged, except the name.
     */
    public static ParamFieldBean convert(ParamField paramField, Field field){
        // Each call builds a new bean; nothing is cached between fields.
        ParamFieldBean paramFieldBean = new ParamFieldBean();
        String name = paramField.name();
        // An empty annotation name means no explicit key was given, so the key is derived from the
        // Java field name through CamelUnderLineFormatUtil.underline.
        if ("".equals(name)) {
            name = CamelUnderLineFormatUtil.underline(field.getName());
        }
        paramFieldBean.setName(name);
        paramFieldBean.setDesc(paramField.desc());
        paramFieldBean.setCheckType(paramField.checkType());
        paramFieldBean.setMessage(paramField.message());
        paramFieldBean.setExample(paramField.example());
        paramFieldBean.setFormat(paramField.format());
        paramFieldBean.setMax(paramField.max());
        paramFieldBean.setMin(paramField.min());
        paramFieldBean.setLength(paramField.length());
        paramFieldBean.setInfoCheck(paramField.infoCheck());
        paramFieldBean.setPatterns(paramField.patterns());
        paramFieldBean.setEnumType(paramField.enumType());
        paramFieldBean.setCheckEmoji(paramField.checkEmoji());
        paramFieldBean.setEnumCheck(paramField.enumCheck());
        return paramFieldBean;
    }
}
