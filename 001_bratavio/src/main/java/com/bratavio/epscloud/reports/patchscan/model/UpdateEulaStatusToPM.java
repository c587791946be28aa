/*
 * Builds a EULA acceptance message that serializes as {"IsEulaAccepted": true, "UpdateId":
 * {"revisionNumber": 3, "updateID": "..."}}, nesting an EulaUpdateId object.
 */
package com.bratavio.epscloud.reports.patchscan.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateEulaStatusToPM {

	@JsonProperty("IsEulaAccepted")
	private boolean isEulaAccepted;

	@JsonProperty("UpdateId")
	private EulaUpdateId updateId;

	public boolean getIsEulaAccepted() {
		return isEulaAccepted;
	}

	public void setEulaAccepted(boolean isEulaAccepted) {
		this.isEulaAccepted = isEulaAccepted;
	}

	public EulaUpdateId getUpdateId() {
		return updateId;
	}

	public void setUpdateId(EulaUpdateId updateId) {
		this.updateId = updateId;
	}

	
}
