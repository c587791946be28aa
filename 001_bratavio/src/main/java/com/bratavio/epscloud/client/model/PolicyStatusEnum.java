/*
 * Names three policy states, each carrying a fixed integer code (0 undefined, 1 pending, 2
 * applied) that getPolicyStatus returns.
 */
package com.bratavio.epscloud.client.model;

public enum PolicyStatusEnum {
	
	POLICY_STATUS_UNDEFINED(0),
	POLICY_STATUS_PENDING(1),
	POLICY_STATUS_APPLIED(2);
	
	private int policyStatus;
		
	PolicyStatusEnum(int status) {
		 this.policyStatus = status;
	}
	
	public int getPolicyStatus() {
		return policyStatus;
	}
	
}
