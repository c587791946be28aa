/*
 * Supplies the custom query behind UserRoleDAO; by Spring Data's naming convention, a class named
 * after the repository with an Impl suffix is merged into it. A private helper builds an $in query
 * that MongoTemplate runs against the PrivilegeDTO collection.
 */
package com.bratavio.platform.service.user.role.dao.impl;

import com.bratavio.platform.service.user.role.dao.UserRoleCustomDAO;
import com.bratavio.platform.service.user.role.data.builder.Privilege;
import com.bratavio.platform.service.user.role.dto.PrivilegeDTO;
import com.bratavio.platform.service.user.role.dto.UserRoleDTO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

/**
 * User Role DAO class.
 * 
 *
 */
public class UserRoleDAOImpl<T extends UserRoleDTO> implements UserRoleCustomDAO<T>{
	@Autowired
    private MongoTemplate mongoTemplate;
	
	/**
	 * The collection queried comes from the PrivilegeDTO mapping, not from UserRoleDTO.
	 */
	@Override
	public List<PrivilegeDTO> findPrivilege(Privilege privilege){
		// The varargs helper wraps the single privilege in a one-element array, so
		// findPrivilege(MANAGE) becomes {privilegeName: {$in: [MANAGE]}}, which acts as an
		// equality match.
		return mongoTemplate.find(getFindQuery("privilegeName", privilege), PrivilegeDTO.class);
	}
	//-----------------------------------------------------------------------------
	// User Defined Private Methods (Protected & Private)
	//-----------------------------------------------------------------------------

	/**
	 * Returns Query object.
	 * 
	 * @param findNode
	 * @param findTexts
	 * @return
	 */
	private Query getFindQuery(String findNode, Object... findTexts) {
		// Each value in findTexts becomes one allowed value for findNode in the $in criterion.
		return new Query(Criteria.where(findNode).in(findTexts));
	}
}
