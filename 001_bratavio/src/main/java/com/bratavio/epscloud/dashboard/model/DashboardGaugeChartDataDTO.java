/*
 * Plain holder for a gauge reading. DashboardServiceImpl fills value with the infected endpoints
 * of the period and total with the tenant's endpoints that are not removed.
 */
package com.bratavio.epscloud.dashboard.model;

/**
 * Data of a gauge widget: a value out of a total, with its label.
 */
public class DashboardGaugeChartDataDTO {

	private String label;

	private long value;

	private long total;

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

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
