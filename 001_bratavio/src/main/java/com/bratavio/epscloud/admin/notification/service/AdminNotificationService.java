/*
 * Defines the admin notification settings operations: save, update and read for a tenant given by
 * id, seeding a tenant from the global settings, and building activity log values for a changed
 * event. Save and update validate their input and throw QHPlatformException when it is rejected,
 * while the read takes no validation path.
 */
package com.bratavio.epscloud.admin.notification.service;

import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;

public interface AdminNotificationService<T extends AdminEventNotificationDTO> extends BaseService<AdminEventNotificationDTO>  {

	public SaveResponseDTO saveAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification,
			String tenantId) throws QHPlatformException;

	public UpdateResponseDTO updateAdminNotificationSettings(AdminEventNotificationDTO adminEventNotification,
			String tenantId) throws QHPlatformException;

	public AdminEventNotificationDTO getAdminNotificationSettings(String tenantId);

	/**
	 * Copies the settings stored under the tenant id "global" into the given tenant.
	 */
	public SaveResponseDTO createDefaultAdminNotificationSettings(String tenantId) throws QHPlatformException;

	/**
	 * Returns the old and new values of one event when its email status changed between the stored
	 * and submitted lists, otherwise an empty list.
	 */
	public List<String> updateActivityLogForAdminNotificationEvent(AdminEventNotificationDTO adminEventNotificationFromDB,
			List<NotificationEventDTO> notificationEventDTOFromDB,
			List<NotificationEventDTO> notificationEventDTOFromUI, EnumNotificationCategoryId catId, int eventId) throws QHPlatformException;


}
