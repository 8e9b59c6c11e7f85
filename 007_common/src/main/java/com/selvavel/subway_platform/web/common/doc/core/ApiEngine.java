/*
 * Builds API documentation data by reflection over handler classes that carry ApiOperation.
 * scanApi takes each class from ClassScanner and fills an ApiItem: its name from the Spring
 * handler bean, its request tree and sample request map from intRequestParam, getRequestParam and
 * recursiveRequestParam over ParamField fields, and its response tree and sample map from
 * recursiveResponseData and iniResponseJson over the handle method's ApiResponse items. Items are
 * grouped by classify, checked for duplicate descriptions, then sorted into ApiData by
 * convertData. Missing mandatory ApiOperation values throw at once, while softer problems collect
 * in one StringBuilder and are logged at the end. The recursionPath set is mutable instance state
 * shared by every recursive call, so concurrent scans on one engine would mix their paths.
 */
package com.selvavel.subway_platform.web.common.doc.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvavel.subway_platform.utils.common.CamelUnderLineFormatUtil;
import com.selvavel.subway_platform.utils.common.ClassUtil;
import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.ListUtil;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.annotation.CheckType;
import com.selvavel.subway_platform.web.common.componet.annotation.ParamField;
import com.selvavel.subway_platform.web.common.componet.annotation.RequestBody;
import com.selvavel.subway_platform.web.common.componet.aware.SpringBeanContext;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiDataItem;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiJsonData;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiOperation;
import com.selvavel.subway_platform.web.common.doc.annotation.ApiResponse;
import com.selvavel.subway_platform.web.common.doc.bean.ApiData;
import com.selvavel.subway_platform.web.common.doc.bean.ApiItem;
import com.selvavel.subway_platform.web.common.doc.bean.RequestParam;
import com.selvavel.subway_platform.web.common.doc.bean.ResponseData;
import com.selvavel.subway_platform.web.common.util.MyStringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.web.multipart.MultipartFile;

/**
 * 分析接口与自动生成文档，核心类
 */
public class ApiEngine {
    /**
     * Source of the classes to document; each constructor creates its own scanner.
     */
    private ClassScanner classScanner;
    /**
     * Defaults to false and is only set through the one-argument constructor.
     */
    private boolean isNeedJpaColumn = false;//是否需要解析JPA字段注解
    /**
     * Holds the entity classes whose fields are being expanded on the current descent. A class is
     * added just before recursing into one of its fields and removed in a finally block, so the
     * set only ever holds ancestors of the current node. Example: A has a field of type B and B
     * has a field of type A; expanding A adds A, and when B's field of type A is reached A is
     * found here, so the walk stops instead of looping.
     */
    private final Set<Class<?>> recursionPath = new HashSet<>();//当前递归路径上的实体
    public ApiEngine() {
        this.classScanner = new ClassScanner();
    }

    /**
     * Same as the no-argument constructor, but also records the JPA flag.
     */
    public ApiEngine(boolean isNeedJpaColumn) {
        this.classScanner = new ClassScanner();
        this.isNeedJpaColumn = isNeedJpaColumn;
    }

