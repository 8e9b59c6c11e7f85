/*
 * Registers five alarm strategy interceptors: attention, auto confirm, filter, net filter and
 * shield. Each interceptor is assembled from a data source bean and a handler bean, both looked up
 * by name. The data sources wrap strategy mappers, and every handler defaults to a
 * DefaultAlarmStrategyHandler. The handler and data source beans back off when a bean of the same
 * name already exists, so another configuration can replace one piece without redefining the
 * interceptor that uses it.
 */
package com.selvavel.subway_manager.manager.strategy;

import com.selvavel.subway_manager.manager.strategy.impl.AlarmAttentionStrategyDataSource;
import com.selvavel.subway_manager.manager.strategy.impl.AlarmAutoConfirmStrategyDataSource;
import com.selvavel.subway_manager.manager.strategy.impl.AlarmFilterStrategyDataSource;
import com.selvavel.subway_manager.manager.strategy.impl.AlarmNetFilterStrategyDataSource;
import com.selvavel.subway_manager.manager.strategy.impl.AlarmShieldStrategyDataSource;
import com.selvavel.subway_manager.manager.strategy.impl.DefaultAlarmStrategyHandler;
import com.selvavel.subway_manager.mapper.strategy.AlarmAttentionStrategyMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmAutoConfirmStrategyMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmFilterStrategyMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyItemMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmNetFilterStrategyMapper;
import com.selvavel.subway_manager.mapper.strategy.AlarmShieldStrategyMapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.entity.AlarmNetFilterStrategyWrapper;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAttentionStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmAutoConfirmStrategy;
import com.selvavel.subway_platform.alarm.strategy.entity.IAlarmShieldStrategy;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyHandler;
import com.selvavel.subway_platform.alarm.strategy.interceptor.AlarmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.StrategyDataSource;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmAttentionStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmAutoConfirmStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmFilterStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmNetFilterStrategyInterceptor;
import com.selvavel.subway_platform.alarm.strategy.interceptor.impl.AlarmShieldStrategyInterceptor;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AlarmStrategyConfig {

    public static class StrategyInterceptorBeanName {
        /**
         * The five interceptor beans all have the type AlarmStrategyInterceptor, so code that
         * wants one of them must ask for it by one of these names rather than by type alone.
         */
        public final static String ALARM_ATTENTION = "com.selvavel.subway_manager.manager.strategy.AlarmAttentionStrategyInterceptor";
        public final static String ALARM_AUTO_CONFIRM = "com.selvavel.subway_manager.manager.strategy.AlarmAutoConfirmStrategyInterceptor";
        public final static String ALARM_FILTER = "com.selvavel.subway_manager.manager.strategy.AlarmFilterStrategyInterceptor";
        public final static String ALARM_NET_FILTER = "com.selvavel.subway_manager.manager.strategy.AlarmNetFilterStrategyInterceptor";
        public final static String ALARM_SHIELD = "com.selvavel.subway_manager.manager.strategy.AlarmShieldStrategyInterceptor";
        /**
         * The five handler beans share the type AlarmStrategyHandler, so the qualifiers on the
         * interceptor parameters are what keep each interceptor bound to its own handler.
         */
        public final static String ALARM_ATTENTION_HANDLER = "com.selvavel.subway_manager.manager.strategy.AlarmAttentionStrategyHandler";
        public final static String ALARM_AUTO_CONFIRM_HANDLER = "com.selvavel.subway_manager.manager.strategy.AlarmAutoConfirmStrategyHandler";
        public final static String ALARM_FILTER_HANDLER = "com.selvavel.subway_manager.manager.strategy.AlarmFilterStrategyHandler";
        public final static String ALARM_NET_FILTER_HANDLER = "com.selvavel.subway_manager.manager.strategy.AlarmNetFilterStrategyHandler";
        public final static String ALARM_SHIELD_HANDLER = "com.selvavel.subway_manager.manager.strategy.AlarmShieldStrategyHandler";
        /**
         * The data source names mix capitalised and lower camel case suffixes. Lookups compare the
         * full string, so a replacement must copy the exact spelling.
         */
        public final static String ALARM_ATTENTION_DATA_SOURCE = "com.selvavel.subway_manager.manager.strategy.AlarmAttentionStrategyDataSource";
        public final static String ALARM_AUTO_CONFIRM_DATA_SOURCE = "com.selvavel.subway_manager.manager.strategy.alarmAutoConfirmDataSource";
        public final static String ALARM_FILTER_DATA_SOURCE = "com.selvavel.subway_manager.manager.strategy.alarmFilterDataSource";
        public final static String ALARM_NET_FILTER_DATA_SOURCE = "com.selvavel.subway_manager.manager.strategy.alarmNetFilterDataSource";
        public final static String ALARM_SHIELD_DATA_SOURCE = "com.selvavel.subway_manager.manager.strategy.alarmShieldDataSource";
    }

    /**
     * The data source goes into the constructor and the handler is set afterwards, so the bean is
     * complete only once the setter has run before it is returned. The other four interceptor
     * methods follow the same pattern.
     */
    @Bean(name = StrategyInterceptorBeanName.ALARM_ATTENTION)
    public AlarmStrategyInterceptor alarmAttentionStrategyInterceptor(@Qualifier(StrategyInterceptorBeanName.ALARM_ATTENTION_DATA_SOURCE) StrategyDataSource<IAlarmAttentionStrategy> strategyDataSource,
                                                                      @Qualifier(StrategyInterceptorBeanName.ALARM_ATTENTION_HANDLER) AlarmStrategyHandler handler
                                                                      ) {
        // The attention interceptor reads its strategies from the IAlarmAttentionStrategy data
        // source selected by the qualifier above.
        AlarmAttentionStrategyInterceptor interceptor = new AlarmAttentionStrategyInterceptor(strategyDataSource);
        interceptor.setAlarmStrategyHandler(handler);
        return interceptor;
    }

    /**
     * The auto confirm interceptor pairs the IAlarmAutoConfirmStrategy data source with its own
     * handler.
     */
    @Bean(name = StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM)
    public AlarmStrategyInterceptor alarmAutoConfirmStrategyInterceptor(@Qualifier(StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_DATA_SOURCE) StrategyDataSource<IAlarmAutoConfirmStrategy> strategyDataSource,
                                                                                    @Qualifier(StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_HANDLER) AlarmStrategyHandler handler
                                                                                    ) {
        AlarmAutoConfirmStrategyInterceptor interceptor = new AlarmAutoConfirmStrategyInterceptor(strategyDataSource);
        interceptor.setAlarmStrategyHandler(handler);
        return interceptor;
    }

    /**
     * The bean name is set explicitly, so this capitalised method name does not affect how the
     * bean is found.
     */
    @Bean(name = StrategyInterceptorBeanName.ALARM_FILTER)
    public AlarmStrategyInterceptor AlarmFilterStrategyInterceptor(@Qualifier(StrategyInterceptorBeanName.ALARM_FILTER_DATA_SOURCE) StrategyDataSource<AlarmFilterStrategyWrapper> strategyDataSource,
                                                                   @Qualifier(StrategyInterceptorBeanName.ALARM_FILTER_HANDLER) AlarmStrategyHandler handler
                                                                                    ) {
        AlarmFilterStrategyInterceptor interceptor = new AlarmFilterStrategyInterceptor(strategyDataSource);
        interceptor.setAlarmStrategyHandler(handler);
        return interceptor;
    }

    /**
     * Like the filter interceptor, this one takes a data source of wrapper objects rather than
     * plain strategy entities.
     */
    @Bean(name = StrategyInterceptorBeanName.ALARM_NET_FILTER)
    public AlarmStrategyInterceptor alarmNetFilterStrategyInterceptor(@Qualifier(StrategyInterceptorBeanName.ALARM_NET_FILTER_DATA_SOURCE) StrategyDataSource<AlarmNetFilterStrategyWrapper> strategyDataSource,
                                                                      @Qualifier(StrategyInterceptorBeanName.ALARM_NET_FILTER_HANDLER) AlarmStrategyHandler handler
                                                                                    ) {
        AlarmNetFilterStrategyInterceptor interceptor = new AlarmNetFilterStrategyInterceptor(strategyDataSource);
        interceptor.setAlarmStrategyHandler(handler);
        return interceptor;
    }

    /**
     * The shield interceptor follows the same constructor-then-setter order as the other four.
     */
    @Bean(name = StrategyInterceptorBeanName.ALARM_SHIELD)
    public AlarmStrategyInterceptor alarmShieldStrategyInterceptor(@Qualifier(StrategyInterceptorBeanName.ALARM_SHIELD_DATA_SOURCE) StrategyDataSource<IAlarmShieldStrategy> strategyDataSource,
                                                                                 @Qualifier(StrategyInterceptorBeanName.ALARM_SHIELD_HANDLER) AlarmStrategyHandler handler) {
        AlarmShieldStrategyInterceptor interceptor = new AlarmShieldStrategyInterceptor(strategyDataSource);
        interceptor.setAlarmStrategyHandler(handler);
        return interceptor;
    }

    // 预警策略检查处理器
    @Bean(name = StrategyInterceptorBeanName.ALARM_ATTENTION_HANDLER)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_ATTENTION_HANDLER)
    public AlarmStrategyHandler alarmAttentionStrategyHandler() {
        // Each handler method is conditional on its own name, so a bean defined elsewhere under
        // that name takes the place of the default handler for that one strategy only. The
        // condition can only see bean definitions registered before this one, so a replacement has
        // to be defined ahead of this class.
        return new DefaultAlarmStrategyHandler();
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_HANDLER)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_HANDLER)
    public AlarmStrategyHandler alarmAutoConfirmStrategyHandler() {
        // Auto confirm uses the same default handler class, but as a separate instance from the
        // other strategies.
        return new DefaultAlarmStrategyHandler();
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_FILTER_HANDLER)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_FILTER_HANDLER)
    public AlarmStrategyHandler alarmFilterStrategyHandler() {
        // Default handler for the filter interceptor.
        return new DefaultAlarmStrategyHandler();
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_NET_FILTER_HANDLER)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_NET_FILTER_HANDLER)
    public AlarmStrategyHandler alarmNetFilterStrategyHandler() {
        // Default handler for the net filter interceptor.
        return new DefaultAlarmStrategyHandler();
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_SHIELD_HANDLER)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_SHIELD_HANDLER)
    public AlarmStrategyHandler alarmShieldStrategyHandler() {
        // Default handler for the shield interceptor.
        return new DefaultAlarmStrategyHandler();
    }

    // 预警策略数据源
    @Bean(name = StrategyInterceptorBeanName.ALARM_ATTENTION_DATA_SOURCE)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_ATTENTION_DATA_SOURCE)
    public StrategyDataSource<IAlarmAttentionStrategy> attentionStrategyStrategyStorage(AlarmAttentionStrategyMapper alarmAttentionStrategyMapper) {
        // Spring fills the mapper parameter by type. The data source receives only the attention
        // strategy mapper.
        return new AlarmAttentionStrategyDataSource(alarmAttentionStrategyMapper);
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_DATA_SOURCE)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_AUTO_CONFIRM_DATA_SOURCE)
    public StrategyDataSource<IAlarmAutoConfirmStrategy> autoConfirmStrategyStrategyDataSource(AlarmAutoConfirmStrategyMapper strategyMapper) {
        // The auto confirm data source is built from its strategy mapper alone.
        return new AlarmAutoConfirmStrategyDataSource(strategyMapper);
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_FILTER_DATA_SOURCE)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_FILTER_DATA_SOURCE)
    public StrategyDataSource<AlarmFilterStrategyWrapper> filterStrategyDataSource(AlarmFilterStrategyMapper strategyMapper, AlarmFilterStrategyItemMapper itemMapper) {
        // The filter data source takes both the strategy mapper and the item mapper, which matches
        // its wrapper element type instead of a bare strategy interface.
        return new AlarmFilterStrategyDataSource(strategyMapper, itemMapper);
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_NET_FILTER_DATA_SOURCE)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_NET_FILTER_DATA_SOURCE)
    public StrategyDataSource<AlarmNetFilterStrategyWrapper> netFilterStrategyDataSource(AlarmNetFilterStrategyMapper strategyMapper, AlarmNetFilterStrategyItemMapper itemMapper) {
        // The net filter data source is built the same way, from a strategy mapper and an item
        // mapper.
        return new AlarmNetFilterStrategyDataSource(strategyMapper, itemMapper);
    }

    @Bean(name = StrategyInterceptorBeanName.ALARM_SHIELD_DATA_SOURCE)
    @ConditionalOnMissingBean(name = StrategyInterceptorBeanName.ALARM_SHIELD_DATA_SOURCE)
    public StrategyDataSource<IAlarmShieldStrategy> shieldStrategyStrategyDataSource(AlarmShieldStrategyMapper strategyMapper) {
        // The shield data source needs only the shield strategy mapper.
        return new AlarmShieldStrategyDataSource(strategyMapper);
    }
}
