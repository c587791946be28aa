/*
 * Joins generic BaseDAO operations, such as the deleteAll the service runs before each save, with
 * the custom settings read and save.
 */
package com.bratavio.epscloud.admin.notification.dao;

import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.platform.core.dao.BaseDAO;

public interface AdminNotificationDAO<T extends AdminEventNotificationDTO>
		extends BaseDAO<AdminEventNotificationDTO>, AdminNotificationCustomDAO {

}
