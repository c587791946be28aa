/*
 * Declares tenant-scoped licence operations: handling changes to licence count, type, expiry date
 * and DLP state, checking expiry and notifying, and sending node activation to clients. Every
 * method except sendNodeActivationToOutOfSyncClients declares QHPlatformException.
 */
package com.bratavio.epscloud.licenceinfo.service;

import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.Date;

public interface HandleLicenceService {

	void handleLicenceChanged(boolean legacyLicence, long previousLicenceCount, String tenantId)
			throws QHPlatformException;

	boolean validateLicenseExpiredDateAndNotify(String date, LicenceInfoDTO dto, boolean checkForDLP)
			throws QHPlatformException;

	void checkLicenseExpiryDateAndNotify(String WGId, String upgradedSpVersion, LicenceInfoDTO dto)
			throws QHPlatformException;

	void handleGenLicenceChanged(String tenantId) throws QHPlatformException;

	void handleDLPCountDecreased(LicenceInfoDTO generalDbLicenceInfo, String tenantId) throws QHPlatformException;

	/**
	 * The only operation here with no checked exception; it takes the last heartbeat time as a
	 * Date and returns nothing.
	 */
	void sendNodeActivationToOutOfSyncClients(Date lastHeartBeatTime, String tenantId);

	void handleLicenseTypeAndExpiryDateChanged(String tenantId) throws QHPlatformException;

	void handleDLPStatusChanged(LicenceInfoDTO generalDbLicenceInfo, String tenantId) throws QHPlatformException;
}
