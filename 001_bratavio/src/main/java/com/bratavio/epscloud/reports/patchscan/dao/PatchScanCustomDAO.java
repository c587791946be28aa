/*
 * Declares the custom MongoDB operations for patch scan data on top of the generic CustomDAO. They
 * cover inserting and deleting scan reports, paged reads driven by a Criteria with a PageRequest
 * and Sort, and Aggregation-based reads. They also read and write EULA status records. Each paged
 * list method has a count method that takes the same kind of input, Criteria or Aggregation, so
 * one filter can produce both a page and its total.
 */
package com.bratavio.epscloud.reports.patchscan.dao;

import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.patchscan.model.EulaStatus;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanLatestReportDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;

public interface PatchScanCustomDAO extends CustomDAO<PatchScanDTO> {

    /**
     * The collection name is a parameter, not fixed by the entity mapping, and the inserted list
     * is returned.
     */
    List<PatchScanDTO> insertPatchScanReports(List<PatchScanDTO> patchScanReportsList, String collectionName);

    void deletePatchScanReportsForEndpoint(Date timestamp, String tenantCode);

    List<PatchScanDTO> getPatchScanReports(Criteria criteria, PageRequest pageReq, Sort sort) throws QHEPSException;

    List<PatchScanLatestReportDTO> getLatestPatchScanReports(Criteria criteria, PageRequest pageReq, Sort sort) throws QHEPSException;

    long getPatchScanReportsCount(Criteria criteria) throws QHEPSException;

    long getPatchScanLatestReportsCount(Criteria criteria) throws QHEPSException;

    /**
     * Overload of the Criteria version above: it runs an Aggregation instead and returns
     * PatchScanTableData rows rather than PatchScanDTO.
     */
    List<PatchScanTableData> getPatchScanReports(Aggregation aggregation);

    long getpatchInstallRecordsCount(Aggregation aggregation) throws QHEPSException;

    /**
     * The delete methods return the driver's DeleteResult, from which callers can read the deleted
     * document count.
     */
    DeleteResult deleteReportsByPMServerGUID(String guid, String tenantCode);

    DeleteResult deleteReportsByClientGUID(List<String> guids);

    List<PatchScanLatestReportDTO> getAllPatchScanLatestReports(List<String> clientIdList) throws QHEPSException;

    List<PatchScanLatestReportDTO> getPatchInstallClientDetails(Aggregation aggregation);

    long getPatchInstallClientDetailsCount(Aggregation aggregation);
    
    /**
     * Returns the driver's UpdateResult, so callers can read the matched and modified counts.
     */
    UpdateResult updateEulaStatus(Criteria criteria,Update update);
    
    EulaStatus getEulaUrl(Criteria criteria);
    
    List<EulaStatus> saveEulaStatus(List<EulaStatus> eulaStatus);
    
    List<EulaStatus> getPatchIds(Criteria criteria);
    
    void updateClientSelectionStatus(List<String> uuids,int isSelected,String tenantCode);
    
    int getEulaNotAcceptedCount(Criteria criteria);

    public void updateErrCodeStatus(List<String> partnerGUIDs, String errCode);
    
    public long getDistinctEndpointCount(Criteria criteria);
  
    /**
     * Unlike the other count methods, this one takes no Criteria and no tenant code.
     */
    public long getNotScannedEndpointCount();

    public void deletePatchInstalledReportsForEndpoint(List<String> clientGuidsList, String tenantCode);


    public PatchScanLatestReportDTO getInvalidPatchRecord(PatchScanDTO patchReport, int revision);

    public DeleteResult deleteRecordsByIds(List<String> epsEndpointGuidList);

    /**
     * Overload of updateErrCodeStatus that also takes a selection status value.
     */
    public void updateErrCodeStatus(List<String> partnerGUIDs, String errCode, int selectionStatus);

	public List<EulaStatus> getAllEULAStatuses(Criteria criteria);
	
}
