package com.bratavio.platform.client.cred.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Registers ClientCredProperties as a bean bound from the qh.platform.client.cred settings.
 */
@Configuration
@EnableConfigurationProperties({ ClientCredProperties.class })
public class AutoConfiguration {

}
