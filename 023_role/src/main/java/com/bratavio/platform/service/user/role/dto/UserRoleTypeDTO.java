/*
 * Tenant-scoped user_role_type document naming a role type and listing its PrivilegeDTO entries;
 * MSSPUserRoleTypeDTO holds the same fields in its own collection.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "user_role_type")
@TenantDb
public class UserRoleTypeDTO extends MongoDTO {

	private static final long serialVersionUID = -432862741995225748L;

	private String userRoleTypeName;

	/**
	 * Carries JPA many-to-many annotations with cascade ALL over the UserRoleTypePrivilegeDTO join
	 * table.
	 */
	@ManyToMany(cascade = CascadeType.ALL)
	@JoinTable(
	    name = "UserRoleTypePrivilegeDTO", 
	    joinColumns = @JoinColumn(name = "id"), 
	    inverseJoinColumns = @JoinColumn(name = "id")
	)
	private List<PrivilegeDTO> privileges;


	public String getUserRoleTypeName() {
		return userRoleTypeName;
	}

	public void setUserRoleTypeName(String userRoleTypeName) {
		this.userRoleTypeName = userRoleTypeName;
	}

	public List<PrivilegeDTO> getPrivileges() {
		return privileges;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show here; unlike the set
	 * setters in UserRoleDTO, null stays null.
	 */
	public void setPrivileges(List<PrivilegeDTO> privileges) {
		this.privileges = privileges;
	}
	

}
