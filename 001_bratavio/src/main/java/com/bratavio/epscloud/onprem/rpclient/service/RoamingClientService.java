package com.bratavio.epscloud.onprem.rpclient.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.rpclient.model.RoamingClientActionDTO;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.rp.core.common.model.request.ProductServerVerifyOTPRequestDTO;

import java.util.List;

/**
 * Roaming server operations for the product server. The type parameter is named
 * RoamingClientSettingDTO, so inside this interface that name is a type variable, not the model
 * class. Callers fix it through the implementing type. Most methods take the tenantId to act for.
 * Unregister, heartbeat, RP configuration and product server update take no tenant. Failures
 * surface as QHPlatformException, and performActionForRoamingClients can also throw
 * QHEPSException.
 */
public interface RoamingClientService<RoamingClientSettingDTO> extends BaseService<RoamingClientSettingDTO> {

	/**
	 * Saves the roaming client setting for the tenant.
	 * @param roamingData
	 * @param tenantId
	 * @return RoamingClientResponseDTO
	 * @throws QHPlatformException
	 */
	RoamingClientResponseDTO saveRoamingClientsSetting(RoamingClientSettingDTO roamingData,
			String tenantId) throws QHPlatformException;

	/**
	 * Returns the roaming client setting for the tenant.
	 * @param tenantId
	 * @throws QHPlatformException 
	 */
	RoamingClientSettingDTO getRoamingClientsSetting(String tenantId) throws QHPlatformException;

	/**
	 * This method register the product to Roaming server.
	 * @param tenantId
	 * @return RoamingClientResponseDTO 
	 * @throws QHPlatformException 
	 */
	RoamingClientResponseDTO registerProductToRoamingServer(String tenantId) throws QHPlatformException;

	/**
	 * This method trigger the generate otp api at roaming server and return information about generated otp.
	 * @param emailId
	 * @param mobileNo
	 * @param tenantId
	 * @return RoamingClientResponseDTO 
	 * @throws QHPlatformException 
	 **/
	RoamingClientResponseDTO generateOtpAtRoamingServer(String emailId, String mobileNo, String tenantId) throws QHPlatformException;

	/**
	 * Performs an action for roaming eps
	 * clients based on clientId and save the action in Roaming EPS.
	 * 
	 * @param guidList
	 * @param action
	 * @param tenantId
	 * @return RoamingClientResponseDTO
	 * @throws QHEPSException
	 * @throws QHPlatformException
	 */
	RoamingClientResponseDTO performActionForRoamingClients(List<String> guidList, int action, String tenantId)
			throws QHEPSException, QHPlatformException;
	
	/**
	 * This method update the romaing client setting.
	 * @param roamingClientSettingDTO 
	 * @param tenantId
	 * @return updateResponse 
	 * @throws QHPlatformException 
	 */
	UpdateResponseDTO updateRomaingClientSetting(RoamingClientSettingDTO roamingClientSettingDTO,
			String tenantId) throws QHPlatformException;

	/**
	 * verify the OTP from the roaming server. 
	 * @param productServerVerifyOTPRequestDTO 
	 * @param tenantId
	 * @return RoamingClientResponseDTO
	 * @throws QHPlatformException 
	 */
	RoamingClientResponseDTO verifyOtpAtRoamingServer(ProductServerVerifyOTPRequestDTO productServerVerifyOTPRequestDTO,
			String tenantId) throws QHPlatformException;

	/**
	 * This method unregister the product to roaming server.
	 * @throws QHPlatformException 
	 * @return boolean 
	 */
	boolean unregisterProductToRoamingServer() throws QHPlatformException;

	/**
	 * This method perform the Client actions At Roaming Server.
	 * @param roamingClientActionDTO 
	 * @param tenantId
	 * @return boolean 
	 * @throws QHPlatformException 
	 */
	boolean performClientActionsAtRoamingServer(RoamingClientActionDTO roamingClientActionDTO, String tenantId) throws QHPlatformException;

	/**
	 * This method get the haveOtp status from roaming server.
	 * @param tenantId
	 * @return RoamingClientResponseDTO 
	 * @throws QHPlatformException 
	 */
	RoamingClientResponseDTO checkHaveOtpStatus(String tenantId) throws QHPlatformException;

	/**
	 * This method send heart beat to Roaming server.
	 * @throws QHPlatformException 
	 */
	void productHeartBeatToRoamingServer() throws QHPlatformException;

	/**
	 * This method send the rp configurations at Roaming Server.
	 * @throws QHPlatformException 
	 */
	void productRPConfigurationAtRoamingServer() throws QHPlatformException;

	/**
	 * Fetch config interval.
	 * @return the fetchConfigInterval
	 */
	int getFetchConfigInterval();

	/**
	 * Update product server.
	 *
	 * @throws QHPlatformException 
	 */
	void updateProductServerData() throws QHPlatformException;

	/**
	 * This method fetch the Roaming client Setting and validate the RoamingClient Status.
	 * @param tenantId
	 * @throws QHPlatformException 
	 */
	void validateLicenseStatus(String tenantId) throws QHPlatformException;

	/**
	 * Gets the roaming heart beat interval.
	 *
	 * @return the roamingHeartBeatInterval
	 */
	int getRoamingHeartBeatInterval();
}
