package com.selvavel.subway_platform.utils.common;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassUtil {

    public static boolean isBaseType(Field field){
        return isBaseType(field.getType());
    }

    /**
     * 是否为基本类型检测
     * @param classes
     * @return
     */
    public static boolean isBaseType(Class classes){
        boolean res=classes.equals(Integer.class)||
                classes.equals(Byte.class)||
                classes.equals(Long.class)||
                classes.equals(Double.class)||
                classes.equals(Float.class)||
                classes.equals(Character.class)||
                classes.equals(Short.class)||
                classes.equals(Boolean.class)||
                classes.equals(String.class)||classes.equals(Date.class)||classes.equals(LocalTime.class)
                ||classes.equals(Integer[].class)||classes.equals(Long[].class)||classes.equals(short[].class)
                ||classes.equals(Byte[].class)||classes.equals(Double[].class)||classes.equals(Float[].class)
                ||classes.equals(Character[].class)||classes.equals(Short[].class)||classes.equals(Boolean[].class)
                ||classes.equals(Date[].class)||classes.equals(LocalTime[].class)||classes.equals(String[].class)
                ||classes.equals(int.class)||classes.equals(byte.class)||classes.equals(long.class)||classes.equals(double.class)
                ||classes.equals(float.class)||classes.equals(char.class)||classes.equals(short.class)
                ||classes.equals(boolean[].class)||classes.equals(int[].class)||classes.equals(byte[].class)
                ||classes.equals(long[].class)||classes.equals(double[].class)||classes.equals(float[].class)
                ||classes.equals(byte[].class)||classes.equals(char[].class)||classes.equals(boolean.class);
        return res;
    }


    /**
     * 是否为枚举类型
     * @param classes
     * @return
     */
    public static boolean isEnumType(Class classes){
        return classes.equals(Enum.class)||(classes.getSuperclass()!=null&&classes.getSuperclass().equals(Enum.class));
    }


    /**
     * 是否为首次定义枚举抽象类型
     * @param classes
     * @return
     */
    public static boolean isCurrentEnumType(Class classes){
        return classes.getName().equals(Enum.class.getName());
    }

    /**
     * 是否为基本类型的默认值
     * @param object
     * @return
     */
    public static boolean isBaseDefaultValue(Object object){
        Class className=object.getClass();
        if(className.equals(Integer.class)){
            return (int)object==0;
        } else if(className.equals(Byte.class)){
            return (byte)object==0;
        } else if(className.equals(Long.class)){
            return (long)object==0;
        } else if(className.equals(Double.class)){
            return (double)object==0;
        } else if(className.equals(Float.class)){
            return (float)object==0;
        } else if(className.equals(Character.class)){
            return (char)object=='\u0000';
        } else if(className.equals(Short.class)){
            return (short)object==0;
        } else if(className.equals(Boolean.class)){
            return !(boolean)object;
        }
        return false;
    }


    public static Map<String,Object> getParameterizedType(Field field){

        Map<String,Object> map=new HashMap<>();
        map.put("is_list",false);
        Class[] classes=new Class[1];
        classes[0]=null;
        if(field.getType().equals(List.class)){
            map.put("is_list",true);
        }
        Type fc = field.getGenericType();
        if(fc!=null && fc instanceof ParameterizedType)
        {
            ParameterizedType pt = (ParameterizedType) fc;
            Type[] types= pt.getActualTypeArguments();
            Type rawType=pt.getRawType();// 获取：list
            Type ownType=pt.getOwnerType();// 获取：null
            String typename=pt.getTypeName();// "java.util.List<com.model.mylist.Project>" typename是这个样子的

            if(types!=null&&types.length>0){   //只取第一个泛型参数
                Type type=types[0];
                if(type instanceof ParameterizedType && type.getTypeName().contains("List")){
                    Type[] argTypes = ((ParameterizedType) types[0]).getActualTypeArguments();
                    if(argTypes[0] instanceof Class){
                        classes[0]= (Class) argTypes[0];
                    }
                    map.put("is_list",true);
                }
                else if(type.getTypeName().contains("java.util.Map")) {
                    // Map 类型参数不解析元素类型
                }
                else if(type instanceof Class){
                    classes[0]=(Class) type;
                }
            }
        }
        else
        {
            Type genericType = field.getGenericType();
            if(genericType instanceof Class && !ClassUtil.isBaseType((Class) genericType)){
                classes[0] =(Class) genericType;
            }
        }
        map.put("class",classes[0]);
        return map;
    }

    public static Class getClassFromMap(Map map){
        if(map==null||map.isEmpty()){
            return null;
        }
        Object aClass=map.get("class");
        if(aClass==null){
            return null;
        }
        return (Class) aClass;
    }

    public static boolean getIsListFromMap(Map map){
        if(map==null||map.isEmpty()){
            return false;
        }

        return (boolean) map.get("is_list");
    }


    /**
     * 递归获取超出类的所有属性
     *
     * @param classes
     * @param fields
     */
    public static void getSuperField(Class classes, Set<Field> fields) {
        Class superclass =classes.getSuperclass();
        if (superclass == null || superclass==Object.class  ||superclass.getDeclaredFields() == null){
            return;
        }
        Collections.addAll(fields, superclass.getDeclaredFields());
        getSuperField(superclass,fields);
    }



    /**
     * 检查枚举类的getCode与getMessage、getDesc方法是否存在，不存在则表示枚举类定义不合理
     * @param enumClass
     * @return
     */
    public static boolean isEnumTypeReasonable(Class<? extends Enum>enumClass){
        boolean isReasonable=false;
        if(!isCurrentEnumType(enumClass)){
            Method[] declaredMethods = enumClass.getDeclaredMethods();
            List<Method> methods= Arrays.asList(declaredMethods);
            if(!ListUtil.isListNullAndEmpty(methods)){
                boolean isGetCodeMethodExist=methods.stream().anyMatch(p->"getCode".equals(p.getName()));
                boolean isGetMessageMethodExist=methods.stream().anyMatch(p->"getMessage".equals(p.getName()));
                boolean isGetDescMethodExist=methods.stream().anyMatch(p->"getDesc".equals(p.getName()));
                if(!isGetCodeMethodExist||(!isGetMessageMethodExist&&!isGetDescMethodExist)){
                    isReasonable=false;
                }
                else{
                    isReasonable=true;
                }

            }
        }
        else{
            isReasonable=true;
        }
        return isReasonable;
    }





    public static boolean getEnumDesc(Class<? extends Enum>enumClass, StringBuilder stringBuilder) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        boolean isExistEnumExample=false;
        if(!isCurrentEnumType(enumClass)){//第一级不记录自身方法
            Method[] declaredMethods = enumClass.getDeclaredMethods();
            List<Method> methods= Arrays.asList(declaredMethods);
            if(!ListUtil.isListNullAndEmpty(methods)){
                boolean isGetCodeMethodExist=methods.stream().anyMatch(p->"getCode".equals(p.getName()));
                boolean isGetMessageMethodExist=methods.stream().anyMatch(p->"getMessage".equals(p.getName()));
                boolean isGetDescMethodExist=methods.stream().anyMatch(p->"getDesc".equals(p.getName()));
                if(isGetCodeMethodExist&&(isGetMessageMethodExist||isGetDescMethodExist)){
                    Method code = enumClass.getMethod("getCode");
                    Method message;
                    if(isGetMessageMethodExist){
                        message = enumClass.getMethod("getMessage");
                    }
                    else{
                        message = enumClass.getMethod("getDesc");
                    }
                    Enum[] enumConstants = enumClass.getEnumConstants();

                    for (Enum obj : enumConstants) {
                        Object codes =code.invoke(obj);
                        Object messages=message.invoke(obj);
                        stringBuilder.append(String.format("%s-%s %s ",codes, messages,"<br/>"));
                    }
                    isExistEnumExample=true;
                }
                else{
                    System.out.println("枚举"+enumClass.getName()+"没有public级别的getCode或者getMessage/getDesc方法,无法解析含义,请维护!");
                }

            }
            else{
                System.out.println("枚举"+enumClass.getName()+"没有public级别的getCode或者getMessage/getDesc方法,无法解析含义,请维护!");
            }
            stringBuilder.append("<br/>");
        }
        return isExistEnumExample;
    }



}
