package com.bratavio.platform.mongo.driver.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Usage: Based on this annotation entry/multiple entries will be attempted to read from 
 * datastore.
 * This annotation is meant for Spring Data repository interface methods.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GlobalDb {
	
}
