/*
 * Declares the patch download and install operations that PatchDownloadApiServiceImpl carries out:
 * reading and storing download status records by patch id, deleting them by PM server GUID, and
 * sending install commands and client selection changes for a tenant. Every method except the
 * delete declares QHEPSException.
 */
package com.bratavio.epscloud.onprem.pm.download.service;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.pm.download.model.ClientSelectedForInstall;
import com.bratavio.epscloud.onprem.pm.download.model.PatchInstallRequestDTO;
import com.bratavio.epscloud.onprem.pm.download.model.PatchStatusDTO;

import java.util.List;

public interface PatchDownloadApiService {

    public boolean isPatchDownloaded(String patchId) throws QHEPSException;

    public void insertPatchRecordList(List<PatchStatusDTO> patchStatusList) throws QHEPSException;

    public void updatePatchStatus(PatchStatusDTO patchStatus) throws QHEPSException;

    /**
     * In the implementation the returned int is an EPSError code, not a count.
     */
    int sendPatchInstall(PatchInstallRequestDTO patchInstallDTO, String tenantId) throws QHEPSException;

    int updateClientSelectedStatus(List<ClientSelectedForInstall> clientSelectedForInstall, String tenantId)
            throws QHEPSException;

    public DeleteResult deletePatchDownloadStatusByPMServerGUID(String pmServerGUID, String tenantId);

    PatchStatusDTO getPatchDownloadRecordByPatchId(String patchId) throws QHEPSException;

}
