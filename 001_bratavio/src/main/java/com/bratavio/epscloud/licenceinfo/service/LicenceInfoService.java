/*
 * Declares the tenant licence data service, extending the generic BaseService over LicenceInfoDTO
 * with save, read, allocate and revoke, DLP and file-sandbox counts, and expiry and grace-period
 * queries. The client migration service uses getLicenceInfo and reads the total licence count from
 * the general licence info of the returned DTO.
 */
package com.bratavio.epscloud.licenceinfo.service;

import com.bratavio.epscloud.licenceinfo.constant.EnumLicenceType;
import com.bratavio.epscloud.licenceinfo.model.AvNodeActivationDTO;
import com.bratavio.epscloud.licenceinfo.model.EPSClientLicenseDetailsDTO;
import com.bratavio.epscloud.licenceinfo.model.FilesandboxLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.BaseService;

import java.text.ParseException;
import java.util.Date;

public interface LicenceInfoService extends BaseService<LicenceInfoDTO> {
	public UpdateResponseDTO saveLicenceInfo(LicenceInfoDTO licenceInfo, String tenantId) throws QHPlatformException;

	/**
	 * The client migration reads getGeneralLicenceInfo().getLicenceCount() from this result
	 * without a null check, so a null result or missing general info ends that migration with its
	 * failure code.
	 */
	public LicenceInfoDTO getLicenceInfo(String tenantId) throws QHPlatformException;

	void allocateLicence(EnumLicenceType seatsAvailable, int i, String tenantId) throws QHPlatformException;

	public void revokeLicence(EnumLicenceType seatsOccupied, int i, String tenantId) throws QHPlatformException;

	public AvNodeActivationDTO getNodeActivationInfo(String tenantId) throws QHPlatformException;

	public int allocateDeallocateDlpLicence(int allocateCount, int deallocateCount, String tenantId) throws QHPlatformException;

	public UpdateResponseDTO updateLicenseInfo(LicenceInfoDTO licenceInfo, String tenantId) throws QHPlatformException;

	public EPSClientLicenseDetailsDTO getClientLicenseDetails(String clientGuid) throws QHPlatformException;

	/**
	 * This method and getEpsFeatures also declare ParseException, so callers must handle date
	 * parsing failures as well as QHPlatformException.
	 */
	public boolean updateLicenseExpiryDateToCurrentDate(String tenantId) throws QHPlatformException, ParseException;

	public LicenceInfoDTO getEpsFeatures(String tenantId) throws QHPlatformException, ParseException;
	
	/**
	 * Takes the general licence info object directly instead of a tenant id, and declares no
	 * checked exception.
	 */
	public Date getExpiryDateWithGracePeriod(GeneralLicenceInfoDTO genralLicenceInfo);

	public boolean checkAndSendLicenseUsageToMSSP(String tenantId);

	public long getRemainingDaysToExpire(String tenantId) throws QHPlatformException;

	public String getLicenceExpiryDate(String tenantId) throws QHPlatformException;

	public void updateFilesandboxConsumedCount(String tenantId, boolean isIncremental) throws QHPlatformException;

	public FilesandboxLicenceInfoDTO getFilesandboxLicenceInfo(String tenantId);
	
	public int getTotalLicenceCount(String tenantId);

}
