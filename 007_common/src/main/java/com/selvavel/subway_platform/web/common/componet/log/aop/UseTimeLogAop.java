/*
 * Around each method carrying UseTimeLog, this logs at warn level the declaring type, method name,
 * annotation label, start time and arguments. It then runs the method and logs the end time and
 * elapsed milliseconds. The method's return value passes through unchanged.
 */
package com.selvavel.subway_platform.web.common.componet.log.aop;

import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.web.common.componet.log.annotation.UseTimeLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

/**
 * 用户可以通过@UseTimeLog注解标识接口，aop拦截该注解方法
 */
@Component
@Aspect
public class UseTimeLogAop {
    //截获所有使用注解的方法
    @Pointcut("@annotation(com.selvavel.subway_platform.web.common.componet.log.annotation.UseTimeLog)")
    public void useTimePointCut() {
    }

    @Around("useTimePointCut()")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        //获取对象方法
        MethodSignature joinPointObject = (MethodSignature) point.getSignature();
        Method method = joinPointObject.getMethod();
        //获取参数
        Object[] args = point.getArgs();
        //获取标签
        UseTimeLog useTimeLog = method.getAnnotation(UseTimeLog.class);
        //记录耗时
        LocalDateTime startTime = LocalDateTime.now();
        // Arrays.toString prints each argument through its toString, so every argument value
        // appears in full in the log.
        LoggerUtil.warn(String.format("【%s】类的【%s】方法（%s）开始时间：%s,参数为：【%s】", joinPointObject.getDeclaringTypeName(), joinPointObject.getName(), useTimeLog.value(), startTime, Arrays.toString(args)));
        //执行被切面的方法
        final Object proceed = point.proceed();
        // If the target throws, execution never gets here, so no end line or duration is logged
        // and the exception propagates.
        LocalDateTime afterTime = LocalDateTime.now();
        // Wall-clock difference truncated to whole milliseconds: start 10:00:00.100 and end
        // 10:00:00.350 give 250.
        long useTime = Duration.between(startTime, afterTime).toMillis();
        LoggerUtil.warn(String.format("【%s】类的【%s】方法（%s）结束时间：%s;所用耗时：%s毫秒", joinPointObject.getDeclaringTypeName(), joinPointObject.getName(), useTimeLog.value(), afterTime, useTime));
        return proceed;
    }


}
