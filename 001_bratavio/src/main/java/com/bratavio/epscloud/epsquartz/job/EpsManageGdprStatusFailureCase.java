/*
 * Resets the EULA status for users whose GDPR status update failed. performJob gets the user
 * details from the tenant onboarding service and decrypts each record's user info with the key
 * looked up for that record's tenant id. It writes the plaintext back onto the DTO and passes the
 * DTO to manageTenantsWithFailedGdprStatus, which hands the tenant id and decrypted info to
 * updateEULAStatus. No exception is caught, so a failure on one record stops the records after it.
 */
package com.bratavio.epscloud.epsquartz.job;

import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.mssp.integration.model.UserDetailDTO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.quartz.job.AbstractQuartzJob;

import java.util.List;

import org.quartz.JobDataMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EpsManageGdprStatusFailureCase extends AbstractQuartzJob {

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	/** This is static final reference to the epscloud logger */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EpsManageGdprStatusFailureCase.class);

	@Override
	protected void performJob(JobDataMap arg0) throws Exception {
		QHLOGGER.info("Entry");
		List<UserDetailDTO> tenants = tenantOnBoardingEpsService.getGdprUserDetails();

		if (null != tenants && !tenants.isEmpty()) {
			for (int index = 0; index < tenants.size(); index++) {
				String encryptDecryptKey = null;
				// The key is fetched inside the loop because it depends on each record's tenant
				// id, so records from different tenants are decrypted with their own tenant's key.
				encryptDecryptKey = dataEncryptionService.getEncryptionKey(tenants.get(index).getTenantId());
				String decremail = dataEncryptionService
						.ultraDecryptDataWithKey(tenants.get(index).getUserInfo(), encryptDecryptKey);

				// Overwriting userInfo in place is required because
				// manageTenantsWithFailedGdprStatus reads it from the DTO; without this step the
				// encrypted value would be sent to updateEULAStatus.
				tenants.get(index).setUserInfo(decremail);
				manageTenantsWithFailedGdprStatus(tenants.get(index));
			}
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.info("No tenants");
		}

	}

	/**
	 * Change the eulaFlag status for the failed GDPR status case
	 * 
	 * @param userDetailDTO UserDetailDTO
	 * @throws QHPlatformException
	 */
	private void manageTenantsWithFailedGdprStatus(UserDetailDTO userDetailDTO) throws QHPlatformException {
		tenantOnBoardingEpsService.updateEULAStatus(userDetailDTO.getTenantId(), userDetailDTO.getUserInfo());
	}
}
