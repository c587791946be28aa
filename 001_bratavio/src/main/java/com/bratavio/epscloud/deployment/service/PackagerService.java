/*
 * Declares packager operations keyed by user and product. They look up a download URL, create a
 * packager or create one and return its download details, write a packager's dat file, and build
 * notification mail bodies for AD sync failures and for client install or uninstall status.
 */
package com.bratavio.epscloud.deployment.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.model.CSEmailNotificationDTO;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.util.Locale;
import java.util.Map;

public interface PackagerService {

	public Map<String, String> getPackagerDownloadURL(String user, String productGuid, String packagerType)
			throws QHEPSException;

	String createPackager(String user, Locale locale, String password, String productGuid, int pid,
			ClientPackagerDTO packager) throws QHPlatformException;

	/**
	 * Takes the same arguments as createPackager but returns a map of strings and can also throw
	 * QHEPSException.
	 */
	Map<String, String> createAndDownloadPackager(String user, Locale locale, String password, String productGuid,
			int pid, ClientPackagerDTO packager) throws QHEPSException, QHPlatformException;

	CSEmailNotificationDTO getEmailBodyForADSyncFail(String tenantId, String adminDisplayName,
			String adminAccountName, String adDomainName) throws QHPlatformException;

	/**
	 * Takes productId as a String, while the create methods take it as an int pid.
	 */
	void createDatFile(ClientPackagerDTO clientPackagerDTO, String packagerPath, String productId, Locale locale)
			throws QHPlatformException;

	/**
	 * installFlag is an int whose values are defined by the implementation, not by this interface.
	 */
	CSEmailNotificationDTO getEmailBodyForClientInstallUninstallStatus(String productId,
			ClientAgentDTO clientAgentDTO, int installFlag) throws QHPlatformException;
}
