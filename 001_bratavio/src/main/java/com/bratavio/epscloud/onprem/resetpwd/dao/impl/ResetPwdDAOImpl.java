/*
 * Implements the reset-password data access on MongoTemplate, querying roles, users and
 * notifications directly with Criteria queries.
 */
package com.bratavio.epscloud.onprem.resetpwd.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.onprem.resetpwd.dao.ResetPwdDAO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class ResetPwdDAOImpl implements ResetPwdDAO {

	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * This function will get super admin user dto
	 */
	@Override
	public UserDTO getSuperAdminDTO() {
		// Runs two lookups: first the role named Super Admin, then the user whose userRole
		// reference holds that role's id. If either query finds nothing, get(0) throws
		// IndexOutOfBoundsException. With several matches, the first one returned is used.
		Query query = new Query(Criteria.where("roleName").is("Super Admin"));
		List<QHUserRoleDTO> dto = mongoTemplate.find(query, QHUserRoleDTO.class);
		QHUserRoleDTO qhUserRoleDTO = (QHUserRoleDTO) dto.get(0);
		String id = qhUserRoleDTO.getId();
		// userRole.$id addresses the id inside a DBRef, so the role id string is converted to an
		// ObjectId to match. new ObjectId throws IllegalArgumentException for a string that is not
		// a valid hex id.
		Query queryForGetSuperAdmin = new Query(Criteria.where("userRole.$id").is(new ObjectId(id)));
		UserDTO userDTO = mongoTemplate.find(queryForGetSuperAdmin, UserDTO.class).get(0);
		return userDTO;
	}

	/**
	 * Marks the user with the given id as having requested a password reset.
	 */
	@Override
	public UpdateResult setResetPassFlag(String id) {
		Query query = new Query(Criteria.where("_id").is(id));
		Update update = new Update();
		update.set("requestedResetPass", true);
		// updateFirst changes at most one document in EPSUserDTO's collection. The returned
		// UpdateResult lets callers check whether the id matched a user.
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, EPSUserDTO.class);
		return updateResult;
	}

	/**
	 * This method will fetch the reset password notifications created by a particular user
	 */
	@Override
	public List<NotificationDTO> getnotification(String userId) {
		Criteria criteria = new Criteria();
		criteria.and("buttonDetails.text").is("lbl-reset-password");
		criteria.and("createdByUserId").is(userId);
		// All three conditions are combined with AND: the button text label, the creator id, and
		// is_deleted equal to the string N.
		criteria.andOperator(Criteria.where("is_deleted").is("N"));
		Query query = new Query(criteria);
		List<NotificationDTO> notifications = mongoTemplate.find(query, NotificationDTO.class);
		return notifications;
	}

	@Override
	public void saveNotification(NotificationDTO notification) {
		// save inserts the notification, or replaces the stored one with the same id.
		mongoTemplate.save(notification);
		
	}

}
