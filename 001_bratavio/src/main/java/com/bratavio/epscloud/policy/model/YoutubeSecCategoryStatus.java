/*
 * Groups YouTube restriction data into four parts: an overall access byte, a list of per-category
 * YoutubeSecCategoryDetails entries, and two lists of YoutubeFilter rules, one read from alwattr
 * and one from blkattr. Each field uses a short JSON key and a longer stored field name, and the
 * NON_NULL rule leaves null lists out of JSON.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class YoutubeSecCategoryStatus
{
	/**
	 * Stored documents carry the key youtubeSecCategoryAccess, while the getter and setter use the
	 * longer youtubeSecCategoryAccessType. As a primitive byte, this value is always written, with
	 * 0 when unset.
	 */
	@JsonProperty("yalacc")
	@Field("youtubeSecCategoryAccess")
	private byte youtubeSecCategoryAccessType;

	/**
	 * The setters store the caller's list as given and the getters return that same list, so a
	 * change made by either side shows through.
	 */
	@JsonProperty("cat")
	@Field("youtubeSecCategories")
	private List<YoutubeSecCategoryDetails> youtubeSecCategories;

	@JsonProperty("alwattr")
	@Field("youtubeSecAllowByFilters")
	private List<YoutubeFilter> youtubeSecAllowByFilters;

	@JsonProperty("blkattr")
	@Field("youtubeSecBlockedByFilters")
	private List<YoutubeFilter> youtubeSecBlockedByFilters;

	/**
	 * @return the youtubeSecCategoryAccessType
	 */
	public byte getYoutubeSecCategoryAccessType()
	{
		return youtubeSecCategoryAccessType;
	}

	/**
	 * @return the youtubeSecCategories
	 */
	public List<YoutubeSecCategoryDetails> getYoutubeSecCategories()
	{
		return youtubeSecCategories;
	}

	/**
	 * @param youtubeSecCategories
	 *            the youtubeSecCategories to set
	 */
	public void setYoutubeSecCategories(List<YoutubeSecCategoryDetails> youtubeSecCategories)
	{
		this.youtubeSecCategories = youtubeSecCategories;
	}

	/**
	 * @param youtubeSecCategoryAccess
	 *            the youtubeSecCategoryAccessType to set
	 */
	public void setYoutubeSecCategoryAccessType(byte youtubeSecCategoryAccess)
	{
		// The parameter name drops the Type suffix, but it sets the same field.
		this.youtubeSecCategoryAccessType = youtubeSecCategoryAccess;
	}

	/**
	 * @return the youtubeSecAllowByFilters
	 */
	public List<YoutubeFilter> getYoutubeSecAllowByFilters()
	{
		return youtubeSecAllowByFilters;
	}

	/**
	 * @param youtubeSecAllowByFilters
	 *            the youtubeSecAllowByFilters to set
	 */
	public void setYoutubeSecAllowByFilters(List<YoutubeFilter> youtubeSecAllowByFilters)
	{
		this.youtubeSecAllowByFilters = youtubeSecAllowByFilters;
	}

	/**
	 * @return the youtubeSecBlockedByFilters
	 */
	public List<YoutubeFilter> getYoutubeSecBlockedByFilters()
	{
		return youtubeSecBlockedByFilters;
	}

	/**
	 * @param youtubeSecBlockedByFilters
	 *            the youtubeSecBlockedByFilters to set
	 */
	public void setYoutubeSecBlockedByFilters(List<YoutubeFilter> youtubeSecBlockedByFilters)
	{
		this.youtubeSecBlockedByFilters = youtubeSecBlockedByFilters;
	}
}
