/*
 * Carries one deployment notification, with fields named by DeploymentConstant for both JSON and
 * Mongo. The class has getters but no setters, so values arrive only through mapping into the
 * annotated fields. Fields that a statistic does not use stay at their defaults: 0 for the numbers
 * and null for date and the list.
 */
package com.bratavio.epscloud.stats.deployment.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.stats.common.model.EpsStatisticsMetadata;
import com.bratavio.epscloud.stats.deployment.constant.DeploymentConstant;

import java.util.Date;
import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * Payload shared by the four deployment statistics; each one reads only the fields it needs.
 */
public class NotifyDeploymentStatistics extends EpsStatisticsMetadata {

	/**
	 * An EnumStatisticsActionId value: 0 adds the packager counts, 1 removes them.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_ACTION)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_ACTION)
	private int action;

	/**
	 * A notification without a date leaves this null.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_DATE)
	private Date date;

	/**
	 * An EnumClientPackagerType value, for downloads.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PACKAGE_TYPE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PACKAGE_TYPE)
	private int packageType;

	/**
	 * size is a primitive double, so it reads as 0.0 when it is absent.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_SIZE)
	private double size;

	/**
	 * When the notification has no list, this stays null rather than empty, so callers must guard
	 * against null before iterating.
	 */
	@JsonProperty(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PLATFORM_SPECIFIC_COUNTS)
	@Field(DeploymentConstant.DEPLOYMENT_STATISTICS_DTO_PLATFORM_SPECIFIC_COUNTS)
	private List<PlatformSpecificPakagerCount> platformSpecificCounts;

	public int getAction() {
		return action;
	}

	public Date getDate() {
		return date;
	}

	public int getPackageType() {
		return packageType;
	}

	public double getSize() {
		return size;
	}

	public List<PlatformSpecificPakagerCount> getPlatformSpecificCounts() {
		return platformSpecificCounts;
	}
}
