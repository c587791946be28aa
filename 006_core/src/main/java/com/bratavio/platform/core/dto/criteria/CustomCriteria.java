/*
 * Single-field request body carrying a batch of record ids.
 */
package com.bratavio.platform.core.dto.criteria;

/**
 * Criteria naming the records to act on by their ids, e.g. the body of a bulk delete.
 */
public class CustomCriteria {

	/**
	 * Plain strings, so a malformed id such as bad is reported per id.
	 */
	private String[] ids;

	public String[] getIds() {
		return ids;
	}

	public void setIds(String[] ids) {
		this.ids = ids;
	}
}
