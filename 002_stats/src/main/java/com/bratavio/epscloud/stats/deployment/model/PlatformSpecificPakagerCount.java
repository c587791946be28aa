/*
 * Pairs an operating system platform id with its packager count inside a deployment notification.
 * Both fields are named by DeploymentConstant for JSON and Mongo.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Packagers of one operating system platform in a deployment notification; the platform ids are
 * those of EnumOSPlatform.
 */
public class PlatformSpecificPakagerCount {

	/**
	 * The class has no setter for the platform id, so it can come only from the mapped
	 * notification.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PLATFORM_ID)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PLATFORM_ID)
	private int platformId;

	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PACKAGER_COUNT)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PACKAGER_COUNT)
	private int packagerCount;

	public int getPlatformId() {
		return platformId;
	}

	public int getPackagerCount() {
		return packagerCount;
	}

	/**
	 * The count is the only value that can change after mapping, while the platform it belongs to
	 * stays as received.
	 */
	public void setPackagerCount(int packagerCount) {
		this.packagerCount = packagerCount;
	}
}
