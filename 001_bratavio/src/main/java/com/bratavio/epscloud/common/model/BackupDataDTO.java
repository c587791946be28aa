/*
 * Mongo document in the backupFields collection holding one counter, fileSandboxingCount, under
 * the same name in JSON and in storage.
 */
package com.bratavio.epscloud.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Document("backupFields")
public class BackupDataDTO extends EpsBaseDTO {

	/**
	 * As a primitive int it defaults to 0 and is never null, so NON_NULL never drops it from JSON.
	 */
	@JsonProperty("fileSandboxingCount")
	@Field("fileSandboxingCount")
	private int fileSandboxingCount;

	public int getFileSandboxingCount() {
		return fileSandboxingCount;
	}

	public void setFileSandboxingCount(int fileSandboxingCount) {
		this.fileSandboxingCount = fileSandboxingCount;
	}

}
