package com.bratavio.epscloud.reports.filters.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * POJO of dateRange data type
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReportFilterDataTypeDateRangeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * starting date in ms
	 */
	@Field("startDateInMs")
	private long startDateInMs;
	/**
	 * ending date in ms
	 */
	@Field("endDateInMs")
	private long endDateInMs;

	/**
	 * used predefined range
	 */
	@Field("range")
	private int range;

	/**
	 * Both bounds are primitive longs, so an unset bound reads as 0 rather than null. NON_NULL
	 * does not drop such values, so a 0 is still written to JSON.
	 */
	public long getStartDateInMs() {
		return startDateInMs;
	}

	public void setStartDateInMs(long startDate) {
		this.startDateInMs = startDate;
	}

	public long getEndDateInMs() {
		return endDateInMs;
	}

	public void setEndDateInMs(long endDate) {
		this.endDateInMs = endDate;
	}

	/**
	 * @return the range
	 */
	public int getRange() {
		return range;
	}

	/**
	 * @param range the range to set
	 */
	public void setRange(int range) {
		this.range = range;
	}
}
