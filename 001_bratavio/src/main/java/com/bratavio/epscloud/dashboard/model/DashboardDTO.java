/*
 * Response object for one dashboard, assembled by DashboardServiceImpl.getDashboard rather than
 * stored. NON_NULL drops a null name or widget list from the JSON, for example the name when no
 * container matched the id. The primitive dashboardId is always written, as 0 when never set.
 */
package com.bratavio.epscloud.dashboard.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

import java.util.List;

/**
 * A dashboard with its widgets, as shown to and edited by the user.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DashboardDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	private int dashboardId;

	private String dashboardName;

	private List<DashboardChartWidgetDTO> widgets;

	public int getDashboardId() {
		return dashboardId;
	}

	public void setDashboardId(int dashboardId) {
		this.dashboardId = dashboardId;
	}

	public String getDashboardName() {
		return dashboardName;
	}

	public void setDashboardName(String dashboardName) {
		this.dashboardName = dashboardName;
	}

	public List<DashboardChartWidgetDTO> getWidgets() {
		return widgets;
	}

	public void setWidgets(List<DashboardChartWidgetDTO> widgets) {
		this.widgets = widgets;
	}
}
