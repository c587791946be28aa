/*
 * Carries one row of the host integrity report on top of the shared CommonReportDTO fields. It
 * holds the endpoint name, IP address, client version, virus database date, protection and
 * behavior-detection flags and malware status, all as strings.
 */
package com.bratavio.epscloud.reports.hostintegrity.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.reports.model.CommonReportDTO;

/**
 * Null fields are left out of the JSON; for example, a row with no malwareFound set has no "malf"
 * key at all.
 */
@JsonInclude(value=JsonInclude.Include.NON_NULL )
public class HostIntegrityDTO extends CommonReportDTO  {
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is serialized under a short JSON key rather than its Java name, so clients must
	 * read keys such as cenm and ipadd.
	 */
	@JsonProperty("cenm")
	private String clientEndpointName;
	@JsonProperty("ipadd")
	private String ipAdress;	
	@JsonProperty("lcav")
	private String latestCAVersion;
	@JsonProperty("uvdbd")
	private String updatedVDBDate;
	@JsonProperty("vpe")
	private String virusProtectionEnabled;
	@JsonProperty("bde")
	private String behaviorDetectionEnabled;
	@JsonProperty("malf")
	private String malwareFound;
	
	public String getClientEndpointName() {
		return clientEndpointName;
	}

	public void setClientEndpointName(String clientEndpointName) {
		this.clientEndpointName = clientEndpointName;
	}

	public String getIpAdress() {
		return ipAdress;
	}

	public void setIpAdress(String ipAdress) {
		this.ipAdress = ipAdress;
	}

	public String getLatestCAVersion() {
		return latestCAVersion;
	}

	public void setLatestCAVersion(String latestCAVersion) {
		this.latestCAVersion = latestCAVersion;
	}
	
	public String getUpdatedVDBDate() {
		return updatedVDBDate;
	}
	
	public void setUpdatedVDBDate(String updatedVDBDate) {
		this.updatedVDBDate = updatedVDBDate;
	}
	
	public String getVirusProtectionEnabled() {
		return virusProtectionEnabled;
	}
	
	public void setVirusProtectionEnabled(String virusProtectionEnabled) {
		this.virusProtectionEnabled = virusProtectionEnabled;
	}
	
	public String getBehaviorDetectionEnabled() {
		return behaviorDetectionEnabled;
	}
	
	public void setBehaviorDetectionEnabled(String behaviorDetectionEnabled) {
		this.behaviorDetectionEnabled = behaviorDetectionEnabled;
	}
	
	public String getMalwareFound() {
		return malwareFound;
	}
	
	public void setMalwareFound(String malwareFound) {
		this.malwareFound = malwareFound;
	}
}
