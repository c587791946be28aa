/*
 * Maps the daily remote installation document of a tenant, inheriting the tenant id from
 * DeploymentDTO. The date can only be set, while the count can be both read and set. Each field
 * uses one DeploymentConstant name for JSON and Mongo.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * One document per tenant and GMT day counts the remote installations started that day.
 */
@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection = DeploymentConstant.DEPLOYMENT_STATISTICS_REMOTE_INSTALLATION_PER_TENANT_COLLECTION_NAME)
public class RemoteInstallationPerTenantDTO extends DeploymentDTO {

	private static final long serialVersionUID = 2734315036931170186L;

	/**
	 * When the date is unset it is left out of the JSON under NON_NULL.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * count is primitive: it is always written, and it reads as 0 when the stored document lacks
	 * it.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_COUNT)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_COUNT)
	private int count;

	public void setDate(Date date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
