/*
 * Declares the notification queries that go beyond the basic repository methods. They look up,
 * page and count notifications described by a sample DTO, and search free text over chosen
 * columns. They also mark notifications as read, flag them deleted, and read or raise a counter on
 * the notifications that the reboot methods select. Each paged list takes the same filter
 * arguments as its count, so totals line up with pages.
 */
package com.bratavio.platform.service.notification.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.notification.dto.AppCodeDTO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

public interface NotificationCustomDAO {

	NotificationDTO getById(String primaryKey) throws QHPlatformException;

	List<NotificationDTO> getAll(NotificationDTO notificationDTO, PageRequest pageable, Sort sortby)
			throws QHPlatformException;

	long getCount(NotificationDTO notificationDTO) throws QHPlatformException;

	com.bratavio.platform.service.notification.dto.AppCodeDTO getAppCode(AppCodeDTO app);

	/**
	 * Adds userId as a reader of each listed notification and reports the matched and modified
	 * counts.
	 */
	UpdateResult update(List<ObjectId> notificationIdList, String userId) throws QHPlatformException;

	List<ObjectId> getNotificationIds(NotificationDTO notificationDTO, PageRequest pageable, Sort sortby)
			throws QHPlatformException;

	List<NotificationDTO> findNotificationBy(NotificationDTO notificationDTO, String searchVal,
			List<String> searchOnCols, PageRequest pageable, Sort sortby) throws QHPlatformException;

	/**
	 * Returns an UpdateResult because matching notifications are flagged rather than removed.
	 */
	UpdateResult deleteByCriteria(NotificationDTO notificationDTO) throws QHPlatformException;

	long countNotificationBy(NotificationDTO notificationDTO, String searchVal, List<String> searchOnCols)
			throws QHPlatformException;
	
	List<NotificationDTO> getListofClientForRebootRequired(int maxLimitForEmail);
	
	void updateCountForRebootNotification();

	int getPreviousNotificationCountForRebootNotification(NotificationDTO notification)
			throws QHPlatformException;

	List<NotificationDTO> getNotifications(Criteria criteria);

}
