/*
 * Data access for password resets: finding the super admin user, flagging a reset request on a
 * user, and reading and saving reset notifications.
 */
package com.bratavio.epscloud.onprem.resetpwd.dao;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.platform.service.notification.dto.NotificationDTO;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.List;

public interface ResetPwdDAO {
	
	UserDTO getSuperAdminDTO();

	UpdateResult setResetPassFlag(String id);

	List<NotificationDTO> getnotification(String userId);
	
	void saveNotification(NotificationDTO notification);

}
