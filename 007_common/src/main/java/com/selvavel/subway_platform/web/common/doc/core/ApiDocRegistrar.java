/*
 * Runs when EnableApiDoc is imported, reading its basePackages attribute and storing the packages
 * to scan in the static AnnotationAttributes.packages.
 */
package com.selvavel.subway_platform.web.common.doc.core;

import com.selvavel.subway_platform.web.common.doc.core.annotation.EnableApiDoc;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;

/**
 * 属性加载注册者
 */
public class ApiDocRegistrar implements ImportBeanDefinitionRegistrar {

    /**
     * 读取EnableApiDoc注解的basePackages，未配置时使用被注解类所在的包
     */
    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry beanDefinitionRegistry) {
        // Assumes the importing class carries EnableApiDoc; without it attrs is null and the next
        // line throws.
        Map<String, Object> attrs = metadata.getAnnotationAttributes(EnableApiDoc.class.getName());
        String[] backPackages = (String[]) attrs.get("basePackages");
        if (backPackages.length == 0) {
            // A set of one element: for com.example.App annotated without basePackages, packages
            // becomes ["com.example"].
            Set<String> packages = new HashSet<>();
            packages.add(ClassUtils.getPackageName(metadata.getClassName()));
            // Assigns the static field outright, so with several EnableApiDoc classes the last one
            // processed decides the packages.
            AnnotationAttributes.packages = packages.toArray(new String[packages.size()]);
        } else AnnotationAttributes.packages = backPackages;
    }

}
