/*
 * Bound by the literal Desc and Status keys. The primitive int status reads as 0 when absent, and
 * toString prints both fields for logging.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the patch management server's StopPatchSync API: a status code (PMError) and its description.
 */
public class StopPatchSyncRespDTO {

	@JsonProperty("Desc")
	private String desc;

	@JsonProperty("Status")
	private int status;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "StopPatchSyncRespDTO [desc=" + desc + ", status=" + status + "]";
	}
}
