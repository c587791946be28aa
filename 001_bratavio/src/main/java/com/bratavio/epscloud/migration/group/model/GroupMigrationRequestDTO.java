/*
 * Request shape for one group in a migration save, mapping JSON names such as grpid, label and
 * children to internal fields, with nested groups under children. The expanded flag is not kept as
 * sent; it is derived from parentGroupUId whenever it is read or recalculated.
 */
package com.bratavio.epscloud.migration.group.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.migration.group.constant.GroupMigrationConstant;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This class used to serializing & Deserializing object to json and java
 */

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class GroupMigrationRequestDTO {

	@Field(GroupMigrationConstant.GROUP_MIGRATION_DTO_FIELD_EPS_GROUP_UID)
	@JsonProperty(value = "grpid")
	private String epsGroupId;

	/**
	 * Declares bounds of 1 to 100 characters for the QH validator annotations.
	 */
	@QHMaxLength(value = 100)
	@QHMinLength(value = 1)
	@Field(value = "groupName")
	@JsonProperty(value = "label")
	private String groupName;

	@Field(value = "parentGroupUId")
	private String parentGroupUId;


	@Field(value = "grpPolicies")
	private String grpPolicies;

	@Field(value = "subGroups")
	@JsonProperty("children")
	private List<GroupDTO> subGroups;

	@Field(value = "expanded")
	private boolean expanded;

	@Field(value = "isDefaultGroup")
	@JsonProperty(value = "isDefaultGroup")
	private boolean isDefaultGroup;

	@Field(value = "parent")
	private boolean parent;


	public String getEpsGroupId() {
		return epsGroupId;
	}
	public void setEpsGroupId(String epsGroupId) {
		this.epsGroupId = epsGroupId;
	}
	
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getParentGroupUId() {
		return parentGroupUId;
	}
	public void setParentGroupUId(String parentGroupUId) {
		this.parentGroupUId = parentGroupUId;
	}
	public List<GroupDTO> getSubGroups() {
		return subGroups;
	}
	public void setSubGroups(List<GroupDTO> subGroups) {
		this.subGroups = subGroups;
	}
	
	/**
	 * Overwrites the field on each call: true only when parentGroupUId equals "root" ignoring
	 * case. So "ROOT" gives true, while null or "5" gives false, and a value set by
	 * setExpanded(boolean) is lost on the next read.
	 */
	public boolean isExpanded() {
		if(null!=getParentGroupUId()&& "root".equalsIgnoreCase(getParentGroupUId())) {
			expanded=true;
		} else {
			expanded=false;
		}
		return expanded;
	}
	/**
	 * Runs the same calculation as isExpanded without returning it; this no-argument form takes no
	 * value to apply.
	 */
	public void setExpanded() {
		if(null!=getParentGroupUId()&& "root".equalsIgnoreCase(getParentGroupUId())) {
			expanded=true;
		} else {
			expanded=false;
		}
	}
	
	public boolean isDefaultGroup() {
		return isDefaultGroup;
	}
	public void setDefaultGroup(boolean isDefaultGroup) {
		this.isDefaultGroup = isDefaultGroup;
	}
	public String getGrpPolicies() {
		return grpPolicies;
	}
	public void setGrpPolicies(String grpPolicies) {
		this.grpPolicies = grpPolicies;
	}
	public boolean isParent() {
		return parent;
	}
	public void setParent(boolean parent) {
		this.parent = parent;
	}
	/**
	 * Stores the value as given, but isExpanded replaces it with the derived value on its next
	 * call.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	

	/**
	 * Prints the stored expanded field, which can differ from isExpanded() until that method or
	 * setExpanded() has run.
	 */
	@Override
	public String toString() {
		return "GroupMigrationRequestDTO [epsGroupId=" + epsGroupId + ", groupName=" + groupName + ", parentGroupUId="
				+ parentGroupUId + ", grpPolicies=" + grpPolicies + ", subGroups=" + subGroups 
				+ ", expanded=" + expanded + ", isDefaultGroup=" + isDefaultGroup + ", parent=" + parent
				+ "]";
	}
	
}
