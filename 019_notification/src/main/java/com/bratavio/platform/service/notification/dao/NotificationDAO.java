/*
 * Joins the base repository operations and the custom notification queries in one DAO type mapped
 * to the notification collection.
 */
package com.bratavio.platform.service.notification.dao;

import com.bratavio.platform.core.dao.BaseDAO;
import com.bratavio.platform.service.notification.dto.NotificationDTO;

import org.springframework.data.mongodb.core.mapping.Document;

@Document(collection = "notification")
public interface NotificationDAO<T extends NotificationDTO> extends BaseDAO<NotificationDTO>, NotificationCustomDAO {
	
}
