/*
 * Plain holder for a top-ten widget. The service fills data from an aggregation limited to ten
 * entries, in descending order of value.
 */
package com.bratavio.epscloud.dashboard.model;

import java.util.List;

/**
 * Data of a top-ten widget of a feature: its title and the ranked entries.
 */
public class DashboardTopTenChartDTO {

	private String title;

	private List<DashboardChartDataDTO> data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<DashboardChartDataDTO> getData() {
		return data;
	}

	public void setData(List<DashboardChartDataDTO> data) {
		this.data = data;
	}
}
