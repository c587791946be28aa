/*
 * Stores and queries patch scan reports, their latest-report copies and EULA acceptance records
 * through the inherited mongoTemplate. Methods that pass an entity class work on that class's
 * mapped collection: PatchScanDTO on rptPatchScan, PatchScanLatestReportDTO on
 * rptPatchScanLatestReport and EulaStatus on eulaStatus. The other methods name the collection as
 * a string. updateClientSelectionStatus marks rows, and getAllPatchScanLatestReports then reads
 * back the rows whose isSelected is 1. The errorCode updates and the selected-report read both
 * pass over rows whose errorCode is 200000, so these methods leave that value in place.
 */
package com.bratavio.epscloud.reports.patchscan.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.patchscan.dao.PatchScanCustomDAO;
import com.bratavio.epscloud.reports.patchscan.model.EulaStatus;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanLatestReportDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class PatchScanDAOImpl extends CustomDAOImpl<PatchScanDTO> implements PatchScanCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchScanDAOImpl.class);

	/**
	 * Batch-inserts the reports into the collection the caller names rather than the one mapped on
	 * PatchScanDTO, and casts the returned collection to a List.
	 */
	@Override
	public List<PatchScanDTO> insertPatchScanReports(List<PatchScanDTO> patchScanReports, String collectionName) {
        QHLOGGER.info("Entry");
		return (List<PatchScanDTO>) mongoTemplate.insert(patchScanReports, collectionName);
	}

	/**
	 * Removes every document in the named collection whose pmServerGuid equals the value. A null
	 * GUID builds an equality-to-null filter, which in MongoDB also matches documents that lack
	 * the field.
	 */
	@Override
	public DeleteResult deleteReportsByPMServerGUID(String pmServerGUID, String collectionName) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("pmServerGuid").is(pmServerGUID);
		Query query = new Query(criteria);
		return mongoTemplate.remove(query, collectionName);
	}
	
	/**
	 * Always targets rptPatchScanLatestReport. An empty list gives an empty $in, which deletes
	 * nothing.
	 */
	@Override
	public DeleteResult deleteReportsByClientGUID(List<String> clientGuidList) {
		QHLOGGER.info("Entry");
		Criteria criteria = Criteria.where("endpointGuid").in(clientGuidList);
		Query query = new Query(criteria);
		return mongoTemplate.remove(query, "rptPatchScanLatestReport");
	}
	

	/**
	 * Both conditions must hold, and lt is strict, so a row dated exactly maxDate survives and
	 * only the endpoint's older rows are removed.
	 */
	@Override
	public void deletePatchScanReportsForEndpoint(Date maxDate, String endpointGuid) {
		QHLOGGER.info("Entry");
		Query queryForRemove = new Query(Criteria.where("endpointGuid").is(endpointGuid));
		queryForRemove.addCriteria(Criteria.where("incidentOn").lt(maxDate));
		mongoTemplate.remove(queryForRemove, PatchScanLatestReportDTO.class);
		QHLOGGER.info("Exit");
	}

	/**
	 * Both conditions are combined into one filter, so rows for the same patches on other
	 * endpoints stay.
	 */
	@Override
	public void deletePatchInstalledReportsForEndpoint(List<String> patchGuid, String endpointGuid) {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("updateId").in(patchGuid);
        criteria.and("endpointGuid").is(endpointGuid);
        
        Query query = new Query(criteria);
        QHLOGGER.info(query);
        mongoTemplate.remove(query, PatchScanLatestReportDTO.class);
        QHLOGGER.info("Exit");
	}

	/**
	 * Reads rptPatchScan, the collection mapped on PatchScanDTO, with the query built by the
	 * inherited createQuery from the filter, page and sort.
	 */
	@Override
	public List<PatchScanDTO> getPatchScanReports(Criteria criteria, PageRequest pageRequest, Sort sort)
			throws QHEPSException {
        QHLOGGER.info("Entry");
        Query query = createQuery(criteria, pageRequest, sort);
        return mongoTemplate.find(query, PatchScanDTO.class);
	}

	/**
	 * Same as getPatchScanReports, but mapping to PatchScanLatestReportDTO makes it read
	 * rptPatchScanLatestReport.
	 */
	@Override
	public List<PatchScanLatestReportDTO> getLatestPatchScanReports(Criteria criteria, PageRequest pageRequest,
			Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, PatchScanLatestReportDTO.class);
	}

	/**
	 * Only the filter is passed to createQuery here, so no page or sort is supplied.
	 */
	@Override
	public long getPatchScanReportsCount(Criteria criteria) throws QHEPSException {
        QHLOGGER.info("Entry");
        Query query = createQuery(criteria);
		return  mongoTemplate.count(query, PatchScanDTO.class);
	}
	
	@Override
	public long getPatchScanLatestReportsCount(Criteria criteria) throws QHEPSException {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
		return  mongoTemplate.count(query, PatchScanLatestReportDTO.class);
	}


	/**
	 * The caller's pipeline alone decides matching, grouping and paging; each output document is
	 * mapped to PatchScanTableData.
	 */
	@Override
	public List<PatchScanTableData> getPatchScanReports(Aggregation aggregation) {
		QHLOGGER.info("Entry");
		return mongoTemplate.aggregate(aggregation, "rptPatchScanLatestReport",PatchScanTableData.class).getMappedResults();

	}

	@Override
	public List<PatchScanLatestReportDTO> getPatchInstallClientDetails(Aggregation aggregation) {
		QHLOGGER.info("Entry");
	    return mongoTemplate.aggregate(aggregation, "rptPatchScanLatestReport",PatchScanLatestReportDTO.class).getMappedResults();

	}

	/**
	 * Counts by running the whole pipeline and taking the size of the mapped list, so every output
	 * row is loaded. If the pipeline ends in a limit of 10, the result is at most 10, not the
	 * total.
	 */
	@Override
	public long getpatchInstallRecordsCount(Aggregation aggregation) throws QHEPSException {
		QHLOGGER.info("Entry");
		long value=mongoTemplate.aggregate(aggregation, "rptPatchScanLatestReport",PatchScanTableData.class).getMappedResults().size();
		
		
        return value;
	}

	@Override
	public long getPatchInstallClientDetailsCount(Aggregation aggregation) {
		QHLOGGER.info("Entry");
		return mongoTemplate.aggregate(aggregation, "rptPatchScanLatestReport",PatchScanLatestReportDTO.class).getMappedResults().size();

	}

	/**
	 * updateMulti applies the update to every matching EulaStatus document, not only the first.
	 */
	@Override
	public UpdateResult updateEulaStatus(Criteria criteria, Update update) {
		QHLOGGER.info("Entry");
		Query query = Query.query(criteria);
		QHLOGGER.info("Exit");
		return mongoTemplate.updateMulti(query, update, EulaStatus.class);
	}

	@Override
	public List<EulaStatus> getAllEULAStatuses(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		return mongoTemplate.find(query, EulaStatus.class);
	}

	/**
	 * Returns the first matching eulaStatus document, or null when none match.
	 */
	@Override
	public EulaStatus getEulaUrl(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
		return mongoTemplate.findOne(query,EulaStatus.class);
	}

	/**
	 * Inserts into eulaStatus by name, the collection EulaStatus maps to, so the class-based reads
	 * above see these rows.
	 */
	@Override
	public List<EulaStatus> saveEulaStatus(List<EulaStatus> eulaStatusList) {
		QHLOGGER.info("Entry");
		return (List<EulaStatus>) mongoTemplate.insert(eulaStatusList,"eulaStatus");
	}

	@Override
	public List<EulaStatus> getPatchIds(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = createQuery(criteria);
	    return mongoTemplate.find(query, EulaStatus.class);
	}

	/**
	 * A row must match one of the patches, be selected (isSelected 1) and have an errorCode other
	 * than 200000. Rows with errorCode 0 or 100 qualify; a row with 200000 does not.
	 */
	@Override
	public List<PatchScanLatestReportDTO> getAllPatchScanLatestReports(List<String> updateIdList) throws QHEPSException {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("updateId").in(updateIdList);
        criteria.and("isSelected").is(1);
        criteria.and("errorCode").ne(200000);
        Query query = new Query(criteria);
		return mongoTemplate.find(query, PatchScanLatestReportDTO.class);
	}

	/**
	 * Only the listed endpoints for this updateId change. Every other endpoint keeps its current
	 * isSelected value.
	 */
	@Override
	public void updateClientSelectionStatus(List<String> selectedClients, int status, String updateId) {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("endpointGuid").in(selectedClients);
        criteria.and("updateId").is(updateId);
        Query query = new Query(criteria);
        Update update = new Update();
        update.set("isSelected", status);
        UpdateResult result = mongoTemplate.updateMulti(query, update, PatchScanLatestReportDTO.class);
        QHLOGGER.info(result);
        QHLOGGER.info("Exit");
	}
	

	/**
	 * The long count is narrowed to int by the cast.
	 */
	@Override
	public int getEulaNotAcceptedCount(Criteria criteria) {
		QHLOGGER.info("Entry");
		Query query = new Query(criteria);
		
		int eulaNotAcceptedNumber =  (int) mongoTemplate.count(query, EulaStatus.class);
		return eulaNotAcceptedNumber;
	}

	/**
	 * Sets errorCode 100 on the endpoint's rows for the listed patches, except rows already
	 * holding 200000.
	 */
	@Override
	public void updateErrCodeStatus(List<String> updateId, String ClientGuid) {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("updateId").in(updateId);
        criteria.and("endpointGuid").is(ClientGuid);
        criteria.and("errorCode").ne(200000);
        Query query = new Query(criteria);
        Update update = new Update();
        update.set("errorCode", 100);
        UpdateResult result = mongoTemplate.updateMulti(query, update, PatchScanLatestReportDTO.class);
        QHLOGGER.info(result);
        QHLOGGER.info("Exit");
	}

	/**
	 * Same filter as the two-argument form. Rows already at 200000 stay unchanged even when
	 * errorCode is 200000, and rows set to 200000 are skipped by later calls.
	 */
	@Override
	public void updateErrCodeStatus(List<String> updateId, String ClientGuid, int errorCode) {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("updateId").in(updateId);
        criteria.and("endpointGuid").is(ClientGuid);
        criteria.and("errorCode").ne(200000);
        Query query = new Query(criteria);
        Update update = new Update();
        update.set("errorCode", errorCode);
        UpdateResult result = mongoTemplate.updateMulti(query, update, PatchScanLatestReportDTO.class);
        QHLOGGER.info(result);
        QHLOGGER.info("Exit");

	}
	
	/**
	 * Converts the Criteria to a driver filter, fetches the distinct endpointGuid values that
	 * match and counts them. Rows for endpoints A, A and B give 2.
	 */
	@Override
	public long getDistinctEndpointCount(final Criteria criteria) {
		return mongoTemplate.getCollection("rptPatchScanLatestReport")
				.distinct("endpointGuid", criteria.getCriteriaObject(), String.class).into(new ArrayList<>())
				.size();
	}

	/**
	 * An empty Criteria yields an empty filter, so this counts the distinct endpointGuid values
	 * across the whole collection.
	 */
	@Override
	public long getNotScannedEndpointCount() {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		long scannedEndpointsCount = mongoTemplate.getCollection("rptPatchScanLatestReport")
				.distinct("endpointGuid", criteria.getCriteriaObject(), String.class).into(new ArrayList<>()).size();
		return scannedEndpointsCount;
	}

	/**
	 * The DTO's patchId is matched against updateId because that is the name PatchScanDTO stores
	 * it under. findOne returns null when no row matches.
	 */
	@Override
	public PatchScanLatestReportDTO getInvalidPatchRecord(PatchScanDTO invalidUpdateIdDto, int errorCode) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("endpointGuid").is(invalidUpdateIdDto.getEndpointGuid());
		criteria.and("updateId").is(invalidUpdateIdDto.getPatchId());
		criteria.and("revisionNo").is(invalidUpdateIdDto.getRevisionNo());

		Query query = new Query(criteria);

		QHLOGGER.info("Criteria - " + criteria.getCriteriaObject());
		QHLOGGER.info("Query - " + query);

		PatchScanLatestReportDTO result = mongoTemplate.findOne(query, PatchScanLatestReportDTO.class);
		QHLOGGER.info(result);
		QHLOGGER.info("Exit");
		return result;
	}

	/**
	 * Ids with no matching row are ignored; the DeleteResult gives the number actually removed.
	 */
	@Override
	public DeleteResult deleteRecordsByIds(List<String> ids) {
		QHLOGGER.info("Entry");
        Criteria criteria = new Criteria();
        criteria.and("_id").in(ids);
        Query query = new Query(criteria);
        QHLOGGER.info("Exit");
		return mongoTemplate.remove(query, PatchScanLatestReportDTO.class);
	}

}
