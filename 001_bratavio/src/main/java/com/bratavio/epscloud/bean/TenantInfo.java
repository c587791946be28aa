package com.bratavio.epscloud.bean;

import java.io.Serializable;

/**
 * Tenant summary. Fields named isX have accessors without that prefix, so bean property names are,
 * for example, licenseAgreementAccepted.
 */
public class TenantInfo implements Serializable {
	/**
	 * Kept fixed so serialized instances stay compatible while the fields still match.
	 */
	private static final long serialVersionUID = -3417672219425692781L;

	private String companyName;
	private String logoUrl;
	private String tenantCode;
	private boolean isLicenseAgreementAccepted;
	private boolean isOnboardedFromCsm;

	public boolean isOnboardedFromCsm() {
		return isOnboardedFromCsm;
	}

	public void setOnboardedFromCsm(boolean isOnboardedFromCsm) {
		this.isOnboardedFromCsm = isOnboardedFromCsm;
	}

	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @return the logoUrl
	 */
	public String getLogoUrl() {
		return logoUrl;
	}

	/**
	 * @param logoUrl
	 *            the logoUrl to set
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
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
	 * @return the isLicenseAgreementAccepted
	 */
	public boolean isLicenseAgreementAccepted() {
		return isLicenseAgreementAccepted;
	}

	/**
	 * @param isLicenseAgreementAccepted
	 *            the isLicenseAgreementAccepted to set
	 */
	public void setLicenseAgreementAccepted(boolean isLicenseAgreementAccepted) {
		this.isLicenseAgreementAccepted = isLicenseAgreementAccepted;
	}

	/**
	 * Static accessor for the serialization version. It is not a bean property because it is
	 * static.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
