/*
 * Maps the per-tenant packager statistics document, which holds counts for Windows, Mac and Linux
 * plus a size value. It has no date, and DeploymentDAOImpl looks it up by tenant alone, so a
 * lookup yields at most one document per tenant.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection=DeploymentConstant.DEPLOYMENT_STATISTICS_PACKAGER_COUNT_PER_TENANT_COLLECTION_NAME)
public class PackagerCountPerTenantDTO extends DeploymentDTO{

	private static final long serialVersionUID = 6198867682060648242L;

	/**
	 * The platform counts are primitive ints, so they start at 0, stay 0 when a stored document
	 * lacks the key, and are always written to JSON.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_WINDOWS)
	private int windows;
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_MAC)
	private int mac;
	
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_LINUX)
	private int linux;
	
	/**
	 * Size is the only double here and is kept beside the counts in the same document.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	private double size;

	public int getWindows() {
		return windows;
	}

	public void setWindows(int windows) {
		this.windows = windows;
	}

	public int getMac() {
		return mac;
	}

	public void setMac(int mac) {
		this.mac = mac;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public int getLinux() {
		return linux;
	}

	public void setLinux(int linux) {
		this.linux = linux;
	}

	
}
