/*
 * Carries a compact JSON view of a policy under short keys such as polName, poldesc and polType:
 * its id, name, feature id, description, type, policyStatusPendingOn and the group it is assigned
 * to. It has no @Document mapping, and Spring Data's @Transient keeps policyAssignedToGroup out of
 * any document it is mapped into.
 */
package com.bratavio.epscloud.policy.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.data.annotation.Transient;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PolicyDetailsDTO {
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("polName")
	private String policyName;
	
	@JsonProperty("featureId")
	private int policyFeatureId;
	
	@JsonProperty("poldesc")
	private String policyDescription;
	
	/**
	 * Like featureId and polType, this is a primitive, so NON_NULL still emits it, as 0 when
	 * unset.
	 */
	@JsonProperty("psPendingOn")
	private int policyStatusPendingOn;
	
	@JsonProperty("polType")
	private byte policyType;
	
	@Transient
	private String policyAssignedToGroup;
	
	public String getPolicyName() {
		return policyName;
	}
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
	public int getPolicyFeatureId() {
		return policyFeatureId;
	}
	public void setPolicyFeatureId(int policyFeatureId) {
		this.policyFeatureId = policyFeatureId;
	}
	public String getPolicyDescription() {
		return policyDescription;
	}
	public void setPolicyDescription(String policyDescription) {
		this.policyDescription = policyDescription;
	}
	public int getPolicyStatusPendingOn() {
		return policyStatusPendingOn;
	}
	public void setPolicyStatusPendingOn(int policyStatusPendingOn) {
		this.policyStatusPendingOn = policyStatusPendingOn;
	}
	public byte getPolicyType() {
		return policyType;
	}
	public void setPolicyType(byte policyType) {
		this.policyType = policyType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the policyAssignedToGroup
	 */
	public String getPolicyAssignedToGroup() {
		return policyAssignedToGroup;
	}
	/**
	 * @param policyAssignedToGroup the policyAssignedToGroup to set
	 */
	public void setPolicyAssignedToGroup(String policyAssignedToGroup) {
		this.policyAssignedToGroup = policyAssignedToGroup;
	}
}
