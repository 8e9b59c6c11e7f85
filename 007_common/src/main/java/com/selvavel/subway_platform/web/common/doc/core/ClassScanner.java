/*
 * Finds classes under a package with Spring's resource resolver: it lists every matching .class
 * resource across the classpath, reads each class name from the bytecode metadata, then loads the
 * class by that name. getApi keeps those carrying ApiOperation. Both sets are LinkedHashSets, so
 * they keep discovery order and drop a class seen in two classpath roots.
 */
package com.selvavel.subway_platform.web.common.doc.core;

import com.selvavel.subway_platform.web.common.doc.annotation.ApiOperation;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.util.ClassUtils;

/**
 * 包扫描，目录与jar（含Spring Boot可执行jar）中的类均可找到
 */
public class ClassScanner {

    /**
     * The thread's context class loader when there is one, else the loader of Spring's ClassUtils;
     * both the resolver and forName use it, so scanning and loading see the same classes.
     */
    private final ClassLoader classLoader = ClassUtils.getDefaultClassLoader();

    private final ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);

    /**
     * Caches a metadata reader per resource, so scanning the same package twice with one instance
     * does not parse the class files again.
     */
    private final MetadataReaderFactory readerFactory = new CachingMetadataReaderFactory(resolver);

    /**
     * 包下带有ApiOperation注解的类
     */
    public Set<Class<?>> getApi(String pkg) throws IOException, ClassNotFoundException {
        Set<Class<?>> apis = new LinkedHashSet<>();
        for (Class<?> clazz : getClasses(pkg)) {
            if (clazz.isAnnotationPresent(ApiOperation.class)) {
                apis.add(clazz);
            }
        }
        return apis;
    }

    /**
     * 包及子包下的所有类
     */
    public Set<Class<?>> getClasses(String pkg) throws IOException, ClassNotFoundException {
        Set<Class<?>> classes = new LinkedHashSet<>();
        String pattern = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX
                + ClassUtils.convertClassNameToResourcePath(pkg) + "/**/*.class";
        for (Resource resource : resolver.getResources(pattern)) {
            String className = readerFactory.getMetadataReader(resource).getClassMetadata().getClassName();
            // A class that fails to load ends the whole scan with an exception rather than being
            // skipped.
            classes.add(ClassUtils.forName(className, classLoader));
        }
        return classes;
    }
}
