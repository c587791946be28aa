/*
 * Embedded pair of a dictionary reference and a byte status, with the short JSON keys dict and sts
 * and full stored names.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;

import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * A user-defined DLP dictionary in a policy or data-at-rest scan, referenced by DBRef, and
 * whether it is switched on.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserDefinedDisctionarySettings {

	/**
	 * Stored as a DBRef, so the policy keeps a reference rather than a copy; PolicyServiceImpl
	 * reloads the dictionary by its id or drops entries where it is null.
	 */
	@DBRef
	@JsonProperty("dict")
	@Field("dlpDictionary")
	private DlpDictionaryDTO dlpDictionary;

	@JsonProperty("sts")
	@Field("status")
	private byte status;

	public DlpDictionaryDTO getDlpDictionary() {
		return dlpDictionary;
	}

	public void setDlpDictionary(DlpDictionaryDTO dlpDictionary) {
		this.dlpDictionary = dlpDictionary;
	}

	public byte getStatus() {
		return status;
	}

	public void setStatus(byte status) {
		this.status = status;
	}
}
