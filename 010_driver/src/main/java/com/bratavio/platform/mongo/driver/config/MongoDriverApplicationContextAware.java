/*
 * Keeps the Spring application context in a static field so that code outside Spring-managed beans
 * can look up the MongoDBProperties bean through a static call.
 */
package com.bratavio.platform.mongo.driver.config;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class MongoDriverApplicationContextAware implements ApplicationContextAware {

	private static ApplicationContext applicationContext;
	
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		MongoDriverApplicationContextAware.applicationContext = applicationContext;
	}

	/**
	 * Works only after Spring has created this component and called setApplicationContext; before
	 * that the static field is null and this throws NullPointerException.
	 */
	public static MongoDBProperties getMongoDBProperties(){
		return applicationContext.getBean(MongoDBProperties.class);
	}
}
