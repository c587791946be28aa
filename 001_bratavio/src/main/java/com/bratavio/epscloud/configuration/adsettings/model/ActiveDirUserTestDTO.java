/*
 * Maps a connection-test request body to three strings whose JSON key names come from
 * ActiveDirConstant, so renaming a Java field does not change the wire format. With NON_NULL
 * inclusion, any field left null is omitted when the object is written back to JSON.
 */
package com.bratavio.epscloud.configuration.adsettings.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Active Directory credentials to test a connection with. The password comes encoded from the UI.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ActiveDirUserTestDTO {

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_USER_NAME)
	private String userName;

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_PASS)
	private String password;

	@JsonProperty(ActiveDirConstant.AD_DIR_JSON_DOMAIN_NAME)
	private String domainName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
