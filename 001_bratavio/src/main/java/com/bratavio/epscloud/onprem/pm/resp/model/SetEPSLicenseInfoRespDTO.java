/*
 * Maps the literal keys Desc and Status. An absent status reads as 0 because the field is a
 * primitive int, and toString prints both values for logging.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the patch management server's SetEPSLicenseInfo API: a status code (PMError) and its description.
 */
public class SetEPSLicenseInfoRespDTO {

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
		return "SetEPSLicenseInfoRespDTO [desc=" + desc + ", status=" + status + "]";
	}
}
