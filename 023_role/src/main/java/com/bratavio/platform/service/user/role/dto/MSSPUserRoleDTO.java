/*
 * Tenant-scoped mssp_user_role document holding a validated role name, a role type kept as text,
 * and a set of MSSP module privilege entries.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.role.data.builder.MSSPUserRoleType;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHNotEmpty;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Set;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "mssp_user_role")
@TenantDb
public class MSSPUserRoleDTO extends MongoDTO {

	private static final long serialVersionUID = 4422462933104454898L;

	/**
	 * The first character may not be a digit or listed punctuation; later ones may not be
	 * brackets, braces, angle brackets, slashes, quotes, '?', '=', '#' or '*'.
	 */
	@QHRequired
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$")
	@QHMinLength(2)
	@QHMaxLength(50)
	private String userRoleName;

	/**
	 * Held as the type's name; the accessors below convert to and from MSSPUserRoleType.
	 */
	@QHRequired
	@QHNotEmpty
	private String userRoleType;

	private Set<PrivilegeMSSPModuleDTO> privileges;

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public MSSPUserRoleType getUserRoleType() {
		return MSSPUserRoleType.valueOf(userRoleType);
	}

	/**
	 * Calls name() on the argument, so passing null throws rather than clearing the field.
	 */
	public void setUserRoleType(MSSPUserRoleType userRoleType) {
		this.userRoleType = userRoleType.name();
	}

	public Set<PrivilegeMSSPModuleDTO> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(Set<PrivilegeMSSPModuleDTO> privileges) {
		this.privileges = privileges;
	}

}
