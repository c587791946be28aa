/*
 * Declares the license operations that callers depend on: activating and validating a license,
 * synchronising it by tenant or by key, sending emails about orders and changes, checking expiry,
 * marking tenants as trashed, deactivating a key and converting one license key into another.
 * Every method can throw QHPlatformException. Four of the signatures (both licenseSynch forms,
 * sendEmailOnLicenseChange and checkLicenseExpiry) are the same as in LicenseSyncService.
 */
package com.bratavio.epscloud.activation.service;

import com.bratavio.epscloud.activation.model.Activation;
import com.bratavio.epscloud.activation.model.ActivationResponse;
import com.bratavio.epscloud.activation.model.Validation;
import com.bratavio.epscloud.activation.model.ValidationResponse;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

public interface ActivationService {
	public ActivationResponse activateLicense(Activation request) throws QHPlatformException;

	public ValidationResponse validateLicense(Validation request) throws QHPlatformException;

	public void licenseSynch(TenantDTO tenantDTO) throws QHPlatformException;

	/**
	 * This overload takes a raw key instead of a tenant and returns a boolean result, whereas the
	 * TenantDTO form returns nothing.
	 */
	public boolean licenseSynch(String licenseKey) throws QHPlatformException;

	public boolean sendEmailOnLicenseOrder(int eventType, String activationKey) throws QHPlatformException;

	public void checkLicenseExpiry(TenantDTO tenantDTO, long templeteId) throws QHPlatformException;

	public boolean sendEmailOnLicenseChange(EnumEmailFor emailfor, String key, long eventType)
			throws QHPlatformException;
	
	public void markTenantAsTrashed() throws QHPlatformException;
	
	public boolean deactivateLicenseKey(String actvation) throws QHPlatformException;
	
	public boolean convertNewLicense(String purchaseNewLicenseKey, String migratedLicenseKey) throws QHPlatformException;

}
