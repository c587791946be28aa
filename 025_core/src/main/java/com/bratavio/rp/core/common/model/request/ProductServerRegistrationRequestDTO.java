/*
 * Carries a registration request as a plain Jackson-bound bean. Each field is read from and
 * written to the short JSON key named in its annotation. Every accessor only reads or replaces
 * that one field, with no checks or conversion. Callers fill it and hand it to a mapper, or a
 * mapper fills it from incoming JSON.
 */
package com.bratavio.rp.core.common.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

public class ProductServerRegistrationRequestDTO {

    /**
     * Wrapper types such as Integer stay null when their key is missing from the JSON, so readers
     * must check for null before unboxing.
     */
    @JsonProperty(value = "lictyp")
    private Integer licenseType;

    /**
     * How this date appears on the wire depends on the date settings of the ObjectMapper that
     * handles this bean.
     */
    @JsonProperty(value = "licexp")
    private Date licenseExpiry;

    @JsonProperty(value = "endcnt")
    private Integer endpointCount;
    
    @JsonProperty(value = "instno")
    private String installationNo;

    @JsonProperty(value = "ip")
    private String ipAddress;

    @JsonProperty(value = "srv")
    private String server;
    
    /**
     * The port is kept as text, so no numeric range check happens when it is bound.
     */
    @JsonProperty(value = "prt")
    private String port;
    
    @JsonProperty(value = "macids")
    private List<String> macIDs;
    

    @JsonProperty(value = "admeml")
    private String adminEmail;

    @JsonProperty(value = "langid")
    private Integer languageId;

    @JsonProperty(value = "pref")
    private String preference;

    @JsonProperty(value = "ver")
    private String version;

	public Integer getLicenseType() {
		return licenseType;
	}

	public void setLicenseType(Integer licenseType) {
		this.licenseType = licenseType;
	}

	public Date getLicenseExpiry() {
		return licenseExpiry;
	}

	public void setLicenseExpiry(Date licenseExpiry) {
		this.licenseExpiry = licenseExpiry;
	}

	public Integer getEndpointCount() {
		return endpointCount;
	}

	public void setEndpointCount(Integer endpointCount) {
		this.endpointCount = endpointCount;
	}

	public String getInstallationNo() {
		return installationNo;
	}

	public void setInstallationNo(String installationNo) {
		this.installationNo = installationNo;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes to it shows up in this request.
	 */
	public List<String> getMacIDs() {
		return macIDs;
	}

	public void setMacIDs(List<String> macIDs) {
		this.macIDs = macIDs;
	}

	public String getAdminEmail() {
		return adminEmail;
	}

	public void setAdminEmail(String adminEmail) {
		this.adminEmail = adminEmail;
	}

	public Integer getLanguageId() {
		return languageId;
	}

	public void setLanguageId(Integer languageId) {
		this.languageId = languageId;
	}

	public String getPreference() {
		return preference;
	}

	public void setPreference(String preference) {
		this.preference = preference;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
    
}
