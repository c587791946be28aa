/*
 * The count is an int, 0 until set. Unlike LabelValueDTO, this class keeps Object's identity
 * equality.
 */
package com.bratavio.epscloud.common.model;

/**
 * A group key (id) with its count, as an aggregation returns it.
 */
public class IdValueDTO {

	private String id;

	private int value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
