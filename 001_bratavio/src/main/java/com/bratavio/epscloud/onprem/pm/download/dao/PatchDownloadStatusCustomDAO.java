/*
 * Declares the custom persistence operations on patch download status records, which
 * PatchDownloadStatusDAO combines with BaseDAO; lookups and updates are keyed by patch GUID.
 */
package com.bratavio.epscloud.onprem.pm.download.dao;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.onprem.pm.download.constants.EnumPatchDownloadStatus;
import com.bratavio.epscloud.onprem.pm.download.model.PatchStatusDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

public interface PatchDownloadStatusCustomDAO extends CustomDAO<PatchStatusDTO> {

    /**
     * Find by patch id.
     *
     * @param patchGuid the patch id
     */

    public PatchStatusDTO getPatchDownloadStatusRecord(String patchGuid);

    public void insertPatchRecordList(List<PatchStatusDTO> patchStatusDtolist);

    public DeleteResult deletePatchDownloadStatusByPMServerGUID(String pmServerGuid);
    
    public void updatePatchStatus(PatchStatusDTO patch);
    
    /**
     * Takes the status as the enum instead of a raw int; the implementation stores the enum's int
     * value, so a null status cannot be passed.
     */
    public void updatePatchStatusById(String patchGuid,EnumPatchDownloadStatus status,int errorCode);

}
