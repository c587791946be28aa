/*
 * Maps one per-tenant, per-date document of install notification counts split into Windows, Mac
 * and Linux. DeploymentDAOImpl finds it by tenant and exact date.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.Date;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@TenantDb
@JsonInclude(JsonInclude.Include.NON_NULL)
@Document(collection=DeploymentConstant.DEPLOYMENT_STATISTICS_NOTIFY_INSTALL_PER_DAY_PER_TENANT_COLLECTION_NAME)
public class NotifyInstallPerDayPerTenantDTO extends DeploymentDTO{

	private static final long serialVersionUID = -4697742581032661917L;

	
	/**
	 * This field is queried by exact equality, so a day's document is found only with the
	 * identical Date value it was saved with.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	private Date date;
	
	/**
	 * The platform counters default to 0 and are always serialized, because NON_NULL skips only
	 * null values and these are primitives.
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
	 * The returned Date is the stored reference, not a copy.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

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

	public int getLinux() {
		return linux;
	}

	public void setLinux(int linux) {
		this.linux = linux;
	}
	
}
