/*
 * Turns on Spring Batch infrastructure and registers ExportProperties as a bound configuration
 * bean for the export module.
 */
package com.bratavio.platform.service.export.config;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableBatchProcessing
@EnableConfigurationProperties(ExportProperties.class)
public class ExportAutoConfiguration {
}