    /**
     * 分析接口
     * @param packageName  要分析的项目的 packageName
     */
    public List<ApiData> scanApi(String packageName) throws Exception {
        // apiOperation is read below without a null check, so every class returned here must carry
        // ApiOperation.
        Set<Class<?>> classSet = classScanner.getApi(packageName);
        // Maps each classify value to the items of that group; convertData later turns each entry
        // into one ApiData.
        Map<String, List<ApiItem>> res = new HashMap<>();
        // Shared across the whole scan: validation tips from every class are appended here and
        // logged once after the loop.
        StringBuilder tipStringBuilder = new StringBuilder();

        for (Class<?> clazz : classSet) {
            if (clazz.getName().contains("UpdateAlarmRelevanceAnalysisService")){
                System.out.println("e");
            }
            ApiOperation apiOperation = clazz.getAnnotation(ApiOperation.class);
            String classify = apiOperation.classify();
            System.out.println(String.format("接口分组:%s", classify) + "相关");
            // The first class of a group finds no list and starts one; the list is put back into
            // res at the end of the iteration.
            List<ApiItem> apiItems = res.get(classify);
            if (apiItems == null) {
                apiItems = new ArrayList<>();
            }
            ApiItem apiItem = new ApiItem();
            apiItem.setClassName(CamelUnderLineFormatUtil.firstToLowerCase(clazz.getSimpleName()));
            List<RequestParam> requestParams = new ArrayList<>();
            List<ResponseData> responseDatas = new ArrayList<>();
            // The handler bean supplies the dotted service name, which becomes the path-like
            // apiName with dots turned into slashes, e.g. "order.query" gives "order/query".
            ServiceHandler serviceHandler = (ServiceHandler) SpringBeanContext.getBean(clazz);
            System.out.println(String.format("接口分类:%s,接口类名:%s  接口描述:%s  接口名:%s", apiOperation.classify(), clazz.getName(), apiOperation.value(), serviceHandler.supportServiceName()));
            apiItem.setApiName(serviceHandler.supportServiceName().replace(".", "/"));
            apiItem.setFinished(apiOperation.finish());
            // Line breaks in the description become spaces so the description stays on one line in
            // tables.
            apiItem.setApiDesc(apiOperation.value().replace('\n', ' ').trim());
            apiItem.setAuthor(apiOperation.author());
            apiItem.setClassify(apiOperation.classify());
            apiItem.setRemark(apiOperation.remark());
            // Runs after the item is filled because it reads the values back from the item; a
            // missing classify, author or value throws and aborts the whole scan.
            checkApiOperation(apiItem, tipStringBuilder);
            // Fields of the class and its superclasses go into a HashSet, so their order is
            // arbitrary; the parameter list is sorted by name later for stable output.
            Set<Field> fields = new HashSet<>();

            Collections.addAll(fields, clazz.getDeclaredFields());
            ClassUtil.getSuperField(clazz, fields);

            // A TreeMap keeps the keys of the sample request JSON in sorted order.
            Map<String, Object> requestMap = new TreeMap<>();
            // Fills requestParams with the documented parameters and requestMap with sample
            // values; false marks this as the top level rather than a request body.
            intRequestParam(tipStringBuilder, clazz, requestParams, requestMap, fields, false);
            // getDeclaredMethod only sees methods declared by the class itself, so a
            // handle(Request) inherited from a superclass is not found and NoSuchMethodException
            // ends the scan.
            Method method = clazz.getDeclaredMethod("handle", Request.class);
            ApiResponse apiResponse = method.getAnnotation(ApiResponse.class);
            // Only enum-typed response items are checked here; a missing ApiResponse is accepted.
            checkApiResponse(clazz.getName(), apiResponse, tipStringBuilder);
            Map<String, Object> map = new HashMap<>();

            // Without ApiResponse the item keeps an empty response list and an empty response map.
            if ((apiResponse != null)) {

                ApiDataItem[] apiDataItems = apiResponse.items();
                for (ApiDataItem apiDataItem : apiDataItems) {
                    ResponseData responseData = new ResponseData();
                    responseData.setName(apiDataItem.value().replace('\n', ' ').trim());

                    Class classes = apiDataItem.type();

                    // Non-base types get a sample object built by iniResponseJson, wrapped in a
                    // one-element list when isList is set; base types get an empty-string
                    // placeholder.
                    if (!ClassUtil.isBaseType(classes)) {
                        if (apiDataItem.isList()) {
                            map.put(apiDataItem.value(), Arrays.asList(iniResponseJson(classes)));
                        } else {
                            map.put(apiDataItem.value(), iniResponseJson(classes));
                        }
                    } else {
                        map.put(apiDataItem.value(), "");
                    }
                    boolean enumDesc = false;
                    boolean hasEnumType = false;
                    StringBuilder stringBuilder = new StringBuilder();
                    // A type whose direct superclass is Enum is treated as an enum; getEnumDesc
                    // writes its description into stringBuilder and returns whether it produced
                    // one.
                    if (classes.getSuperclass() != null && classes.getSuperclass().equals(Enum.class)) {
                        enumDesc = ClassUtil.getEnumDesc(classes, stringBuilder);
                        hasEnumType = true;
                    }
                    // The plain description strips "<br/>" and joins with two spaces, while the
                    // markdown description keeps the enum text and joins with "<br/>".
                    responseData.setDesc((enumDesc ? apiDataItem.desc().replace('\n', ' ').trim() + "  " + stringBuilder.toString().replace("<br/>","").trim() : apiDataItem.desc().replace('\n', ' ').trim()));
                    responseData.setMarkDownDesc(enumDesc ? apiDataItem.desc().replace('\n', ' ').trim() + " <br/> " + stringBuilder.toString() : apiDataItem.desc().replace('\n', ' ').trim());
                    List<ResponseData> responseData1 = new ArrayList<>();
                    // responseData1 is filled with the type's fields and attached as
                    // responseData's children.
                    recursiveResponseData(responseData1, responseData, classes, tipStringBuilder);
                    // Enum items are documented as Integer, e.g. a list of an enum shows as
                    // "List<Integer>".
                    if (hasEnumType) {
                        responseData.setType(apiDataItem.isList() ? "List<" + "Integer" + ">" : "Integer");
                    } else {
                        responseData.setType(apiDataItem.isList() ? "List<" + apiDataItem.type().getSimpleName() + ">" : apiDataItem.type().getSimpleName());
                    }

                    responseDatas.add(responseData);
                }
            }

            // Sorted by name so the output does not depend on HashSet iteration order.
            ListUtil.sortByMethod(requestParams, "getName", false);

            apiItem.setRequestParams(requestParams);
            ListUtil.sortByMethod(responseDatas, "getName", false);
            apiItem.setResponseDatas(responseDatas);
            apiItem.setRequestMap(requestMap);
            apiItem.setResponseMap(map);

            apiItems.add(apiItem);
            res.put(classify, apiItems);
        }
        // Checks across all groups and throws if two items share a description.
        checkApiNameUnique(res);

        // Tips are reported but do not stop the scan.
        if (tipStringBuilder.length() > 0) {
            LoggerUtil.error(tipStringBuilder.toString());
        }
        return convertData(res);
    }

