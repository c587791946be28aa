/*
 * Mutable key and value pair with plain accessors; neither field is checked, so both stay null
 * until set.
 */
package com.bratavio.epscloud.mule.integration.model;

/**
 * A header the ESB adds to the call it forwards.
 */
public class ESBHeader {

	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
