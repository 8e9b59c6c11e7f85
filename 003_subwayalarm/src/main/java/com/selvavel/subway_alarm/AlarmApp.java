/*
 * Boots the alarm service as a Spring Boot application. The class annotations turn on MyBatis
 * mapper scanning of the subway_manager mapper package, the platform API and API-doc support, the
 * message producer, service discovery and scheduled tasks, all before run starts the context.
 */
package com.selvavel.subway_alarm;

import com.selvavel.rocketmq.annotation.EnableProducer;
import com.selvavel.subway_platform.web.common.componet.annotation.EnableApi;
import com.selvavel.subway_platform.web.common.doc.core.annotation.EnableApiDoc;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 告警服务启动类
 */
@SpringBootApplication
@MapperScan(basePackages = "com.selvavel.subway_manager.mapper")
@EnableApi
@EnableProducer
@EnableApiDoc
@EnableDiscoveryClient
@EnableScheduling
public class AlarmApp {
    public static void main(String[] args) {
        SpringApplication.run(AlarmApp.class, args);
    }
}
