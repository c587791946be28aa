/*
 * Plain holder for one chart entry: id carries the group key as text, label its display text, and
 * value a long so that large aggregated sums and counts fit.
 */
package com.bratavio.epscloud.dashboard.model;

/**
 * One point or slice of a dashboard chart. Read straight from report aggregations, whose group key
 * lands in id.
 */
public class DashboardChartDataDTO {

	private String id;

	private String label;

	private long value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
