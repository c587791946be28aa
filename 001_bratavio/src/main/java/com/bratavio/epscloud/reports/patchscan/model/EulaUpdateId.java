/*
 * Carries a patch's update id and revision number, serialized as {"revisionNumber": 3, "updateID":
 * "..."} with a capital D, and nested under UpdateId in UpdateEulaStatusToPM.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EulaUpdateId {
	
	@JsonProperty("revisionNumber")
	private int revisionNumber;
	@JsonProperty("updateID")
	private String updateId;
	public int getRevisionNumber() {
		return revisionNumber;
	}
	public void setRevisionNumber(int revisionNumber) {
		this.revisionNumber = revisionNumber;
	}
	public String getUpdateId() {
		return updateId;
	}
	public void setUpdateId(String updateId) {
		this.updateId = updateId;
	}
	@Override
	public String toString() {
		return "EulaUpdateId [revisionNumber=" + revisionNumber + ", updateId=" + updateId + "]";
	}
	

}
