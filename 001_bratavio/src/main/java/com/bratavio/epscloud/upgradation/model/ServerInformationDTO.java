/*
 * Holds one server's installation and version details, both as a MongoDB document in the
 * serverInformation collection and as JSON. Each field has two names: a JSON key set through
 * Jackson and a Mongo field name set through Spring Data. So a value that arrives as epsV in JSON
 * is stored as epsVersion in the database. Several fields are open string-to-string maps, and a
 * list holds served-client GUID entries. The upgrade service interface takes and returns this type
 * in its server-information methods.
 */
package com.bratavio.epscloud.upgradation.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.ServedClientGuidDTO;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;
import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Stored in the serverInformation collection. NON_NULL drops any field left null, such as an unset
 * map, from JSON output instead of writing it as null.
 */
@Document(collection = "serverInformation")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServerInformationDTO extends MongoDTO {
	private static final long serialVersionUID = 8707928353076369707L;

	/**
	 * The Java name, JSON key and Mongo field all differ here: a JSON epsV value is stored as
	 * epsVersion.
	 */
	@JsonProperty("epsV")
	@Field("epsVersion")
	private String installerVersion;

	/**
	 * JSON uses servicepackversion while the database uses the shorter spv, so queries against the
	 * collection must name spv.
	 */
	@JsonProperty("servicepackversion")
	@Field("spv")
	private String servicePackVersion;

	/**
	 * These are free-form key-to-value maps with no keys defined or checked here, so callers
	 * decide what each map holds.
	 */
	@JsonProperty("thirdPartyVersion")
	@Field("thirdPartyVersion")
	private Map<String, String> threePComponentsVersions;

	@JsonProperty("instlInfo")
	@Field("installationInfo")
	private Map<String, String> installationInfo;

	@JsonProperty("appInfo")
	@Field("applicationInfo")
	private Map<String, String> applicationInfo;

	@JsonProperty("serInfo")
	@Field("serverInfo")
	private Map<String, String> serverInfo;

	@JsonProperty("distServerInfo")
	@Field("distributedServerInfo")
	private Map<String, String> distributedServerInfo;
	
	@JsonProperty("installationType")
    @Field("installationType")
    private String installationType;	
	
    @JsonProperty("svdclguids")
    @Field("servedClientGuids")
	private List<ServedClientGuidDTO> servedClientGuids;

	public String getServicePackVersion() {
		return servicePackVersion;
	}

	public void setServicePackVersion(String servicePackVersion) {
		this.servicePackVersion = servicePackVersion;
	}

	public Map<String, String> getThreePComponentsVersions() {
		return threePComponentsVersions;
	}

	public void setThreePComponentsVersions(Map<String, String> threePComponentsVersions) {
		this.threePComponentsVersions = threePComponentsVersions;
	}

	public Map<String, String> getInstallationInfo() {
		return installationInfo;
	}

	public void setInstallationInfo(Map<String, String> installationInfo) {
		this.installationInfo = installationInfo;
	}

	public Map<String, String> getApplicationInfo() {
		return applicationInfo;
	}

	public void setApplicationInfo(Map<String, String> applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public Map<String, String> getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(Map<String, String> serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getInstallerVersion() {
		return installerVersion;
	}

	public void setInstallerVersion(String installerVersion) {
		this.installerVersion = installerVersion;
	}

	public Map<String, String> getDistributedServerInfo() {
		return distributedServerInfo;
	}

	public void setDistributedServerInfo(Map<String, String> distributedServerInfo) {
		this.distributedServerInfo = distributedServerInfo;
	}

	public String getInstallationType() {
        return installationType;
    }

    public void setInstallationType(String installationType) {
        this.installationType = installationType;
    }
    
    
    public List<ServedClientGuidDTO> getServedClientGuids() {
        return servedClientGuids;
    }

    public void setServedClientGuids(List<ServedClientGuidDTO> servedClientGuids) {
        this.servedClientGuids = servedClientGuids;
    }

    @Override
	public String toString() {
		// Only the four info maps appear here; the versions, installation type and served GUIDs
		// are left out of the text.
		return "ServerInformationDTO [threePComponentsVersions=" + threePComponentsVersions + ", installationInfo="
				+ installationInfo + ", applicationInfo=" + applicationInfo + ", serverInfo=" + serverInfo + "]";
	}
}
