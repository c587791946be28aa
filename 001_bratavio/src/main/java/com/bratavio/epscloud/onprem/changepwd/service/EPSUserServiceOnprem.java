/*
 * Declares the on-premises password-change operation and a lookup that returns localized texts for
 * the error keys that operation can raise, keyed for a tenant and locale.
 */
package com.bratavio.epscloud.onprem.changepwd.service;

import com.bratavio.epscloud.onprem.model.ChangePasswordDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.Locale;
import java.util.Map;

public interface EPSUserServiceOnprem {

	void changeUserPassword(String tenantId, ChangePasswordDTO passwordVO, String userLoginId)
			throws QHPlatformException;

	Map<String, String> localizeErrorKeyForChangePassword(String tenantId, Locale locale, String userId)
			throws QHPlatformException;

}
