/*
 * Carries no @Document annotation, only @Field names for its two properties. It is Serializable
 * with a fixed serialVersionUID, and chartId is a primitive int, so an unset id reads as 0.
 */
package com.bratavio.epscloud.dashboard.model;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One chart of a dashboard widget: the chart's ID and the type it is drawn as.
 */
public class WidgetChartDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ID of the chart, as passed to the chart data APIs.
	 */
	@Field("chartId")
	private int chartId;

	/**
	 * The type of the chart (line, pie, bar, gauge, table, ...).
	 */
	@Field("chartType")
	private String chartType;

	public int getChartId() {
		return chartId;
	}

	public void setChartId(int chartId) {
		this.chartId = chartId;
	}

	public String getChartType() {
		return chartType;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}
}
