/*
 * Pairs an id with a list of ShPolicyDTO objects; it has no Mongo or Jackson annotations, so
 * default names apply.
 */
package com.bratavio.epscloud.client.model;

import com.bratavio.epscloud.policy.model.ShPolicyDTO;

import java.util.List;

public class ClientPoliciesDTO {

	String id;
	private List<ShPolicyDTO> policies;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<ShPolicyDTO> getPolicies() {
		return policies;
	}

	public void setPolicies(List<ShPolicyDTO> policies) {
		this.policies = policies;
	}

}
