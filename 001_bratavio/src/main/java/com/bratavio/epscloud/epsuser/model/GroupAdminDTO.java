/*
 * Maps one user id to a list of group ids, stored in the Mongo collection "groupAdmin" under the
 * field names userId and groupIds. In JSON the same values appear under the short keys "usr" and
 * "grps", and any null field is left out of the output. Callers read and write them through
 * getUser/getGroups and setUser/setGroups.
 */
package com.bratavio.epscloud.epsuser.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.platform.mongo.driver.annotation.TenantDb;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection="groupAdmin")
@JsonInclude(JsonInclude.Include.NON_NULL)
@TenantDb
public class GroupAdminDTO extends EpsBaseDTO{
	

	private static final long serialVersionUID = -6432288323255912475L;
	
	/**
	 * The no-argument constructor lets mapping and deserialization create an empty instance and
	 * fill the fields afterwards.
	 */
	public GroupAdminDTO() {
		
	}
	
	/**
	 * Keeps the caller's list reference as is, so later changes to that list show through
	 * getGroups.
	 */
	public GroupAdminDTO(String userID, List<String> groups) {
		this.userId = userID;
		this.groupIds = groups;
	}
	
	@JsonProperty("usr")
	@Field("userId")
	private String userId;
	
	@JsonProperty("grps")
	@Field("groupIds")
	private List<String> groupIds;
	
	public String getUser() {
		return userId;
	}
	public void setUser(String user) {
		this.userId = user;
	}
	public List<String> getGroups() {
		return groupIds;
	}
	public void setGroups(List<String> groups) {
		this.groupIds = groups;
	}

}
