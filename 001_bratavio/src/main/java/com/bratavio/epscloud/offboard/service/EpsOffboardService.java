package com.bratavio.epscloud.offboard.service;

import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.platform.common.exception.QHPlatformException;

import org.springframework.stereotype.Service;

/**
 * Tenant offboarding contract. Only the EPS message type runs cleanup. The rest of the flow still
 * sends a callback. The two license and onboarding flags choose which cleanup steps run. Callers
 * can't tell whether the remote uninstall succeeded.
 */
@Service
public interface EpsOffboardService {

	/**
	 * Method to initiate application specific offboarding
	 * @param messageType
	 * @param app
	 * @param tenantId
	 * @param tenantCode
	 * @param isLicenseDeactivated
	 * @param isOnboardedFromCSM
	 * @throws QHPlatformException
	 */
	public void offBoardapplication(String messageType, Application app, String tenantId, String tenantCode,
			boolean isLicenseDeactivated, boolean isOnboardedFromCSM) throws QHPlatformException;
	/***
	 * This method can be used if there are any common offboarding operations required for all applications
	 */
	public void initiateCommonOffboarding();
	/**
	 * Method to trigger the offboarding process of the tenant's applications
	 * @param isDARTEnabled
	 * @param isLicenseDeactivated 
	 * @param tenantId
	 * @param tenantCode
	 * @param isOnboardedFromCSM
	 * @throws QHPlatformException
	 */
	public void triggerApplicationOffboardingProcess(boolean isDARTEnabled, boolean isLicenseDeactivated,
			String tenantId, String tenantCode, boolean isOnboardedFromCSM) throws QHPlatformException;
	
	//Deletes the DART users of the tenant
	public void deleteDartUserAfterOffboarding(String tenantId) throws QHPlatformException;

}
