/*
 * Plain holder for the customize-dashboard response: two text strings and a list of DashboardDTO.
 * The list is kept as the very reference passed to the setter and returned by the getter, with no
 * copying.
 */
package com.bratavio.epscloud.dashboard.model;

import java.util.List;

/**
 * The customize-dashboard page: its localized header and info text, and the user's dashboards.
 */
public class CustomizeDashboardDTO {

	private String headerText;

	private String infoMsg;

	private List<DashboardDTO> dashboards;

	public String getHeaderText() {
		return headerText;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public String getInfoMsg() {
		return infoMsg;
	}

	public void setInfoMsg(String infoMsg) {
		this.infoMsg = infoMsg;
	}

	public List<DashboardDTO> getDashboards() {
		return dashboards;
	}

	public void setDashboards(List<DashboardDTO> dashboards) {
		this.dashboards = dashboards;
	}
}
