package com.bratavio.platform.client.cred.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * Registers ClientCredProperties as a bean bound from the qh.platform.client.cred settings, and the
 * RestTemplate that ClientCredServiceImpl calls the provider with.
 */
@Configuration
@EnableConfigurationProperties({ ClientCredProperties.class })
public class AutoConfiguration {

	@Bean
	public RestTemplate restTemplate() {
		return new RestTemplate();
	}
}
