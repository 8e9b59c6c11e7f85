/*
 * Exercises the attention, shield, filter and message-send strategy services, the strategy
 * interceptor chain and alarm-level upgrade against the database. Before each test, configRows
 * inserts one line, station, subsystem, vendor, alarm level, alarm type and alarm detail that
 * share one random code. Every strategy and alarm the helpers build therefore points at rows whose
 * names the assertions can predict. Each insert made through row, and each strategy a test leaves
 * in place, registers a deletion in cleanup. removeRows runs those deletions newest first, so
 * strategies are removed before the config rows they reference.
 */
package com.selvavel.subway_alarm.strategy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selvavel.subway_alarm.AlarmAppTestBase;
import com.selvavel.subway_manager.entity.alarm.AlarmRecord;
import com.selvavel.subway_manager.entity.conf.AlarmDetailConf;
import com.selvavel.subway_manager.entity.conf.AlarmLevelConf;
import com.selvavel.subway_manager.entity.conf.AlarmTypeConf;
import com.selvavel.subway_manager.entity.strategy.*;
import com.selvavel.subway_manager.entity.sys.*;
import com.selvavel.subway_manager.exception.strategy.StrategyHaveExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyNoExistException;
import com.selvavel.subway_manager.exception.strategy.StrategyParamException;
import com.selvavel.subway_manager.manager.strategy.AlarmStrategyConfig.StrategyInterceptorBeanName;
import com.selvavel.subway_manager.manager.upgrade.AlarmUpgradeInterceptor;
import com.selvavel.subway_manager.mapper.alarm.AlarmRecordMapper;
import com.selvavel.subway_manager.mapper.conf.*;
import com.selvavel.subway_manager.mapper.strategy.*;
import com.selvavel.subway_manager.mapper.sys.*;
import com.selvavel.subway_manager.query.strategy.AddMsgSendStrategyQuery;
import com.selvavel.subway_manager.query.strategy.StrategyQuery;
import com.selvavel.subway_manager.service.strategy.*;
import com.selvavel.subway_manager.vo.strategy.*;
import com.selvavel.subway_platform.alarm.strategy.enums.StrategyTypeEnum;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHitResult;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmStrategyInterceptorChain;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Strategy services, message-send strategies, the interceptor chain and alarm upgrade,
 * on config rows of their own (random codes, removed afterwards).
 */
class AlarmStrategyTest extends AlarmAppTestBase {

    @Autowired SysLineMapper lines;
    @Autowired SysStationMapper stations;
    @Autowired SysSubsystemMapper subsystems;
    @Autowired SysVendorTypeDictMapper vendors;
    @Autowired SysRoleMapper roles;
    @Autowired SysUserMapper users;
    @Autowired AlarmLevelConfMapper levels;
    @Autowired AlarmTypeConfMapper types;
    @Autowired AlarmDetailConfMapper details;
    @Autowired AlarmRecordMapper records;
    /**
     * These mappers are read directly to prove that a delete also removed a strategy's item and
     * relation rows.
     */
    @Autowired AlarmFilterStrategyMapper filterMapper;
    @Autowired AlarmFilterStrategyItemMapper filterItemMapper;
    @Autowired AlarmMsgSendStrategyItemMapper msgItemMapper;
    @Autowired AlarmMsgSendStrategyLineRelMapper msgLineMapper;
    @Autowired AlarmMsgSendStrategySubsystemRelMapper msgSubsystemMapper;
    @Autowired AlarmMsgSendStrategyAlarmLevelRelMapper msgLevelMapper;

    @Autowired AlarmAttentionStrategyService attention;
    @Autowired AlarmShieldStrategyService shield;
    @Autowired AlarmFilterStrategyService filter;
    @Autowired AlarmMsgSendStrategyService msgSend;
    @Autowired AlarmUpgradeInterceptor upgrade;

    /**
     * The five interceptors are picked by bean name and are chained by hand, in a fixed order, in
     * the chain test.
     */
    @Autowired @Qualifier(StrategyInterceptorBeanName.ALARM_FILTER) AlarmStrategyInterceptor filterInterceptor;
    @Autowired @Qualifier(StrategyInterceptorBeanName.ALARM_NET_FILTER) AlarmStrategyInterceptor netFilterInterceptor;
    @Autowired @Qualifier(StrategyInterceptorBeanName.ALARM_SHIELD) AlarmStrategyInterceptor shieldInterceptor;
    @Autowired @Qualifier(StrategyInterceptorBeanName.ALARM_ATTENTION) AlarmStrategyInterceptor attentionInterceptor;
    @Autowired @Qualifier(StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM) AlarmStrategyInterceptor autoConfirmInterceptor;

