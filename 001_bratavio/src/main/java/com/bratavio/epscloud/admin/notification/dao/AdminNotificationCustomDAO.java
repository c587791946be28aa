/*
 * Declares the two settings operations needed beyond generic persistence: reading the single
 * stored admin notification settings record and saving one.
 */
package com.bratavio.epscloud.admin.notification.dao;

import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.platform.core.dao.CustomDAO;

public interface AdminNotificationCustomDAO extends CustomDAO<AdminEventNotificationDTO> {

	public AdminEventNotificationDTO getAdminNotificationSettings();

	public void saveAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification);

}
