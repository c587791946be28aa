/*
 * Carries the version details reported for a PM server, read from JSON with PascalCase keys. It
 * follows EPSVersionInfoDTO but identifies the server by PMServerGuid and has no base URL. The
 * long fields default to 0 when they are absent from the JSON.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PMVersionInfoDTO
{	
	/**
	 * The JSON key is PMServerGuid, which differs in case from the PMServerGUID key that
	 * PatchServerDTO uses; Jackson matches keys case-sensitively by default.
	 */
	@JsonProperty("PMServerGuid")
	private String pmServerGuid;
	
	@JsonProperty("LanguageId")
	private long languageId;
	
	@JsonProperty("MajorVer")
	private long majorVer;
	
	@JsonProperty("MinorVer")
	private long minorVer;
	
	@JsonProperty("RebrandingId")
	private long rebrandingId;

	public String getPmServerGuid() {
		return pmServerGuid;
	}

	public void setPmServerGuid(String pmServerGuid) {
		this.pmServerGuid = pmServerGuid;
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
		return "PMVersionInfoDTO [pmServerGuid=" + pmServerGuid + ", languageId=" + languageId + ", majorVer="
				+ majorVer + ", minorVer=" + minorVer + ", rebrandingId=" + rebrandingId + "]";
	}

	
	
}
