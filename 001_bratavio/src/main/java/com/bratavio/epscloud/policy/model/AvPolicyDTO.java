/*
 * Carries one PolicyDTO together with a list of policy GUIDs as a single JSON body. It has no
 * MongoDB mapping, and NON_NULL omits either part when it is null.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(value = Include.NON_NULL)
public class AvPolicyDTO {
	@JsonProperty("guids")
	private List<String> policyGUIDs;
	@JsonProperty("policy")
	private PolicyDTO policy;

	public List<String> getPolicyGUIDs() {
		return policyGUIDs;
	}

	public void setPolicyGUIDs(List<String> policyGUIDs) {
		this.policyGUIDs = policyGUIDs;
	}

	public PolicyDTO getPolicy() {
		return policy;
	}

	public void setPolicy(PolicyDTO policy) {
		this.policy = policy;
	}

}
