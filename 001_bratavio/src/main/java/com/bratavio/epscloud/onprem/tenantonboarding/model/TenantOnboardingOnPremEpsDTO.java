/*
 * Carries a tenant onboarding request for the on-premises flow by adding licence details and a
 * response code to the inherited onboarding fields. Both added fields stay null until their
 * setters are called.
 */
package com.bratavio.epscloud.onprem.tenantonboarding.model;

import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;

public class TenantOnboardingOnPremEpsDTO extends TenantOnboardingEpsDTO {

	private static final long serialVersionUID = -8095931310605648402L;
	
	private LicenceInfoDTO licenceInfo;
	
	private String responseCode;

	public LicenceInfoDTO getLicenceInfo() {
		return licenceInfo;
	}

	public void setLicenceInfo(LicenceInfoDTO licenceInfo) {
		this.licenceInfo = licenceInfo;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

}
