/*
 * Maps documents of the privilege collection, each holding one Privilege enum value. The role
 * tests find these documents in the tenant's own database (r1), not in the global one.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.mongo.driver.annotation.TenantDb;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.role.data.builder.Privilege;

import org.springframework.data.mongodb.core.mapping.Document;

/**
 * One privilege, kept by name in the privilege collection that UserRoleDataService fills from the
 * Privilege enum.
 */
@Document(collection = "privilege")
@TenantDb
public class PrivilegeDTO extends MongoDTO {

	private static final long serialVersionUID = 6110338746183421905L;

	/**
	 * Spring Data stores an enum by its constant name, which is why the role test finds a
	 * privilege with the plain string query privilegeName=ACCESS.
	 */
	private Privilege privilegeName;

	public Privilege getPrivilegeName() {
		return privilegeName;
	}

	public void setPrivilegeName(Privilege privilegeName) {
		this.privilegeName = privilegeName;
	}

	@Override
	public String toString() {
		return "PrivilegeDTO [privilegeName=" + privilegeName + "]";
	}
}
