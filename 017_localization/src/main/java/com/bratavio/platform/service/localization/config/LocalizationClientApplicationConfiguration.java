/*
 * Spring configuration that turns on binding of LocalizationClientProperties, publishes the
 * injected QHMessageSource as the messageSource bean after pointing it at the classpath messages
 * bundles, and registers a RestTemplate under the name localizationRestClient.
 */
package com.bratavio.platform.service.localization.config;

import com.bratavio.platform.service.localization.source.QHMessageSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.web.client.RestTemplate;

/**
 * This class is used for defining the localization client configuration.
 */

@Configuration
@EnableConfigurationProperties(LocalizationClientProperties.class)
public class LocalizationClientApplicationConfiguration {
	
	@Autowired
	private QHMessageSource messageSource;
	
	@Bean
	public ReloadableResourceBundleMessageSource messageSource() {
		 // The injected bean itself is returned, not a new instance, so the basename set below
		 // applies to that same object.
		 ReloadableResourceBundleMessageSource resource = messageSource;
        // The prefix makes it resolve messages.properties and locale variants such as
        // messages_fr.properties from the classpath.
        resource.setBasename("classpath:messages");
        return resource;
    }
	
	
	/**
	 * This method is used to create restTemplate instance
	 * @param builder
	 * @return
	 */
	@Bean(name="localizationRestClient")
	public RestTemplate restTemplate(RestTemplateBuilder builder) {

		// Because it is built from Boot's builder, any customizers registered on that builder are
		// applied to this template.
		return builder.build();
	}

}
