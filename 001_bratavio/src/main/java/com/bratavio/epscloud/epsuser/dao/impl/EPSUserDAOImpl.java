/*
 * Runs the custom user queries against MongoDB through the inherited mongoTemplate, one Criteria
 * and Query per method with no shared state between calls. Role lookups match the userRole DBRef
 * id and narrow by userType and status. Some lookups project only a few fields, so callers get
 * partly filled EPSUserDTO objects. The group admin methods keep one record per userId:
 * updateGroupAdminInfo inserts it or replaces its group list, getGroupAdminDTO reads it, and
 * deleteGroupAdminInfo removes it. Each role id string goes through new ObjectId, which throws
 * IllegalArgumentException if the string is not a valid hex id.
 */
package com.bratavio.epscloud.epsuser.dao.impl;

import com.bratavio.epscloud.epsuser.constant.EPSUserConstant;
import com.bratavio.epscloud.epsuser.dao.EPSUserCustomDAO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.model.UserStatusDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserStatus;
import com.bratavio.platform.service.user.constant.UserType;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class EPSUserDAOImpl extends CustomDAOImpl<EPSUserDTO> implements EPSUserCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EPSUserDAOImpl.class);

	@Override
	public boolean isUserRoleAppliedToUsers(List<String> userRoleIdList) {
		QHLOGGER.info("Entry");
		// Runs one query per role id and stops at the first role that has a user, so "Exit" is not
		// logged on that early return.
		for(String userRoleId : userRoleIdList){
			Criteria criteria = Criteria.where(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS).ne(UserStatus.DELETED);
			Query query = createQuery(criteria.and(EPSUserConstant.EPS_USER_QUERY_FOR_USER_ROLE_ID).is(new ObjectId(userRoleId)));
			List<EPSUserDTO> epsuserList = mongoTemplate.find(query,EPSUserDTO.class);
			if(!epsuserList.isEmpty()){
				return true;
			}
		}
		QHLOGGER.info("Exit");
		return false;
	}

	@Override
	public List<EPSUserDTO> getUsersByUserRoleId(String userRoleId) {

		// Users with any status, deleted ones included, of APPLICATION type whose role reference
		// matches the given id.
		Criteria criteria = new Criteria();
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_ROLE).exists(true);
		criteria.and(EPSUserConstant.EPS_USER_QUERY_FOR_USER_ROLE_ID).is(new ObjectId(userRoleId));
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_TYPE).is(UserType.APPLICATION.name());

		Query query = new Query(criteria);

		return mongoTemplate.find(query, EPSUserDTO.class);
	}

	@Override
	public void createUserForMsspSiteAccess(UserDTO user) {
		// save inserts, or replaces a document with the same id.
		mongoTemplate.save(user);
	}

	@Override
	public void updateLocale(String fromLocale,String toLocale, String localeKey, Class<? extends Object> className) {

		QHLOGGER.info("Entry");

		Update update = new Update();

		update.set(localeKey, toLocale);

		// With localeKey "locale", from "en" and to "fr", every matching document with locale "en"
		// is changed to "fr" in one updateMulti.
		Query query = new Query(Criteria.where(localeKey).is(fromLocale));

		mongoTemplate.updateMulti(query, update, className);

		QHLOGGER.info("Exit");

	}

	@Override
	public void saveSummaryStatus(UserStatusDTO userStatusDetails) {
		QHLOGGER.info("Entry");
		mongoTemplate.save(userStatusDetails);
		QHLOGGER.info("Exit");
	}

	@Override
	public boolean getSummaryStatusById(String userId) {
		QHLOGGER.info("Entry");
		UserStatusDTO summaryStatus=mongoTemplate.findById(userId, UserStatusDTO.class);
		// A user with no stored summary status counts as false; this path skips the "Exit" log.
		if(null == summaryStatus)
			return false;
		QHLOGGER.info("Exit");
		return summaryStatus.isStatus();
	}


	@Override
	public void updateGroupAdminInfo(String userId, List<String> groupIds) {

		Query query = new Query(Criteria.where(EPSUserConstant.GROUP_ADMIN_DTO_USER).is(userId));
		GroupAdminDTO adminDTO = mongoTemplate.findOne(query, GroupAdminDTO.class);
		// Inserts a new record when the user has none; otherwise only its groupIds list is
		// replaced with the given one.
		if (adminDTO == null) {
			GroupAdminDTO groupAdminDTO = new GroupAdminDTO(userId, groupIds);

			mongoTemplate.save(groupAdminDTO);
		} else {
			Query uquery = new Query(Criteria.where(EPSUserConstant.GROUP_ADMIN_DTO_USER).is(userId));
			Update update = new Update();
			update.set(EPSUserConstant.GROUP_ADMIN_DTO_GROUPS, groupIds);
			mongoTemplate.updateFirst(uquery, update, GroupAdminDTO.class);

		}
	}

	@Override
	public void deleteGroupAdminInfo(String userId) {
		Query query = new Query(Criteria.where(EPSUserConstant.GROUP_ADMIN_DTO_USER).is(userId));

		// Removes every group admin record for the user, and does nothing if there is none.
		mongoTemplate.remove(query, GroupAdminDTO.class);
	}

	@Override
	public GroupAdminDTO getGroupAdminDTO(String userId) {
		Query query = new Query(Criteria.where(EPSUserConstant.GROUP_ADMIN_DTO_USER).is(userId));
		GroupAdminDTO groupAdminDTO = mongoTemplate.findOne(query, GroupAdminDTO.class);
		return groupAdminDTO;
	}

	@Override
	public void insertGroupAdmin(GroupAdminDTO groupAdmin) {
		QHLOGGER.info("Entry");

		mongoTemplate.save(groupAdmin);

		QHLOGGER.info("Exit");
	}

	@Override
	public GroupAdminDTO checkForIsGroupFree(List<String> groupId, String userId) {
		// Only the first group id is checked, and an empty list throws IndexOutOfBoundsException.
		// A scalar match on the groupIds array hits any record whose list contains that id. The
		// user's own record is excluded.
		Criteria criteria = Criteria.where("userId").ne(userId);
		Query query = createQuery(criteria.and("groupIds").is(groupId.get(0)));
		GroupAdminDTO dto = mongoTemplate.findOne(query, GroupAdminDTO.class);

		if (dto != null) {
			return dto;
		}
		return null;
	}

	@Override
	public List<EPSUserDTO> getUserListAsPerUserIds(List<ObjectId> userIdList) {
		Criteria criteria = new Criteria();
		// Keeps only ACTIVE and INACTIVE users from the id list, so deleted users drop out. Only
		// the names and status are loaded, along with _id.
		criteria.and(EPSUserConstant.UNDERSCORE_ID).in(userIdList);
		criteria.and(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS)
				.in(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS_ACTIVE, EPSUserConstant.EPS_USER_DTO_FIELD_STATUS_INACTIVE);
		Query query = new Query(criteria);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_FIRST_NAME);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_LAST_NAME);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS);
		return mongoTemplate.find(query, EPSUserDTO.class);
	}

	@Override
	public List<EPSUserDTO> getSystemUsersByUserRoleId(String userRoleId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_ROLE).exists(true);
		criteria.and(EPSUserConstant.EPS_USER_QUERY_FOR_USER_ROLE_ID).is(new ObjectId(userRoleId));
		// Same match as getUsersByUserRoleId but for SYSTEM users, again with no status filter.
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_TYPE).is(UserType.SYSTEM.name());

		Query query = new Query(criteria);

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, EPSUserDTO.class);
	}

	@Override
	public List<EPSUserDTO> getAllApplicationUsersByRoleIds(List<ObjectId> roleIds) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_ROLE).exists(true);
		// Only ACTIVE APPLICATION users whose role is in roleIds are kept, and the role reference
		// is loaded so callers can group users by it.
		criteria.and(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS).is(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS_ACTIVE);
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_TYPE).is(UserType.APPLICATION.name());
		criteria.and(EPSUserConstant.EPS_USER_QUERY_FOR_USER_ROLE_ID ).in(roleIds);

		Query query = new Query(criteria);

		query.fields().include(EPSUserConstant.EPS_USER_DTO_FIRST_NAME);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_LAST_NAME);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_EMAIL_ID);
		query.fields().include(EPSUserConstant.EPS_USER_DTO_USER_ROLE);

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, EPSUserDTO.class);
	}


	@Override
	public List<EPSUserDTO> getUsersByUserRoleIDs(List<ObjectId> roleId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_ROLE).exists(true);
		criteria.and(EPSUserConstant.EPS_USER_QUERY_FOR_USER_ROLE_ID ).in(roleId);
		criteria.and(EPSUserConstant.EPS_USER_DTO_USER_TYPE).is(UserType.APPLICATION);
		// Unlike getAllApplicationUsersByRoleIds, this also keeps INACTIVE users and loads whole
		// documents.
		criteria.and(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS).ne(EPSUserConstant.EPS_USER_DTO_FIELD_STATUS_DELETED);
		
		Query query = new Query(criteria);
		
		QHLOGGER.info("Exit");
		return mongoTemplate.find(query , EPSUserDTO.class);
	}

	@Override
	public List<QHUserRoleDTO> getAllCustomUserRoles() {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		// Reads the role collection, not users: custom roles that have a parentRole field.
		criteria.and("parentRole").exists(true);
		criteria.and("roleType").is(RoleType.CUSTOM.toString());
		
		Query query = new Query(criteria);
		
		QHLOGGER.info("Exit");
		return mongoTemplate.find(query , QHUserRoleDTO.class);
	}

	@Override
	public List<EPSUserDTO> getAllUsers() {
		QHLOGGER.info("Entry");

		// Every non-deleted user with only email and _id filled in.
		Criteria criteria = Criteria.where("status").ne(UserStatus.DELETED);
		Query query = new Query(criteria);
		query.fields().include("email");
		return mongoTemplate.find(query, EPSUserDTO.class);
	}

	
}
