package com.bratavio.epscloud.onprem.activation.service;

import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.onprem.activation.model.ActivationOnprem;
import com.bratavio.epscloud.onprem.activation.model.ActivationResponseOnprem;
import com.bratavio.epscloud.onprem.activation.model.ReActivationOnprem;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

/**
 * This is interface for the activation and reactivation
 * module. 
 *
 */
public interface ActivationOnpremService {
	
	/**
	 * To activate license in EPS solution.
	 * 
	 * @param activationOnpremDTO
	 * 		ActivationOnprem object
	 * @return
	 * 		activation response
	 * @throws QHPlatformException
	 */
	ActivationResponseOnprem activateLicense(ActivationOnprem activationOnpremDTO) 
			throws QHPlatformException;
	
	/**
	 * This method will synch the license details.
	 * 
	 * @return
	 * 		true if synch completed successfully
	 * @throws QHPlatformException
	 * 		if there is any error in processing
	 */
	boolean licenseSynch(String date) throws QHPlatformException;
	
	/**
	 * This method will synch the license details.
	 * 
	 * @return
	 * 		true if synch completed successfully
	 * @throws QHPlatformException
	 * 		if there is any error in processing
	 */
	boolean licenseSynch(TenantDTO tenantDTO) throws QHPlatformException;
	
	/**
	 * This method will used to send email to endcustomer 
	 * regarding the status in licence.
	 * 
	 * @param enumEmailFor
	 * @param actionByUserId
	 * @param licenseDetailId
	 * @return
	 * 		true if send email success.
	 * @throws QHPlatformException
	 * 		if there is any error in processing
	 */
	boolean sendEmailOnLicenseChange(final EnumEmailFor enumEmailFor, String actionByUserId, long licenseDetailId) throws QHPlatformException;

	/**
     * This method will check expected expiry of Licence.
     * 
     * @param tenantDTO
     *         tenant DTO
     * @throws QHPlatformException
     *         if there is any error in processing
     */
	void checkLicenseExpiry(TenantDTO tenantDTO, long licenseExpiryDay) throws QHPlatformException;
	
	/**
	 * Reactivates a license from a client request carrying the product key, up to three MAC IDs,
	 * OS details, application language and client version. It returns the same response type as
	 * activateLicense and throws QHPlatformException if processing fails.
	 */
	ActivationResponseOnprem reActivateLicense(ReActivationOnprem reActivation)
		throws QHPlatformException;
	
	/**
	 * This method will used to send email to endcustomer.
	 * 
	 * @param orderId
	 * 		order id
	 * @return
	 * 		true if send email success.
	 * @throws QHPlatformException
	 * 		if there is any error in processing
	 */
	boolean sendEmailOnLicenseOrder(int orderId, String actionByUserId) throws QHPlatformException;
}
