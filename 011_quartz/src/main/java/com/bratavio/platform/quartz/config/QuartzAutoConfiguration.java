/*
 * Registers QuartzProperties as a bound configuration bean, so the scheduler can inject it; it
 * declares no beans itself.
 */
package com.bratavio.platform.quartz.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({QuartzProperties.class})
public class QuartzAutoConfiguration {
	


}
