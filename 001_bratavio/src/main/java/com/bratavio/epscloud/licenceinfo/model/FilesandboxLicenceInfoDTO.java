/*
 * Holds the file-sandbox detonation quota of a licence as two int counters, a limit and a consumed
 * count. Each is stored in MongoDB under its full field name and exchanged in JSON under a short
 * key, and toString prints both with their full names.
 */
package com.bratavio.epscloud.licenceinfo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Field;

public class FilesandboxLicenceInfoDTO {

	/**
	 * Primitive int, so a new instance, or JSON that omits fsDL, leaves the limit at 0.
	 */
	@Field("filesandboxDetonationLimit")
	@JsonProperty("fsDL")
	private int filesandboxDetonationLimit;
	
	/**
	 * Kept apart from the limit; nothing in this class stops the consumed count from going above
	 * it.
	 */
	@Field("filesandboxDetonationConsumedCount")
	@JsonProperty("fsDCC")
	private int filesandboxDetonationConsumedCount;

	/**
	 * @return the filesandboxDetonationLimit
	 */
	public int getFilesandboxDetonationLimit() {
		return filesandboxDetonationLimit;
	}

	/**
	 * @param filesandboxDetonationLimit the filesandboxDetonationLimit to set
	 */
	public void setFilesandboxDetonationLimit(int filesandboxDetonationLimit) {
		this.filesandboxDetonationLimit = filesandboxDetonationLimit;
	}

	/**
	 * @return the filesandboxDetonationConsumedCount
	 */
	public int getFilesandboxDetonationConsumedCount() {
		return filesandboxDetonationConsumedCount;
	}

	/**
	 * @param filesandboxDetonationConsumedCount the filesandboxDetonationConsumedCount to set
	 */
	public void setFilesandboxDetonationConsumedCount(int filesandboxDetonationConsumedCount) {
		this.filesandboxDetonationConsumedCount = filesandboxDetonationConsumedCount;
	}

	@Override
	public String toString() {
		// Uses the full field names, not the short JSON keys, so log output does not match the
		// JSON text.
		return "FilesandboxLicenceInfoDTO [filesandboxDetonationLimit=" + filesandboxDetonationLimit
				+ ", filesandboxDetonationConsumedCount=" + filesandboxDetonationConsumedCount + "]";
	}
	
}