    /**
     * Deletions are held in registration order and run in reverse. Rows added late, such as
     * strategies or a second station, are deleted before the config rows registered at setup.
     */
    private final List<Runnable> cleanup = new ArrayList<>();
    /**
     * The code lies in 700000..899999. It is the code of every config row, and the type and detail
     * codes are built from it.
     */
    private int code;
    private String type;
    private String detail;

    @BeforeEach
    void configRows() {
        // For example, if nextInt returns 12345, then code is 712345, type is "T712345", detail is
        // "D712345", and the line row is named "line712345".
        code = 700_000 + new Random().nextInt(200_000);
        type = "T" + code;
        detail = "D" + code;
        row(lines, SysLine.builder().code(code).name("line" + code).build(), SysLine::getId);
        row(stations, SysStation.builder().code(code).name("station" + code).build(), SysStation::getId);
        row(subsystems, SysSubsystem.builder().code(code).name("subsystem" + code).build(), SysSubsystem::getId);
        row(vendors, SysVendorTypeDict.builder().code(code).name("vendor" + code).build(), SysVendorTypeDict::getId);
        row(levels, AlarmLevelConf.builder().alarmLevelCode(code).alarmLevelName("level" + code).build(), AlarmLevelConf::getId);
        // The type and detail rows are keyed by their string codes and carry the same line,
        // subsystem and vendor codes. The detail row names the type through alarmTypeCode.
        row(types, AlarmTypeConf.builder().typeCode(type).typeName("type" + code).lineCode(code)
                .subsystemCode(code).vendorCode(code).build(), AlarmTypeConf::getId);
        row(details, AlarmDetailConf.builder().detailCode(detail).detail("detail" + code).alarmTypeCode(type)
                .lineCode(code).subsystemCode(code).vendorCode(code).build(), AlarmDetailConf::getId);
    }

    @AfterEach
    void removeRows() {
        // The loop walks backwards so that the last registered deletion runs first.
        for (int i = cleanup.size() - 1; i >= 0; i--) cleanup.get(i).run();
    }

    /**
     * The id function is applied only when the cleanup runs, after insert has returned. The entity
     * is returned so a caller can use its id, as the role and user receivers do.
     */
    private <T> T row(BaseMapper<T> mapper, T entity, Function<T, Long> id) {
        mapper.insert(entity);
        cleanup.add(() -> mapper.deleteById(id.apply(entity)));
        return entity;
    }

    /**
     * Station and subsystem are fixed to the test code and only the line varies. Tests pass -code
     * to name a line with no row, or override the station afterwards.
     */
    private AlarmAttentionStrategy.AlarmAttentionStrategyBuilder attentionOn(int line) {
        return AlarmAttentionStrategy.builder().lineCode(line).stationCode(code).subsystemCode(code);
    }

    /**
     * Builds whole-hour windows: weekItem(0, 8, 9) is 08:00 to 09:00 on week type 0. The chain
     * test expects this window to cover its Monday 08:30 alarm.
     */
    private static AlarmFilterStrategyItem weekItem(int weekType, int fromHour, int toHour) {
        return AlarmFilterStrategyItem.builder().weekType(weekType)
                .startTime(LocalTime.of(fromHour, 0)).endTime(LocalTime.of(toHour, 0)).build();
    }

