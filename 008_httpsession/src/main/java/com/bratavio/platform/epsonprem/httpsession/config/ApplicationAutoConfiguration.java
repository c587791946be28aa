/*
 * Registers ApplicationProperties as a configuration properties bean whenever this configuration
 * class is loaded.
 */
package com.bratavio.platform.epsonprem.httpsession.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ApplicationProperties.class})
public class ApplicationAutoConfiguration {
}
