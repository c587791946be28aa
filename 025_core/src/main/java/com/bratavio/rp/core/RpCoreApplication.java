/*
 * Starts the Spring Boot application and widens both component scanning and Mongo repository
 * discovery to every package under com.bratavio instead of only this class's package.
 */
package com.bratavio.rp.core;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

@SpringBootApplication
@ComponentScan(value = { "com.bratavio" })
@EnableMongoRepositories(basePackages = { "com.bratavio" })
public class RpCoreApplication {

	// Hands the command-line arguments to Spring, which builds and starts the context.
	public static void main(String[] args) {
		SpringApplication.run(RpCoreApplication.class, args);
	}

}
