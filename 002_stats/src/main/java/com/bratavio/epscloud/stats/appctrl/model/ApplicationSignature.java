/*
 * Pairs a Version with a Signature as one entry of CustomApplication's apsig list, under the keys
 * ver and sig in both JSON and the stored document.
 */
package com.bratavio.epscloud.stats.appctrl.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * NON_NULL drops ver or sig from JSON output when that half is unset.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationSignature implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("ver")
	@Field("ver")
	private Version version;

	@JsonProperty("sig")
	@Field("sig")
	private Signature signature;

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public Signature getSignature() {
		return signature;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}
}
