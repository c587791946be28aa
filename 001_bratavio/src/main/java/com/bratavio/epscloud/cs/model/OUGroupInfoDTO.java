package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.cs.constant.CSCommonConstants;

import java.util.List;

/**
 * Object Model class for Group Details given by client.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OUGroupInfoDTO {

	
	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_GROUP_NAME)
	String groupName;

	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_OU_ID)
	String ouID;

	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_PARENT_ID)
	String parentID;

	/**
	 * A null list is omitted from the JSON, while an empty list is written as [].
	 */
	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_LDAP)
	List<String> lDap;

	/**
	 * @return the lDap
	 */
	public List<String> getlDap() {
		return lDap;
	}

	/**
	 * @param lDap the lDap to set
	 */
	public void setlDap(List<String> lDap) {
		this.lDap = lDap;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the ouID
	 */
	public String getOuID() {
		return ouID;
	}

	/**
	 * @param ouID the ouID to set
	 */
	public void setOuID(String ouID) {
		this.ouID = ouID;
	}

	/**
	 * @return the parentID
	 */
	public String getParentID() {
		return parentID;
	}

	/**
	 * @param parent the parentID to set
	 */
	public void setParentID(String parent) {
		this.parentID = parent;
	}

}
