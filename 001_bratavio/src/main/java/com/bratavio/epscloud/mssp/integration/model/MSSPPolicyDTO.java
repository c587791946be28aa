/*
 * Holder that pairs one policy with the tenant ids it applies to.
 */
package com.bratavio.epscloud.mssp.integration.model;

import com.bratavio.epscloud.policy.model.PolicyDTO;

import java.util.List;

/**
 * A policy the MSSP portal applies to the given tenants.
 */
public class MSSPPolicyDTO {

	/**
	 * A List, so the order is kept and duplicates are not removed.
	 */
	private List<String> tenantIDs;

	private PolicyDTO policyDTO;

	public List<String> getTenantIDs() {
		return tenantIDs;
	}

	public void setTenantIDs(List<String> tenantIDs) {
		this.tenantIDs = tenantIDs;
	}

	public PolicyDTO getPolicyDTO() {
		return policyDTO;
	}

	public void setPolicyDTO(PolicyDTO policyDTO) {
		this.policyDTO = policyDTO;
	}
}
