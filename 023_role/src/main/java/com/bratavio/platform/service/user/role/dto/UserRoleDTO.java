/*
 * Tenant-scoped user_role document holding a uniquely named role, its UserRoleType, an
 * insertion-ordered set of UEM module privilege entries and audit timestamps. The privileges
 * setter copies its input, so a caller's set is not shared with the document.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.role.constant.UserRoleType;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "user_role")
@TenantDb
public class UserRoleDTO extends MongoDTO {

	private static final long serialVersionUID = 4422462933104454898L;

	/**
	 * Same name pattern and 2 to 50 length limits as the MSSP and QH roles; the unique index means
	 * a second role with an existing name fails to save.
	 */
	@QHRequired
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$")
	@QHMinLength(2)
	@QHMaxLength(50)
	@Indexed(unique = true)
	private String userRoleName;

	@QHRequired
	private UserRoleType userRoleType;

	/**
	 * Declared as LinkedHashSet so the order of entries is kept; null on a new object until set.
	 */
	private LinkedHashSet<PrivilegeUEMModuleDTO> privileges;

	@Field("createdTs")
	@CreatedDate
	private Date createdTs;

	@LastModifiedDate
	@Field("updatedTs")
	private Date updatedTs;

	public String getUserRoleName() {
		return userRoleName;
	}

	public void setUserRoleName(String userRoleName) {
		this.userRoleName = userRoleName;
	}

	public UserRoleType getUserRoleType() {
		return userRoleType;
	}

	public void setUserRoleType(UserRoleType userRoleType) {
		this.userRoleType = userRoleType;
	}

	public Set<PrivilegeUEMModuleDTO> getPrivileges() {
		return privileges;
	}

	/**
	 * Copies into a new LinkedHashSet, keeping the argument's order and dropping duplicates, which
	 * compare by identity; null gives an empty set. The getter returns this copy, so changes
	 * through it alter the document.
	 */
	public void setPrivileges(Set<PrivilegeUEMModuleDTO> privileges) {
		this.privileges = privileges == null ? new LinkedHashSet<>() : new LinkedHashSet<>(privileges);
	}

	public Date getCreatedTs() {
		return createdTs;
	}

	public void setCreatedTs(Date createdTs) {
		this.createdTs = createdTs;
	}

	public Date getUpdatedTs() {
		return updatedTs;
	}

	public void setUpdatedTs(Date updatedTs) {
		this.updatedTs = updatedTs;
	}

}
