/*
 * Request body carrying one server GUID under the JSON key EPSServerGuid; toString embeds that
 * value and prints null when it was never set.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RemoveClientInfoReqDTO {
     
	@JsonProperty("EPSServerGuid")
	private String epsServerGuid;

	public String getEpsServerGuid() {
		return epsServerGuid;
	}

	public void setEpsServerGuid(String epsServerGuid) {
		this.epsServerGuid = epsServerGuid;
	}

	@Override
	public String toString() {
		return "RemoveClientInfoReqDTO [epsServerGuid=" + epsServerGuid + "]";
	}
}
