/*
 * Links on-prem patch management to the cloud side. It records and reads patch download status
 * through PatchDownloadStatusDAO, posts download requests to a patch server over REST and writes
 * back per-patch results. It also sends patch install commands to endpoints through
 * ClientActionService, after an EULA check and a lookup of the latest scan reports. Methods that
 * take a tenant id store it in RequestInfoHolder before calling the DAOs and services, while the
 * others leave the holder as it is. Install and selection failures become QHEPSException, but JSON
 * errors in the download request and any error while writing download results are only logged.
 */
package com.bratavio.epscloud.onprem.pm.download.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.api.rest.service.PatchRestService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.pm.download.constants.EnumPatchDownloadStatus;
import com.bratavio.epscloud.onprem.pm.download.dao.PatchDownloadStatusDAO;
import com.bratavio.epscloud.onprem.pm.download.model.ClientSelectedForInstall;
import com.bratavio.epscloud.onprem.pm.download.model.PatchDownloadRequestDTO;
import com.bratavio.epscloud.onprem.pm.download.model.PatchDownloadStatus;
import com.bratavio.epscloud.onprem.pm.download.model.PatchDownloadSychResponse;
import com.bratavio.epscloud.onprem.pm.download.model.PatchForDownload;
import com.bratavio.epscloud.onprem.pm.download.model.PatchInstall;
import com.bratavio.epscloud.onprem.pm.download.model.PatchInstallRequestDTO;
import com.bratavio.epscloud.onprem.pm.download.model.PatchStatusDTO;
import com.bratavio.epscloud.onprem.pm.download.model.UpdateIdsToDownloadDTO;
import com.bratavio.epscloud.onprem.pm.download.service.PatchDownloadApiService;
import com.bratavio.epscloud.reports.patchscan.dao.PatchScanDAO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

@Service
public class PatchDownloadApiServiceImpl implements PatchDownloadApiService {

	/**
	 * Every method logs Entry on the way in, and seven of the ten also log Exit.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchDownloadApiServiceImpl.class);

	@Autowired
	private PatchRestService patchRestService;

	@Autowired
	private PatchDownloadStatusDAO<PatchStatusDTO> patchDownloadStatusDao;

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	/**
	 * Used only to change the client selection flag on scan records; patchScanService supplies the
	 * EULA count and the latest reports used for installs.
	 */
	@Autowired
	private PatchScanDAO<PatchScanDTO> patchScanDao;

	@Autowired
	private PatchScanService<PatchScanDTO> patchScanService;

