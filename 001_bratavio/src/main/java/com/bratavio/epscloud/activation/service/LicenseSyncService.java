/*
 * Declares license synchronisation by tenant or key, expiry checks and change emails, plus helpers
 * that turn license type codes into text and prepare details for HWH. getDetailsForHWH takes a
 * LicenceInfoDTO and returns the exact type that sendlicenseDetailsToHWH accepts, so its result
 * can be passed straight into that method.
 */
package com.bratavio.epscloud.activation.service;

import com.bratavio.epscloud.activation.model.LicenseDetailsForHWH;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

/**
 * Service interface for license synch service.
 */
public interface LicenseSyncService {
	public void licenseSynch(TenantDTO tenantDTO) throws QHPlatformException;

	public boolean licenseSynch(String licenseKey) throws QHPlatformException;

	public boolean sendEmailOnLicenseChange(EnumEmailFor emailfor, String key, long eventType)
			throws QHPlatformException;

	public void checkLicenseExpiry(TenantDTO tenantDTO, long templeteId) throws QHPlatformException;

	public void sendlicenseDetailsToHWH(LicenseDetailsForHWH licenseDetailsForHWH);
	
	public String getLicenseTypeAsString(int licenceType);

	public LicenseDetailsForHWH getDetailsForHWH(LicenceInfoDTO licenceInfoDTO);

	/**
	 * The retention limit arrives as a String, so any parsing or checking happens in the
	 * implementation.
	 */
	public void setMigrationRetentionLimit(String retentionLimit);
}
