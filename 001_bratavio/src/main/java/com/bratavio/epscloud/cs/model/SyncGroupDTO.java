package com.bratavio.epscloud.cs.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.cs.constant.CSCommonConstants;

import java.util.List;

/**
 * Directory sync request with keys "gid", "token" and "glst". Unset fields are omitted.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SyncGroupDTO {

	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_GROUP_ID)
	private String groupID;

	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_TOKEN)
	private String token;

	@JsonProperty(value = CSCommonConstants.EPS_AD_SYNC_GROUP_LIST)
	private List<OUGroupInfoDTO> listOfGroups;

	/**
	 * @return the groupID
	 */
	public String getGroupID() {
		return groupID;
	}

	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the listOfGroups
	 */
	public List<OUGroupInfoDTO> getListOfGroups() {
		return listOfGroups;
	}

	/**
	 * @param listOfGroups the listOfGroups to set
	 */
	public void setListOfGroups(List<OUGroupInfoDTO> listOfGroups) {
		this.listOfGroups = listOfGroups;
	}

	/**
	 * @return true if group id and group list are non-empty and token is set, false otherwise
	 * 
	 */
	public boolean validate() {
		// token is only null-checked, so an empty token passes. groupID and listOfGroups must be
		// non-empty, and the group entries themselves are not inspected.
		if (null == groupID || groupID.isEmpty() || null == listOfGroups || listOfGroups.isEmpty() || null == token)
			return false;
		else
			return true;
	}
}
