/*
 * Models one patch server record, stored in the pm_server_info MongoDB collection and exchanged as
 * JSON. Each field has two names: a short @JsonProperty key for JSON, such as sn, siphn or st, and
 * a @Field name for the database, which is the name PatchServerDAOImpl's queries use. Sync
 * selections are @DBRef lists pointing at product, category and language documents, while the
 * scheduler and proxy settings are embedded objects. Null fields are left out of the JSON, but
 * primitive fields such as port and lastSyncStatus are always written.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.onprem.pm.category.model.CategoryDTO;
import com.bratavio.epscloud.onprem.pm.language.model.LanguageDTO;
import com.bratavio.epscloud.onprem.pm.product.model.ProductDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncHistoryRespDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = "pm_server_info")
@TenantDb
public class PatchServerDTO extends EpsBaseDTO {
	private static final long serialVersionUID = 5366397895856477876L;
	@JsonProperty("sn")
	@Field("serverName")
	private String serverName;

	@JsonProperty("siphn")
	@Field("serverIPOrHostname")
	private String serverIPOrHostname;

	@JsonProperty("port")
	@Field("port")
	private long port;

	/**
	 * Defaults to true, so a JSON payload without ussl leaves SSL on, because Jackson builds the
	 * object through its no-arg constructor before setting fields.
	 */
	@JsonProperty("ussl")
	@Field("useSSL")
	private boolean useSSL = true;

	@JsonProperty("epsiphn")
	@Field("epsIPOrHostname")
	private String epsIPOrHostname;

	/**
	 * The JSON key is PMServerGUID while the database field is pmServerGuid; the DAO's GUID
	 * lookups use the database name.
	 */
	@JsonProperty("PMServerGUID")
	@Field("pmServerGuid")
	private String pmServerGuid;

	@JsonProperty("ParentServerType")
	@Field("parentServerType")
	private int parentServerType;

	/**
	 * Holds another server's GUID; PatchServerDAOImpl.isParentServer searches this field to tell
	 * whether any record points at a given server.
	 */
	@JsonProperty("pts")
	@Field("parentServer")
	private String parentServer;

	@JsonProperty("dp")
	@Field("downloadPatch")
	private boolean downloadPatch;

	@JsonProperty("ps")
	@Field("patchSeverity")
	private int patchSeverity;

	@Field("filterAnchor")
	private long filterAnchor;

	/**
	 * The DAO compares this against EnumPatchServerStatusType values: list queries keep only
	 * online and offline, and isPMServerRemoved treats uninstalled as gone. Any other string is
	 * stored but excluded from those lists.
	 */
	@JsonProperty("st")
	@Field("status")
	private String status;

	@Field("statusUpdateTime")
	private Date statusUpdateTime;

	@Field("syncAnchor")
	private String syncAnchor;

	@DBRef
	@Field("syncProducts")
	private List<ProductDTO> syncProducts;

	@DBRef
	@Field("syncCategories")
	private List<CategoryDTO> syncCategories;

	@DBRef
	@Field("syncLanguages")
	private List<LanguageDTO> syncLanguages;

	/**
	 * PatchServerDAOImpl.setPatchSynchStatus writes this field with a partial update, so it can
	 * change without the rest of the record being saved.
	 */
	@Field("lastSyncStatus")
	private int lastSyncStatus;

	@Field("pmServerLocalIP")
	private String pmServerLocalIP;

	@JsonProperty("EnableScheduler")
	@Field("enableScheduler")
	private boolean enableScheduler;

	@JsonProperty("SyncScheduler")
	@Field("syncScheduler")
	private SyncScheduler syncScheduler;

	@JsonProperty("sh")
	private GetPatchSyncHistoryRespDTO syncHistory;

	/**
	 * Stored as proxyStatus while the JSON key is ProxyEnabled.
	 */
	@JsonProperty("ProxyEnabled")
	@Field("proxyStatus")
	private boolean ProxyEnabled;

	@JsonProperty("ProxySettings")
	@Field("proxySettings")
	private ProxySettingsDTO proxySettingsDTO;

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerIPOrHostname() {
		return serverIPOrHostname;
	}

	public void setServerIPOrHostname(String serverIPOrHostname) {
		this.serverIPOrHostname = serverIPOrHostname;
	}

	public long getPort() {
		return port;
	}

	public void setPort(long port) {
		this.port = port;
	}

	public boolean getUseSSL() {
		return useSSL;
	}

	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	public String getEpsIPOrHostname() {
		return epsIPOrHostname;
	}

	public void setEpsIPOrHostname(String epsIPOrHostname) {
		this.epsIPOrHostname = epsIPOrHostname;
	}

	public String getPmServerGuid() {
		return pmServerGuid;
	}

	public void setPmServerGuid(String pmServerGuid) {
		this.pmServerGuid = pmServerGuid;
	}

	public int getParentServerType() {
		return parentServerType;
	}

	public void setParentServerType(int parentServerType) {
		this.parentServerType = parentServerType;
	}

	public String getParentServer() {
		return parentServer;
	}

	public void setParentServer(String parentServer) {
		this.parentServer = parentServer;
	}

	public boolean getDownloadPatch() {
		return downloadPatch;
	}

	public void setDownloadPatch(boolean downloadPatch) {
		this.downloadPatch = downloadPatch;
	}

	public int getPatchSeverity() {
		return patchSeverity;
	}

	public void setPatchSeverity(int patchSeverity) {
		this.patchSeverity = patchSeverity;
	}

	public long getFilterAnchor() {
		return filterAnchor;
	}

	public void setFilterAnchor(long filterAnchor) {
		this.filterAnchor = filterAnchor;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getStatusUpdateTime() {
		return statusUpdateTime;
	}

	public void setStatusUpdateTime(Date statusUpdateTime) {
		this.statusUpdateTime = statusUpdateTime;
	}

	public String getSyncAnchor() {
		return syncAnchor;
	}

	public void setSyncAnchor(String syncAnchor) {
		this.syncAnchor = syncAnchor;
	}

	public int getLastSyncStatus() {
		return lastSyncStatus;
	}

	public void setLastSyncStatus(int lastSyncStatus) {
		this.lastSyncStatus = lastSyncStatus;
	}

	public String getPmServerLocalIP() {
		return pmServerLocalIP;
	}

	public void setPmServerLocalIP(String pmServerLocalIP) {
		this.pmServerLocalIP = pmServerLocalIP;
	}

	public List<ProductDTO> getSyncProducts() {
		return syncProducts;
	}

	public void setSyncProducts(List<ProductDTO> syncProducts) {
		this.syncProducts = syncProducts;
	}

	public List<CategoryDTO> getSyncCategories() {
		return syncCategories;
	}

	public void setSyncCategories(List<CategoryDTO> syncCategories) {
		this.syncCategories = syncCategories;
	}

	public List<LanguageDTO> getSyncLanguages() {
		return syncLanguages;
	}

	public void setSyncLanguages(List<LanguageDTO> syncLanguages) {
		this.syncLanguages = syncLanguages;
	}

	public boolean isEnableScheduler() {
		return enableScheduler;
	}

	public void setEnableScheduler(boolean enableScheduler) {
		this.enableScheduler = enableScheduler;
	}

	public SyncScheduler getSyncScheduler() {
		return syncScheduler;
	}

	public void setSyncScheduler(SyncScheduler syncScheduler) {
		this.syncScheduler = syncScheduler;
	}

	public GetPatchSyncHistoryRespDTO getSyncHistory() {
		return syncHistory;
	}

	public void setSyncHistory(GetPatchSyncHistoryRespDTO syncHistory) {
		this.syncHistory = syncHistory;
	}

	public boolean isProxyEnabled() {
		return ProxyEnabled;
	}

	public void setProxyEnabled(boolean proxyEnabled) {
		ProxyEnabled = proxyEnabled;
	}

	public ProxySettingsDTO getProxySettingsDTO() {
		return proxySettingsDTO;
	}

	public void setProxySettingsDTO(ProxySettingsDTO proxySettingsDTO) {
		this.proxySettingsDTO = proxySettingsDTO;
	}
	
	

}
