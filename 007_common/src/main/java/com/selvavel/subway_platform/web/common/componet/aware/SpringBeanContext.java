/*
 * Stores the ApplicationContext in a static field when Spring calls setApplicationContext, so
 * objects Spring did not create can look up beans by type.
 */
package com.selvavel.subway_platform.web.common.componet.aware;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 静态持有Spring上下文，供非托管类获取bean
 */
public class SpringBeanContext implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext ctx) throws BeansException {
        context = ctx;
    }

    public static <T> T getBean(Class<T> clazz) {
        // The context stays null until this class is registered as a bean and Spring has set it; a
        // call before that throws NullPointerException.
        return context.getBean(clazz);
    }
}
