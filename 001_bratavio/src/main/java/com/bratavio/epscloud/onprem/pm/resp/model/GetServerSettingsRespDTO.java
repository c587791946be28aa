/*
 * Response body holding a server's current settings: severity threshold, scheduler flag, its own
 * and its parent server GUIDs, parent type, private address, a proxy flag with nested proxy
 * settings, and a nested sync configuration. Each field binds through its annotated PascalCase
 * key, which lets the Java names differ from the wire names, as with proxyStatus for ProxyEnabled.
 */
package com.bratavio.epscloud.onprem.pm.resp.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.onprem.patchserver.model.ProxySettingsDTO;

public class GetServerSettingsRespDTO {
     
	/**
	 * A byte holds only -128 to 127, unlike the int used for the same key in the admin settings
	 * request.
	 */
	@JsonProperty("DownloadAboveSeverity")
	private byte downloadAboveSeverity;
	
	@JsonProperty("EnableScheduler")
	private boolean enableScheduler;
	
	/**
	 * The GUID fields arrive as plain strings, and no format check is made on them here.
	 */
	@JsonProperty("PMServerGUID")
	private String pmServerGuid;
	
	@JsonProperty("ParentPMServerGUID")
	private String parentPMServerGUID;

	@JsonProperty("ParentServerType")
	private int parentServerType;
	
	@JsonProperty("PrivateIPOrHost")
	private String privateIPOrHost;
	
	/**
	 * This field is exposed through getProxyStatus and setProxyStatus rather than an is-prefixed
	 * accessor; the field annotation still ties it to ProxyEnabled.
	 */
	@JsonProperty("ProxyEnabled")
	private boolean proxyStatus;

	@JsonProperty("ProxySettings")
	private ProxySettingsDTO proxySettings;
	
	@JsonProperty("SyncConfig")
	private SyncConfig syncConfig;
	
	public boolean isEnableScheduler() {
		return enableScheduler;
	}

	public void setEnableScheduler(boolean enableScheduler) {
		this.enableScheduler = enableScheduler;
	}

	public String getPmServerGuid() {
		return pmServerGuid;
	}

	public void setPmServerGuid(String pmServerGuid) {
		this.pmServerGuid = pmServerGuid;
	}

	public String getParentPMServerGUID() {
		return parentPMServerGUID;
	}

	public void setParentPMServerGUID(String parentPMServerGUID) {
		this.parentPMServerGUID = parentPMServerGUID;
	}

	public int getParentServerType() {
		return parentServerType;
	}

	public void setParentServerType(int parentServerType) {
		this.parentServerType = parentServerType;
	}

	public String getPrivateIPOrHost() {
		return privateIPOrHost;
	}

	public void setPrivateIPOrHost(String privateIPOrHost) {
		this.privateIPOrHost = privateIPOrHost;
	}

	public ProxySettingsDTO getProxySettings() {
		return proxySettings;
	}

	public void setProxySettings(ProxySettingsDTO proxySettings) {
		this.proxySettings = proxySettings;
	}

	public SyncConfig getSyncConfig() {
		return syncConfig;
	}

	public void setSyncConfig(SyncConfig syncConfig) {
		this.syncConfig = syncConfig;
	}

    public boolean getProxyStatus() {
		return proxyStatus;
	}

	public void setProxyStatus(boolean proxyStatus) {
		this.proxyStatus = proxyStatus;
	}

	/**
	 * This leaves out proxySettings and renders syncConfig through its own toString, or as null
	 * when it is unset.
	 */
	@Override
	public String toString() {
		return "GetServerSettingsRespDTO [downloadAboveSeverity=" + downloadAboveSeverity + ", enableScheduler="
				+ enableScheduler + ", pmServerGuid=" + pmServerGuid + ", parentPMServerGUID=" + parentPMServerGUID
				+ ", parentServerType=" + parentServerType + ", privateIPOrHost=" + privateIPOrHost + ", proxyStatus="
				+ proxyStatus + ", syncConfig=" + syncConfig + "]";
	}

	public byte getDownloadAboveSeverity() {
		return downloadAboveSeverity;
	}

	public void setDownloadAboveSeverity(byte downloadAboveSeverity) {
		this.downloadAboveSeverity = downloadAboveSeverity;
	}
}
