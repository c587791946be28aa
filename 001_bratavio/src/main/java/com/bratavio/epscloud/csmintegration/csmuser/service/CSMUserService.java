/*
 * Declares the CSM user operations: save, update and a bulk status change by email list, each
 * returning an ApiResponseDTO. It also declares handling of user data delivered as a MuleMessage.
 */
package com.bratavio.epscloud.csmintegration.csmuser.service;

import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;

public interface CSMUserService<T extends EPSUserDTO> extends BaseService<EPSUserDTO>{
	
	public ApiResponseDTO save(String tenantId , EPSUserDTO csmUser, Locale locale, 
			Integer timeZoneOffset, Integer sessionTimeOut) throws QHPlatformException;
	public ApiResponseDTO update(String tenantId, EPSUserDTO csmUser, String userRoleName) throws QHPlatformException;
	public ApiResponseDTO updateUserStatus(String status, List<String> emailIdList, String tenantId) 
			throws QHPlatformException;
	/**
	 * Unlike the other methods, this one may throw any Exception, so callers must handle checked
	 * exceptions in general.
	 */
	void processUsersMuleMessages(MuleMessage csmUsersFromMule) throws Exception;

}
