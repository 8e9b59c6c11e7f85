/*
 * Turns a JSON array into a field's value through fastjson. convert first finds the list type,
 * looking through a ThreadLocal wrapper. When the target is a List whose element type is itself
 * generic, it re-parses the array's JSON text against that full type. Otherwise it hands off to
 * convertBasicType, which picks a result by target class, using getActualType to find the element
 * class of plain lists.
 */
package com.selvavel.subway_platform.web.common.componet.handler.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selvavel.subway_platform.web.common.componet.handler.base.AbstractParamCheck;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonArrayConvert extends AbstractParamCheck implements TypeConvert{

    @Override
    public String clazzType() {
        return JSONArray.class.getName();
    }

    @Override
    public Object convert(final ParamFieldBean paramField, Object value, Class clazz, Field field) {
        JSONArray array = (JSONArray)value;
        // The list's own type: the field's type, or its type argument on a ThreadLocal field.
        Type listType = field.getType()==ThreadLocal.class ? ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[0] : field.getGenericType();
        // Only nested generics take this path, e.g. List<Map<String,Integer>>, where parsing
        // against the full Type keeps the inner map's type arguments; a flat List<Foo> goes to
        // convertList instead.
        if(clazz==List.class && listType instanceof ParameterizedType
                && ((ParameterizedType)listType).getActualTypeArguments()[0] instanceof ParameterizedType){
            return JSON.parseObject(JSON.toJSONString(array), listType);
        }
        return convertBasicType(array,clazz,getActualType(field));
    }

    /**
     * Reads the first type argument of the field's declared generic type. When that argument is
     * itself generic, as in ThreadLocal<List<Foo>>, it descends one level and returns Foo. A
     * non-generic field gives null.
     */
    private Class getActualType(final Field field){
        Type type = field.getGenericType();
        Class<?> actualType = null;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] ts = pt.getActualTypeArguments();
            if (ts.length > 0) {
                if (ts[0] instanceof ParameterizedType) {
                    ParameterizedType pt1 = (ParameterizedType) ts[0];
                    actualType = (Class<?>) pt1.getActualTypeArguments()[0];
                } else {
                    actualType = (Class<?>) ts[0];
                }
            }
        }
        return actualType;
    }

    private Object convertList(final JSONArray array, final Class clazz){
        String str = JSON.toJSONString(array);
        // A null element class, which comes from a non-generic field, parses to a JSONArray of raw
        // values instead of typed objects.
        if(clazz==null){
            return JSON.parseArray(str);
        }else{
            return JSON.parseArray(str,clazz);
        }
    }

    private Object convertBasicType(final JSONArray array, final Class clazz, final Class actualType){
        if(clazz==String.class){
            return JSON.toJSONString(array);
        }else if(clazz==String[].class){
            String[] strings = new String[array.size()];
            for(int i=0; i<array.size(); i++){
                strings[i] = (String)array.get(i);
            }
            return strings;
        }else if(clazz==Integer[].class){
            Integer[] integers = new Integer[array.size()];
            for(int i=0; i<array.size(); i++){
                Object o = array.get(i);
                // Elements that are not Integer objects stay null, e.g. [1,"2",3] gives
                // {1,null,3}.
                if(o instanceof Integer)
                    integers[i] = (Integer)o;
            }
            return integers;
        }else if(clazz.getSuperclass()==Number.class){
            int size = array.size();
            if(clazz==Integer.class){
                return size;
            }else if(clazz==Long.class){
                return (long)size;
            }else if(clazz==Float.class){
                return (float)size;
            }else if(clazz==Double.class){
                return(double) size;
            }
        }else if(clazz==List.class){
            return convertList(array,actualType);
        }
        return null;
    }

}
