/*
 * Declares the notification operations on top of the generic BaseService for NotificationDTO:
 * create, update, delete and several paged or filtered queries. It also has a group of operations
 * for reboot notifications that are looked up by client ID. Most methods report failures through
 * QHPlatformException. The reboot helpers and getNotifications declare no checked exception.
 */
package com.bratavio.platform.service.notification.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.notification.bean.ButtonDetails;
import com.bratavio.platform.service.notification.bean.ClientDetails;
import com.bratavio.platform.service.notification.bean.User;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.notification.dto.NotificationResponse;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public interface NotificationService extends BaseService<NotificationDTO>{

	/**
	 * Takes every storable field separately instead of a NotificationDTO, plus
	 * countPreviousNotification, an int whose value is set by the caller.
	 */
	SaveResponseDTO create(NotificationType type, AppCodeDTO appCode, List<String> forUsers, String messageHeader,
			 String messageKey, Icons iconId, List<ButtonDetails> buttonDetails,
			 String status, Object params, ClientDetails clientDetails, String createdByUserId, int countPreviousNotification) throws QHPlatformException;

	/**
	 * Only the header, message key, icon and params can be changed through this call, and the
	 * target is chosen by notification ID.
	 */
	UpdateResponseDTO update(String notificationId, String messageHeader, String messageKey, Icons iconId,
			Object params) throws QHPlatformException;

	void delete(List<String> notificationIds) throws QHPlatformException;

	NotificationDTO getById(String id) throws QHPlatformException;

	/**
	 * Queries by app code, type, readers, user and a timestamp under the given paging and sorting.
	 * The result wraps the page and a recent count.
	 */
	NotificationResponse getAll(AppCodeDTO appCode, NotificationType type, List<User> readBy, String userId, Date timeStamp, 
		PagableSortable pageable) throws QHPlatformException;
	
	/**
	 * Same selectors as getAll plus filterParams, a LinkedHashMap that keeps the entries in the
	 * order they were added.
	 */
	NotificationResponse getAllWithFilterParams(AppCodeDTO appCode, NotificationType type, List<User> readBy, String userId, Date timeStamp,
			PagableSortable pageable, LinkedHashMap<String, Object> filterParams) throws QHPlatformException;

	boolean updateViewTime(String userId, AppCodeDTO appCode, NotificationType type) throws QHPlatformException;

	/**
	 * Uses a NotificationDTO as the query criteria, with the user ID and recipient list given
	 * separately.
	 */
	NotificationResponse get(NotificationDTO criteria, String userId, List<String> forUsers,
			PagableSortable pageable) throws QHPlatformException;

	Boolean deleteByCriteria(NotificationDTO notificationDTOCriteria) throws QHPlatformException;

	/**
	 * The type is passed as an int here and as a String in getNotifications, while the other
	 * methods use the NotificationType enum.
	 */
	List<NotificationDTO> getListofClientForRebootRequired(String orgId, int notificationType);

	void updateCountForRebootNotification(String clientId);

	/**
	 * Reads the previous count from a notification and may throw QHPlatformException, unlike
	 * updateCountForRebootNotification.
	 */
	int getPreviousNotificationCountForRebootNotification(NotificationDTO notificationDTO) throws QHPlatformException;

	public List<NotificationDTO> getNotifications(String clientId, String notificationType, String header, String message);
}
