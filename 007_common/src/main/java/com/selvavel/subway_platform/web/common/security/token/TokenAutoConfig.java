/*
 * Configuration class whose only role is importing TokenConfig and its bean definition.
 */
package com.selvavel.subway_platform.web.common.security.token;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(TokenConfig.class)
public class TokenAutoConfig {
}