    /**
     * Walks the given fields and records every ParamField field as a RequestParam. A RequestBody
     * field is not recorded itself; its class's fields are flattened into the same requestParams
     * and requestMap by a recursive call with isRequestBodyAno set to true. Fields with neither
     * annotation add nothing.
     */
    private void intRequestParam(StringBuilder tipStringBuilder, Class<?> clazz, List<RequestParam> requestParams, Map<String, Object> requestMap, Set<Field> fields, boolean isRequestBodyAno) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, ClassNotFoundException {
        for (Field field : fields) {
            // The map from ClassUtil carries the resolved element class and whether the field is a
            // list.
            Map<String, Object> parameterizedTypeMap = ClassUtil.getParameterizedType(field);
            Class classes = ClassUtil.getClassFromMap(parameterizedTypeMap);
            boolean isList = ClassUtil.getIsListFromMap(parameterizedTypeMap);
            // When no class could be resolved, a ParamField field falls back to its declared type;
            // any other field is skipped with a console message.
            if (classes == null) {
                if (field.isAnnotationPresent(ParamField.class)) {
                    classes = field.getType();
                } else {
                    System.out.println("当前字段:" + field.getName() + ",class为空!");
                    continue;
                }
            }
            boolean fieldHasRequestBobyAnno = field.isAnnotationPresent(RequestBody.class);
            if (fieldHasRequestBobyAnno) {
                Set<Field> all = new HashSet<>();
                Collections.addAll(all, classes.getDeclaredFields());
                ClassUtil.getSuperField(classes, all);
                // The body is only expanded if its class has at least one ThreadLocal field or
                // ParamField field.
                Set<Field> collect = all.stream().filter(p -> p.getType().equals(ThreadLocal.class) || p.isAnnotationPresent(ParamField.class)).collect(Collectors.toSet());
                if (!collect.isEmpty()) {
                    // Only a list body gets its own key (the field name) with a one-element sample
                    // list; a single body contributes the keys of its own fields directly.
                    if (isList) {
                        requestMap.put(field.getName(), Arrays.asList(iniResponseJson(classes)));
                    }

                    // The body class is passed as clazz, so tips raised for its fields name the
                    // body class.
                    intRequestParam(tipStringBuilder,classes, requestParams, requestMap, all, true);
                }

                // The RequestBody field itself never becomes a RequestParam.
                continue;
            } else {
                boolean fieldHasAnno = field.isAnnotationPresent(ParamField.class);
                if (fieldHasAnno) {
                    RequestParam requestParam = new RequestParam();
                    field.setAccessible(true);
                    ParamField paramField = field.getAnnotation(ParamField.class);
                    // Appends a tip when the field has no desc or names an enum lacking the needed
                    // public methods.
                    checkParamField(clazz.getName(),paramField, tipStringBuilder);
                    boolean isNeedRecursive = false;
                    // Every resolved class except MultipartFile asks for child expansion;
                    // recursiveRequestParam returns at once for base types, enums and Date.
                    if(classes != null && !classes.equals(MultipartFile.class) ){
                      isNeedRecursive = true;
                    }
                    getRequestParam(requestParam, paramField, field, classes);
                    // Object-typed fields get a sample object, or a one-element list of it;
                    // MultipartFile and base types do not.
                    if (!ClassUtil.isBaseType(classes)&&!classes.equals(MultipartFile.class)) {
                        if (isList) {
                            requestMap.put(requestParam.getName(), Arrays.asList(iniResponseJson(classes)));
                        } else {
                            requestMap.put(requestParam.getName(), iniResponseJson(classes));
                        }
                    } else if (!isRequestBodyAno) {
                        requestMap.put(requestParam.getName(), "");
                    }
                    if(isNeedRecursive){
                        // requestParams1 is filled with the nested fields and attached to
                        // requestParam as its children.
                        List<RequestParam> requestParams1 = new ArrayList<>();
                        recursiveRequestParam(requestParams1, requestParam, classes, tipStringBuilder,requestMap);
                    }

                    // Added after its children are attached, so the parameter carries its nested
                    // tree.
                    requestParams.add(requestParam);
                }
            }
        }
    }

