/*
 * Maps a tree-shaped group record to the tenant-scoped "groups" Mongo collection and to JSON,
 * leaving out null properties. Each group points to its parent by an id string and to its children
 * through lazily resolved references in subGroups, which JSON shows as "children". Two values are
 * derived rather than stored: the icon is a constant, and expanded is recomputed from the parent
 * id on each isExpanded call. getSubgroup walks the subgroup references depth-first to collect the
 * ids of a group and, if asked, of all its descendants. Equality depends only on the inherited id.
 */
package com.bratavio.epscloud.group.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * This is an entity object which represents a group.
 * 
 *
 */
@Document(collection = "groups")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class GroupDTO extends EpsBaseDTO {	/**
	 * serialVersionUID
	 */

	private static final long serialVersionUID = -3893458234130374863L;

	/**
	 * Serialized to JSON as "label" but stored as "groupName"; the length annotations bound it to
	 * 1 to 100 characters.
	 */
	@JsonProperty(value = "label")
	@QHMaxLength(value = 100)
	@QHMinLength(value = 1)
	@Field("groupName")
	private String groupName;
	
	/**
	 * Being static, this is never a document field, so every group reports the same icon through
	 * getIcon.
	 */
	@Transient
	private static final String ICON = "fa-sitemap";

	@Field("parentGroupUId")
	private String parentGroupUId;

	@DBRef
	@Field("grpPolicies")
	private List<ShPolicyDTO> grpPolicies;
	
	/**
	 * Lazy references are resolved only when the list is first accessed, so getSubgroup's
	 * recursion may trigger further reads per level.
	 */
	@DBRef(lazy = true)
	@JsonProperty(value = "children")
	@Field("subGroups")
	private List<GroupDTO> subGroups;
	
	/**
	 * Not persisted; the value is derived from parentGroupUId by isExpanded and setExpanded rather
	 * than supplied by callers.
	 */
	@Transient
	@Field("expanded")
	private boolean expanded;

	@Field("isDefaultGroup")
	private boolean isDefaultGroup;

	@Field("effectiveFeaturePolicyIDs")
	private Map<Integer,String> effectiveFeaturePolicyIDs;

	@Field("isSelectable")
	private boolean isSelectable = true;
	
	/**
	 * The Java name differs from the stored key "isADSynch"; queries against the collection must
	 * use the stored key.
	 */
	@Field("isADSynch")
	private boolean isSynch = false;
	
	@Field("isSyncRemoveable")
	private boolean isSyncRemoveable = false;
	
	public boolean isSyncRemoveable() {
		return isSyncRemoveable;
	}

	public void setSyncRemoveable(boolean isSynchRemoveable) {
		this.isSyncRemoveable = isSynchRemoveable;
	}

	@Field("token")
	private String token;
	
	@Field("lDap")
	private List<String> lDap;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<String> getlDap() {
		return lDap;
	}

	public void setlDap(List<String> lDap) {
		this.lDap = lDap;
	}

	public String getOuId() {
		return ouId;
	}

	public void setOuId(String ouId) {
		this.ouId = ouId;
	}

	/**
	 * Stored under "ouID" while the Java name is ouId.
	 */
	@Field("ouID")
	private String ouId;
	
	
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isSynch() {
		return isSynch;
	}

	public void setSynch(boolean isSynch) {
		this.isSynch = isSynch;
	}

	public String getParentGroupUId() {
		return parentGroupUId;
	}

	public void setParentGroupUId(String parentGroupUId) {
		this.parentGroupUId = parentGroupUId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the subGroups
	 */
	public List<GroupDTO> getSubGroups() {
		return subGroups;
	}

	/**
	 * @param subGroups the subGroups to set
	 */
	public void setSubGroups(List<GroupDTO> subGroups) {
		this.subGroups = subGroups;
	}

	/**
	 * @return the grpPolicies
	 */
	public List<ShPolicyDTO> getGrpPolicies() {
		return grpPolicies;
	}

	/**
	 * @param grpPolicies the grpPolicies to set
	 */
	public void setGrpPolicies(List<ShPolicyDTO> grpPolicies) {
		this.grpPolicies = grpPolicies;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return ICON;
	}
	
	/**
	 * Defaults to true for new instances until setSelectable changes it.
	 */
	public boolean getIsSelectable() {
		return isSelectable;
	}

	/**
	 * Used for setting flag isSelectable.
	 *
	 * @param groupAdminStatus
	 */
	public void setSelectable(boolean groupAdminStatus) {
		this.isSelectable = groupAdminStatus;
	}
	
	public boolean getIsDefaultGroup() {
		return isDefaultGroup;
	}

	public void setIsDefaultGroup(boolean isDefaultGroup) {
		this.isDefaultGroup = isDefaultGroup;
	}
	
	/**
	 * Overwrites the field on every call: true only when the parent id equals "root" ignoring case
	 * (e.g. "ROOT"), false when it is null or anything else.
	 */
	public boolean isExpanded() {
    	if(null != getParentGroupUId() && "root".equalsIgnoreCase(getParentGroupUId())){
    		expanded = true;
		}else{
			expanded = false;
		}
		return expanded;
	}

	/**
	 * Takes no argument; it applies the same parent-id rule as isExpanded so that toString shows
	 * an up-to-date value.
	 */
	public void setExpanded() {
		if(null != getParentGroupUId() && "root".equalsIgnoreCase(getParentGroupUId())){
    		expanded = true;
		}else{
			expanded = false;
		}
	}

	@Override
	public String toString() {
		return "GroupDTO [groupName=" + groupName + ", parentGroupUId="
				+ parentGroupUId + ", grpPolicies=" + grpPolicies
				+ ", subGroups=" + subGroups + ", expanded=" + expanded
				+ ", isDefaultGroup=" + isDefaultGroup
				+ ", effectiveFeaturePolicyIDs=" + effectiveFeaturePolicyIDs
				+ ", isSelectable=" + isSelectable + ", isSynch=" + isSynch
				+ ", token=" + token + ", lDap=" + lDap + ", ouId=" + ouId
				+ "]";
	}

	/**
	 * Appends this group's id and then, only when showFromSubGroups is true, the ids of each
	 * non-null subgroup depth-first. For A with children B and C, where B has child D, a null list
	 * yields [A, B, D, C]; with the flag false it yields [A].
	 */
	public List<ObjectId> getSubgroup(boolean showFromSubGroups, List<ObjectId> subGroupIDs) {
		int index=0;
		List<ObjectId> updatedSubGroupIDs = subGroupIDs;
		if(null==updatedSubGroupIDs) {
			updatedSubGroupIDs = new ArrayList<>();
		}
		// The ObjectId string constructor throws IllegalArgumentException unless the id is a valid
		// 24-character hex string.
		updatedSubGroupIDs.add(new ObjectId(getId()));
		GroupDTO groupDTO;
		List<GroupDTO> subGroups =getSubGroups();
		if(showFromSubGroups && null!=subGroups) {
			for(index=0;index<subGroups.size();index++) {
				groupDTO=subGroups.get(index);
				if(null!=groupDTO) {
					// The same list instance is passed down and returned, so every level appends
					// into one shared list, including the caller's list when one was supplied.
					updatedSubGroupIDs=groupDTO.getSubgroup(showFromSubGroups, updatedSubGroupIDs);
				}
			}
		}
		return updatedSubGroupIDs;
	}

	/**
	 * @return the effectiveFeaturePolicyIDs
	 */
	public Map<Integer,String> getEffectiveFeaturePolicyIDs() {
		return effectiveFeaturePolicyIDs;
	}

	/**
	 * @param effectiveFeaturePolicyIDs the effectiveFeaturePolicyIDs to set
	 */
	public void setEffectiveFeaturePolicyIDs(Map<Integer,String> effectiveFeaturePolicyIDs) {
		this.effectiveFeaturePolicyIDs = effectiveFeaturePolicyIDs;
	}
	
	@Override
	public boolean equals(final Object obj) {		
		if(obj == null) {
            return false;
        }

        if(getClass() != obj.getClass()) {
            return false;
        }

        final GroupDTO dto = (GroupDTO)obj;
        return getId().equals(dto.getId());
    }

	@Override
	public int hashCode() {
		// A constant hash keeps hashCode consistent with the id-based equals, at the cost of every
		// instance sharing one hash value in hashed collections.
		return 0;
	}


}
