/*
 * Request body for changing server settings: severity threshold, scheduler switch, parent server
 * identity and type, proxy and SSL flags, service port, and nested scheduler and proxy objects.
 * Each field binds to a PascalCase JSON key through its annotation, so renaming a Java field keeps
 * the wire name. Primitive fields default to 0 or false when a key is missing, so an absent flag
 * cannot be told apart from an explicit false.
 */
package com.bratavio.epscloud.onprem.pm.req.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.onprem.patchserver.model.ProxySettingsDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncScheduler;

public class SetAdminPMSettingsReqDTO {

	/**
	 * This is stored as an int here, while the server settings response holds the same key in a
	 * byte.
	 */
	@JsonProperty("DownloadAboveSeverity")
	private int downloadAboveSeverity;
	
	@JsonProperty("EnableScheduler")
    private boolean enableScheduler;
	
	@JsonProperty("ParentServerGUID")
	private String parentServerGUID;
	
	@JsonProperty("ParentServerType")
	private int parentServerType;
	
	@JsonProperty("ParentUpdateServer")
	private String parentUpdateServer;
	
	@JsonProperty("ProxyEnabled")
	private boolean proxyEnabled;
	
	@JsonProperty("SSLEnabled")
	private boolean sslEnabled;
	
	/**
	 * servicePort is a long, so any JSON integer within long range binds here; this class makes no
	 * port range check.
	 */
	@JsonProperty("ServicePort")
	private long servicePort; 
	
	/**
	 * The JSON key is spelled SyncSheduler, without the c, and senders must use exactly that
	 * spelling for the value to bind to this field.
	 */
	@JsonProperty("SyncSheduler")
	private SyncScheduler syncScheduler;
    
	@JsonProperty("ProxySettings")
	private ProxySettingsDTO proxySettingsDTO;
	
	public int getDownloadAboveSeverity() {
		return downloadAboveSeverity;
	}

	public void setDownloadAboveSeverity(int downloadAboveSeverity) {
		this.downloadAboveSeverity = downloadAboveSeverity;
	}
	
	public boolean isEnableScheduler() {
		return enableScheduler;
	}

	public void setEnableScheduler(boolean enableScheduler) {
		this.enableScheduler = enableScheduler;
	}

	public String getParentServerGUID() {
		return parentServerGUID;
	}

	public void setParentServerGUID(String parentServerGUID) {
		this.parentServerGUID = parentServerGUID;
	}

	public int getParentServerType() {
		return parentServerType;
	}

	public void setParentServerType(int parentServerType) {
		this.parentServerType = parentServerType;
	}

	public String getParentUpdateServer() {
		return parentUpdateServer;
	}

	public void setParentUpdateServer(String parentUpdateServer) {
		this.parentUpdateServer = parentUpdateServer;
	}

	public boolean isProxyEnabled() {
		return proxyEnabled;
	}

	public void setProxyEnabled(boolean proxyEnabled) {
		this.proxyEnabled = proxyEnabled;
	}

	public boolean isSslEnabled() {
		return sslEnabled;
	}

	public void setSslEnabled(boolean sslEnabled) {
		this.sslEnabled = sslEnabled;
	}

	public long getServicePort() {
		return servicePort;
	}

	public void setServicePort(long servicePort) {
		this.servicePort = servicePort;
	}

	public SyncScheduler getSyncScheduler() {
		return syncScheduler;
	}

	public void setSyncScheduler(SyncScheduler syncScheduler) {
		this.syncScheduler = syncScheduler;
	}

	public ProxySettingsDTO getProxySettingsDTO() {
		return proxySettingsDTO;
	}

	public void setProxySettingsDTO(ProxySettingsDTO proxySettingsDTO) {
		this.proxySettingsDTO = proxySettingsDTO;
	}

}
