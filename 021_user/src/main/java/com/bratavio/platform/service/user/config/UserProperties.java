/*
 * Holds user-service settings bound from the qh.platform.user prefix: lock duration, IM endpoint,
 * application code, import limit, status-poll cron, deployment type and on-premise tenant id.
 * UserAutoConfiguration registers it as a bean, and the binder writes each value through its
 * setter, so every field needs its getter and setter pair.
 */
package com.bratavio.platform.service.user.config;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * <p>
 * Class to hold property required to user
 * </p>
 */
@ConfigurationProperties("qh.platform.user")
public class UserProperties {

    @NotNull
    @Value("30")
    private Integer userLockedDuration;

    /**
     * IM base end point or gateway
     */
    @NotEmpty
    private String imUrl;
    
    /**
     * Required and has no default, like imUrl.
     */
    @NotEmpty
    private String appCode ;
    
    /**
     * Same pattern as the lock duration: 100 unless the prefix supplies another limit.
     */
    @NotNull
    @Value("100")
    private Integer userImportLimit;
    
    /**
     * Seven-field Quartz-style default that fires at second 0 of every minute.
     */
    @NotEmpty
    private String fetchUserStatusCronExpression = "0 0/1 * 1/1 * ? *";
    
    /** hold deployment type */
    @NotNull
    private String deploymentType;
    
    /** hold tenant_id in on premise */
    private String onPremTenantId;
    
    public String getImUrl() {
		return imUrl;
	}

    public Integer getUserLockedDuration() {
            return userLockedDuration;
    }

    public void setUserLockedDuration(Integer userLockedDuration) {
            this.userLockedDuration = userLockedDuration;
    }
	
	public void setImUrl(String imUrl) {
		this.imUrl = imUrl;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Integer getUserImportLimit() {
		return userImportLimit;
	}

	public void setUserImportLimit(Integer userImportLimit) {
		this.userImportLimit = userImportLimit;
	}

	public String getFetchUserStatusCronExpression() {
		return fetchUserStatusCronExpression;
	}

	public void setFetchUserStatusCronExpression(String fetchUserStatusCronExpression) {
		this.fetchUserStatusCronExpression = fetchUserStatusCronExpression;
	}

	public String getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(String deploymentType) {
		this.deploymentType = deploymentType;
	}

	public String getOnPremTenantId() {
		return onPremTenantId;
	}

	public void setOnPremTenantId(String onPremTenantId) {
		this.onPremTenantId = onPremTenantId;
	}
	
	
}
