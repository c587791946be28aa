/*
 * Contract for two password reset operations: handling a forgotten-password request by email, and
 * setting the super admin password for a tenant.
 */
package com.bratavio.epscloud.onprem.resetpwd.service;

import com.bratavio.epscloud.onprem.resetpwd.model.ResetPwdResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

public interface ResetPwdService {

	public ResetPwdResponseDTO sendResetPasswordNotification(String email, String tenantId, String endpointGuid)
			throws QHPlatformException;

	public boolean resetSuperAdminPassword(String password, String tenantId) throws QHPlatformException;

}
