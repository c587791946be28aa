/*
 * Runs the role queries against MongoDB through the inherited mongoTemplate and maps each document
 * to EPSUserRoleDTO. Listing and counting share getCriteriaForDart: a flag of 0 excludes two fixed
 * role names, and any other value applies no filter. Paged queries are built with the inherited
 * createQuery, which takes criteria, paging and sort together.
 */
package com.bratavio.epscloud.epsuser.role.dao.impl;

import com.bratavio.epscloud.epsuser.role.dao.EPSUserRoleCustomDAO;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.service.user.role.constant.RoleType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class EPSUserRoleDAOImpl extends CustomDAOImpl<EPSUserRoleDTO> implements EPSUserRoleCustomDAO {

	@Override
	public List<EPSUserRoleDTO> getAllUserRoles(PageRequest pageRequest, Sort sort, byte isDart) throws QHEPSException {
		Query query = new Query();
		
		// Only 0 applies the exclusion; values such as 1 or -1 return every role.
		if (isDart == 0) {
			query = createQuery(getCriteriaForDart(), pageRequest, sort);
		} else {
			query = createQuery(new Criteria(), pageRequest, sort);
		}
		
		return mongoTemplate.find(query, EPSUserRoleDTO.class);
	}

	@Override
	public String checkDuplicateUserRoleName(String userRoleName) {
		Criteria criteria = new Criteria();
		userRoleName = CommonUtils.prepareSearchStringForMongoDb(userRoleName);
		// Anchoring with ^ and $ makes only a full-name match count, and with CASE_INSENSITIVE the
		// names "Admin" and "admin" collide.
		userRoleName = "^" + userRoleName + "$";
		criteria.and("roleName").regex(Pattern.compile(userRoleName, Pattern.CASE_INSENSITIVE));
		EPSUserRoleDTO epsUserRoleDTO = mongoTemplate.findOne(new Query(criteria), EPSUserRoleDTO.class);
		// findOne yields a single match, so only one duplicate's id is reported; null means the
		// name is free.
		if (null != epsUserRoleDTO) {
			return epsUserRoleDTO.getId();
		}
		return null;
	}


	@Override
	public int getUserRolesCont(byte dart) throws QHPlatformException {
		int count = 0;
		if (dart == 0) {			
			count = (int) mongoTemplate.count(new Query(getCriteriaForDart()), EPSUserRoleDTO.class);
		} else {
			count = (int) mongoTemplate.count(new Query(), EPSUserRoleDTO.class);			
		}
		return count;
	}

	@Override
	public void delete(String id) {
		Criteria criteria = Criteria.where("id").is(id);
		mongoTemplate.remove(new Query(criteria), EPSUserRoleDTO.class);
	}

	@Override
	public int getNewIndex(PageRequest pageRequest, Sort sort) {
		int index = 0;
		// Only CUSTOM roles are considered, and the first role returned under the caller's page
		// and sort supplies the base. Example: a first role with index 4 gives 5, and no custom
		// role gives 0.
		Query query = createQuery(Criteria.where("roleType").is(RoleType.CUSTOM.name()), pageRequest, sort);
		EPSUserRoleDTO userRole = mongoTemplate.findOne(query, EPSUserRoleDTO.class);

		if (null != userRole) {
			index = userRole.getIndex() + 1;
		}
		return index;
	}

	@Override
	public void delete(List<String> idList) {
		// Every role whose id is in the list is removed in one call; an empty list matches
		// nothing.
		Criteria criteria = Criteria.where("id").in(idList);
		mongoTemplate.remove(new Query(criteria), EPSUserRoleDTO.class);

	}

	private Criteria getCriteriaForDart() {
		List<String> userRoleForDart = new ArrayList<String>();
		userRoleForDart.add("HawkkHunt Incident Responder");
		userRoleForDart.add("HawkkHunt Admin");
		// nin keeps each role whose name is neither of these two, and roles with no roleName field
		// also pass.
		Criteria criteria = Criteria.where("roleName").nin(userRoleForDart);
		return criteria;
	}

	/**
	 * Get user role set based on role name
	 *
	 * @param templateNames
	 * @return
	 */
	@Override
	public List<EPSUserRoleDTO> getUserRolesByRoleNames(List<String> templateNames) {
		Criteria criteria = Criteria.where("roleName").in(templateNames);

		return mongoTemplate.find(new Query(criteria), EPSUserRoleDTO.class);
	}

}
