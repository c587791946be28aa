/*
 * Plain holder for one status entry. statusId takes the ids that DashboardServiceImpl dispatches
 * on in getClientDataList, such as 0 for all endpoints and 2 for protection disabled.
 */
package com.bratavio.epscloud.dashboard.model;

/**
 * One client status shown on the dashboard: its ID, localized label and the tenant's count of
 * endpoints in it.
 */
public class DashboardClientStatus {

	private int statusId;

	private String label;

	private long count;

	public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