	/**
	 * Returns true only when a record exists for the patch and its downloadStatus equals the
	 * SUCCESS code; a missing record or any other status, such as FAILED, gives false.
	 */
	public boolean isPatchDownloaded(String patchId) throws QHEPSException {
		QHLOGGER.info("Entry");
		PatchStatusDTO patchStatusDTO = patchDownloadStatusDao.getPatchDownloadStatusRecord(patchId);
		if (null != patchStatusDTO
				&& EnumPatchDownloadStatus.SUCCESS.getDownloadStatus() == patchStatusDTO.getDownloadStatus()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the tenant before delegating and returns the DAO's DeleteResult, whose deleted count
	 * tells callers how many records matched the server GUID.
	 */
	public DeleteResult deletePatchDownloadStatusByPMServerGUID(String pmServerGUID, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return patchDownloadStatusDao.deletePatchDownloadStatusByPMServerGUID(pmServerGUID);
	}

	/**
	 * Passes the list straight to the DAO, with no per-record checks here.
	 */
	public void insertPatchRecordList(List<PatchStatusDTO> patchStatusList) throws QHEPSException {
		QHLOGGER.info("Entry");
		patchDownloadStatusDao.insertPatchRecordList(patchStatusList);
		QHLOGGER.info("Exit");
	}

	public void updatePatchStatus(PatchStatusDTO patchStatusDTO) throws QHEPSException {
		QHLOGGER.info("Entry");
		// TODO: how to update status ???
		QHLOGGER.info("Exit");
	}

	/**
	 * Same DAO lookup as isPatchDownloaded, but it returns the record itself, which can be null
	 * when none exists.
	 */
	public PatchStatusDTO getPatchDownloadRecordByPatchId(String patchId) throws QHEPSException {
		QHLOGGER.info("Entry");
		return patchDownloadStatusDao.getPatchDownloadStatusRecord(patchId);
	}

	/**
	 * Serializes the update ids into a PatchDownloadRequestDTO, POSTs it to the patch server's
	 * DownloadPatches endpoint and parses the synchronous reply; this method writes no status
	 * records, since those come from patchDownloadResponseApi.
	 */
	public void callPatchDownloadApi(List<UpdateIdsToDownloadDTO> updateIds, PatchServerDTO patchServer,
			String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// call patchDownloadApi
		String payload = null;
		ObjectMapper objectMapper = new ObjectMapper();
		PatchDownloadRequestDTO downloadRequestDTO = new PatchDownloadRequestDTO();
		downloadRequestDTO.setDownloadType(0);
		downloadRequestDTO.setUpdateIdsToDowload(updateIds);

		try {
			payload = objectMapper.writeValueAsString(downloadRequestDTO);
			QHLOGGER.info("Payload :" + payload);
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Error while parsing json " + e);
		}
		String patchServerURL = "https://" + patchServer.getServerIPOrHostname() + ":" + patchServer.getPort();
		QHLOGGER.info("patchServerURL :" + patchServerURL);
		// TODO : constant for patch download ,URL ??
		String resp = patchRestService.callApi("DownloadPatches", HttpMethod.POST, payload, patchServerURL,
				String.class);
		QHLOGGER.info(resp);
		try {
			// Mapping and processing errors are logged, not thrown, so an unreadable reply still
			// lets the method return normally.
			PatchDownloadSychResponse respObj = objectMapper.readValue(resp, PatchDownloadSychResponse.class);
			QHLOGGER.info(respObj);

			// TODO : after sync response result
		} catch (JsonMappingException e) {
			QHLOGGER.error("Error while Json Mapping " + e);
		} catch (JsonProcessingException e) {
			QHLOGGER.error("Error while Json Processing " + e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Walks the reported patches in order. Any exception, including a null patches list, is logged
	 * and ends the loop, so records already updated keep their new status and later ones stay as
	 * they were.
	 */
	public void patchDownloadResponseApi(PatchDownloadStatus patchDownloadStatus) {
		QHLOGGER.info("Entry");
		try {

			// iterate patches
			ListIterator<PatchForDownload> downloadedPatchesList = patchDownloadStatus.getPatches().listIterator();
			while (downloadedPatchesList.hasNext()) {
				PatchForDownload downloadResult = downloadedPatchesList.next();
				// Each entry is stored with SUCCESS status when its error code is 0, else FAILED,
				// together with its reported error code.
				patchDownloadStatusDao.updatePatchStatusById(downloadResult.getPatchGuid(), 0 == downloadResult.getErrorCode()
						? EnumPatchDownloadStatus.SUCCESS : EnumPatchDownloadStatus.FAILED, downloadResult.getErrorCode());
			}

		} catch (Exception e) {
			QHLOGGER.error("Patch Download Status update failed :", e);
		}
		QHLOGGER.info("Exit");
	}

	@Override
	public int sendPatchInstall(PatchInstallRequestDTO patchInstallDTO, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<PatchInstall> patchIntallList = new ArrayList<PatchInstall>();
		patchIntallList = patchInstallDTO.getUpdateList();
		try {
			// The map's keys give the distinct update ids, e.g. entries with update ids A, A, B
			// give {A=2, B=1} and so updateId [A, B].
			Map<String, Long> clientGroup = patchIntallList.stream()
					.collect(Collectors.groupingBy(PatchInstall::getUpdateId, Collectors.counting()));
			List<String> updateId = new ArrayList<>(clientGroup.keySet());
			// A non-zero count returns the EULA error code at once, so no install command goes to
			// any endpoint and no Exit is logged.
			int count = patchScanService.getEulaNotAcceptedCount(updateId, tenantId);
			if (count != 0)
				return EPSError.QH_ERROR_PATCH_EULA_NOT_ACCEPTED.getErrorCode();

			// Dispatch failures are rethrown by the called method and reported as a failure.
			sendPatchInstallRequestToClients(patchInstallDTO, tenantId, patchScanService.getAllPatchScanLatestReports(updateId, tenantId)
					.stream().map(PatchScanDTO::getEndpointGuid).distinct().collect(Collectors.toList()));

		} catch (Exception e) {
			QHLOGGER.error("Exception in patch install request :", e);
			// Any failure from the scan service or the dispatch is replaced by the generic failed
			// code, and the cause survives only in the log.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		QHLOGGER.info("Exit");
		// Success is reported as the EPSError success code, the same code family as the EULA
		// return above.
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	/**
	 * Builds a single start-patch-install action command that carries the whole install request as
	 * its settings and sends it to all given client GUIDs in one call.
	 */
	private void sendPatchInstallRequestToClients(PatchInstallRequestDTO patchInstallRequestDTO, String tenantId,
			List<String> clientGuid) {
		QHLOGGER.info("Entry");
		ActionCommandRequestDTO actionCommandRequest = new ActionCommandRequestDTO();
		actionCommandRequest.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_START_PATCH_INSTALL.getCsActionId());
		actionCommandRequest.setClientGUIDs(clientGuid);
		actionCommandRequest.setSettings(patchInstallRequestDTO);
		// Errors from the action service are logged and rethrown.
		try {
			clientActionService.perfromClientAction(actionCommandRequest, tenantId);
		} catch (Exception e) {
			QHLOGGER.error("performClientAction failed: Patch install command failed Error: " + e);
			// Wrapping the error as a RuntimeException lets it leave this method, which declares
			// no checked exceptions, and reach the catch in sendPatchInstall.
			throw new RuntimeException(e);
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Splits entries by isClientSelected, where 1 means selected and any other value means
	 * unselected, then updates each non-empty group with flag 1 or 0 in one DAO call. An empty
	 * list leaves updateId null, makes no DAO call and still returns 0.
	 */
	@Override
	public int updateClientSelectedStatus(List<ClientSelectedForInstall> selectedClientsDTO, String tenantId)
			throws QHEPSException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<String> selectedClientGuids = new ArrayList<String>();
		List<String> unselectedClientGuids = new ArrayList<String>();
		String updateId = null;
		ListIterator<ClientSelectedForInstall> itertaor = selectedClientsDTO.listIterator();
		ClientSelectedForInstall clientSelectedForInstall = new ClientSelectedForInstall();
		try {
			while (itertaor.hasNext()) {
				clientSelectedForInstall = itertaor.next();
				if (1 == clientSelectedForInstall.getIsClientSelected()) {
					selectedClientGuids.add(clientSelectedForInstall.getEndPointGuid());
				} else {
					unselectedClientGuids.add(clientSelectedForInstall.getEndPointGuid());
				}
				// Both DAO calls below use the update id of the last entry read, so the whole list
				// is written under that one update id.
				updateId = clientSelectedForInstall.getUpdateId();

			}
			if (!selectedClientGuids.isEmpty()) {
				patchScanDao.updateClientSelectionStatus(selectedClientGuids, 1, updateId);
			}
			if (!unselectedClientGuids.isEmpty()) {
				patchScanDao.updateClientSelectionStatus(unselectedClientGuids, 0, updateId);
			}
		} catch (Exception e) {
			QHLOGGER.error("Failed to update client selection status:", e);
			// A failure in the second DAO call leaves the first group already updated, since
			// nothing is rolled back here.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		QHLOGGER.info("Exit");
		return 0;
	}

}
