/*
 * Tenant-scoped qh_user_role document for a uniquely named role with a role type, an optional
 * parent role stored by reference, per-entity privilege grants and audit timestamps. The @Field
 * annotations fix the stored key names, so renaming a Java field leaves the stored layout alone.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.validator.annotation.QHMaxLength;
import com.bratavio.platform.validator.annotation.QHMinLength;
import com.bratavio.platform.validator.annotation.QHPattern;
import com.bratavio.platform.validator.annotation.QHRequired;

import java.util.Date;
import java.util.Set;

import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.LastModifiedDate;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "qh_user_role")
@TenantDb
public class QHUserRoleDTO extends MongoDTO {

	private static final long serialVersionUID = 4473522968716607306L;

	/**
	 * A unique index on the stored roleName key makes a second role with the same name fail to
	 * save; the pattern matches UserRoleDTO's.
	 */
	@Field("roleName")
	@Indexed(unique = true)
	@QHRequired
	@QHPattern(regExp = "^[^?=#\\]\\[\\(\\){}!$%\\^+\\|\\\\\":;'/<>,~`@&\\-._*0-9][^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$")
	@QHMinLength(2)
	@QHMaxLength(50)
	private String roleName;

	@Field("roleType")
	@QHRequired
	private RoleType roleType;

	/**
	 * Saved as a DBRef to another qh_user_role document, not embedded, so the parent keeps its own
	 * id and record.
	 */
	@Field("parentRole")
	@DBRef
	private QHUserRoleDTO parentRole;

	/**
	 * Kept under the key entityEisibility; EntityPrivilege has no equals or hashCode, so two
	 * entries for the same entity stay separate in this set.
	 */
	@Field("entityEisibility")
	@QHRequired
	private Set<EntityPrivilege> entityPrivileges;
	
	/**
	 * Filled by Spring Data auditing, when it is enabled, on first save; updatedTs is refreshed on
	 * each save.
	 */
	@Field("createdTs")
	@CreatedDate
	private Date createdTs;

	@LastModifiedDate
	@Field("updatedTs")
	private Date updatedTs;	

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public RoleType getRoleType() {
		return roleType;
	}

	public void setRoleType(RoleType roleType) {
		this.roleType = roleType;
	}

	public QHUserRoleDTO getParentRole() {
		return parentRole;
	}

	public void setParentRole(QHUserRoleDTO parentRole) {
		this.parentRole = parentRole;
	}

	public Set<EntityPrivilege> getEntityPrivileges() {
		return entityPrivileges;
	}

	public void setEntityPrivileges(Set<EntityPrivilege> visibilityList) {
		this.entityPrivileges = visibilityList;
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
