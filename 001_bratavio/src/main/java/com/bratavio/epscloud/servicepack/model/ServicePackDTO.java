/*
 * Describes one service pack record for a client version, platform id and locale, with its update
 * agent, CDN and server URLs, its component and the OS names it excludes. Each property is stored
 * under a key from ServicePackConstant and sent in JSON under the matching short key, except
 * rolloutPhaseSP, which names its keys inline. Null properties are left out of JSON.
 * ServicePackInformation groups these records by version, platform and locale, and
 * ServicePackInformationDTO embeds a list of them.
 */
package com.bratavio.epscloud.servicepack.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL only affects object fields; platformId is a primitive byte, so it is always written, as
 * 0 when never set.
 */
@TenantDb
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Document(collection = ServicePackConstant.SERVICE_PACK_DTO_TABLE_NAME)
public class ServicePackDTO extends EpsBaseDTO {

	private static final long serialVersionUID = 1L;

	public ServicePackDTO() {
	}


	/**
	 * ServicePackInformation uses clientVersion as the outer key of its indexes, and it compares
	 * versions without regard to case when grouping.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_CLIENT_VERSION)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_CLIENT_VERSION)
	private String clientVersion;

	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_VERSION)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_VERSION)
	private String servicePackVersion;

	/**
	 * ServicePackInformation compares this against the Windows, Mac and Linux ids of
	 * EnumClientOSPlatform; a record whose id matches none of them is left out of every index.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_PLATFORM_ID)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_PLATFORM_ID)
	private byte platformId;

	/**
	 * This is the inner map key in ServicePackInformation, so of two records with the same
	 * version, platform and locale, only the later one in the list is kept.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_LOCALE)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_LOCALE)
	private String servicePackLocale;

	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL)
	private String servicePackUrlCDN;
	
	
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL_UPDATE_AGENT)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL_UPDATE_AGENT)
	private String servicePackUrlUpdateAgent;

	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_URL_SERVER)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_URL_SERVER)
	private String servicePackUrlServer;
	
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_COMPONENT)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_COMPONENT)
	private String servicePackComponent;
	
	
	/**
	 * The setter stores the given list itself, so later changes to that list show through this
	 * record.
	 */
	@Field(ServicePackConstant.SERVICE_PACK_DTO_FIELD_SERVICE_PACK_INCOMPATIBLE_OS)
	@JsonProperty(ServicePackConstant.SERVICE_PACK_DTO_JSON_SERVICE_PACK_INCOMPATIBLE_OS)
	private List<String> incompatibleOS;
	
	/**
	 * Stored as "rolloutPhaseSP" but sent in JSON as "phase".
	 */
	@JsonProperty("phase")
	@Field("rolloutPhaseSP")
	private String rolloutPhaseSP;

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getServicePackVersion() {
		return servicePackVersion;
	}

	public void setServicePackVersion(String servicePackVersion) {
		this.servicePackVersion = servicePackVersion;
	}

	public byte getPlatformId() {
		return platformId;
	}

	public void setPlatformId(byte platformId) {
		this.platformId = platformId;
	}
	
	

	public String getServicePackUrlUpdateAgent() {
		return servicePackUrlUpdateAgent;
	}


	public void setServicePackUrlUpdateAgent(String servicePackUrlUpdateAgent) {
		this.servicePackUrlUpdateAgent = servicePackUrlUpdateAgent;
	}


	public String getServicePackLocale() {
		return servicePackLocale;
	}

	public void setServicePackLocale(String servicePackLocale) {
		this.servicePackLocale = servicePackLocale;
	}

	public String getServicePackUrlCDN() {
		return servicePackUrlCDN;
	}

	public void setServicePackUrlCDN(String servicePackUrlCDN) {
		this.servicePackUrlCDN = servicePackUrlCDN;
	}

	public String getServicePackUrlServer() {
		return servicePackUrlServer;
	}

	public void setServicePackUrlServer(String servicePackUrlServer) {
		this.servicePackUrlServer = servicePackUrlServer;
	}

	public String getServicePackComponent() {
		return servicePackComponent;
	}

	public void setServicePackComponent(String servicePackComponent) {
		this.servicePackComponent = servicePackComponent;
	}

	public List<String> getIncompatibleOS() {
		return incompatibleOS;
	}

	public void setIncompatibleOS(List<String> incompatibleOS) {
		this.incompatibleOS = incompatibleOS;
	}
	
	public String getRolloutPhaseSP() {
		return rolloutPhaseSP;
	}

	public void setRolloutPhaseSP(String rolloutPhaseSP) {
		this.rolloutPhaseSP = rolloutPhaseSP;
	}

	/**
	 * Prints every property, nulls included; ServicePackInformation's debug logs reach this
	 * through the maps' toString.
	 */
	@Override
	public String toString() {
		return "ServicePackDTO [clientVersion=" + clientVersion + ", servicePackVersion=" + servicePackVersion
				+ ", platformId=" + platformId + ", servicePackLocale=" + servicePackLocale + ", servicePackUrlCDN="
				+ servicePackUrlCDN + ", servicePackUrlUpdateAgent=" + servicePackUrlUpdateAgent + ", servicePackUrlServer="
				+ servicePackUrlServer + ", servicePackComponent=" + servicePackComponent + ", incompatibleOS="
				+ incompatibleOS + ", rolloutPhaseSP=" + rolloutPhaseSP + "]";
	}

	

}
