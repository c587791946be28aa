/*
 * Result row of the report chart aggregations: a grouping key and the number of records that had
 * it.
 */
package com.bratavio.epscloud.reports.model;

/**
 * One bar or slice of a report chart: the value grouped on (a field value, or the year, month and
 * day of a date) and how many incidents have it.
 */
public class ChartReportDTO {

	/**
	 * Typed as Object because the key can be a field value, a "yyyy-MM-dd" day text or a bucket
	 * label.
	 */
	private Object id;

	private long count;

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
