/*
 * Builds the EventBusAdapter from all EventAbstract beans. It also declares a fallback handler
 * bean that is used when no EventAbstract bean exists.
 */
package com.selvavel.subway_platform.web.common.event_bus;

import com.google.common.eventbus.EventBus;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class EventBusConfig {

    @Bean
    @ConditionalOnClass(EventBus.class)
    public EventBusAdapter eventBusAdapter(List<EventAbstract> eventBusListeners) {
        // Null entries are dropped before the list reaches the adapter, so register is never
        // called with null.
        return new EventBusAdapter(eventBusListeners.stream()
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
    }

    @Bean
    @ConditionalOnClass(EventBus.class)
    @ConditionalOnMissingBean(EventAbstract.class)
    public EventAbstract defaultEventAbstract(){
        // The fallback bean supplies no handler. It only fills the EventAbstract slot when none is
        // declared.
        return null;
    }

}
