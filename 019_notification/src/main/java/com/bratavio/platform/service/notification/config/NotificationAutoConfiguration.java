/*
 * Spring configuration that turns on binding of NotificationProperties, so the bound settings
 * object can be injected elsewhere. It declares no beans of its own.
 */
package com.bratavio.platform.service.notification.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ NotificationProperties.class })
public class NotificationAutoConfiguration {

}
