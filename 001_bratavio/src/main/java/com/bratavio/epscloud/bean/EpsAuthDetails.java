/*
 * Holds the signed-in user's tenant, identity, role, time zone, locale and session settings as a
 * mutable bean filled through setters. EpsPermissionEvaluator reaches it either as the
 * authentication details or as the decoded token's details, and reads only the role from it.
 * Fields start at Java defaults: null for references and for the Integer deployment type, false
 * for flags and zero for ints.
 */
package com.bratavio.epscloud.bean;

import com.bratavio.platform.service.auth.provider.AbstractAuthDetails;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class EpsAuthDetails extends AbstractAuthDetails {
	/**
	 * If instances are serialized, changing this id makes previously serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String tenantId;
	private String tenantCode;
	private String userId;
	private String firstName;
	private String lastName;
	/**
	 * Its entity privileges and role name decide EpsPermissionEvaluator's checks; a role name of
	 * "Group Admin" passes even without a matching privilege.
	 */
	private QHUserRoleDTO userRole;
	private TimeZoneDTO timeZone;
	/**
	 * Any serializable payload, which getDetails returns exactly as stored.
	 */
	private Serializable details;
	private boolean authorized;
	/**
	 * A plain int with no unit or range enforced here; zero until set.
	 */
	private int sessionTimeout;
	private String partnerId;
	private int tenantStatus;
	private Locale locale;
	private String companyName;
	private Integer deploymentType;
	/**
	 * Stored and returned as the same list reference, so changes a caller makes to the list show
	 * through the getter.
	 */
	private List<String> groupIds;
	private boolean onboardedFromCsm;
	private int activeDirAuthEnabled;
	private String domainName;

	public List<String> getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(List<String> groupIds) {
		this.groupIds = groupIds;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getUserId() {
		return userId;
	}

	public String getTenantId() {
		return tenantId;
	}

	/**
	 * Overrides the base type's accessor, so code holding the base type sees this bean's role.
	 */
	@Override
	public QHUserRoleDTO getUserRole() {
		return userRole;
	}

	@Override
	public TimeZoneDTO getTimeZone() {
		return timeZone;
	}

	public Serializable getDetails() {
		return details;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setUserRole(QHUserRoleDTO userRole) {
		this.userRole = userRole;
	}

	public void setTimeZone(TimeZoneDTO timeZone) {
		this.timeZone = timeZone;
	}

	public void setDetails(Serializable details) {
		this.details = details;
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	/**
	 * @return the tenantCode
	 */
	public String getTenantCode() {
		return tenantCode;
	}

	/**
	 * @param tenantCode
	 *            the tenantCode to set
	 */
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	/**
	 * @return the partnerId
	 */
	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * @param partnerId
	 *            the partnerId to set
	 */
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * @return the tenantStatus
	 */
	public int getTenantStatus() {
		return tenantStatus;
	}

	/**
	 * @param tenantStatus
	 *            the tenantStatus to set
	 */
	public void setTenantStatus(int tenantStatus) {
		this.tenantStatus = tenantStatus;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Boxed, unlike the other numeric fields, so it stays null until set.
	 */
	public Integer getDeploymentType() {
		return deploymentType;
	}

	public void setDeploymentType(Integer deploymentType) {
		this.deploymentType = deploymentType;
	}

	public boolean isOnboardedFromCsm() {
		return onboardedFromCsm;
	}

	public void setOnboardedFromCsm(boolean onboardedFromCsm) {
		this.onboardedFromCsm = onboardedFromCsm;
	}

	/**
	 * Kept as an int rather than a boolean; this class gives its values no meaning.
	 */
	public int getActiveDirAuthEnabled() {
		return activeDirAuthEnabled;
	}

	public void setActiveDirAuthEnabled(int activeDirAuthEnabled) {
		this.activeDirAuthEnabled = activeDirAuthEnabled;
	}

	public String getDomainName() {
		return domainName;
	}

	/**
	 * Like every setter here, it accepts any value, null included, without checks.
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
