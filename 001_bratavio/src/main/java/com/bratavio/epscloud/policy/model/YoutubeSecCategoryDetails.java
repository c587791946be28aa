/*
 * Holds one YouTube category entry: an integer category ID and a one-byte access value. They are
 * read from the JSON keys catid and catacc and stored under the longer names ytCategoryID and
 * ytCategoryAccess.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class YoutubeSecCategoryDetails
{
	/**
	 * Because this is a primitive int, an entry whose JSON lacks catid gets 0 instead of null, and
	 * the NON_NULL rule never omits it from output.
	 */
	@JsonProperty("catid")
	@Field("ytCategoryID")
	private int ytCategoryID;

	@JsonProperty("catacc")
	@Field("ytCategoryAccess")
	private byte ytCategoryAccess;

	/**
	 * @return the ytCategoryID
	 */
	public int getYtCategoryID()
	{
		return ytCategoryID;
	}

	/**
	 * @param ytCategoryID
	 *            the ytCategoryID to set
	 */
	public void setYtCategoryID(int ytCategoryID)
	{
		this.ytCategoryID = ytCategoryID;
	}

	/**
	 * @return the ytCategoryAccess
	 */
	public byte getYtCategoryAccess()
	{
		return ytCategoryAccess;
	}

	/**
	 * @param ytCategoryAccess
	 *            the ytCategoryAccess to set
	 */
	public void setYtCategoryAccess(byte ytCategoryAccess)
	{
		this.ytCategoryAccess = ytCategoryAccess;
	}
}
