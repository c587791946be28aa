/*
 * Declares the tenant-scoped notification operations behind the dashboard: paging and adding
 * notifications, marking them viewed, deleting them by ID list, by user and endpoint, or by
 * endpoint status, fetching alerts, and sending a notification to an email address. It also
 * declares user password reset and user lookup. Each method except
 * deleteDashboardNotificationsAndAlerts, getAlerts and removeNotification declares
 * QHPlatformException, so callers of those three get no checked failure signal.
 */
package com.bratavio.epscloud.dashboard.service;

import com.bratavio.epscloud.dashboard.model.ResetPasswordDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.dto.NotificationRequest;
import com.bratavio.platform.service.notification.dto.NotificationResponse;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface for Dashboard notification service methods.
 *
 */
public interface DashboardNotificationService {

	/**
	 * Paging and sorting come from the pageable criteria; notificationType, name and onlyViewed
	 * are extra filters on the returned page.
	 */
	NotificationResponse getAllNotifications(String locale, String tenantId, String userId, PagableSortable pageable, String notificationType, String name, boolean onlyViewed)
			throws QHPlatformException;

	/**
	 * The result is a SaveResponseDTO rather than the stored notification, so callers who need the
	 * notification itself must fetch it again.
	 */
	SaveResponseDTO addNotification(String name, String tenantId, NotificationType notificationType, Icons icon, String category, String title, String body, String deviceName,
			Date eventDate, String language, int actionId) throws QHPlatformException;

	Boolean setViewed(String tenantId, String name, NotificationRequest notificationRequest) throws QHPlatformException;

	/**
	 * Removes notifications by ID in bulk; unlike the overload below, it takes no user and returns
	 * nothing.
	 */
	void deleteNotification(String tenantId, List<String> notificationList) throws QHPlatformException;

	/**
	 * Selects notifications by user and endpoint GUID instead of by ID, and returns a map of
	 * string keys to integers rather than nothing.
	 */
	Map<String, Integer> deleteNotification(String tenantId, String userId, String endpointGUID) throws QHPlatformException;

	void deleteDashboardNotificationsAndAlerts(String tenantId, String userId, int endPointStatusId);

	/**
	 * Resets the password of a user.
	 * 
	 * @param tenantId
	 *            of the user
	 * @param resetPasswordDTO
	 *            containing details of user
	 * @return 'true' if successful
	 * @throws QHPlatformException
	 */
	Boolean resetUserPassword(String tenantId, ResetPasswordDTO resetPasswordDTO) throws QHPlatformException;

	UserDTO getUserName(String tenantId, String userId) throws QHPlatformException;

	Boolean deleteNotificationAndChangeFlag(String serverNotificationId) throws QHPlatformException;

	/**
	 * Delete all service pack notification
	 *
	 * @param tenantId
	 * @throws QHPlatformException
	 */
	void deleteAllServicePackNotifications(String tenantId) throws QHPlatformException;

	/**
	 * The timezone parameter is passed alongside the language.
	 */
	List<NotificationDTO> getAlerts(String tenantId, String language, String userId, String timezone);

	void removeNotification(String tenantId, String userId, String serverNotificationId, NotificationDTO notificationDTO);

	void sendNotification(String email, NotificationType type, String language, String message, String tenantId) throws QHPlatformException;

}
