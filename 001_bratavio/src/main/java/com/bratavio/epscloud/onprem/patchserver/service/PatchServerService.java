/*
 * Declares the operations on patch server records. Most of them are scoped by an account GUID, and
 * a few by an oltId, a license GUID or a user email id. They cover saving and validating servers,
 * paged and plain listing, deletion, sync filters, online status, starting and stopping patch
 * sync, and locating root or parent servers. It extends BaseService for PatchServerDTO, and every
 * declared method takes or returns PatchServerDTO itself.
 */
package com.bratavio.epscloud.onprem.patchserver.service;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.model.SyncFiltersDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface PatchServerService<T extends PatchServerDTO> extends BaseService<PatchServerDTO> {

	PatchServerDTO savePatchServer(PatchServerDTO t, String accountGuid) throws QHEPSException;

	/**
	 * Returns a DTO of the same type, and rejection is declared through QHEPSException rather than
	 * a boolean.
	 */
	PatchServerDTO validatePatchServerDTO(PatchServerDTO patchServerDTO) throws QHEPSException;

	/**
	 * Takes the same PagableSortable input as getPatchServerList but wraps the page in RecordsDTO
	 * rather than returning a bare list.
	 */
	RecordsDTO<PatchServerDTO> getRecords(PagableSortable request, String accountGuid);

	List<PatchServerDTO> getPatchServerList(PagableSortable sortCriteria, String accountGuid);

	long getPatchServersCount(String accountGuid);

	int deletePatchServerById(String patchServerGuid, String accountGuid) throws QHEPSException;

	String getPatchServerURL(PatchServerDTO patchServer);

	String getEPSServerBaseURL(PatchServerDTO serverConfigDTO);

	/**
	 * Identifies the server by an int id rather than the String GUIDs used elsewhere, and returns
	 * a string map rather than a stream or file.
	 */
	Map<String, String> downloadPatchserverInstaller(Locale locale, int patchServerId);

	List<PatchServerDTO> getList(String accountGuid);

	void updateStatusOfAllPatchServers(String accountGuid);

	PatchServerDTO getPatchServerByID(String accountGUID, String patchServerGUID) throws QHEPSException;

	PatchServerDTO saveSyncFilters(String accountGUID, SyncFiltersDTO syncFiltersDTO) throws QHEPSException;

	boolean isPMServerRemoved(String accountGUID, String pmServerGUID);

	void synchPatchData(String accountGUID, String pmServerGUID) throws QHEPSException;

	SyncFiltersDTO validateSyncFiltersDTO(SyncFiltersDTO syncFiltersDTO) throws QHEPSException;

	PatchServerDTO updatePatchServer(PatchServerDTO patchServerDTO, String accountGUID) throws QHEPSException;

	boolean isParentServer(String accountGUID, String patchServerGUID);

	/**
	 * Returns the MongoDB driver's UpdateResult, so callers can read the matched and modified
	 * counts of the write directly.
	 */
	UpdateResult  updateStatus(String accountGUID, String pmServerGuid, String onlineStatus);

    PatchServerDTO findByPMServerGUID(String oltId, String serverGuid);

	List<PatchServerDTO> getApplicablePMSListforLicenseSync(String licenseGuid);
	List<PatchServerDTO> getLocalSeqritePatchServerList(String oltId, String parentServerGuid);

	PatchServerDTO addPatchServer(PatchServerDTO patchServerDTO, String userEmailId) throws QHEPSException;

	PatchServerDTO addPatchServerOfAnotherEPS(PatchServerDTO patchServerDTO, String userEmailId)throws QHEPSException;

	Map<String, String> getAllPatchServersName(String accountGuid);

	List<PatchServerDTO> findAllPatchServers(String accountGUID);

	/**
	 * Start and stop share one shape: the account and server GUIDs select the server, an int comes
	 * back, and failure is declared as QHEPSException.
	 */
	int startPatchSync(String accountGUID, String patchServerGUID) throws QHEPSException;

	int stopPatchSync(String accountGUID, String patchServerGUID) throws QHEPSException;

	PatchServerDTO getRootPatchServer(String oltId, String accountGUID) throws QHEPSException;

}
