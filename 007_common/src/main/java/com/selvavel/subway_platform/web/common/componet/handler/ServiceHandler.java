/*
 * Base for request handlers whose inputs are ThreadLocal fields marked with ParamField or
 * RequestBody. handleParams walks all fields of the concrete class and its parents and reads each
 * value from the request map. It checks and converts the value through the TypeConvert chosen by
 * the value's runtime class, and optionally passes it through FieldListening for Permission
 * fields. It stores the result in the field's ThreadLocal, where handle can read it on the same
 * thread. Values of fields with an infoCheck strategy are also resolved and kept in a per-thread
 * cache read by getInfo; init must run on the thread first.
 */
package com.selvavel.subway_platform.web.common.componet.handler;

import com.alibaba.fastjson.JSONArray;
import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.annotation.Permission;
import com.selvavel.subway_platform.web.common.componet.annotation.RequestBody;
import com.selvavel.subway_platform.web.common.componet.aware.SpringBeanContext;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.handler.base.InfoCheckStrategy;
import com.selvavel.subway_platform.web.common.componet.handler.bean.ParamFieldBean;
import com.selvavel.subway_platform.web.common.componet.handler.convert.TypeConvert;
import com.selvavel.subway_platform.web.common.componet.handler.util.ClassUtil;
import com.selvavel.subway_platform.web.common.componet.handler.util.ParamCheckByType;
import com.selvavel.subway_platform.web.common.componet.permission.FieldListening;
import com.selvavel.subway_platform.web.common.exception.ValidateException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;

public abstract class ServiceHandler {
    /**
     * Has no initial value: until init runs on the current thread, get returns null, and
     * setInfoCache or getInfo would throw NullPointerException.
     */
    private ThreadLocal<Map<Object, Object>> infoCache = new ThreadLocal<>();

    private FieldListening fieldListening;

    public abstract String supportServiceName();

    public abstract Response handle(Request request);

    /**
     * Replaces the map, so results cached by an earlier request on a reused thread are dropped.
     */
    public void init() {
        infoCache.set(new HashMap<>());
    }

    public void setFieldListening(FieldListening fieldListening) {
        this.fieldListening = fieldListening;
    }

