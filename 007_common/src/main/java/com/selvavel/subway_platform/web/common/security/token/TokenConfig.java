/*
 * Registers DefaultTokenGenerate as the TokenGenerate bean only when the context defines no other
 * TokenGenerate bean, so any application-supplied implementation takes its place.
 */
package com.selvavel.subway_platform.web.common.security.token;

import com.selvavel.subway_platform.web.common.security.token.impl.DefaultTokenGenerate;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class TokenConfig {

    @Bean
    @ConditionalOnMissingBean(TokenGenerate.class)
    public TokenGenerate tokenGenerate() {
        return new DefaultTokenGenerate();
    }
}
