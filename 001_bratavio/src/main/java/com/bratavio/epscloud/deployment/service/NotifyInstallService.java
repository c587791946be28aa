/*
 * Declares the operations for install-notification mail and packager creation. They produce an
 * encrypted form of a tenant id, validate and send a NotifyInstallEMailDTO, create Mac and Windows
 * packages for a tenant, and create a packager or create and download one.
 */
package com.bratavio.epscloud.deployment.service;

import com.bratavio.epscloud.deployment.model.NotifyInstallEMailDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public interface NotifyInstallService {

	public String getEncryptedTenantId(String tenantId) throws UnsupportedEncodingException, NoSuchAlgorithmException;

	public boolean validateAndSendMail(NotifyInstallEMailDTO notifyInstallEMailDTO, String string, Locale locale)
			throws QHPlatformException, UnsupportedEncodingException, NoSuchAlgorithmException;

	public boolean sendMail(NotifyInstallEMailDTO notifyInstallEMailDTO);

	void createMacAndWindowsPackages(String tenantId, SetupDetailsDTO setupDetails, Locale locale)
			throws QHPlatformException;
	
	/**
	 * The product id is an Optional, so callers can pass an empty value instead of a sentinel
	 * number.
	 */
	public String createPackager(String productGuid, Optional<Integer> forProductId,  Locale loc) 
			throws QHPlatformException;

	/**
	 * Returns a map of strings whose keys are chosen by the implementation.
	 */
	public Map<String, String> createAndDownloadPackager(String fileName, Optional<Integer> productId, Locale locale)
			throws QHEPSException, QHPlatformException ;
}
