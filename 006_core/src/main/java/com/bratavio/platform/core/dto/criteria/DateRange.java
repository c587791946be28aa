/*
 * The bounds are boxed Longs so a missing end is null rather than 0, which would mean the epoch
 * itself.
 */
package com.bratavio.platform.core.dto.criteria;

/**
 * A time span in epoch milliseconds. Either end may be null when not given.
 */
public class DateRange {

	private Long startDate;

	private Long endDate;

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}
}
