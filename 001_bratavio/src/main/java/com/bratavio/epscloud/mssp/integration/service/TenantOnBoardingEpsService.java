/*
 * Declares the tenant lifecycle operations used by the MSSP integration layer: onboarding,
 * activation, stopping a subscription, rollback, deactivation tracking, EULA and licence-agreement
 * flags, rollout phases and tenant lookups. Eight operations are message-driven: they take a
 * MuleMessage and reply with an ApiResponseDTO. The rest work directly on tenant ids, tenant codes
 * or TenantDTO objects. Within this document, MSSPReportSyncServiceImpl is the caller shown, and
 * it uses only getTenant.
 */
package com.bratavio.epscloud.mssp.integration.service;

import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;
import com.bratavio.epscloud.mssp.integration.model.UserDetailDTO;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.List;
import java.util.Set;

public interface TenantOnBoardingEpsService {

	public ApiResponseDTO onboardTenant(final MuleMessage muleMessage) throws QHPlatformException;

	public ApiResponseDTO onboardTenantResnedLink(MuleMessage muleMessage) throws QHPlatformException;

	/**
	 * MSSPReportSyncServiceImpl calls this with the report's tenant id and reads only the tenant
	 * code from the returned DTO.
	 */
	public TenantDTO getTenant(String tenantId) throws QHPlatformException;

	public ApiResponseDTO updatePartnerDetails(MuleMessage muleMessage, int tagFlag) throws QHPlatformException;

	public ApiResponseDTO updateSiteInfo(MuleMessage muleMessage) throws QHPlatformException;

	/**
	 * Declares plain Exception, so callers must catch or rethrow Exception itself, not just
	 * QHPlatformException.
	 */
	public ApiResponseDTO updatePrimaryEmail(MuleMessage muleMessage) throws Exception;

	public List<TenantDTO> getAllTenants(boolean fetchCustomer) throws QHPlatformException;

	/**
	 * Unlike the message-driven operations, updateTenant, updateLicenseInfo and
	 * updateTenantbyField declare no checked exception.
	 */
	public TenantDTO updateTenant(TenantDTO tenantDTO);

	public List<TenantDTO> getCustomersByIds(Set<String> customerIds) throws QHPlatformException;

	/**
	 * Licence-agreement checks exist separately for the general licence and for EDR; both take a
	 * tenant id and throw QHEPSException.
	 */
	public boolean isLicenseAggred(String tenantId) throws QHEPSException;

	public boolean updateEULAStatus(String tenantId, String currentVersionEULACode) throws QHEPSException;

	public long updateLicenseInfo(TenantDTO tenantDTO);

	ApiResponseDTO stopSubscription(MuleMessage muleMessage) throws QHPlatformException;

	public long updateTenantbyField(List<FieldValueDTO> fieldValueDTOList, String tenantId);

	public List<TenantDTO> getAllTenantsbyStatus(TenantStatus tenantStatus);

	/**
	 * Status check driven by a MuleMessage and answered with an ApiResponseDTO; getTenantStatus
	 * below returns the TenantStatus for a tenant code directly.
	 */
	ApiResponseDTO checkTenantStatus(MuleMessage muleMessage) throws QHPlatformException;

	public String getTenantIdByTenantCode(String tenantCode) throws QHEPSException;

	public List<UserDetailDTO> getGdprUserDetails();

	TenantStatus getTenantStatus(String tenantCode) throws QHPlatformException;

	/**
	 * Get all deleted and deactivated tenants.
	 * 
	 * @return list of deleted and deactivated tenants
	 * @throws QHPlatformException
	 */
	List<TenantDTO> getAllDeletedAndDeactivatedTenants() throws QHPlatformException;

	/**
	 * Deactivation tracking is split into marking a tenant, listing the tenants whose deactivation
	 * failed, and removing an entry from that list. The removal takes a String key rather than a
	 * parameter named tenantId.
	 */
	void markTenantForDeactivation(String tenantId);

	List<TenantDTO> getAllDeactivationFailedTenants();

	void removeTenantFromDeactivationFailedTenants(String key);

	void activateCustomer(TenantOnboardingEpsDTO tenantOnboardingEpsDTO, String tenantId) throws QHPlatformException;

	public void flushTrashedCSMOnboardedTenantEntries(String tenantCode) throws QHPlatformException;

	public void flushTrashedMsspOnboardedTenantEntries(String name) throws QHPlatformException;

	public boolean isLicenseAggredForEDR(String tenantId) throws QHEPSException;

	public boolean setDartLicenseAgreementFlag(String tenantId) throws QHEPSException;

	public ApiResponseDTO activateTenant(MuleMessage muleMessage) throws QHPlatformException;

	/*
	 * This method to rollback the tenant based on the tenant id and tenant code
	 * param1 : tenant id param2 : tenant code
	 */
	public void rollbackTenantOnBoarding(String tenantId, String tenantCode, boolean isGdprRequest)
			throws QHPlatformException;
	
	public String getRolloutPhaseForTenant(String tenantId);
	
	public String getRolloutPhaseSPForTenant(String tenantId);
	
	public List<TenantDTO> getAllTenantsForSchdReports(boolean fetch) throws QHPlatformException;
	
	public List<TenantDTO> getTenantIdsForUpgradePackServicPack(boolean lockTenant, boolean tenantLock) ;

}
