/*
 * Pairs an entity name with the Privilege values granted on it, held in QHUserRoleDTO's set.
 */
package com.bratavio.platform.service.user.role.dto;

import com.bratavio.platform.service.user.role.constant.Privilege;

import java.io.Serializable;
import java.util.Set;

public class EntityPrivilege implements Serializable {

	private static final long serialVersionUID = 4307986962797190454L;

	private Set<Privilege> privileges;
	
	private String entity;

	public Set<Privilege> getPrivileges() {
		return privileges;
	}

	/**
	 * Keeps the caller's set itself, not a copy, so later changes to it show through the getter.
	 */
	public void setPrivileges(Set<Privilege> previlages) {
		this.privileges = previlages;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}	
			
	
}
