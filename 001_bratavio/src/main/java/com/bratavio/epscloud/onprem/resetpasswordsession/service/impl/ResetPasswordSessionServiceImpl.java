/*
 * Decrypts the email id received from the controller and asks EPSServiceImpl to invalidate the
 * sessions for it. The on-premises tenant id from EpsProperties is always used.
 */
package com.bratavio.epscloud.onprem.resetpasswordsession.service.impl;

import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.service.impl.EPSServiceImpl;
import com.bratavio.epscloud.onprem.resetpasswordsession.service.ResetPasswordSessionService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResetPasswordSessionServiceImpl implements ResetPasswordSessionService {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ResetPasswordSessionServiceImpl.class);

	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	@Autowired
	EpsProperties epsProperties;

	@Autowired
	EPSServiceImpl epsServiceImpl;

	@Override
	public void invalidateSession(String emailId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant id comes from configuration rather than the request, so every call decrypts
		// in the context of that one tenant.
		String tenantId = epsProperties.getOnPremTenantId();
		String encryptedData = emailId;
		// Arrays.asList turns the decrypted result into the List<String> form that
		// invalidateUserSessionWithEmail takes.
		List<String> emailIds = Arrays.asList(dataEncryptionService.ultraDecryptData(encryptedData, tenantId));
		if (emailIds != null) {
			epsServiceImpl.invalidateUserSessionWithEmail(emailIds);
		}
		QHLOGGER.info("Exit");
	}
}
