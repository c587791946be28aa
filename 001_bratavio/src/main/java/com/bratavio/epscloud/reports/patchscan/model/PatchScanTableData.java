/*
 * Result row of a grouping aggregation over patch records: the group key, the group's size, one
 * representative record, and EULA entries joined in by a lookup. getPmEulaStatus reduces the
 * joined list to a single value for readers.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import java.util.List;

/**
 * One row of a patch aggregation over rptPatchScanLatestReport: the group key (a patch id or a
 * severity), how many records fell into it, the first record of the group and the EULA status
 * joined from eulaStatus.
 */
public class PatchScanTableData {

	/**
	 * Holds whatever the aggregation grouped on, taken as text.
	 */
	private String id;

	private int count;

	/**
	 * The first record of the group, which stands for all of its rows.
	 */
	private PatchScanLatestReportDTO obj;

	/**
	 * A list because a lookup join always yields an array, even when at most one entry matches.
	 */
	private List<EulaStatus> pmEulaStatusList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public PatchScanLatestReportDTO getObj() {
		return obj;
	}

	public void setObj(PatchScanLatestReportDTO obj) {
		this.obj = obj;
	}

	public List<EulaStatus> getPmEulaStatusList() {
		return pmEulaStatusList;
	}

	public void setPmEulaStatusList(List<EulaStatus> pmEulaStatusList) {
		this.pmEulaStatusList = pmEulaStatusList;
	}

	/**
	 * The EULA status of the patch: the first joined entry, or null when none was joined.
	 */
	public EulaStatus getPmEulaStatus() {
		// A null list and an empty list both give null. When several entries were joined, all but
		// the first are ignored.
		return null == pmEulaStatusList || pmEulaStatusList.isEmpty() ? null : pmEulaStatusList.get(0);
	}
}
