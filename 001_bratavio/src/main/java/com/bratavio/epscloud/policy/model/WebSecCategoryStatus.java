/*
 * Embedded bean tying one category id to an access byte, with the short JSON keys catid, epscat
 * and catacc and full stored names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Access to one web category: the category, its EPS category and whether access is allowed or
 * blocked.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WebSecCategoryStatus {

	/**
	 * Primitive, so always serialized, unlike epsCatID, which is a string and omitted when null.
	 */
	@JsonProperty("catid")
	@Field("categoryID")
	private int categoryID;

	@JsonProperty("epscat")
	@Field("epsCatID")
	private String epsCatID;

	/**
	 * Byte access value, 0 when never set.
	 */
	@JsonProperty("catacc")
	@Field("categoryAccess")
	private byte categoryAccess;

	public int getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getEpsCatID() {
		return epsCatID;
	}

	public void setEpsCatID(String epsCatID) {
		this.epsCatID = epsCatID;
	}

	public byte getCategoryAccess() {
		return categoryAccess;
	}

	public void setCategoryAccess(byte categoryAccess) {
		this.categoryAccess = categoryAccess;
	}
}
