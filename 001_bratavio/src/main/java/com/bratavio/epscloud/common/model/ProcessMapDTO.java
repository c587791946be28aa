/*
 * The getter returns the map itself, not a copy, and the map is null until set.
 */
package com.bratavio.epscloud.common.model;

import java.util.Map;

/**
 * Name-value pairs sent in a request body.
 */
public class ProcessMapDTO {

	private Map<String, String> values;

	public Map<String, String> getValues() {
		return values;
	}

	public void setValues(Map<String, String> values) {
		this.values = values;
	}
}
