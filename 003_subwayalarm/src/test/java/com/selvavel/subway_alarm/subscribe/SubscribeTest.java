/*
 * Drives the subscription endpoints through the base class's post helper and checks the JSON
 * answers: code, and for lookups content.subscriber or content.subscribers. Heartbeats register
 * entries, info and get_all_subscriber read them back, and del or an elapsed time_out removes
 * them. The third test also calls SubscribeTask.cornJob directly and polls the registry until the
 * entry it creates shows up. A random subscriber id per test instance keeps entries apart from
 * other ones.
 */
package com.selvavel.subway_alarm.subscribe;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_alarm.task.SubscribeTask;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;

import java.text.SimpleDateFormat;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/**
 * The subscription registry over HTTP and one run of the per-minute line subscription.
 */
class SubscribeTest extends AlarmAppTestBase {

    @Resource
    private SubscribeTask subscribeTask;
    @Resource
    private SysLineMapper sysLineMapper;

    /**
     * The suffix lies in 1000000..8999999, so the id is "sub-test-" followed by seven digits.
     */
    private final String id = "sub-test-" + ThreadLocalRandom.current().nextInt(1_000_000, 9_000_000);

    private JSONObject info(String body) throws Exception {
        return post("subscribe/info", body);
    }

    /**
     * Fetches the whole registry and returns the first entry with this id, or null when none is
     * registered.
     */
    private JSONObject findSubscriber(String subscriberId) throws Exception {
        JSONArray all = post("subscribe/get_all_subscriber", "{}").getJSONObject("content").getJSONArray("subscribers");
        return all.stream().map(JSONObject.class::cast).filter(s -> subscriberId.equals(s.getString("id"))).findFirst().orElse(null);
    }

    @Test
    void heartBeatRegistersAndDelRemoves() throws Exception {
        // The time is read before the heartbeat so it can bound the expire time from below.
        long before = System.currentTimeMillis();
        JSONObject beat = post("subscribe/heart_beat", "{\"subscriber\":\"" + id + "\",\"time_out\":60,\"subscribes\":["
                + "{\"type\":1,\"url\":\"http://127.0.0.1:1/a\"},{\"type\":2,\"url\":\"http://127.0.0.1:1/b\"}]}");
        assertThat(beat.getIntValue("code")).isEqualTo(200);

        JSONObject one = info("{\"id\":\"" + id + "\"}").getJSONObject("content").getJSONObject("subscriber");
        assertThat(one.getIntValue("time_out")).isEqualTo(60);
        assertThat(one.getJSONArray("subscribes")).extracting(s -> ((JSONObject) s).getString("url"))
                .containsExactly("http://127.0.0.1:1/a", "http://127.0.0.1:1/b");
        // expire_time is text precise to the second. The lower bound of before plus 58 s leaves
        // room for that truncation against the 60-second time_out; the upper bound is the current
        // time plus 60 s.
        long expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(one.getString("expire_time")).getTime();
        assertThat(expire).isBetween(before + 58_000, System.currentTimeMillis() + 60_000);
        assertThat(findSubscriber(id)).isEqualTo(one);

        assertThat(post("subscribe/del", "{\"id\":\"" + id + "\"}").getIntValue("code")).isEqualTo(200);
        JSONObject unknown = info("{\"id\":\"" + id + "\"}");
        // An unregistered id answers with code 3 and a fixed message instead of a subscriber.
        assertThat(unknown.getIntValue("code")).isEqualTo(3);
        assertThat(unknown.getString("message")).isEqualTo("该标识未有订阅");
        assertThat(findSubscriber(id)).isNull();
    }

    @Test
    void entryIsGoneAfterItsTimeOut() throws Exception {
        post("subscribe/heart_beat", "{\"subscriber\":\"" + id + "\",\"time_out\":1,\"subscribes\":[{\"type\":1,\"url\":\"u\"}]}");
        assertThat(findSubscriber(id)).isNotNull();
        // The sleep is twice the 1-second time_out, so the entry must have expired by both
        // lookups.
        Thread.sleep(2_000);
        assertThat(findSubscriber(id)).isNull();
        assertThat(info("{\"id\":\"" + id + "\"}").getIntValue("code")).isEqualTo(3);
    }

    /**
     * The thread's heartbeat carries no subscriber, so the app registers the caller's IP; info and
     * del without an id fall back to the caller's IP as well.
     */
    @Test
    void lineTaskSubscribesToEachLineWithAnAddress() throws Exception {
        // Codes lie in 900000000..1999999999, inside the int range, so own and own plus one never
        // overflow.
        int code = ThreadLocalRandom.current().nextInt(900_000_000, 2_000_000_000);
        SysLine own = SysLine.builder().code(code).name(id + "-own").ip("127.0.0.1").port(String.valueOf(port)).isDelete(0).build();
        // Without an ip the line is skipped before its port is parsed; were it not, "x" would throw out of cornJob.
        SysLine noIp = SysLine.builder().code(code + 1).name(id + "-noip").port("x").isDelete(0).build();
        sysLineMapper.insert(own);
        sysLineMapper.insert(noIp);
        try {
            post("subscribe/del", "{\"id\":\"127.0.0.1\"}");
            subscribeTask.cornJob();
            JSONObject found = null;
            // Polls up to 50 times at 200 ms intervals, about 10 seconds in all, because the entry
            // is expected to appear some time after cornJob returns.
            for (int i = 0; i < 50 && found == null; i++) {
                Thread.sleep(200);
                found = findSubscriber("127.0.0.1");
            }
            assertThat(found).isNotNull();
            assertThat(found.getIntValue("time_out")).isEqualTo(60);
            JSONArray subscribes = found.getJSONArray("subscribes");
            // Only the line with an ip contributes a subscription. Its url is built from that
            // line's ip and port with a trailing slash.
            assertThat(subscribes).hasSize(1);
            assertThat(subscribes.getJSONObject(0).getIntValue("type")).isEqualTo(1);
            assertThat(subscribes.getJSONObject(0).getString("url")).isEqualTo("http://127.0.0.1:" + port + "/");

            assertThat(info("{}").getJSONObject("content").getJSONObject("subscriber").getString("id")).isEqualTo("127.0.0.1");
            post("subscribe/del", "{}");
            assertThat(info("{\"id\":\"127.0.0.1\"}").getIntValue("code")).isEqualTo(3);
        } finally {
            sysLineMapper.deleteById(own.getId());
            sysLineMapper.deleteById(noIp.getId());
        }
    }
}
