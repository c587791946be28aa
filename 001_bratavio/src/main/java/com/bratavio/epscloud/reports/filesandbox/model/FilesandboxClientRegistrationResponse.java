/*
 * A plain bean with no annotations, so its JSON names come from the getters: clientid,
 * clientsecret, apikey and isActive. The credentials are held as plain Strings.
 */
package com.bratavio.epscloud.reports.filesandbox.model;

/**
 * Reply of the file sandbox registration and get-credentials APIs: the credentials the sandbox
 * issued to this server and whether they are active.
 */
public class FilesandboxClientRegistrationResponse {

	private String clientid;

	private String clientsecret;

	private String apikey;

	/**
	 * A boxed Boolean, so it is null when the reply leaves it out, which differs from false.
	 */
	private Boolean isActive;

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getClientsecret() {
		return clientsecret;
	}

	public void setClientsecret(String clientsecret) {
		this.clientsecret = clientsecret;
	}

	public String getApikey() {
		return apikey;
	}

	public void setApikey(String apikey) {
		this.apikey = apikey;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
}
