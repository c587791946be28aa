/*
 * Pairs one VersionDTO with one SignatureDTO as an element of CustomApplicationDTO's
 * applicationSignatures list, stored under version and signature and sent in JSON as ver and sig.
 * Because of NON_NULL, a pair missing either part is sent without that key instead of with a null.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApplicationSignatureDTO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_VERSION)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_VERSION) 
	private VersionDTO version;
	
	@JsonProperty(ApplicationControlConstant.APPCTRL_JSON_SIGNATURE)
	@Field(ApplicationControlConstant.APPCTRL_FIELD_SIGNATURE) 
	private SignatureDTO signature;
	
	public VersionDTO getVersion() {
		return version;
	}

	public void setVersion(VersionDTO version) {
		this.version = version;
	}

	public SignatureDTO getSignature() {
		return signature;
	}

	public void setSignature(SignatureDTO signature) {
		this.signature = signature;
	}

	@Override
	public String toString() {
		return "ApplicationSignatureDTO [version=" + version + ", signature=" + signature + "]";
	}
	
}
