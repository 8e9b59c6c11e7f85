/*
 * Imports EventBusConfig only when Guava's EventBus class is on the classpath.
 */
package com.selvavel.subway_platform.web.common.event_bus;

import com.google.common.eventbus.EventBus;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ConditionalOnClass(EventBus.class)
@Import(EventBusConfig.class)
public class EventBusAutoConfig {
}
