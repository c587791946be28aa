/*
 * Bound from JSON by the literal keys Desc and Status rather than by constants. A missing Status
 * reads as 0 and a missing Desc as null, and toString prints both for logging.
 */
package com.bratavio.epscloud.onprem.pm.download.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the patch management server's DownloadPatches API: a status code and its description.
 */
public class PatchDownloadSychResponse {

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
		return "PatchDownloadSychResponse [desc=" + desc + ", status=" + status + "]";
	}
}
