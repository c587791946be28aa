/*
 * Holds the settings for a client packager as one mutable JavaBean that Jackson turns into JSON
 * and reads back. Every accessor stores or returns its field unchanged, with no checks or
 * conversion, so the JSON carries exactly what callers set. The communication-server,
 * roaming-platform and product fields use short JSON keys fixed by JsonProperty; the other fields
 * use the property name Jackson derives from the field or accessor. Instances share no state, and
 * the setters can be called in any order.
 */
package com.bratavio.epscloud.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.beans.factory.annotation.Value;

/**
 * A null reference field is left out of the JSON, but a primitive field is always written. An
 * unset commServerPortNo appears as 0 and an unset isProxySet as false, so a reader cannot tell an
 * unset primitive from a real 0 or false.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ShClientPackagerDTO {

	/**
	 * Written under the key validityPeriod. Being a primitive long, it defaults to 0 and is never
	 * dropped by the NON_NULL rule.
	 */
	private long validityPeriod;
	/**
	 * Written exactly as set under the key password, as proxyPassword is under its own name. This
	 * class applies no encryption, so a value that must not travel readable has to be encrypted
	 * before it is set.
	 */
	private String password;
	private String tenantId;
	private String groupId;
	private String groupName;
	private String buildURL;
	private int proxyPort;
	private String proxyServer;
	private String proxyUserName;
	private String proxyPassword;
	private String clientInstallationPath;
	/**
	 * allowAvUninst and ptpSts are plain ints exchanged as numbers with no range check here. Their
	 * default, 0, is always written.
	 */
	private int allowAvUninst;
	/**
	 * Jackson takes the key isProxySet from the accessor pair isIsProxySet and setIsProxySet,
	 * which matches the field name. Renaming either accessor would change the key.
	 */
	private boolean isProxySet;
	private int clientDefaultHeartBeatInterval;
	/**
	 * Package-private rather than private, so classes in this package can use it without the
	 * accessors. Its key, taggingAllowed, comes from isTaggingAllowed.
	 */
	boolean taggingAllowed; 
	/**
	 * Written under its own name, csADSync, because Jackson lowercases only the leading capital of
	 * getCsADSync. cdnURL gets its key the same way.
	 */
	private String csADSync;
	private int ptpSts;
	private String cdnURL;
	//do not change field name, if you want to change pass annotation by using JsonProperty("old name goes here") 
	//before changing name keep confirmation about the API using the same naming convention
	@JsonProperty("locale") 
	private String languageCode;
	/**
	 * Each communication-server string from csUrl to csSrvGn is stored and written on its own.
	 * This class never joins a URL with a port or a service name.
	 */
	@JsonProperty("csUrl") 
	private String commServerUrl;
	@JsonProperty("csAppNm") 
	private String commServerAppName;
	@JsonProperty("csSrvCl") 
	private String commServerServiceApiClient;
	@JsonProperty("csSrvRp") 
	private String commServerServiceApiReport;
	@JsonProperty("csSrvNe") 
	private String commServerServiceApiNetworkEnum;
	@JsonProperty("csSrvPo") 
	private String commServerServiceApiPolicy;
	@JsonProperty("csSrvGn") 
	private String commServerServiceApiGeneral;
	/**
	 * An int, so an unset port is written as 0. By contrast, roamingPlatformPort is an Integer and
	 * is omitted when null.
	 */
	@JsonProperty("csPrtNo") 
	private int commServerPortNo;
	@JsonProperty("rpIP") 
	private String roamingPlatformIP;
	/**
	 * An Integer, so a missing roaming-platform port can stay null and be dropped by the NON_NULL
	 * rule instead of appearing as 0.
	 */
	@JsonProperty("rpPrtNo") 
	private Integer roamingPlatformPort;
	@JsonProperty("rpGetDataUrl") 
	private String roamingPlatformGetDataUrl;
	@JsonProperty("rpSetDataUrl") 
	private String roamingPlatformSetDataUrl;
	@JsonProperty("rpRegUrl") 
	private String roamingPlatformRegUrl;
	@JsonProperty("rpUnRegUrl") 
	private String roamingPlatformUnRegUrl;
	@JsonProperty("rpGetCfgUrl")
	private String roamingPlatformGetConfigUrl;
	@JsonProperty("rpGetBaselineUrl")
	private String roamingPlatformGetBaselineUrl;
	@JsonProperty("onPrem")
	@Value("false")
	private boolean isOnPrem;
	/**
	 * An Integer, so a null product id leaves out the pid key. Unboxing it into an int while it is
	 * null throws NullPointerException.
	 */
	@JsonProperty("pid")
	private Integer productId;
	@JsonProperty("pGuid")
	private String productGuid;
	/**
	 * Written unchanged under the key pk. The accessor spelling productkey does not affect the
	 * key, because JsonProperty fixes it.
	 */
	@JsonProperty("pk")
	private String productkey;

	/**
	 * Declared apart from the other roaming-platform fields but sent under rpContextPath in the
	 * same way.
	 */
	@JsonProperty("rpContextPath") 
	private String roamingPlatformProductEndpointContextPath;

	public String getRoamingPlatformProductEndpointContextPath() {
		return roamingPlatformProductEndpointContextPath;
	}
	
	public void setRoamingPlatformProductEndpointContextPath(String roamingPlatformProductEndpointContextPath) {
		this.roamingPlatformProductEndpointContextPath = roamingPlatformProductEndpointContextPath;
	}

	/**
	 * Jackson pairs isOnPrem and setOnPrem with the property onPrem, which is also the name the
	 * field annotation gives.
	 */
	public boolean isOnPrem() {
		return isOnPrem;
	}
	
	public void setOnPrem(boolean isOnPrem) {
		this.isOnPrem = isOnPrem;
	}
	
	public boolean isTaggingAllowed() {
		return taggingAllowed;
	}

	public void setTaggingAllowed(boolean taggingAllowed) {
		this.taggingAllowed = taggingAllowed;
	}

	public int getClientDefaultHeartBeatInterval() {
		return clientDefaultHeartBeatInterval;
	}

	public void setClientDefaultHeartBeatInterval(int clientDefaultHeartBeatInterval) {
		this.clientDefaultHeartBeatInterval = clientDefaultHeartBeatInterval;
	}

	public boolean isIsProxySet() {
		return isProxySet;
	}

	public void setIsProxySet(boolean isProxySet) {
		this.isProxySet = isProxySet;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyServer() {
		return proxyServer;
	}
	
	public void setProxyServer(String proxyServer) {
		this.proxyServer = proxyServer;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getClientInstallationPath() {
		return clientInstallationPath;
	}

	public void setClientInstallationPath(String clientInstallationPath) {
		this.clientInstallationPath = clientInstallationPath;
	}

	public int getAllowAvUninst() {
		return allowAvUninst;
	}

	public void setAllowAvUninst(int allowAvUninst) {
		this.allowAvUninst = allowAvUninst;
	}

	public String getBuildURL() {
		return buildURL;
	}

	public void setBuildURL(String buildURL) {
		this.buildURL = buildURL;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public long getValidityPeriod() {
		return validityPeriod;
	}

	public void setValidityPeriod(long validityPeriod) {
		this.validityPeriod = validityPeriod;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCommServerUrl() {
		return commServerUrl;
	}

	public void setCommServerUrl(String commServerUrl) {
		this.commServerUrl = commServerUrl;
	}

	public String getCommServerAppName() {
		return commServerAppName;
	}

	public void setCommServerAppName(String commServerAppName) {
		this.commServerAppName = commServerAppName;
	}

	public String getCommServerServiceApiClient() {
		return commServerServiceApiClient;
	}

	/**
	 * Stores the argument into commServerServiceApiClient whatever the parameter is called, so the
	 * value appears under csSrvCl.
	 */
	public void setCommServerServiceApiClient(String commServerServiceName) {
		this.commServerServiceApiClient = commServerServiceName;
	}

	public String getCommServerServiceApiReport() {
		return commServerServiceApiReport;
	}

	public String getCommServerServiceApiNetworkEnum() {
		return commServerServiceApiNetworkEnum;
	}

	public String getCommServerServiceApiGeneral() {
		return commServerServiceApiGeneral;
	}

	public void setCommServerServiceApiReport(String commServerServiceApiReport) {
		this.commServerServiceApiReport = commServerServiceApiReport;
	}

	public void setCommServerServiceApiNetworkEnum(String commServerServiceApiNetworkEnum) {
		this.commServerServiceApiNetworkEnum = commServerServiceApiNetworkEnum;
	}

	public void setCommServerServiceApiGeneral(String commServerServiceApiGeneral) {
		this.commServerServiceApiGeneral = commServerServiceApiGeneral;
	}

	public String getCommServerServiceApiPolicy() {
		return commServerServiceApiPolicy;
	}

	public void setCommServerServiceApiPolicy(String commServerServiceApiPolicy) {
		this.commServerServiceApiPolicy = commServerServiceApiPolicy;
	}

	public int getCommServerPortNo() {
		return commServerPortNo;
	}

	public void setCommServerPortNo(int commServerPortNo) {
		this.commServerPortNo = commServerPortNo;
	}

	/**
	 * The language code travels under the key locale, which comes from the field annotation rather
	 * than these accessor names.
	 */
	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getCsADSync() {
		return csADSync;
	}

	public void setCsADSync(String csADSync) {
		this.csADSync = csADSync;
	}

	public int getPtpSts() {
		return ptpSts;
	}

	public void setPtpSts(int ptpSts) {
		this.ptpSts = ptpSts;
	}

	public String getRoamingPlatformIP() {
		return roamingPlatformIP;
	}

	public void setRoamingPlatformIP(String roamingPlatformIP) {
		this.roamingPlatformIP = roamingPlatformIP;
	}

	public String getProductGuid() {
		return productGuid;
	}

	public void setProductGuid(String productGuid) {
		this.productGuid = productGuid;
	}

	public String getRoamingPlatformGetDataUrl() {
		return roamingPlatformGetDataUrl;
	}

	public void setRoamingPlatformGetDataUrl(String roamingPlatformGetDataUrl) {
		this.roamingPlatformGetDataUrl = roamingPlatformGetDataUrl;
	}

	public String getRoamingPlatformSetDataUrl() {
		return roamingPlatformSetDataUrl;
	}

	public void setRoamingPlatformSetDataUrl(String roamingPlatformSetDataUrl) {
		this.roamingPlatformSetDataUrl = roamingPlatformSetDataUrl;
	}

	public String getRoamingPlatformRegUrl() {
		return roamingPlatformRegUrl;
	}

	public void setRoamingPlatformRegUrl(String roamingPlatformRegUrl) {
		this.roamingPlatformRegUrl = roamingPlatformRegUrl;
	}

	public String getRoamingPlatformGetConfigUrl() {
		return roamingPlatformGetConfigUrl;
	}

	public void setRoamingPlatformGetConfigUrl(String roamingPlatformGetConfigUrl) {
		this.roamingPlatformGetConfigUrl = roamingPlatformGetConfigUrl;
	}

	public String getRoamingPlatformUnRegUrl() {
		return roamingPlatformUnRegUrl;
	}

	public void setRoamingPlatformUnRegUrl(String roamingPlatformUnRegUrl) {
		this.roamingPlatformUnRegUrl = roamingPlatformUnRegUrl;
	}

	public String getProductkey() {
		return productkey;
	}

	public void setProductkey(String productkey) {
		this.productkey = productkey;
	}

	/**
	 * Returns null when no port was set, so a caller that unboxes the result to an int needs a
	 * null check first.
	 */
	public Integer getRoamingPlatformPort() {
		return roamingPlatformPort;
	}

	public void setRoamingPlatformPort(Integer roamingPlatformPort) {
		this.roamingPlatformPort = roamingPlatformPort;
	}

	/**
	 * Returns null when no product id was set, like getRoamingPlatformPort.
	 */
	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getCdnURL() {
		return cdnURL;
	}

	public void setCdnURL(String cdnURL) {
		this.cdnURL = cdnURL;
	}

	public String getRoamingPlatformGetBaselineUrl() {
		return roamingPlatformGetBaselineUrl;
	}

	public void setRoamingPlatformGetBaselineUrl(String roamingPlatformGetBaselineUrl) {
		this.roamingPlatformGetBaselineUrl = roamingPlatformGetBaselineUrl;
	}

}
