/*
 * Holds the tenant id inherited by the deployment statistics documents, under the key
 * DEPLOYMENT_STATISTICS_DTO_TENANT_ID in both JSON and Mongo.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Base of the deployment statistics documents; every lookup matches on the tenant id kept here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class DeploymentDTO extends MongoDTO {

	private static final long serialVersionUID = -5806517346013960718L;

	/**
	 * One constant serves as both the JSON name and the Mongo field, so the key stays the same
	 * wherever the document travels.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_TENANT_ID)
	private String tenantId;

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
