/*
 * Wraps every method annotated with OperationLog. It reads the user agent, client IP, login name
 * and user id from the current servlet request, runs the target, then passes one record to the
 * subclass's saveOperationLog. That record holds the annotation's desc and operationType and a
 * success flag. Subclasses supply the three abstract hooks, and those lookups run before the
 * target, so they see the request as it arrived. The target's result is returned unchanged, and
 * its exception, if any, is rethrown after logging.
 */
package com.selvavel.subway_platform.web.common.componet.log;

import com.selvavel.subway_platform.web.common.componet.log.annotation.OperationLog;
import com.selvavel.subway_platform.web.common.componet.log.annotation.OperationType;
import com.selvavel.subway_platform.web.common.util.HttpServletRequestUtil;
import com.selvavel.subway_platform.web.common.util.NetworkUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 记录管理员操作日志基类
 */

public abstract class AbstractLogOperation {

    /**
     * 切点：所有标注了OperationLog注解的方法
     */
    @Pointcut("@annotation(com.selvavel.subway_platform.web.common.componet.log.annotation.OperationLog)")
    public void methodCachePointCut() {
    }

    @Around("methodCachePointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        // Precondition: this must run on a thread serving an HTTP request, because the request is
        // taken from RequestContextHolder.
        ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = requestAttributes.getRequest();
        String agent = HttpServletRequestUtil.getUserAgent(request);
        String requestIpAddress = NetworkUtil.getIpAddress(request);
        String loginName = this.getLoginName(request);
        Long userId = this.getUserId(request);
        Map<String, Object> map = null;
        Object rvt = null;
        // Stays 0 unless proceed returns normally, so a thrown exception is logged as a failed
        // operation.
        int isSuccessOperate = 0;
        Throwable throwable = null;
        // If getMethodRemark throws, map stays null. The target is then never run, nothing is
        // saved, and that exception is rethrown below.
        try {
            //获取注解信息
            map = this.getMethodRemark(point);
            //执行目标方法
            rvt = point.proceed();
            isSuccessOperate = 1;
        } catch (Throwable t) {
            throwable = t;
        }

        if (map != null) {
            this.saveOperationLog(userId, loginName, requestIpAddress, (String) map.get("desc"), (OperationType) map.get("operationType"), isSuccessOperate, agent);
        }
        if (throwable != null) {
            // Rethrown only after the log is saved, so failed calls are recorded too.
            throw throwable;
        }
        return rvt;
    }

    protected abstract void saveOperationLog(Long userId, String loginName, String userIp, String operateRemark, OperationType operationType, int isSuccessOperate, String userAgent);

    protected abstract String getLoginName(HttpServletRequest request);

    protected abstract Long getUserId(HttpServletRequest request);

    /**
     * 获取方法描述
     */
    private Map<String, Object> getMethodRemark(ProceedingJoinPoint joinPoint) throws Exception {
        // Methods are matched by name and parameter types. The matching method supplies desc and
        // operationType, which stay "" and null if it lacks OperationLog.
        String targetName = joinPoint.getTarget().getClass().getName();
        String methodName = joinPoint.getSignature().getName();
        // Only methods declared directly on the target's runtime class are searched. An inherited
        // method is not found, and the record then gets desc "" and a null operationType.
        Class targetClass = Class.forName(targetName);
        Method[] method = targetClass.getDeclaredMethods();
        String desc = "";
        OperationType operationType = null;
        for (Method value : method) {
            if (value.getName().equals(methodName)) {
                Class[] tmpCs = value.getParameterTypes();
                if (Arrays.equals(tmpCs, ((MethodSignature) joinPoint.getSignature()).getParameterTypes())) {
                    OperationLog methodCache = value.getAnnotation(OperationLog.class);
                    if (methodCache != null) {
                        desc = methodCache.desc();
                        operationType = methodCache.operationType();
                    }
                    break;
                }
            }
        }
        // The map is returned whenever this method completes, so around saves a record in every
        // such case.
        Map<String, Object> map = new HashMap<>();
        map.put("desc", desc);
        map.put("operationType", operationType);
        return map;
    }
}
