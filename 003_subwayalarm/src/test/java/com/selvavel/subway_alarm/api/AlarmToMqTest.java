/*
 * Seeds a private set of lines, stations, a subsystem, device types, devices and alarm type and
 * detail rows for vendor 0 under random codes. It then calls the alarm/monitor and alarm/receive
 * endpoints and checks the messages that a consumer of its own collects. The per-class lifecycle
 * lets the @BeforeAll method be non-static and share instance state with the tests: the base code
 * r, the recorded ids, the cleanup list and the received queue. Each row inserted through add
 * registers its own delete, and @AfterAll runs those deletes after stopping the consumer. Tests
 * pick their messages out of the shared queue by key, tag or body content, so they do not depend
 * on each other's order.
 */
package com.selvavel.subway_alarm.api;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.selvavel.rocketmq.core.config.RokcetMqProperties;
import com.selvavel.rocketmq.core.consumer.impl.RocketMqConsumerImpl;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_alarm.rocketmq.alarm_mq.AlarmProducer;
import com.selvavel.subway_alarm.rocketmq.alarm_mq.MqConfig;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.rel.SysLineStationRel;
import com.selvavel.subway_manager.entity.rel.SysLineSubsystemRel;
import com.selvavel.subway_manager.entity.sys.SysDevice;
import com.selvavel.subway_manager.entity.sys.SysDeviceTypeDict;
import com.selvavel.subway_manager.entity.sys.SysLine;
import com.selvavel.subway_manager.entity.sys.SysStation;
import com.selvavel.subway_manager.entity.sys.SysSubsystem;
import com.selvavel.subway_manager.mapper.conf.AlarmDetailConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmLevelConfMapper;
import com.selvavel.subway_manager.mapper.conf.AlarmTypeConfMapper;
import com.selvavel.subway_manager.mapper.rel.SysLineStationRelMapper;
import com.selvavel.subway_manager.mapper.rel.SysLineSystemRelMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceMapper;
import com.selvavel.subway_manager.mapper.sys.SysDeviceTypeDictMapper;
import com.selvavel.subway_manager.mapper.sys.SysLineMapper;
import com.selvavel.subway_manager.mapper.sys.SysStationMapper;
import com.selvavel.subway_manager.mapper.sys.SysSubsystemMapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.common.consumer.ConsumeFromWhere;
import org.apache.rocketmq.common.message.MessageExt;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * alarm.monitor and alarm.receive: from HTTP on configuration rows in MariaDB (vendor 0)
 * through the broker to a consumer on topic Subway-Alarm.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AlarmToMqTest extends AlarmAppTestBase {

    @Autowired SysLineMapper lineMapper;
    @Autowired SysStationMapper stationMapper;
    @Autowired SysLineStationRelMapper lineStationMapper;
    @Autowired SysSubsystemMapper subsystemMapper;
    @Autowired SysLineSystemRelMapper lineSubsystemMapper;
    @Autowired AlarmLevelConfMapper levelMapper;
    @Autowired AlarmTypeConfMapper typeMapper;
    @Autowired AlarmDetailConfMapper detailMapper;
    @Autowired SysDeviceTypeDictMapper deviceTypeMapper;
    @Autowired SysDeviceMapper deviceMapper;
    /**
     * Supplies the name server address for this class's own consumer.
     */
    @Autowired MqConfig mqConfig;
    /**
     * Used here only to create the topic before the consumer subscribes.
     */
    @Autowired AlarmProducer alarmProducer;

    /**
     * Base for every code in this run. It is 7,000,000 plus a multiple of 4 up to 3,999,996, so r
     * lies in [7,000,000, 10,999,996] and is divisible by 4. The block r..r+3 of one run therefore
     * only meets another run's block when both draw the same value, and r+3 is left free for the
     * unknown-line test.
     */
    final int r = 7_000_000 + new Random().nextInt(1_000_000) * 4;
    /**
     * line1 owns stations r and r+1 and line2 owns station r+2; sub reuses r's value.
     */
    final int line1 = r, line2 = r + 1, sub = r;
    /**
     * Both lines' type, detail and device-type rows share these codes, so only the line code tells
     * the two sets apart.
     */
    final String typeCode = "AT" + r, detailCode = "AD" + r, deviceTypeCode = "DT" + r;
    /**
     * Filled by add and run in insertion order by removeRows.
     */
    final List<Runnable> cleanup = new ArrayList<>();
    /**
     * Written by the consumer's listener threads and read by await on the test thread, hence a
     * concurrent queue. It keeps every message delivered for the topic, not only the ones this
     * class caused.
     */
    final Queue<MessageExt> received = new ConcurrentLinkedQueue<>();
    /**
     * Each list holds line1's id at index 0 and line2's at index 1, following the order of the
     * line loop.
     */
    final List<Long> deviceIds = new ArrayList<>(), typeIds = new ArrayList<>(), detailIds = new ArrayList<>();
    RocketMqConsumerImpl consumer;

    /**
     * Inserts the row and registers a delete by its id. The id getter is applied only when the
     * cleanup runs, after insert has set it on the row. The row itself is returned so callers can
     * read getId() from it.
     */
    private <T> T add(BaseMapper<T> mapper, T row, Function<T, Long> id) {
        mapper.insert(row);
        cleanup.add(() -> mapper.deleteById(id.apply(row)));
        return row;
    }

    /**
     * Seeds every row first, then creates the topic, and only then starts the consumer.
     */
    @BeforeAll
    void configurationAndConsumer() throws Exception {
        // Levels 1 to 3 are treated as shared configuration. Each one is inserted only when no row
        // has that code, so only the levels inserted here are deleted afterwards.
        for (int level = 1; level <= 3; level++) {
            if (levelMapper.selectCount(new QueryWrapper<AlarmLevelConf>().eq("alarm_level_code", level)) == 0)
                add(levelMapper, AlarmLevelConf.builder().alarmLevelCode(level).alarmLevelName("级别" + level).build(), AlarmLevelConf::getId);
        }
        // A single subsystem that both lines relate to.
        add(subsystemMapper, SysSubsystem.builder().code(sub).name("子系统" + sub).isDelete(0).build(), SysSubsystem::getId);
        // Stations r and r+1 go to line1 with order 0 and 1, and station r+2 goes to line2 with
        // order 2.
        for (int station = r; station <= r + 2; station++) {
            add(stationMapper, SysStation.builder().code(station).name("车站" + station).isDelete(0).build(), SysStation::getId);
            add(lineStationMapper, SysLineStationRel.builder().lineCode(station == r + 2 ? line2 : line1).stationCode(station).order(station - r).build(), SysLineStationRel::getId);
        }
        // Both lines get the same layout of relation, device type, device, alarm type and detail,
        // all for vendor 0. The details carry level 2, which is the level the test without
        // alarm_level expects.
        for (int line : new int[]{line1, line2}) {
            add(lineMapper, SysLine.builder().code(line).name("线路" + line).isDelete(0).build(), SysLine::getId);
            add(lineSubsystemMapper, SysLineSubsystemRel.builder().lineCode(line).subsystemCode(sub).vendorCode(0).build(), SysLineSubsystemRel::getId);
            add(deviceTypeMapper, SysDeviceTypeDict.builder().lineCode(line).subsystemCode(sub).vendorCode(0).typeCode(deviceTypeCode).name("设备类型" + line).build(), SysDeviceTypeDict::getId);
            deviceIds.add(add(deviceMapper, SysDevice.builder().lineCode(line).subsystemCode(sub).vendorCode(0).typeCode(deviceTypeCode).name("设备" + line).build(), SysDevice::getId).getId());
            typeIds.add(add(typeMapper, AlarmTypeConf.builder().typeCode(typeCode).typeName("类型" + line).lineCode(line).subsystemCode(sub).vendorCode(0).build(), AlarmTypeConf::getId).getId());
            detailIds.add(add(detailMapper, AlarmDetailConf.builder().detailCode(detailCode).detail("明细" + line).handleSuggestion("建议" + line)
                    .alarmLevel(2).alarmTypeCode(typeCode).lineCode(line).subsystemCode(sub).vendorCode(0).build(), AlarmDetailConf::getId).getId());
        }
        // the topic exists before the consumer subscribes, so its queues are assigned at start
        alarmProducer.getProducer().createTopic("TBW102", "Subway-Alarm", 4);
        // A fresh group name per run, so the group starts with no stored progress.
        RokcetMqProperties properties = new RokcetMqProperties();
        properties.setNamesrvAddr(mqConfig.getNamesrvAddr());
        properties.setConsumerGroupName("alarm-to-mq-test-" + r);
        consumer = new RocketMqConsumerImpl();
        consumer.setProperties(properties);
        // Every delivered batch is stored and acknowledged as consumed.
        consumer.registerMessageListener((MessageListenerConcurrently) (msgs, context) -> {
            received.addAll(msgs);
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        });
        // init must run before getConsumer is used on the next line, and before start.
        consumer.init();
        // a new group starts from its default timestamp (half an hour back), not after the sends
        consumer.getConsumer().setConsumeFromWhere(ConsumeFromWhere.CONSUME_FROM_TIMESTAMP);
        // Subscribes to every tag; the tests filter by key, tag or body instead.
        consumer.start("Subway-Alarm", "*");
    }

    /**
     * Stops the consumer before the rows are deleted, then deletes them in the order they were
     * added.
     */
    @AfterAll
    void removeRows() {
        consumer.stop();
        cleanup.forEach(Runnable::run);
    }

    /**
     * Polls the shared queue every 200 ms until at least count messages match or millis elapse,
     * and returns the matches either way, so callers assert on the size. When a caller expects no
     * match, the call waits the full timeout (3 s in these tests) before returning an empty list.
     */
    private List<MessageExt> await(Predicate<MessageExt> match, int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        List<MessageExt> hits;
        while ((hits = received.stream().filter(match).collect(Collectors.toList())).size() < count && System.currentTimeMillis() < end)
            Thread.sleep(200);
        return hits;
    }

    /**
     * Decodes the message body as UTF-8.
     */
    private static String body(MessageExt m) {
        return new String(m.getBody(), StandardCharsets.UTF_8);
    }

    /**
     * Waits up to 30 s for messages whose key is the flag id and requires exactly that many, each
     * tagged with the same flag id. It then flattens every body's JSON array into one list of
     * records.
     */
    private List<JSONObject> records(String flagId, int messages) throws InterruptedException {
        List<MessageExt> hits = await(m -> flagId.equals(m.getKeys()), messages, 30_000);
        assertThat(hits).hasSize(messages).allSatisfy(m -> assertThat(m.getTags()).isEqualTo(flagId));
        return hits.stream().flatMap(m -> JSON.parseArray(body(m)).toJavaList(JSONObject.class).stream()).collect(Collectors.toList());
    }

    /**
     * Fails with the whole response as its description unless code is 200. Otherwise it returns
     * content.info, which the tests use as the flag id that keys and tags the resulting messages.
     */
    private String monitor(String body) throws Exception {
        JSONObject res = post("alarm/monitor", body);
        assertThat(res.getIntValue("code")).as(res.toJSONString()).isEqualTo(200);
        return res.getJSONObject("content").getString("info");
    }

    @Test
    void monitorSendsOneMessagePerStationWithTheConfiguredNames() throws Exception {
        // The request names line1 with stations r and r+1, the shared type and detail codes,
        // line1's device and levels 1 and 3. That gives two messages, one per station, each with
        // one record per level: four records in all.
        String flagId = monitor(("{\"lines\":[{\"code\":%d,\"stations\":[%d,%d],\"subsystems\":[{\"code\":%d,"
                + "\"alarm_type\":[{\"code\":\"%s\",\"detail\":[\"%s\"]}],\"device_type\":[{\"code\":\"%s\",\"device\":[%d]}]}]}],"
                + "\"alarm_level\":\"1,3\"}").formatted(line1, r, r + 1, sub, typeCode, detailCode, deviceTypeCode, deviceIds.get(0)));
        List<JSONObject> records = records(flagId, 2);
        assertThat(records).extracting(j -> j.getInteger("station_code") + "/" + j.getString("alarm_station_name") + "/" + j.getInteger("alarm_level"))
                .containsExactlyInAnyOrder(r + "/车站" + r + "/1", r + "/车站" + r + "/3",
                        (r + 1) + "/车站" + (r + 1) + "/1", (r + 1) + "/车站" + (r + 1) + "/3");
        // Every name is expected from the rows seeded for line1. Vendor 0 is expected to be named
        // PCI, and the records are alarms, not recoveries.
        assertThat(records).allSatisfy(j -> {
            assertThat(j.getInteger("line_code")).isEqualTo(line1);
            assertThat(j.getString("alarm_line_name")).isEqualTo("线路" + line1);
            assertThat(j.getInteger("subsystem_code")).isEqualTo(sub);
            assertThat(j.getString("alarm_subsystem_name")).isEqualTo("子系统" + sub);
            assertThat(j.getInteger("vendor_code")).isZero();
            assertThat(j.getString("alarm_vendor_name")).isEqualTo("PCI");
            assertThat(j.getString("alarm_type_code") + j.getString("alarm_type_name")).isEqualTo(typeCode + "类型" + line1);
            assertThat(j.getString("alarm_detail_code") + j.getString("alarm_detail_name")).isEqualTo(detailCode + "明细" + line1);
            assertThat(j.getString("handle_suggestion")).isEqualTo("建议" + line1);
            assertThat(j.getLong("device_id")).isEqualTo(deviceIds.get(0));
            assertThat(j.getString("device_name") + j.getString("device_type_name")).isEqualTo("设备" + line1 + "设备类型" + line1);
            assertThat(j.getInteger("is_unalarm")).isZero();
        });
    }

    @Test
    void emptyLevelsAndConditionsAreDrawnFromConfiguration() throws Exception {
        // Only the line is given, so station, level, type, detail and device must come from
        // configuration. line2 has exactly one station, so one message with one record is
        // expected.
        List<JSONObject> records = records(monitor("{\"lines\":[{\"code\":%d}]}".formatted(line2)), 1);
        assertThat(records).singleElement().satisfies(j -> {
            assertThat(j.getInteger("station_code")).isEqualTo(r + 2);
            // Level 2 is the level on line2's seeded detail.
            assertThat(j.getInteger("alarm_level")).isEqualTo(2);
            assertThat(j.getString("alarm_type_name") + j.getString("alarm_detail_name")).isEqualTo("类型" + line2 + "明细" + line2);
            assertThat(j.getLong("device_id")).isEqualTo(deviceIds.get(1));
        });
    }

    @Test
    void unknownLineAnswersBusinessErrorAndSendsNothing() throws Exception {
        // r+3 lies inside this run's block but is never seeded as a line.
        int unknown = r + 3;
        JSONObject res = post("alarm/monitor", "{\"lines\":[{\"code\":%d}]}".formatted(unknown));
        assertThat(res.getIntValue("code")).isEqualTo(101000);
        assertThat(res.getString("message")).isEqualTo("线路不存在");
        // Waits the full 3 s to show that no message for that line code arrived.
        assertThat(await(m -> body(m).contains("\"line_code\":" + unknown), 1, 3_000)).isEmpty();
    }

    @Test
    void unAlarmStatusSetsRecoverEndAndSpanTimes() throws Exception {
        long before = System.currentTimeMillis();
        // alarm_status 1 with dis_alarm_apart_time 15 is expected to set recover and end times at
        // the send instant. The first time should be 15 minutes earlier, 900,000 ms, and the span
        // should be 900,000.
        String flagId = monitor("{\"lines\":[{\"code\":%d,\"stations\":[%d]}],\"alarm_status\":1,\"dis_alarm_apart_time\":15}".formatted(line1, r));
        long after = System.currentTimeMillis();
        assertThat(records(flagId, 1)).singleElement().satisfies(j -> {
            long recover = j.getLongValue("alarm_recover_time");
            // before and after bracket the request, so the server's timestamp must fall between
            // them.
            assertThat(recover).isBetween(before, after);
            assertThat(j.getLongValue("alarm_end_time")).isEqualTo(recover);
            assertThat(j.getLongValue("alarm_first_time")).isEqualTo(recover - 15 * 60_000);
            assertThat(j.getLongValue("span_time")).isEqualTo(15 * 60_000);
            assertThat(j.getInteger("is_unalarm")).isEqualTo(1);
        });
    }

    @Test
    void receivedAlarmIsSentAsOneRecordWithTheNamesOfItsIds() throws Exception {
        String recordId = "rec-" + r;
        long before = System.currentTimeMillis();
        // Shared body fields without line_code. They refer to line2's station r+2 and to line2's
        // type and detail ids, so the names must be line2's.
        String request = "\"sub_system_code\":%d,\"vendor_code\":0,\"station_code\":%d,\"alarm_record_id\":\"%s\",\"alarm_location\":\"站台\",\"alarm_type_id\":%d,\"alarm_detail_id\":%d"
                .formatted(sub, r + 2, recordId, typeIds.get(1), detailIds.get(1));
        assertThat(post("alarm/receive", "{\"line_code\":%d,%s}".formatted(line2, request)).getIntValue("code")).isEqualTo(200);
        List<MessageExt> hits = await(m -> body(m).contains(recordId), 1, 30_000);
        assertThat(hits).singleElement().satisfies(m -> {
            // Unlike monitor's flag id, receive is expected to key the message by subsystem and
            // tag it by station.
            assertThat(m.getKeys()).isEqualTo("Subsystem-" + sub);
            assertThat(m.getTags()).isEqualTo("Tag-" + (r + 2));
            // Here the body is a single JSON object, not an array.
            JSONObject j = JSON.parseObject(body(m));
            assertThat(j.getInteger("line_code")).isEqualTo(line2);
            assertThat(j.getString("alarm_type_code") + j.getString("alarm_type_name")).isEqualTo(typeCode + "类型" + line2);
            assertThat(j.getString("alarm_detail_code") + j.getString("alarm_detail_name")).isEqualTo(detailCode + "明细" + line2);
            assertThat(j.getString("handle_suggestion")).isEqualTo("建议" + line2);
            assertThat(j.getInteger("alarm_level")).isEqualTo(2);
            assertThat(j.getString("alarm_location")).isEqualTo("站台");
            assertThat(j.getInteger("is_unalarm")).isZero();
            assertThat(j.getLongValue("alarm_first_time")).isGreaterThanOrEqualTo(before);
        });

        // Same request with a new record id and type id -1, which matches no seeded row. The
        // suffixed record id lets the absence check look only for this request's messages.
        String unknownType = request.replace(recordId, recordId + "x").replace("\"alarm_type_id\":" + typeIds.get(1), "\"alarm_type_id\":-1");
        JSONObject noType = post("alarm/receive", "{\"line_code\":%d,%s}".formatted(line2, unknownType));
        assertThat(noType.getIntValue("code")).isEqualTo(101000);
        assertThat(noType.getString("message")).contains("查找不到对应的关联告警类型信息");
        assertThat(await(m -> body(m).contains(recordId + "x"), 1, 3_000)).isEmpty();
    }
}
