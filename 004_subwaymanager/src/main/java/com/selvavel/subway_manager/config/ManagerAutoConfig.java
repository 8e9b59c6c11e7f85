package com.selvavel.subway_manager.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every component under com.selvavel.subway_manager, including its subpackages, with the
 * Spring context.
 */
@Configuration
@ComponentScan(basePackages = {"com.selvavel.subway_manager"})
public class ManagerAutoConfig {
}
