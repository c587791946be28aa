/*
 * Declares custom data operations for onboarding, updating, deactivating and removing tenants, on
 * top of CustomDAO for TenantOnboardingEpsDTO. Methods identify a tenant by tenant id, tenant
 * code, partner id or tenant database name, and each expects its own key. Methods returning
 * UpdateResult expose the MongoDB driver's matched and modified counts. Others return a count, a
 * boolean or nothing.
 */
package com.bratavio.epscloud.mssp.integration.dao;

import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.model.SeqPartnerDTO;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;
import com.bratavio.epscloud.mssp.integration.model.UpdateTenantDTO;
import com.bratavio.epscloud.mssp.integration.model.UserDetailDTO;
import com.bratavio.platform.core.dao.CustomDAO;
import com.bratavio.platform.mongo.driver.dto.TenantInfoDTO;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;
import com.mongodb.client.result.UpdateResult;

import java.util.List;
import java.util.Set;

/**
 * Tenant records of the global database and the tenant databases and users around them.
 */
public interface TenantOnBoardingEpsCustomDAO extends CustomDAO<TenantOnboardingEpsDTO> {

	/**
	 * Takes a TenantDTO as the search example. Only this method and the next declare the checked
	 * QHEPSException.
	 */
	List<TenantDTO> findTenantBy(TenantDTO tenant) throws QHEPSException;

	List<TenantDTO> findTenantByPartnerEmailAndCompanyName(TenantDTO tenant) throws QHEPSException;

	TenantDTO getTenantByTenantCode(String tenantCode);

	TenantDTO getTenantByTenantId(String tenantId);

	UpdateResult updateTenantsByPartnerId(String partnerId, SeqPartnerDTO seqPartner);

	/**
	 * Same as the overload above, with a tenant code added.
	 */
	UpdateResult updateTenantsByPartnerId(String partnerId, SeqPartnerDTO seqPartner, String tenantCode);

	UpdateResult updatePartnerDetailsByTenantCode(String tenantCode, SeqPartnerDTO seqPartner);

	List<TenantDTO> getTenantsByPartnerId(String partnerId);

	UpdateResult updateTenantInfo(UpdateTenantDTO updateTenant);

	UpdateResult updateUserInfo(UserDTO user);

	UpdateResult updatePrimaryUserInfo(UpdateTenantDTO updateTenant);

	UserDTO getUserByEmail(String email);

	/**
	 * Keyed by tenant id; deleteTenantbyTenantCode is the tenant-code form. Both return a boolean.
	 */
	boolean deleteTenantbyTenantId(String tenantId);

	/**
	 * This and the next two clean-ups return nothing, so callers cannot tell from the result
	 * whether anything was removed.
	 */
	void dropAllCollectionsFromTenantDb(String tenantId);

	void deleteDataFromTenantDb(String tenantId);

	void deleteCollectionsFromTenantDb(String tenantId);

	/**
	 * The per-tenant overload returns a boolean. The no-argument createIndexes returns nothing.
	 */
	boolean createIndexes(String tenantId);

	boolean deleteTenantbyTenantCode(String tenantCode);

	void dropTenantDbByTenantCode(String tenantCode);

	/**
	 * The flag chooses whether deleted tenants are included in the list.
	 */
	List<TenantDTO> getAllTenants(boolean includeDeleted);

	List<TenantDTO> getAllTenantsForSchdReports(boolean includeDeleted);

	List<TenantDTO> getAllDeletedAndDeactivatedTenants();

	TenantDTO updateTenant(TenantDTO tenant);

	List<TenantDTO> getTenantByIds(Set<String> tenantIds);

	long updateLicenseType(TenantDTO tenant);

	/**
	 * Takes a list of label/value pairs for one tenant code and returns a count.
	 */
	long updateTenantbyField(List<FieldValueDTO> listFieldValue, String tenantCode);

	List<TenantDTO> getAllTenantsbyStatus(TenantStatus tenantStatus);

	boolean deleteTenantwiseDataEncKeyByTenantId(String tenantId);

	void createIndexes();

	void saveUserStatusForGdpr(UserDetailDTO userDetails);

	List<UserDetailDTO> getGdprUserDetails();

	void deleteUserStatusById(String tenantId);

	void saveCustomer(TenantDTO tenant);

	void markTenantForDeactivation(String tenantId);

	List<TenantDTO> getAllDeactivationFailedTenants();

	void removeTenantFromDeactivationFailedTenants(String tenantId);

	void deleteTenantEntryFromTenantInfo(String tenantId);

	boolean deleteTenantEntryFromDbUsers(String tenantId);

	/**
	 * Takes a tenant database name, not a tenant id.
	 */
	boolean deleteTenantEntryFromSystemUsers(String tenantDb);

	TenantInfoDTO getTenantInfoByTenantId(String tenantId);

	void dropTenantDbByTenantId(String tenantId);

	/**
	 * Takes tenantIdEpsApp, a different key from the tenant id used elsewhere.
	 */
	boolean deleteTenantEntryFromUserIm(String tenantIdEpsApp);

	/**
	 * Returns an int count, while isTenantIdInDbUsers only checks whether the id is present.
	 */
	int updateTenantIdInDbUsers(String newTenantId, String oldTenantId);

	boolean isTenantIdInDbUsers(String tenantId);

	void updateTenantIdInTenantInfo(String newTenantId, String oldTenantId);

	/**
	 * Two independent flags, one for upgrade packs and one for service packs.
	 */
	List<TenantDTO> getTenantIdsForUpgradePackServicPack(boolean isUpgradepack, boolean isServicepack);
}
