package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One YouTube allow or block filter. The JSON key "nm" maps to the stored field "filterValue".
 * filterType is a primitive int, so it is 0 when absent and is always written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class YoutubeFilter
{
	@JsonProperty("nm")
	@Field("filterValue")
	private String filterValue;

	@JsonProperty("type")
	@Field("filterType")
	private int filterType;

	/**
	 * @return the filterValue
	 */
	public String getFilterValue()
	{
		return filterValue;
	}

	/**
	 * @param filterValue
	 *            the filterValue to set
	 */
	public void setFilterValue(String filterValue)
	{
		this.filterValue = filterValue;
	}

	/**
	 * @return the filterType
	 */
	public int getFilterType()
	{
		return filterType;
	}

	/**
	 * @param filterType
	 *            the filterType to set
	 */
	public void setFilterType(int filterType)
	{
		this.filterType = filterType;
	}
}
