package com.bratavio.epscloud.group.model;

import com.bratavio.epscloud.policy.model.ShPolicyDTO;

import java.util.List;

/**
 * This class is a data mover object which will hold group details.
 *
 *
 */
public class GroupDetailsDTO {

	/**
	 * Plain holder that is not mapped to a collection. It pairs a group's name, policies and
	 * subgroups with an endpoint count. The count is 0 until it is set, and the lists stay null
	 * until they are set.
	 */
	private String groupName;

	private long endpointCount;

	private List<ShPolicyDTO> grpPolicies;

	private List<GroupDTO> subGroups;

	/**
	 * Gets group name.
	 *
	 * @return group name
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Set the group name
	 *
	 * @param groupName
	 *            as the group name
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns the endpoint count.
	 *
	 * @return endpoint count
	 */
	public long getEndpointCount() {
		return endpointCount;
	}

	/**
	 * Set the endpoint count
	 *
	 * @param endpointCount
	 *            as the endpoint count
	 */
	public void setEndpointCount(long endpointCount) {
		this.endpointCount = endpointCount;
	}

	/**
	 * Returns group policy list.
	 *
	 * @return group policy list
	 */
	public List<ShPolicyDTO> getGrpPolicies() {
		return grpPolicies;
	}

	/**
	 * Set the group policy
	 *
	 * @param grpPolicies
	 *            the group policies
	 */
	public void setGrpPolicies(List<ShPolicyDTO> grpPolicies) {
		this.grpPolicies = grpPolicies;
	}

	/**
	 * Get sub group list.
	 *
	 * @return sub group list
	 */
	public List<GroupDTO> getSubGroups() {
		return subGroups;
	}

	/**
	 * Set the sub groups
	 *
	 * @param subGroups
	 *            the sub groups
	 */
	public void setSubGroups(List<GroupDTO> subGroups) {
		this.subGroups = subGroups;
	}

}
