/*
 * Carries an osquery configuration as JSON: an int enabled flag, a server address under the key
 * tlssrv and a product GUID. No MongoDB document mapping is declared here. Null strings are left
 * out of output, while the int flag is always written.
 */
package com.bratavio.epscloud.onprem.settings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;

/**
 * This class is used to get osQueryConfigurations
 * 
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OsQueryConfigurations extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;
	@JsonProperty("isenbl")
	private int isEnabled;
	@JsonProperty("tlssrv")
	private String serverAdd;
	@JsonProperty("productGuid")
	private String epsRPProductGUID;

	public int getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(int isen) {
		this.isEnabled = isen;
	}

	/**
	 * The getter and setter names start with a lowercase s. The field's JsonProperty still sets
	 * the JSON key to tlssrv.
	 */
	public String getserverAdd() {
		return serverAdd;
	}

	public void setserverAdd(String ipAddr) {
		this.serverAdd = ipAddr;
	}

	public String getEpsRPProductGUID() {
		return epsRPProductGUID;
	}

	public void setEpsRPProductGUID(String epsRPProductGUID) {
		this.epsRPProductGUID = epsRPProductGUID;
	}

	@Override
	public String toString() {
		return "OsQueryConfigurations [isEnabled=" + isEnabled + ", serverAdd=" + serverAdd + ", epsRPProductGUID="
				+ epsRPProductGUID + "]";
	}

}
