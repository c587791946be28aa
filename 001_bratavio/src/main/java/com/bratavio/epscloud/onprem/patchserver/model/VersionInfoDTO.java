/*
 * Holds the two nested version records read from JSON under the keys EPSVersionInfo and
 * PMVersionInfo, with plain accessors and a toString that prints both through their own toString.
 */
package com.bratavio.epscloud.onprem.patchserver.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VersionInfoDTO {

	/**
	 * Jackson binds the capitalized JSON key to this lowerCamel field, so renaming the field
	 * leaves the wire name unchanged while changing the annotation value breaks parsing.
	 */
	@JsonProperty("EPSVersionInfo")
	private EPSVersionInfoDTO epsVersionInfo;

	@JsonProperty("PMVersionInfo")
	private PMVersionInfoDTO pmVersionInfo;

	public EPSVersionInfoDTO getEpsVersionInfo() {
		return epsVersionInfo;
	}

	public void setEpsVersionInfo(EPSVersionInfoDTO epsVersionInfo) {
		this.epsVersionInfo = epsVersionInfo;
	}

	public PMVersionInfoDTO getPmVersionInfo() {
		return pmVersionInfo;
	}

	public void setPmVersionInfo(PMVersionInfoDTO pmVersionInfo) {
		this.pmVersionInfo = pmVersionInfo;
	}

	@Override
	public String toString() {
		return "VersionInfoDTO [epsVersionInfo=" + epsVersionInfo + ", pmVersionInfo=" + pmVersionInfo + "]";
	}

}
