/*
 * An EventBus that registers every handler bean it was given once Spring has set its properties.
 * Registration happens in afterPropertiesSet, so handlers are in place before the bean is used.
 */
package com.selvavel.subway_platform.web.common.event_bus;

import com.google.common.eventbus.EventBus;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.CollectionUtils;

public class EventBusAdapter extends EventBus implements InitializingBean {

    private final List<EventAbstract> eventBusListeners;

    public EventBusAdapter(List<EventAbstract> eventBusListeners) {
        this.eventBusListeners = eventBusListeners;
    }

    @Override
    public void afterPropertiesSet() {

        // A null or empty list registers nothing. The bus then has no subscribers.
        if (!CollectionUtils.isEmpty(eventBusListeners)) {
            for (EventAbstract eventAbstract : eventBusListeners) {
                this.register(eventAbstract);
            }
        }
    }
}
