/*
 * Declares the client calls made to a patch server's PM API. Each callXxx method takes the target
 * PatchServerDTO, and most return a typed response DTO. Every one is declared to throw
 * QHEPSException. Separately, two availability checks take a plain URL string, and two
 * getPatchServerURL overloads derive the server's address from the DTO.
 */
package com.bratavio.epscloud.onprem.pm.api.service;

import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO;
import com.bratavio.epscloud.onprem.pm.download.model.UpdateIdsToDownloadDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncHistoryRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.GetPatchSyncSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.IsOnlineRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.RemoveClientInfoRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.RemoveOldPortRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetAdminPMSettingsRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetEPSLicenseInfoRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.SetPatchSyncFiltersRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.StartPatchSyncRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.StopPatchSyncRespDTO;
import com.bratavio.epscloud.onprem.pm.resp.model.UpdateSettingsRespDTO;
import com.bratavio.epscloud.reports.patchscan.model.EulaUrlRespDTO;
import com.bratavio.epscloud.reports.patchscan.model.UpdateEulaStatusToPM;

import java.util.List;

public interface PatchManagementApiService {

	IsOnlineRespDTO callIsOnlineApi(PatchServerDTO patchServerDTO, String accountGuid) throws QHEPSException;

	String getPatchServerURL(PatchServerDTO patchServerDTO);

	/**
	 * Same lookup as the one-argument overload, plus a long timeout; its unit is not fixed by this
	 * signature.
	 */
	String getPatchServerURL(PatchServerDTO patchServerDTO, long timeout);

	/**
	 * Settings and history calls take a numeric license id, while license push and client removal
	 * take the full LicenceInfoDTO.
	 */
	SetAdminPMSettingsRespDTO callSetAdminPMSettingsApi(PatchServerDTO patchServerDTO, long licId,
			String accountGuid) throws QHEPSException;

	SetPatchSyncFiltersRespDTO callSetPatchSyncFilters(PatchServerDTO patchServerDTO,
			SyncFiltersDTO syncFiltersDTO) throws QHEPSException;

	GetPatchSyncSettingsRespDTO callGetPatchSyncSettings(PatchServerDTO patchServerDTO) throws QHEPSException;

	SetEPSLicenseInfoRespDTO callSetEPSLicenseInfoApi(PatchServerDTO patchServerDTO,
			LicenceInfoDTO licenceInfoDto) throws QHEPSException;

	RemoveOldPortRespDTO callRemoveOldPortApi(PatchServerDTO patchServer) throws QHEPSException;

	/**
	 * Returns an int for the EPS check, whereas the WSUS check returns void and so can report
	 * failure only through QHEPSException.
	 */
	int checkEPSServerAvailability(String epsWebAppUrl) throws QHEPSException;

	GetPatchSyncHistoryRespDTO callGetPatchSyncHistory(PatchServerDTO patchServerDTO, long licId) throws QHEPSException;

	RemoveClientInfoRespDTO callRemoveClientInfoApi(PatchServerDTO patchServer, LicenceInfoDTO licenseInfoDTO)
			throws QHEPSException;

	void checkWSUSServerAvailability(String wsusServerUrl) throws QHEPSException;

	/**
	 * Batch call: one list of update ids goes out and a list of EulaUrlRespDTO comes back, rather
	 * than one call per item.
	 */
	List<EulaUrlRespDTO> callGetEulaUrlApi(PatchServerDTO patchServer,
			List<UpdateIdsToDownloadDTO> itemList) throws QHEPSException;

	/**
	 * Returns a plain boolean rather than a response DTO, so callers see only overall success or
	 * failure of the batch.
	 */
	boolean callEulaStatusUpdateApi(PatchServerDTO patchServer, List<UpdateEulaStatusToPM> itemList)
			throws QHEPSException;

	UpdateSettingsRespDTO callUpdateSettingsApi(PatchServerDTO patchServerDTO) throws QHEPSException;

	StartPatchSyncRespDTO callStartPatchSync(PatchServerDTO patchServerDTO) throws QHEPSException;

	StopPatchSyncRespDTO callStopPatchSync(PatchServerDTO patchServerDTO) throws QHEPSException;
	
}
