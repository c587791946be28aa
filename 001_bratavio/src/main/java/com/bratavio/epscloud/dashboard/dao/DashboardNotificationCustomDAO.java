/*
 * Declares notification cleanup for the dashboard: hard deletes by criteria or by header list,
 * clearing a user's reset-password request flag, and soft-deleting that user's reset-password
 * notifications.
 */
package com.bratavio.epscloud.dashboard.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;

import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;

/**
 * @Description Interface extends the Custom DAO interface.
 */
public interface DashboardNotificationCustomDAO extends CustomDAO<NotificationDTO>{

	void deleteDashboardNotifications(Criteria criteria);

	UpdateResult ChangeResetRequestPassFlag(String userId);

	UpdateResult deleteResetPassNotification(String userId);

	void deleteDashboardNotification(List<String> notificationHeaders);

}
