/*
 * Pairs a policy id with its PolicyStatusEnum state. Neither field is annotated, so Jackson uses
 * the Java names, and both stay null until set.
 */
package com.bratavio.epscloud.client.model;

public class PolicyStatusDTO {

	private String policyId;
	
	private PolicyStatusEnum policyStatus;

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public PolicyStatusEnum getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(PolicyStatusEnum policyStatus) {
		this.policyStatus = policyStatus;
	}	
}
