/*
 * Spring configuration, pulled in by EnableApiDoc, that serves the doc UI pages and wires the
 * documentation helpers as beans. HttpClient is injected into ShowDocApiUtil, which is in turn
 * injected into ShowDocGeneratorUtil, so Spring creates them in that order through the method
 * parameters. The Postman JSON converter and the JS code generator take no dependencies.
 */
package com.selvavel.subway_platform.web.common.doc.core;

import com.selvavel.subway_platform.web.common.doc.postman.ApiConvertPostManJsonUtil;
import com.selvavel.subway_platform.web.common.doc.postman.WebJsCodeGenerator;
import com.selvavel.subway_platform.web.common.doc.showdoc.client.ShowDocApiUtil;
import com.selvavel.subway_platform.web.common.doc.showdoc.util.ShowDocGeneratorUtil;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

// 配置类
@Configuration
public class ApiDoc implements WebMvcConfigurer {

    /**
     * Any request under /ui/doc/ is resolved against classpath:/ui/, so /ui/doc/index.html serves
     * classpath:/ui/index.html.
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // 访问路径；映射到classpath:/ui/下的页面资源
        registry.addResourceHandler("/ui/doc/**").addResourceLocations("classpath:/ui/");
    }

    @Bean
    public HttpClient httpClient() {
        return new HttpClient();
    }

    @Bean
    public ShowDocApiUtil showDocApiUtil(HttpClient httpClient) {
        return new ShowDocApiUtil(httpClient);
    }

    @Bean
    public ApiConvertPostManJsonUtil apiConvertPostManJsonUtil() {
        return new ApiConvertPostManJsonUtil();
    }

    @Bean
    public WebJsCodeGenerator webJsCodeGenerator() {
        return new WebJsCodeGenerator();
    }

    @Bean
    public ShowDocGeneratorUtil showDocGeneratorUtil(ShowDocApiUtil showDocApiUtil) {
        return new ShowDocGeneratorUtil(showDocApiUtil);
    }

}
