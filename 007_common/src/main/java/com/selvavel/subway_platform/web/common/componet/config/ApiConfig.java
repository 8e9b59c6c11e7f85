/*
 * Registers one SpringBeanContext bean; EnableApi imports this class, and BaseController fetches
 * permission handlers through SpringBeanContext.getBean.
 */
package com.selvavel.subway_platform.web.common.componet.config;

import com.selvavel.subway_platform.web.common.componet.aware.SpringBeanContext;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ApiConfig {

    @Bean
    public SpringBeanContext springBeanContext() {
        return new SpringBeanContext();
    }

}
