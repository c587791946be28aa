/*
 * Maps one machine record in two directions. Jackson reads and writes it under the JSON key
 * constants of UnprotectedClientsConstant, and Spring Data MongoDB stores it under that class's
 * separate field-name constants, so the JSON and stored names need not match. The id and audit
 * times come from EpsBaseDTO. Because of NON_NULL, null text fields are left out of the JSON
 * output.
 */
package com.bratavio.epscloud.actioncommand.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.actioncommand.constant.UnprotectedClientsConstant;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One machine of the network enumerated by a client that has no client installed, kept in the
 * "unprotectedClients" collection.
 */
@Document(collection = UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_COLLECTION_NAME)
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class MachineInfoDTO extends EpsBaseDTO {

	/**
	 * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON key and the stored field name are two different constants. Renaming one changes
	 * only that side of the mapping.
	 */
	@JsonProperty(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_JSON_FIELD_COMPUTER_NAME)
	@Field(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_FIELD_COMPUTER_NAME)
	private String computerName;

	@JsonProperty(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_JSON_FIELD_DOMAIN_NAME)
	@Field(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_FIELD_DOMAIN_NAME)
	private String domainName;

	@JsonProperty(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_JSON_FIELD_OS_NAME)
	@Field(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_FIELD_OS_NAME)
	private String osName;

	/**
	 * This is a primitive long, so it is never null. NON_NULL still writes it, and JSON or a
	 * document that lacks it reads back as 0. The time unit is not fixed here.
	 */
	@JsonProperty(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_JSON_FIELD_ENUMERATED_TIME)
	@Field(UnprotectedClientsConstant.UNPROTECTEDCLIENTS_DTO_FIELD_ENUMERATED_TIME)
	private long enumeratedTime;

	public String getComputerName() {
		return computerName;
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public long getEnumeratedTime() {
		return enumeratedTime;
	}

	public void setEnumeratedTime(long enumeratedTime) {
		this.enumeratedTime = enumeratedTime;
	}

}
