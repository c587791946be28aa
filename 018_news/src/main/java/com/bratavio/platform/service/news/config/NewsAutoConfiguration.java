/*
 * Registers NewsProperties as a configuration-properties bean so its qh.platform.news settings get
 * bound.
 */
package com.bratavio.platform.service.news.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(value =  {
		NewsProperties.class
})
public class NewsAutoConfiguration {

}
