/*
 * The value is an Object, so it carries whatever type it was given. Readers must check the type
 * before using it.
 */
package com.bratavio.epscloud.common.model;

/**
 * A field name (label) and the value to match or set it to.
 */
public class FieldValueDTO {

	private String label;

	private Object value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
