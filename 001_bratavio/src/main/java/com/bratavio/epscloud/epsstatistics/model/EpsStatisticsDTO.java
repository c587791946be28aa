/*
 * Maps a tenant's statistics document in the statistics collection, holding the tenant code and a
 * set of label/value entries for client OS versions. The DAO looks it up by the tenantCode field
 * and saves it back whole. Null fields are left out of JSON output.
 */
package com.bratavio.epscloud.epsstatistics.model;

import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPSSTATISTICS_COLLECTION_NAME;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPSSTATISTICS_FIELD_CLIENT_OS_VERSION;
import static com.bratavio.epscloud.epsstatistics.constant.EpsStatisticsConstant.EPSSTATISTICS_FIELD_TENANT_CODE;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.bratavio.epscloud.common.model.LabelValueDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.Set;

import javax.validation.constraints.NotNull;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = EPSSTATISTICS_COLLECTION_NAME)
@JsonInclude(Include.NON_NULL)
@TenantDb
public class EpsStatisticsDTO extends MongoDTO {

	private static final long serialVersionUID = -5197002114739100050L;

	@NotNull
	@Field(EPSSTATISTICS_FIELD_TENANT_CODE)
	private String tenantCode;

	/**
	 * Because this is a Set, entries that LabelValueDTO's equals treats as equal collapse into
	 * one.
	 */
	@Field(EPSSTATISTICS_FIELD_CLIENT_OS_VERSION)
	private Set<LabelValueDTO> clientOsVersions;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Set<LabelValueDTO> getClientOsVersions() {
		return clientOsVersions;
	}

	public void setClientOsVersions(Set<LabelValueDTO> clientOsVersions) {
		this.clientOsVersions = clientOsVersions;
	}

}
