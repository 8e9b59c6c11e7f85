package com.selvavel.subway_manager.config;

import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every component under com.selvavel.subway_manager, including its subpackages, with the
 * Spring context.
 */
@Configuration
@ComponentScan(basePackages = {"com.selvavel.subway_manager"})
public class ManagerAutoConfig {

    /**
     * 分页插件，分页查询时统计总数并分页
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }
}
