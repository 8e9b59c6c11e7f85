/*
 * Starts a small Spring Boot context whose auto-configuration registers an EventAbstract bean with
 * the event bus, then posts a string and checks the listener received it. The check comes right
 * after post, so the test expects delivery to have finished by the time post returns.
 */
package com.selvavel.subway_platform.web.common.event_bus;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Import;

/**
 * EventBusAutoConfig (spring.factories) registers the caller's EventAbstract bean on the bus.
 */
@SpringBootTest(classes = EventBusTest.App.class)
class EventBusTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration(exclude = DataSourceAutoConfiguration.class)
    @Import(AlarmListener.class)
    static class App {
    }

    static class AlarmListener implements EventAbstract<String> {
        /**
         * Collects every event given to handle, in arrival order.
         */
        final List<String> received = new ArrayList<>();

        @Override
        public void handle(String event) {
            received.add(event);
        }
    }

    @Autowired
    EventBusAdapter bus;
    @Autowired
    AlarmListener listener;

    @Test
    void postedEventReachesItsListener() {
        bus.post("alarm-1");
        // containsExactly also fails if the event arrived twice.
        assertThat(listener.received).containsExactly("alarm-1");
    }
}
