package com.bratavio.epscloud.dashboard.dao.impl;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.dashboard.dao.DashboardNotificationCustomDAO;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.dto.NotificationDTO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Implementation of DashboardNotificationCustomDAO to interact with mongo database.
 */
@Service
public class DashboardNotificationCustomDAOImpl extends CustomDAOImpl<NotificationDTO> implements DashboardNotificationCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DashboardNotificationCustomDAOImpl.class);

	/**
	 * For deleting dashboard notifications matching the given criteria
	 * @param criteria
	 */
	@Override
	public void deleteDashboardNotifications(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		// This removal is permanent, unlike deleteResetPassNotification, which only flags
		// documents.
		mongoTemplate.remove(query, NotificationDTO.class);
		QHLOGGER.info("Exit");
	}
	
	/**
	 * For deleting dashboard notifications of given notification headers
	 * @param notificationHeaders
	 */
	@Override
	public void deleteDashboardNotification(List<String> notificationHeaders) {
		QHLOGGER.info("Entry");
		// $in matches any of the listed headers. An empty list matches nothing.
		Query query = new Query(Criteria.where("messageHeader").in(notificationHeaders));
		mongoTemplate.remove(query, NotificationDTO.class);
		QHLOGGER.info("Exit");
	}
	
	/**
	 * For changing reset password request to false
	 * @param userId
	 */
	@Override
	public UpdateResult ChangeResetRequestPassFlag(String userId) {
		// Targets the user document by _id in the EPSUserDTO collection. updateFirst changes at
		// most one document.
		Query query = new Query(Criteria.where("_id").is(userId));
		Update update = new Update();
		update.set("requestedResetPass", false);
		UpdateResult updateResult = mongoTemplate.updateFirst(query, update, EPSUserDTO.class);
		return updateResult;
	}
	
	/**
	 * For marking reset password notifications of the user as deleted
	 * @param userId
	 */
	@Override
	public UpdateResult deleteResetPassNotification(String userId) {
		// The dot path matches a notification whose buttonDetails has this text, or any element of
		// it when it is an array.
		Query query = new Query(Criteria.where("createdByUserId").is(userId).and("buttonDetails.text").is("lbl-reset-password"));
		Update update = new Update();
		// Soft delete: the documents stay and get is_deleted set to "Y". updateMulti flags every
		// match.
		update.set("is_deleted", "Y");
		UpdateResult updateResult = mongoTemplate.updateMulti(query, update, NotificationDTO.class);
		return updateResult;
	}
}
