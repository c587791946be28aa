/*
 * The list holds one page while the count covers every match. For example, with 25 matches and
 * pages of 10, the first page's records has 10 entries and totalRecordsCount is 25.
 */
package com.bratavio.epscloud.common.model;

import java.util.List;

/**
 * One page of records together with the count of all records that match.
 */
public class RecordsDTO<T> {

	private List<T> records;

	private long totalRecordsCount;

	public List<T> getRecords() {
		return records;
	}

	public void setRecords(List<T> records) {
		this.records = records;
	}

	public long getTotalRecordsCount() {
		return totalRecordsCount;
	}

	public void setTotalRecordsCount(long totalRecordsCount) {
		this.totalRecordsCount = totalRecordsCount;
	}
}
