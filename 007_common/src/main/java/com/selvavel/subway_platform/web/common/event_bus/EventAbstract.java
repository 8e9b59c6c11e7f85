/*
 * Guava EventBus subscriber contract: each handler receives one event type.
 */
package com.selvavel.subway_platform.web.common.event_bus;

import com.google.common.eventbus.Subscribe;

/**
 * EventHandler抽象接口
 *
 */
public interface EventAbstract<E> {

    /**
     * Guava finds subscribers through this annotation on the method.
     */
    @Subscribe
    void handle(E event) throws Exception;
}
