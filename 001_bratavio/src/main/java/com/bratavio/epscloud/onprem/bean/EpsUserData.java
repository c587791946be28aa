/*
 * Serializable bean carrying one user's profile and tenant settings: names, role, session timeout,
 * timezone, locale, deployment type, tenant list, directory login flag, domain and partner fields.
 * Accessors store and return values as given, with no checks or copies, so any field left unset
 * reads as null, or as 0 for the int fields.
 */
package com.bratavio.epscloud.onprem.bean;

import com.bratavio.epscloud.bean.TenantInfo;

import java.io.Serializable;
import java.util.List;

public class EpsUserData implements Serializable {

	/**
	 * Kept at 1 so Java serialization treats older and newer forms of this class as compatible;
	 * raise it when a field change breaks that.
	 */
	private static final long serialVersionUID = 1L;

	private String firstName;

	private String lastName;

	/**
	 * Typed only as Serializable, so any serializable value fits here and readers must cast to the
	 * type they expect.
	 */
	private java.io.Serializable userRole;

	private Integer userSessionTimeout;

	private Serializable userTimezone;

	/**
	 * Java serialization of this bean also needs the list and each TenantInfo inside it to be
	 * serializable.
	 */
	private List<TenantInfo> tenantInfos;

	private Integer deploymentType;

	private String language;

	private String countryCode;

	/**
	 * Plain int, so an unset flag reads as 0; what other values mean is decided by the callers.
	 */
	private int activeDirAuthEnabled;

	private String domainName;

	private String partnerId;

	private int tenantStatus;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Integer getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(Integer deploymentType) {
		this.deploymentType = deploymentType;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Serializable getUserRole() {
		return userRole;
	}

	public void setUserRole(Serializable userRole) {
		this.userRole = userRole;
	}

	public Integer getUserSessionTimeout() {
		return userSessionTimeout;
	}

	public void setUserSessionTimeout(Integer userSessionTimeout) {
		this.userSessionTimeout = userSessionTimeout;
	}

	public Serializable getUserTimezone() {
		return userTimezone;
	}

	public void setUserTimezone(Serializable userTimezone) {
		this.userTimezone = userTimezone;
	}

	/**
	 * @return the tenantInfos
	 */
	public List<TenantInfo> getTenantInfos() {
		return tenantInfos;
	}

	/**
	 * @param tenantInfos the tenantInfos to set
	 */
	public void setTenantInfos(List<TenantInfo> tenantInfos) {
		// Keeps the caller's list itself, so later changes to that list show through
		// getTenantInfos.
		this.tenantInfos = tenantInfos;
	}

	/**
	 * @return the partnerId
	 */
	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * @param partnerId the partnerId to set
	 */
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public int getTenantStatus() {
		return tenantStatus;
	}

	public void setTenantStatus(int tenantStatus) {
		this.tenantStatus = tenantStatus;
	}

	/**
	 * @return the activeDirAuthEnabled
	 */
	public int getActiveDirAuthEnabled() {
		return activeDirAuthEnabled;
	}

	/**
	 * @param activeDirAuthEnabled the activeDirAuthEnabled to set
	 */
	public void setActiveDirAuthEnabled(int activeDirAuthEnabled) {
		this.activeDirAuthEnabled = activeDirAuthEnabled;
	}

	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
}
