/*
 * Request body with two server identifiers bound to the JSON keys EPSServerID and PMServerID;
 * either field stays null when its key is absent.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IsOnlineReqDTO {


	@JsonProperty("EPSServerID")
	private String epsServerID;

	@JsonProperty("PMServerID")
	private String pmServerID;
	
	public String getEpsServerID() {
		return epsServerID;
	}
	public void setEpsServerID(String epsServerID) {
		this.epsServerID = epsServerID;
	}

	public String getPmServerID() {
		return pmServerID;
	}
	public void setPmServerID(String pmServerID) {
		this.pmServerID = pmServerID;
	}

}
