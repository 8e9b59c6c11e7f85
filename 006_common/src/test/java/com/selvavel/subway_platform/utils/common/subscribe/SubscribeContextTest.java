/*
 * Checks, through the shared static SubscribeContext, that subscribing the same key again moves
 * its expiry to now plus the timeout instead of keeping the first deadline.
 */
package com.selvavel.subway_platform.utils.common.subscribe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * 订阅续期规则：再次订阅从此刻起重新计算超时（清理周期500ms，判断时留出整秒余量）
 */
class SubscribeContextTest {

    @Test
    void subscribingAgainRenewsTheTimeOut() throws InterruptedException {
        Subscriber<String> subscriber = new Subscriber<>();
        SubscribeContext.subscribe("renew", subscriber, 3);
        Thread.sleep(2000);
        Date firstExpireTime = SubscribeContext.expireTime("renew");
        SubscribeContext.subscribe("renew", subscriber, 3);
        // The first call at 0 s expires at about 3 s; subscribing again at about 2 s moves the
        // expiry to about 5 s, so it must be later.
        assertTrue(SubscribeContext.expireTime("renew").after(firstExpireTime));

        // 未续期时此刻（4s）已过期1s并被清理
        Thread.sleep(2000);
        assertTrue(SubscribeContext.get("renew").isPresent());

        Thread.sleep(2000);
        // At about 6 s the renewed expiry of 5 s is a full second past, which leaves time for a
        // cleanup pass to have run.
        assertFalse(SubscribeContext.get("renew").isPresent());
    }
}
