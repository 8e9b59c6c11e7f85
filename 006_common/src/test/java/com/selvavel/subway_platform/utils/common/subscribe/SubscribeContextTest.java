package com.selvavel.subway_platform.utils.common.subscribe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * 订阅过期规则：超时前存在，超时后（清理周期500ms内）移除，再次订阅续期
 */
class SubscribeContextTest {

    @Test
    void subscriberIsKeptUntilItsTimeOutThenSwept() throws InterruptedException {
        Subscriber<String> subscriber = new Subscriber<>();
        SubscribeContext.subscribe("expire", subscriber, 1);
        assertSame(subscriber, SubscribeContext.get("expire").orElse(null));
        assertTrue(SubscribeContext.allSubscriber().contains(subscriber));
        assertTrue(SubscribeContext.expireTime("expire").after(new Date()));

        Thread.sleep(1800);
        assertFalse(SubscribeContext.get("expire").isPresent());
        assertFalse(SubscribeContext.allSubscriber().contains(subscriber));
        assertNull(SubscribeContext.expireTime("expire"));
    }

    @Test
    void subscribingAgainRenewsTheTimeOut() throws InterruptedException {
        Subscriber<String> subscriber = new Subscriber<>();
        SubscribeContext.subscribe("renew", subscriber, 2);
        Thread.sleep(1500);
        Date firstExpireTime = SubscribeContext.expireTime("renew");
        SubscribeContext.subscribe("renew", subscriber, 2);
        assertTrue(SubscribeContext.expireTime("renew").after(firstExpireTime));

        // 未续期时此刻（3s）已过期并被清理
        Thread.sleep(1500);
        assertTrue(SubscribeContext.get("renew").isPresent());

        Thread.sleep(1500);
        assertFalse(SubscribeContext.get("renew").isPresent());
    }

    @Test
    void expireMapTellsWhetherAKeyIsStillValid() throws InterruptedException {
        ExpireMap<String, String> map = new ExpireMap<>(50);
        map.set("key", "value", 1);
        assertTrue(map.expire("key"));
        Thread.sleep(1200);
        assertFalse(map.expire("key"));
        assertFalse(map.get("key").isPresent());
    }
}
