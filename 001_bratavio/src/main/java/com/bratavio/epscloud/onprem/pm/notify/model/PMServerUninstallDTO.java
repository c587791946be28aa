package com.bratavio.epscloud.onprem.pm.notify.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Bound from the JSON keys "PMServerId" and "Reason". A missing "Reason" leaves the primitive int
 * at 0.
 */
public class PMServerUninstallDTO {

	@JsonProperty("PMServerId")
	private String pmServerId;

	@JsonProperty("Reason")
	private int reason;

	public PMServerUninstallDTO() {
	}

	/**
	 * @return the pmServerId
	 */
	public String getPmServerId() {
		return pmServerId;
	}

	/**
	 * @param pmServerId the pmServerId to set
	 */
	public void setPmServerId(String pmServerId) {
		this.pmServerId = pmServerId;
	}

	/**
	 * @return the reason
	 */
	public int getReason() {
		return reason;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(int reason) {
		this.reason = reason;
	}

	/**
	 * To String
	 */
	@Override
	public String toString() {
		return "PMServerUninstallDTO [pmServerId=" + pmServerId + ", reason=" + reason + "]";
	}

}