    /**
     * Fills one RequestParam from a ParamField: name, type text, format, example, plain and
     * markdown descriptions, and the required flag. An enum description, if present, replaces the
     * example and is appended to the description. For String, numeric and date types a constraint
     * suffix is added to both descriptions.
     */
    private void getRequestParam(RequestParam requestParam, ParamField paramField, Field field, Class classes) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {


        String finallyName;

        // The annotation name wins; if it is empty, the Java field name passed through
        // CamelUnderLineFormatUtil.underline is used.
        finallyName = paramField.name();
        if (MyStringUtils.isNullAndEmpty(finallyName)) {
            finallyName = CamelUnderLineFormatUtil.underline(field.getName());
        }
        CheckType[] types = paramField.checkType();
        CheckType type = null;
        // Only the first CheckType counts, and the parameter is marked required only when it is
        // NOT_NULL_AND_BLANK.
        if (types.length > 0) {
            type = types[0];
        }
        String typeName = "";

        Map<String, Object> parameterizedTypeMap = ClassUtil.getParameterizedType(field);
        // With no resolved class the type name comes from the field's generic type when that is a
        // base type, and stays empty otherwise.
        if (classes == null) {
            Type genericType = field.getGenericType();
            if (ClassUtil.isBaseType((Class) genericType)){
                typeName = ((Class) genericType).getSimpleName();
            }

        } else {
            typeName = classes.getSimpleName();
        }
        boolean isList = ClassUtil.getIsListFromMap(parameterizedTypeMap);
        // List fields wrap the element name, e.g. a list of String gives "List<String>".
        typeName = isList?"List<" + typeName + ">":typeName;

        StringBuilder stringBuilder = new StringBuilder();
        boolean isExistEnumExample = ClassUtil.getEnumDesc(paramField.enumType(), stringBuilder);
        requestParam.setType(typeName);
        requestParam.setName(finallyName.replace('\n', ' ').trim());
        requestParam.setFormat(paramField.format());
        // When enumType produces a description, that text is the example; otherwise the
        // annotation's example is used.
        requestParam.setExample(isExistEnumExample ? stringBuilder.toString() : paramField.example().replace('\n', ' ').trim());

        requestParam.setMarkDownDesc(isExistEnumExample ? paramField.desc().replace('\n', ' ').trim() + " <br/> " + stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim());
        requestParam.setDesc(isExistEnumExample ? paramField.desc().replace('\n', ' ').trim() + "  " + stringBuilder.toString().replace("<br/>","").trim() : paramField.desc().replace('\n', ' ').trim());
        // Constraint text follows; wherever an enum description exists it replaces the whole
        // description instead of adding a suffix.
        if (classes != null) {
            if (classes.equals(String.class)) {
                // A positive length adds a limit, e.g. desc "名称" with length 32 becomes "名称
                // 长度<=32 " in the plain text and an orange font tag in markdown.
                if (paramField.length() > 0) {
                    requestParam.setDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + "  长度<=" + paramField.length() + " ");
                    requestParam.setMarkDownDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " <br><font color=#F49832> 长度<=" + paramField.length() + " </font>");
                }
            } else if (classes.getGenericSuperclass() == Number.class) {
                // The literal bounds compared here mean "no limit": with only min set the range
                // reads "[min,暂无限制]", with only max set "[暂无限制,max]", with both "[min,max]", and
                // with neither no suffix is added.
                if (paramField.min() != -9.223372036854776E18 && paramField.max() == 9.223372036854776E18) {
                    requestParam.setDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + "  范围[" + paramField.min() + ",暂无限制]");
                    requestParam.setMarkDownDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " <br><font color=#F49832> 范围[" + paramField.min() + ",暂无限制] </font>");
                } else if (paramField.max() != 9.223372036854776E18 && paramField.min() == -9.223372036854776E18) {
                    requestParam.setDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + "  范围[暂无限制," + paramField.max() + "] ");
                    requestParam.setMarkDownDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " <br><font color=#F49832> 范围[暂无限制," + paramField.max() + "] </font>");
                } else if (paramField.max() != 9.223372036854776E18 && paramField.min() != -9.223372036854776E18) {
                    requestParam.setDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " 范围[" + paramField.min() + "," + paramField.max() + "] ");
                    requestParam.setMarkDownDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " <br><font color=#F49832> 范围[" + paramField.min() + "," + paramField.max() + "] </font>");
                }
            } else if ((classes == Date.class || classes == LocalDate.class || classes == LocalDateTime.class) && !MyStringUtils.isNullAndEmpty(paramField.format())) {
                requestParam.setDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " 格式(" + paramField.format() + ") ");
                requestParam.setMarkDownDesc(isExistEnumExample ? stringBuilder.toString() : paramField.desc().replace('\n', ' ').trim() + " <br><font color=#F49832> 格式(" + paramField.format() + ") </font>");
            }
        }
        requestParam.setRequire(type != null && type == CheckType.NOT_NULL_AND_BLANK);
    }

    /**
     * 解析实体类对象
     */
    private Map<String, Object> iniResponseJson(Class classes) throws InstantiationException, IllegalAccessException, InvocationTargetException {
        String string = "";
        Object o = classes.newInstance();
        Set<Field> all = new HashSet<>();
        Collections.addAll(all, classes.getDeclaredFields());
        ClassUtil.getSuperField(classes, all);


        // Non-base fields are made accessible here because they are assigned by reflection later.
        List<Field> needNewField = new ArrayList<>();
        for (Field field : all) {
            if (!ClassUtil.isBaseType(field)) {
                field.setAccessible(true);
                needNewField.add(field);
            }
        }

        for (Field p : needNewField) {
            Set<Field> allField = new HashSet<>();

            Map<String, Object> parameterizedTypeMap1 = ClassUtil.getParameterizedType(p);
            boolean isList1 = ClassUtil.getIsListFromMap(parameterizedTypeMap1);
            Class elementClass = ClassUtil.getClassFromMap(parameterizedTypeMap1);
            // With no element class, allField stays empty, so no nested fields are filled for this
            // field.
            if (elementClass == null) {
                Type genericType = p.getGenericType();
                if (ClassUtil.isBaseType((Class) genericType)) {
                    System.out.println("错误类型判断  需要维护代码！！！！");
                }
            } else {
                Collections.addAll(allField, elementClass.getDeclaredFields());
                ClassUtil.getSuperField(elementClass, allField);
            }


            // Only the element class's non-base fields are candidates for a nested instance.
            Set<Field> collect = allField.stream().filter((Field temp) -> {
                return !ClassUtil.isBaseType(temp);
            }).collect(Collectors.toSet());
            if (!ClassUtil.isBaseType(elementClass)) {
                Object elementInstance = elementClass.newInstance();

                for (Field field : collect) {
                    Map<String, Object> parameterizedTypeMap = ClassUtil.getParameterizedType(field);

                    boolean isList = ClassUtil.getIsListFromMap(parameterizedTypeMap);

                    Class nestedClass = ClassUtil.getClassFromMap(parameterizedTypeMap);
                    // A nested instance is made only when the field's class resolves to a non-base
                    // type.
                    if (nestedClass != null && !ClassUtil.isBaseType(nestedClass)) {
                        field.setAccessible(true);
                        Object instance = nestedClass.newInstance();

                        //通过setter给嵌套属性赋一个实例
                        Method[] methods = elementClass.getMethods();
                        if (!isList) {
                            // The setter name is "set" plus the field name with its first letter
                            // upper-cased, e.g. field "detail" gives "setDetail"; the first public
                            // method with that name is used whatever its parameters, and a missing
                            // setter is only printed.
                            String methodName = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                            Optional<Method> first = Arrays.stream(methods).filter((Method temp) -> {

                                return temp.getName().equals(methodName);

                            }).findFirst();
                            if (first.isPresent()) {
                                Method method = first.get();
                                method.invoke(elementInstance, instance);
                            } else {
                                System.out.println(methodName + "方法不存在");
                            }
                        } else {
                            //List 属性赋值为只含一个实例的列表
                            String methodName = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                            Optional<Method> first = Arrays.stream(methods).filter((Method temp) -> {

                                return temp.getName().equals(methodName);

                            }).findFirst();
                            if (first.isPresent()) {
                                Method method = first.get();
                                method.invoke(elementInstance, Arrays.asList(instance));
                            } else {
                                System.out.println(methodName + "方法不存在");
                            }
                        }

                    }
                }
                // The filled element goes straight into the field of the top-level object, as a
                // one-element list when the field is a list.
                if (elementClass != null && !ClassUtil.isBaseType(elementClass)) {
                    if (!isList1) {
                        p.set(o, elementInstance);
                    } else {
                        p.set(o, Arrays.asList(elementInstance));
                    }
                }
            }

        }
        // The JSON round trip turns the object into a map that follows the JSON field names and
        // serializer settings.
        string = FastJsonSerializerUtil.toJsonString(o);
        return JSON.parseObject(string);
    }

    /**
     * Turns the classify groups into ApiData entries: items within a group are sorted by
     * description with ListUtil.sortChinaByMethod, and groups are sorted by name the same way. The
     * before and after order is printed to the console.
     */
    public List<ApiData> convertData(Map<String, List<ApiItem>> apiItemMap) {
        List<ApiData> apiDatas = new ArrayList<>();
        for (String str : apiItemMap.keySet()) {
            ApiData apiData = new ApiData();
            List<ApiItem> apiItems = apiItemMap.get(str);
            System.out.println("==========排序前==========");
            apiItems.forEach(p -> System.out.println(p.getApiDesc()));

            ListUtil.sortChinaByMethod(apiItems, "getApiDesc", false);
            System.out.println("==========排序后==========");
            apiItems.forEach(p -> System.out.println(p.getApiDesc()));
            apiData.setApiItems(apiItems);
            apiData.setName(str);
            apiDatas.add(apiData);
        }
        ListUtil.sortChinaByMethod(apiDatas, "getName", false);
        return apiDatas;
    }

    /**
     * Uniqueness is judged on apiDesc, the ApiOperation value, across all groups. Example: two
     * items both described "查询" in different groups produce one message listing each item's
     * classify, URL and author, and an exception is thrown with all such messages.
     */
    private void checkApiNameUnique(Map<String, List<ApiItem>> res) throws Exception {
        if (res == null || res.isEmpty()) {
            return;
        }
        Collection<List<ApiItem>> values = res.values();
        List<ApiItem> all = new ArrayList<>();
        values.forEach(all::addAll);
        boolean isVerifyFailure = false;
        StringBuilder stringBuilder = new StringBuilder();
        List<String> allName = all.stream().map(ApiItem::getApiDesc).collect(Collectors.toList());
        Set<String> uniqueName = new HashSet<>(allName);
        // A size mismatch between the list and the set means at least one description repeats;
        // each description held by more than one item is then reported.
        if (uniqueName.size() > 0 && allName.size() != uniqueName.size()) {
            isVerifyFailure = true;
            uniqueName.forEach(p -> {
                List<ApiItem> collect = all.stream().filter((ApiItem temp) -> {
                    return temp.getApiDesc().equals(p);
                }).collect(Collectors.toList());
                if (collect.size() > 1) {
                    // A one-element array is used because the lambda cannot reassign a local
                    // String.
                    String[] tip = new String[1];
                    tip[0] = "";
                    collect.forEach(apiItem -> {
                        tip[0] += "\n  分类:" + apiItem.getClassify() + ",Url:" + apiItem.getApiName()+",作者:"+apiItem.getAuthor();
                    });
                    stringBuilder.append(String.format("接口命名重复-接口名为:%s>>>%s", p, tip[0]));
                }
            });
            if (isVerifyFailure) {
                throw new Exception("接口命名必须全局唯一>>>" + stringBuilder.toString());
            }
        }
    }

    /**
     * Throws on the first missing value, checking classify, then author, then value, with the API
     * name in the message.
     */
    private void checkApiOperation(ApiItem apiItem, StringBuilder stringBuilder) throws Exception {
        if (MyStringUtils.isNullAndEmpty(apiItem.getClassify())) {
            throw new Exception("\n 接口:" + apiItem.getApiName() + ">>> ApiOperation注解接口分类classify必须填写");
        }
        if (MyStringUtils.isNullAndEmpty(apiItem.getAuthor())) {
            throw new Exception("\n 接口:" + apiItem.getApiName() + ">>>ApiOperation注解接口分类author必须填写");
        }
        if (MyStringUtils.isNullAndEmpty(apiItem.getApiDesc())) {
            throw new Exception("\n 接口:" + apiItem.getApiName() + ">>>ApiOperation注解接口分类value必须填写");
        }
    }

    private void checkParamField(String className,ParamField paramField, StringBuilder stringBuilder) {
        verifyEnumOrDesc(className,paramField.enumType(), paramField.name(), paramField.desc(), stringBuilder);
    }



    /**
     * When ClassUtil.isCurrentEnumType holds for enumType, the field must have a desc unless it is
     * named Id, id or ID. Otherwise the enum must pass ClassUtil.isEnumTypeReasonable, which the
     * message ties to public getCode and getMessage/getDesc methods. Problems are appended as
     * tips, never thrown.
     */
    private void verifyEnumOrDesc(String className,Class<? extends Enum> enumType, String name, String desc, StringBuilder stringBuilder){
        if (ClassUtil.isCurrentEnumType(enumType)) {
            if (MyStringUtils.isNullAndEmpty(desc)&&(!"Id".equals(name) && !"id".equals(name) && !"ID".equals(name))) {
                stringBuilder.append(String.format("\n 类名:%s,字段:%s不包含desc,无法解析含义,请维护!", className, name));
            }
        } else {
            boolean enumTypeReasonable = ClassUtil.isEnumTypeReasonable(enumType);
            if (!enumTypeReasonable) {
                stringBuilder.append(String.format("\n 类名:%s,字段:%s,枚举类型: %s 没有public级别的getCode或者getMessage/getDesc方法,无法解析含义,请维护!", className, name, enumType));
            }
        }

    }
    /**
     * Only items whose type directly extends Enum are checked, using the item value as the name.
     */
    private void checkApiResponse(String className,ApiResponse apiResponse, StringBuilder stringBuilder) {
        if (apiResponse == null) {
            return;
        }
        ApiDataItem[] items = apiResponse.items();
        for(ApiDataItem apiDataItem :items){
            Class classes = apiDataItem.type();
            if(classes.getSuperclass() != null && classes.getSuperclass().equals(Enum.class)){
                verifyEnumOrDesc(className,classes, apiDataItem.value(), apiDataItem.desc(), stringBuilder);
            }
        }

    }

    /**
     * Adds a tip when a JSONField turns off serialize or deserialize. The tip names the annotation
     * name, falling back to the Java field name when that is empty and the field is not named Id,
     * id or ID.
     */
    private void checkJSONField(String className,JSONField jsonField, String fieldName, StringBuilder stringBuilder) {

        String name = jsonField.name();
        if(MyStringUtils.isNullAndEmpty(name) && (!"Id".equals(name) && !"id".equals(name) && !"ID".equals(name)) &&
                (!"Id".equals(fieldName) && !"id".equals(fieldName) && !"ID".equals(fieldName))){
            name = fieldName;
        }

        if (!jsonField.serialize()) {
            stringBuilder.append(String.format("\n 类名:%s,字段:%s JSONField注解serialize=false,解析成json时该字段不起作用,请检查是否需要维护!", className, name));
        }
        if (!jsonField.deserialize()) {
            stringBuilder.append(String.format("\n 类名:%s,字段:%s JSONField注解deserialize=false,json字符串解析成实体时，该字段不起作用,请检查是否需要维护!", className, name));
        }
    }



    private void checkApiJsonData(String className,ApiJsonData apiJsonData, String fieldName, StringBuilder stringBuilder) {
        verifyEnumOrDesc(className,apiJsonData.enumType(), fieldName, apiJsonData.desc(), stringBuilder);
    }

    /**
     * 递归解析生成层次结构的参数对象
     */
    private void recursiveRequestParam(List<RequestParam> requestParams, RequestParam parentRequestParam, Class classes, StringBuilder tipStringBuilder, Map<String, Object> map) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (ClassUtil.isBaseType(classes) || ClassUtil.isEnumType(classes) || classes.equals(Date.class)) {
            return;
        } else {
            Set<Field> fields = new HashSet<>();
            Collections.addAll(fields, classes.getDeclaredFields());
            ClassUtil.getSuperField(classes, fields);
            if (fields.size() > 0) {
                for (Field field : fields) {
                    boolean fieldHasAnno = field.isAnnotationPresent(JSONField.class);
                    String fieldName = "";
                    if (fieldHasAnno) {
                        JSONField annotation = field.getAnnotation(JSONField.class);
                        checkJSONField(classes.getName(), annotation, field.getName(), tipStringBuilder);

                        if (!annotation.serialize()) {
                            continue;
                        }
                        // The JSON name from the annotation is used as the documented name, with
                        // the underline form of the field name as fallback.
                        fieldName = annotation.name().replace('\n', ' ').trim();
                        if (MyStringUtils.isNullAndEmpty(fieldName)) {
                            fieldName = CamelUnderLineFormatUtil.underline(field.getName());
                        }
                    } else {
                        fieldName = CamelUnderLineFormatUtil.underline(field.getName());
                    }
                    Class fieldClass = ClassUtil.getClassFromMap(ClassUtil.getParameterizedType(field));
                    RequestParam requestParamVo = new RequestParam();
                    //字段备注
                    String label = "";
                    boolean isRequire = false;
                    String example = "";
                    String format = "";

                    // ApiJsonData supplies the description, required flag, example and format; an
                    // enum description is appended after "<br/>".
                    if (field.isAnnotationPresent(ApiJsonData.class)) {
                        ApiJsonData apiJsonData = field.getAnnotation(ApiJsonData.class);
                        label = apiJsonData.desc();
                        isRequire = apiJsonData.require();
                        example = apiJsonData.example();
                        format = apiJsonData.format();
                        StringBuilder stringBuilder = new StringBuilder();
                        boolean isExistEnumExample = ClassUtil.getEnumDesc(apiJsonData.enumType(), stringBuilder);

                        if (isExistEnumExample) {
                            label = apiJsonData.desc().replace('\n', ' ').trim() + " <br/> " + stringBuilder.toString();
                        }
                        checkApiJsonData(classes.getName(), apiJsonData, fieldName, tipStringBuilder);

                        // An empty description falls back to the element class's simple name, or
                        // to the field name.
                        if (MyStringUtils.isNullAndEmpty(label)) {
                            if (fieldClass != null) {
                                label = fieldClass.getSimpleName();
                            } else {
                                label = field.getName();
                            }
                        }
                        label = label.replace('\n', ' ').trim();
                        requestParamVo.setDesc(label.replace("<br/>","").trim());
                        requestParamVo.setMarkDownDesc(label);
                        requestParamVo.setExample(example);
                        requestParamVo.setFormat(format);
                        requestParamVo.setRequire(isRequire);
                        requestParamVo.setName(fieldName);
                        requestParamVo.setType(field.getType().getSimpleName());
                        if (fieldClass != null) {
                            // A declared type whose simple name contains "List" is shown with its
                            // element, e.g. "List<Item>"; otherwise the element's simple name is
                            // shown.
                            String typeName = field.getType().getSimpleName().contains("List") ? "List<" + fieldClass.getSimpleName() + ">" : fieldClass.getSimpleName();
                            requestParamVo.setType(typeName);
                        }
                    }


                    if (field.isAnnotationPresent(ParamField.class)) {
                        ParamField paramField = field.getAnnotation(ParamField.class);
                        // Runs after ApiJsonData, so ParamField values overwrite those set from
                        // ApiJsonData.
                        getRequestParam(requestParamVo, paramField, field, fieldClass);
                    }

                    //字段类型与所在实体同名或已在当前递归路径上时不再递归，避免死递归
                    if (fieldClass != null) {
                        if (!fieldClass.getSimpleName().equals(classes.getSimpleName()) && !recursionPath.contains(fieldClass)) {
                            // The class being expanded, not the field's class, is recorded, so a
                            // deeper field pointing back to it stops the descent.
                            recursionPath.add(classes);
                            try {
                                recursiveRequestParam(requestParamVo.getRequestParams(),requestParamVo,fieldClass, tipStringBuilder,map);
                            } finally {
                                recursionPath.remove(classes);
                            }
                        } else {
                            System.out.println("嵌套实体退出递归" + classes.getSimpleName());
                        }
                    }

                    // Unannotated fields are walked but not documented.
                    if (field.isAnnotationPresent(ApiJsonData.class) || field.isAnnotationPresent(ParamField.class)) {
                        requestParams.add(requestParamVo);
                    }
                }


            }

            // Sorted by name, then attached to the parent as its children.
            ListUtil.sortByMethod(requestParams,"getName",false);
            parentRequestParam.setRequestParams(requestParams);
            return;
        }

    }

    /**
     * 递归解析生成层次结构的响应对象
     */
    private void recursiveResponseData(List<ResponseData> responseDatas, ResponseData responseData, Class classes, StringBuilder tipStringBuilder) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (ClassUtil.isBaseType(classes) || ClassUtil.isEnumType(classes) || classes.equals(Date.class)) {
            return;
        } else {
            Set<Field> fields = new HashSet<>();
            Collections.addAll(fields, classes.getDeclaredFields());
            ClassUtil.getSuperField(classes, fields);
            if (fields.size() > 0) {
                for (Field field : fields) {
                    if(field.getName().contains("this$")){//兼容互相引用 导致死循环问题
                        continue;
                    }
                    boolean fieldHasAnno = field.isAnnotationPresent(JSONField.class);
                    String fieldName = "";
                    if (fieldHasAnno) {
                        JSONField annotation = field.getAnnotation(JSONField.class);
                        checkJSONField(classes.getName(), annotation, field.getName(), tipStringBuilder);

                        if (!annotation.serialize()) {
                            continue;
                        }
                        fieldName = annotation.name().replace('\n', ' ').trim();
                        if (MyStringUtils.isNullAndEmpty(fieldName)) {
                            fieldName = CamelUnderLineFormatUtil.underline(field.getName());
                        }
                    } else {
                        fieldName = CamelUnderLineFormatUtil.underline(field.getName());
                    }
                    Class fieldClass = ClassUtil.getClassFromMap(ClassUtil.getParameterizedType(field));
                    ResponseData responseDataVo = new ResponseData();
                    //字段备注
                    String label = "";
                    boolean isRequire = false;
                    String example = "";
                    String format = "";
                    // ApiJsonData is optional here; without it the entry still appears, with a
                    // description derived from the type or field name.
                    if (field.isAnnotationPresent(ApiJsonData.class)) {
                        ApiJsonData apiJsonData = field.getAnnotation(ApiJsonData.class);
                        label = apiJsonData.desc();
                        isRequire = apiJsonData.require();
                        example = apiJsonData.example();
                        format = apiJsonData.format();
                        StringBuilder stringBuilder = new StringBuilder();
                        boolean isExistEnumExample = ClassUtil.getEnumDesc(apiJsonData.enumType(), stringBuilder);
                        if (isExistEnumExample) {
                            label = apiJsonData.desc().replace('\n', ' ').trim() + " <br/> " + stringBuilder.toString();
                        }
                        checkApiJsonData(classes.getName(), apiJsonData, fieldName, tipStringBuilder);
                    }

                    // An empty description falls back to the element class's simple name, or to
                    // the Java field name when no class resolves.
                    if (MyStringUtils.isNullAndEmpty(label)) {
                        if (fieldClass != null) {
                            label = fieldClass.getSimpleName();
                        } else {
                            label = field.getName();
                        }
                    }
                    label = label.replace('\n', ' ').trim();
                    // The plain description drops "<br/>" while the markdown description keeps it.
                    responseDataVo.setDesc(label.replace("<br/>","").trim());
                    responseDataVo.setMarkDownDesc(label);
                    responseDataVo.setExample(example);
                    responseDataVo.setFormat(format);
                    responseDataVo.setRequire(isRequire);
                    responseDataVo.setName(fieldName);
                    responseDataVo.setType(field.getType().getSimpleName());
                    // The type text and the descent both need a resolved class; otherwise the
                    // entry keeps the declared type's simple name and has no children.
                    if (fieldClass != null) {
                        String typeName = field.getType().getSimpleName().contains("List") ? "List<" + fieldClass.getSimpleName() + ">" : fieldClass.getSimpleName();
                        responseDataVo.setType(typeName);
                        // The same self-reference and recursion-path rule as for requests applies here.
                        if (!fieldClass.getSimpleName().equals(classes.getSimpleName()) && !recursionPath.contains(fieldClass)) {
                            recursionPath.add(classes);
                            try {
                                recursiveResponseData(responseDataVo.getResponseData(), responseDataVo, fieldClass, tipStringBuilder);
                            } finally {
                                recursionPath.remove(classes);
                            }
                        } else {
                            System.out.println("嵌套实体退出递归" + classes.getSimpleName());
                        }
                    }
                    // Added after its children are attached, so each entry carries its nested
                    // tree.
                    responseDatas.add(responseDataVo);
                }
            }
            // Sorted by name, then attached to responseData as its children.
            ListUtil.sortByMethod(responseDatas, "getName", false);
            responseData.setResponseData(responseDatas);
            return;
        }

    }
}