    /**
     * The date goes through the system default zone, so the resulting Date shows exactly the given
     * hour and minute in local time.
     */
    private static Date at(int month, int day, int hour, int minute) {
        return Date.from(LocalDateTime.of(2024, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * Every code on the record points at this test's config rows; only the first time and the
     * level, which may be null, vary per call.
     */
    private AlarmRecord alarm(Date time, Integer level) {
        return AlarmRecord.builder().lineCode(code).stationCode(code).subsystemCode(code).alarmTypeCode(type)
                .alarmDetailCode(detail).alarmLevel(level).alarmFirstTime(time).build();
    }

    /**
     * Counts rows whose strategy_id column equals the id. After a delete this must be zero for
     * each relation table.
     */
    private <T> long countByStrategy(BaseMapper<T> mapper, Long strategyId) {
        return mapper.selectCount(new QueryWrapper<T>().eq("strategy_id", strategyId));
    }

    /** Code checks, uniqueness of line/subsystem/station, names in the detail and list views. */
    @Test
    void attentionStrategyIsCheckedStoredAndReadBackWithNames() {
        // All seven references are set, so the detail view can resolve a name for each one.
        Long id = attention.add(attentionOn(code).vendorCode(code).alarmLevel(code).alarmTypeCode(type).alarmDetailCode(detail).build());
        cleanup.add(() -> attention.delBatch(id.toString()));

        AttentionStrategyVo vo = attention.get(id);
        assertThat(List.of(vo.getLineName(), vo.getStationName(), vo.getSubsystemName(), vo.getVendorName(),
                vo.getAlarmTypeName(), vo.getAlarmDetailName(), vo.getAlarmLevelName()))
                .containsExactly("line" + code, "station" + code, "subsystem" + code, "vendor" + code,
                        "type" + code, "detail" + code, "level" + code);
        // lineCodes is passed as a string. Because the code is unique to this test, exactly the
        // one strategy matches.
        List<AttentionStrategyListItemVo> listed = attention.getList(new Page<>(1, 10),
                StrategyQuery.builder().lineCodes(String.valueOf(code)).build()).getRecords();
        assertThat(listed).hasSize(1);
        assertThat(List.of(listed.get(0).getId(), listed.get(0).getAlarmTypeName(), listed.get(0).getAlarmDetailName()))
                .containsExactly(id, "type" + code, "detail" + code);

        // No line row has code -code. With code 712345, the message must contain
        // "lin_code:-712345".
        assertThatThrownBy(() -> attention.add(attentionOn(-code).build()))
                .isInstanceOf(StrategyParamException.class).hasMessageContaining("lin_code:" + (-code));
        // The second add is refused even though the first strategy also set vendor, level, type
        // and detail. The test expects the same line, subsystem and station to be enough for a
        // clash.
        assertThatThrownBy(() -> attention.add(attentionOn(code).build()))
                .isInstanceOf(StrategyHaveExistException.class);
        // A second station with code -code lets a strategy that differs only by station be added.
        // It is registered before that strategy, so it is deleted after it.
        row(stations, SysStation.builder().code(-code).name("other" + code).build(), SysStation::getId);
        Long other = attention.add(attentionOn(code).stationCode(-code).build());
        cleanup.add(() -> attention.delBatch(other.toString()));
        // The update moves the second strategy back onto the first strategy's station, so it
        // collides with the first strategy.
        assertThatThrownBy(() -> attention.update(attentionOn(code).id(other).build()))
                .isInstanceOf(StrategyHaveExistException.class);
    }

    /** A weekly filter strategy keeps its week items, is listed by repeat type and delBatch drops both. */
    @Test
    void weeklyFilterStrategyKeepsItsWeekItemsUntilDeleted() {
        // isEveryWeek(1) marks the strategy as weekly with two items. No cleanup is registered
        // because the test deletes the strategy itself at the end.
        Long id = filter.add(AlarmFilterStrategy.builder().lineCode(code).stationCode(code).subsystemCode(code)
                .isEveryWeek(1).build(), List.of(weekItem(0, 8, 9), weekItem(2, 10, 11)));

        FilterStrategyVo vo = filter.get(id);
        assertThat(vo.getLineName()).isEqualTo("line" + code);
        // Items are compared by week type and start time in any order, since the read-back order
        // is not asserted.
        assertThat(vo.getWeekTypeInfo()).extracting(StrategyWeekTimeItemVo::getWeekType, StrategyWeekTimeItemVo::getStartTime)
                .containsExactlyInAnyOrder(tuple(0, LocalTime.of(8, 0)), tuple(2, LocalTime.of(10, 0)));
        // repeatType(1) lists weekly strategies. The one list item must carry both of its week
        // items.
        List<FilterStrategyListItemVo> weekly = filter.getList(new Page<>(1, 10),
                StrategyQuery.builder().lineCodes(String.valueOf(code)).repeatType(1).build()).getRecords();
        assertThat(weekly).hasSize(1);
        assertThat(weekly.get(0).getId()).isEqualTo(id);
        assertThat(weekly.get(0).getWeekTimeItems()).hasSize(2);

        // After delBatch, the strategy row must be gone and so must every item row that pointed to
        // it.
        filter.delBatch(id.toString());
        assertThat(filterMapper.selectById(id)).isNull();
        assertThat(countByStrategy(filterItemMapper, id)).isZero();
    }

    /** Lines, subsystems, a level and role and user receivers round-trip; names are unique; delete clears every relation. */
    @Test
    void messageSendStrategyKeepsItsRelationsUntilDeleted() {
        // The role is inserted through row, so it is deleted after the strategy that names it.
        SysRole role = row(roles, SysRole.builder().name("role" + code).build(), SysRole::getId);
        // a user whose id is also a role's id: each receiver is named from its own table
        SysUser user = row(users, SysUser.builder().id(role.getId()).name("user" + code).build(), SysUser::getId);
        // The strategy gets one line, one subsystem and one alarm level, each equal to the test
        // code, so their names can be asserted.
        AddMsgSendStrategyQuery query = new AddMsgSendStrategyQuery();
        query.setLineCodes(List.of(code));
        query.setSubsystemCodes(List.of(code));
        query.setAlarmLevels(List.of(code));
        query.setStrategy(AlarmMsgSendStrategy.builder().name("send" + code).msgTemplate("tpl").build());
        // There are two receivers, a role (receiverType 0) and a user (receiverType 2), sent in
        // order 1 then 2 with time 0.
        query.setAlarmMsgSendStrategyItems(List.of(
                AlarmMsgSendStrategyItem.builder().sendType(0).sendOrder(1).time(0).receiverId(role.getId()).receiverType(0).build(),
                AlarmMsgSendStrategyItem.builder().sendType(0).sendOrder(2).time(0).receiverId(user.getId()).receiverType(2).build()));
        Long id = msgSend.add(query);
        cleanup.add(() -> msgSend.delBatch(id.toString()));

        MsgSendStrategyVo vo = msgSend.getOne(id);
        assertThat(vo.getMsgTemplate()).isEqualTo("tpl");
        assertThat(vo.getLines()).extracting(MsgSendStrategyLineVo::getLineName).containsExactly("line" + code);
        assertThat(vo.getSubsystems()).extracting(MsgSendStrategySubsystemVo::getSubsystemName).containsExactly("subsystem" + code);
        assertThat(vo.getAlarmLevels()).extracting(MsgSendStrategyAlarmLevelVo::getAlarmLevelName).containsExactly("level" + code);
        // Both names must appear, in any order. One name missing would mean both receivers were
        // looked up in the same table.
        assertThat(vo.getReceivers()).extracting(MsgSendStrategyReceiverVo::getReceiverName).containsExactlyInAnyOrder("role" + code, "user" + code);

        // The second add reuses the strategy name and leaves out the template. Either way it must
        // be refused with StrategyParamException.
        query.setStrategy(AlarmMsgSendStrategy.builder().name("send" + code).build());
        assertThatThrownBy(() -> msgSend.add(query)).isInstanceOf(StrategyParamException.class);

        // After the explicit delete, getOne must throw StrategyNoExistException, and all four
        // relation tables must hold no rows for the id.
        msgSend.delBatch(id.toString());
        assertThatThrownBy(() -> msgSend.getOne(id)).isInstanceOf(StrategyNoExistException.class);
        assertThat(List.of(countByStrategy(msgLineMapper, id), countByStrategy(msgSubsystemMapper, id),
                countByStrategy(msgLevelMapper, id), countByStrategy(msgItemMapper, id))).containsOnly(0L);
    }

    /** Each alarm lands under the first strategy kind it hits; one outside every window passes. */
    @Test
    void chainPutsEachAlarmUnderTheFirstStrategyItHits() {
        // The weekly filter covers 08:00 to 09:00 on week type 0 for this line, station and
        // subsystem.
        Long filterId = filter.add(AlarmFilterStrategy.builder().lineCode(code).stationCode(code).subsystemCode(code)
                .isEveryWeek(1).build(), List.of(weekItem(0, 8, 9)));
        cleanup.add(() -> filter.delBatch(filterId.toString()));
        // The shield window runs from 00:00 to 12:00 on the tenth day of the first month. The
        // shielded alarm sits exactly on the end, so the test expects the end time to count as
        // inside.
        Long shieldId = shield.add(AlarmShieldStrategy.builder().lineCode(code).stationCode(code).subsystemCode(code)
                .startTime(at(1, 10, 0, 0)).endTime(at(1, 12, 0, 0)).build());
        cleanup.add(() -> shield.delBatch(shieldId.toString()));
        // The attention strategy matches only alarms whose level equals the test code; type and
        // detail are left unset.
        Long attentionId = attention.add(attentionOn(code).alarmLevel(code).build());
        cleanup.add(() -> attention.delBatch(attentionId.toString()));

        // mondayMorning falls in the filter window. attended and outside share a 10:00 time past
        // that window and differ only in level, so only attended meets the attention strategy.
        AlarmRecord mondayMorning = alarm(at(1, 8, 8, 30), null);   // 2024-01-08 is a Monday
        AlarmRecord shielded = alarm(at(1, 10, 12, 0), null);
        AlarmRecord attended = alarm(at(1, 8, 10, 0), code);
        AlarmRecord outside = alarm(at(1, 8, 10, 0), null);
        List<AlarmStrategyHitResult<AlarmRecord>> hits = new ArrayList<>();
        List<AlarmRecord> passed = new ArrayList<>();
        // Interceptors run as filter, net filter, shield, attention, then auto confirm. Each alarm
        // must appear once in hits, tagged with the first strategy kind it matched, or else in
        // passed.
        new AlarmStrategyInterceptorChain().add(filterInterceptor).add(netFilterInterceptor).add(shieldInterceptor)
                .add(attentionInterceptor).add(autoConfirmInterceptor)
                .filter(List.of(mondayMorning, shielded, attended, outside), hits, passed);

        assertThat(hits).extracting(AlarmStrategyHitResult::getData, AlarmStrategyHitResult::getStrategyTypeEnum)
                .containsExactlyInAnyOrder(tuple(mondayMorning, StrategyTypeEnum.LINE_FILTER),
                        tuple(shielded, StrategyTypeEnum.SHIELD), tuple(attended, StrategyTypeEnum.ATTENTION));
        // Only the alarm with no level and a time outside both windows reaches passed.
        assertThat(passed).containsExactly(outside);
    }

    /** Level 1 with upgrade after 2 alarms in 600 s is raised by the second matching record. */
    @Test
    void levelOneIsRaisedWhenEnoughMatchingAlarmsFallInTheWindow() {
        // Level code 1 may already be configured. If it is, it is reused and its three upgrade
        // settings are restored by cleanup; if not, a row is inserted and later deleted by row.
        AlarmLevelConf old = levels.selectOne(new QueryWrapper<AlarmLevelConf>().eq("alarm_level_code", 1));
        AlarmLevelConf one = old != null ? old
                : row(levels, AlarmLevelConf.builder().alarmLevelCode(1).alarmLevelName("level1").build(), AlarmLevelConf::getId);
        // Upgrade is on (1) with a 600-second window and a threshold of 2 alarms.
        setUpgrade(one.getId(), 1, 600, 2);
        if (old != null) {
            cleanup.add(() -> setUpgrade(old.getId(), old.getIsAlarmUpgradeLevel(), old.getAlarmUpgradeLevelTime(),
                    old.getAlarmUpgradeLevelCount()));
        }
        // The source alarm is never inserted. It stands at the current time with level 1.
        long now = System.currentTimeMillis();
        AlarmRecord source = alarm(new Date(now), 1);

        // One stored level-1 record two minutes back lies inside the 600-second window. That is
        // one of the two needed, so the level stays 1.
        row(records, alarm(new Date(now - 120_000), 1), AlarmRecord::getId);
        assertThat(upgrade.getLevelByAlarmUpgrade(1, source)).isEqualTo(1);
        // A second record one minute back brings the count in the window to 2, which meets the
        // threshold, so the level is raised to 2.
        row(records, alarm(new Date(now - 60_000), 1), AlarmRecord::getId);
        assertThat(upgrade.getLevelByAlarmUpgrade(1, source)).isEqualTo(2);
    }

    /**
     * Updates only the level row with this id, setting the upgrade flag, window seconds and count
     * columns together.
     */
    private void setUpgrade(Long levelId, Integer upgrade, Integer seconds, Integer count) {
        levels.update(null, new UpdateWrapper<AlarmLevelConf>().eq("id", levelId).set("is_alarm_upgrade_level", upgrade)
                .set("alarm_upgrade_level_time", seconds).set("alarm_upgrade_level_count", count));
    }
}
