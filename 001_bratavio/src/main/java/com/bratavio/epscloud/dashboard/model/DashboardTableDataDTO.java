/*
 * Plain holder for one table row. In the vulnerability table the service fills count from the size
 * of a set of endpoint guids, so each endpoint counts once.
 */
package com.bratavio.epscloud.dashboard.model;

/**
 * One row of a dashboard table widget. Read straight from report aggregations, whose group key
 * lands in id; count is the number of affected endpoints.
 */
public class DashboardTableDataDTO {

	private String id;

	private String name;

	private long count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