    /**
     * Returns each ThreadLocal it filled; the values stay set on the current thread until
     * something removes them.
     */
    public List<ThreadLocal> handleParams(Map<String, Object> params) throws Exception {
        List<ThreadLocal> threadLocalList = new ArrayList<>();
        if (params == null) {
            // A null map is rejected with a parameter error before any field is touched.
            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), "请求参数须为json格式");
        }
        // getAllFields includes inherited private fields, so page, pageSize and export from the
        // parent handlers are filled as well.
        Field[] fields = FieldUtils.getAllFields(getClass());
        for (Field field : fields) {
            boolean reuqestBobyAnno = field.isAnnotationPresent(RequestBody.class);
            boolean paramFieldAnno = field.isAnnotationPresent(ParamField.class);
            if (!reuqestBobyAnno && !paramFieldAnno) {
                continue;
            }
            field.setAccessible(true);
            Object fieldItem = field.get(this);
            // Annotated fields that are not ThreadLocal, or are null, are skipped.
            if (fieldItem instanceof ThreadLocal) {
                ThreadLocal valueLocal = (ThreadLocal) fieldItem;
                Class[] clazzes = ClassUtil.getParameterizedType(field);
                // If no type argument can be resolved for the ThreadLocal, the field is skipped
                // without error.
                if (clazzes == null || clazzes.length == 0 || clazzes[0] == null) {
                    continue;
                }
                Class clazz = clazzes[0];
                Object value;
                // RequestBody wins when a field carries both annotations.
                if (reuqestBobyAnno) {
                    value = setRequestBody(params, field);
                } else {
                    value = validateParams(params, field, clazz, this);
                }
                valueLocal.set(value);
                field.set(this, valueLocal);
                threadLocalList.add(valueLocal);
            }
        }
        return threadLocalList;
    }

    /**
     * Builds the body object, or a list of them, of the type given by the field's type argument.
     * Each field of that type is validated like a top-level parameter, and fields without
     * ParamField are set to null, because validateParams returns null for them.
     */
    private Object setRequestBody(Map<String, Object> params, Field field) throws IllegalAccessException, InstantiationException {
        field.setAccessible(true);
        Map<String, Object> parameterizedTypeMap = com.selvavel.subway_platform.utils.common.ClassUtil.getParameterizedType(field);
        Class clazz = com.selvavel.subway_platform.utils.common.ClassUtil.getClassFromMap(parameterizedTypeMap);
        boolean isList = com.selvavel.subway_platform.utils.common.ClassUtil.getIsListFromMap(parameterizedTypeMap);
        if (isList) {
            List list = new ArrayList<>();
            // The array is read under the raw Java field name; a missing key is a parameter error.
            JSONArray jsonArray = (JSONArray) params.get(field.getName());
            if (jsonArray == null) {
                throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), field.getName() + "不能为空");
            }
            //集合
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                // Each array element gets a fresh instance, so the type needs an accessible no-arg
                // constructor.
                Object o = clazz.newInstance();
                Field[] fields = FieldUtils.getAllFields(o.getClass());
                for (Field f : fields) {
                    f.setAccessible(true);
                    // Element i is validated against its own JSON object, so keys are looked up
                    // inside that element rather than the top-level map.
                    Object v = validateParams(jsonArray.getJSONObject(i), f, f.getType(), o);
                    f.set(o, v);
                }
                list.add(o);
            }
            return list;
        } else {
            //对象
            Object o = clazz.newInstance();
            Field[] fields = FieldUtils.getAllFields(o.getClass());
            for (Field f : fields) {
                f.setAccessible(true);
                Object v = validateParams(params, f, f.getType(), o);
                f.set(o, v);
            }
            return o;
        }
    }

    /**
     * 参数校验
     *
     * @param params
     * @param field
     * @param clazz
     * @param instance
     * @throws ValidateException
     * @throws IllegalAccessException
     */
    private Object validateParams(Map<String, Object> params, Field field, Class clazz, Object instance) throws ValidateException, IllegalAccessException {
        boolean fieldHasAnno = field.isAnnotationPresent(ParamField.class);
        if (!fieldHasAnno) {
            return null;
        }
        field.setAccessible(true);
        ParamField paramField = field.getAnnotation(ParamField.class);
        ParamFieldBean paramFieldBean = ParamFieldConvert.convert(paramField,field);
        // The key is the annotation name or, if that is empty, the underscored field name from
        // ParamFieldConvert.
        Object value = params.get(paramFieldBean.getName());
        Object v = getParamValue(paramFieldBean, value, clazz, field, instance);
        // Permission fields go through FieldListening after conversion, and only when one was set
        // through setFieldListening.
        if (fieldListening != null && field.isAnnotationPresent(Permission.class)) {
            v = fieldListening.handle(field, v);
        }
        // The cache is keyed by the converted value, so two fields with equal values share one
        // entry and the later put wins.
        setInfoCache(paramField.infoCheck(), v);
        //校验类型，不为空自己指定异常类
        CheckType[] checkTypes = paramField.checkType();
        String[] messages = paramField.message();
        if (checkTypes.length != 0) {
            for (int i = 0; i < checkTypes.length; i++) {
                // Check i is paired with messages by index and receives the raw request value, not
                // the converted v.
                ParamCheckByType.handleByType(checkTypes[i], value, messages, i);
            }
        }
        return v;
    }

    private void setInfoCache(Class clazz, Object value) {
        if (value == null) {
            return;
        }
        // Void.class means no strategy; any other class must resolve to a Spring bean that
        // implements InfoCheckStrategy, or the cast throws.
        if (clazz != Void.class) {
            InfoCheckStrategy infoCheckStrategy = (InfoCheckStrategy) SpringBeanContext.getBean(clazz);
            Object o = infoCheckStrategy.handle(value);
            infoCache.get().put(value, o);
        }
    }

    private Object getParamValue(ParamFieldBean paramField, Object value, Class clazz, Field field, Object instance) throws IllegalAccessException {
        //类型处理
        TypeConvert handler = TypeConvertInstance.getInstance().get(value == null ? "null" : value.getClass().getName());
        if (handler == null) {
            throw new ValidateException(ResponseStatus.STATUS_PARAM_ERROR.getCode(), "该数据类型未进行处理");
        }
        // The converter's default check runs only when the annotation gives no custom messages;
        // with messages, only the ParamCheckByType checks apply.
        if (paramField.getMessage().length == 0) {
            //执行默认校验
            handler.check(paramField.getName(), paramField.getDesc(), paramField.getCheckType(), value);
        }
        if (value == null) {
            getDefaultValue(field, instance);
        }
        //格式校验
        handler.pattern(paramField.getPatterns(), value);
        //类型转换校验
        value = handler.convert(paramField, value, clazz, field);
        //范围校验
        handler.check(paramField, clazz, value);
        // If nothing usable remains after conversion, the field's current value is used. For a
        // ThreadLocal that is this thread's value: the withInitial default (1 for page) unless an
        // earlier call on the thread set it.
        if (value == null) {
            return getDefaultValue(field, instance);
        } else {
            return value;
        }
    }

    /**
     * For ThreadLocal fields this returns the current thread's value; for the plain fields of a
     * new body object, whatever the constructor left there.
     */
    private Object getDefaultValue(Field field, Object instance) throws IllegalAccessException {
        Object o = field.get(instance);
        if (o instanceof ThreadLocal) {
            o = ((ThreadLocal) o).get();
        }
        if (o != null) {
            return o;
        }
        return null;
    }

    /**
     * Returns the strategy result cached for a parameter value during handleParams, or null when
     * that value had no infoCheck or was null.
     */
    protected Object getInfo(Object key) {
        return infoCache.get().get(key);
    }

}
