/*
 * Holds version details of an EPS server, read from and written to JSON with PascalCase keys such
 * as EPSBaseUrl and MajorVer; it has no MongoDB mapping. The numeric fields are primitive longs,
 * so a key missing from the JSON leaves its field at 0 rather than null, and toString prints every
 * field.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EPSVersionInfoDTO {

	@JsonProperty("EPSBaseUrl")
	private String epsBaseUrl;

	@JsonProperty("EPSServerGuid")
	private String epsServerGuid;

	/**
	 * LanguageId and RebrandingId are kept as raw numbers; nothing here checks them against known
	 * values.
	 */
	@JsonProperty("LanguageId")
	private long languageId;

	@JsonProperty("MajorVer")
	private long majorVer;

	@JsonProperty("MinorVer")
	private long minorVer;

	@JsonProperty("RebrandingId")
	private long rebrandingId;

	public String getEpsBaseUrl() {
		return epsBaseUrl;
	}

	public void setEpsBaseUrl(String epsBaseUrl) {
		this.epsBaseUrl = epsBaseUrl;
	}

	public String getEpsServerGuid() {
		return epsServerGuid;
	}

	public void setEpsServerGuid(String epsServerGuid) {
		this.epsServerGuid = epsServerGuid;
	}

	public long getLanguageId() {
		return languageId;
	}

	public void setLanguageId(long languageId) {
		this.languageId = languageId;
	}

	public long getMajorVer() {
		return majorVer;
	}

	public void setMajorVer(long majorVer) {
		this.majorVer = majorVer;
	}

	public long getMinorVer() {
		return minorVer;
	}

	public void setMinorVer(long minorVer) {
		this.minorVer = minorVer;
	}

	public long getRebrandingId() {
		return rebrandingId;
	}

	public void setRebrandingId(long rebrandingId) {
		this.rebrandingId = rebrandingId;
	}

	@Override
	public String toString() {
		return "EPSVersionInfoDTO [epsBaseUrl=" + epsBaseUrl + ", epsServerGuid=" + epsServerGuid + ", languageId="
				+ languageId + ", majorVer=" + majorVer + ", minorVer=" + minorVer + ", rebrandingId=" + rebrandingId
				+ "]";
	}

}
