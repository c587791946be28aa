package com.bratavio.platform.mongo.driver.config;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/** Used to load the MongoDBProperties bean
 * without writing any explicit bean config.
 * */


@Configuration
@EnableConfigurationProperties(MongoDBProperties.class)
public class MongoDBAutoConfiguration {

}
