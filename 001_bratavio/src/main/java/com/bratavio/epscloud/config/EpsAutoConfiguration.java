/*
 * Spring configuration whose only effect is to register EpsProperties as a bound
 * configuration-properties bean that other beans can inject.
 */
package com.bratavio.epscloud.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties({ EpsProperties.class })
public class EpsAutoConfiguration {

}
