/*
 * Stores and reads data-at-rest scan reports in MongoDB through the inherited mongoTemplate. Read
 * and count methods return an empty list or zero for null criteria without querying. Master
 * records are upserted into rptDataAtRestMaster, keyed by matchMd5 plus endpointGuid, with their
 * fields copied in and a counter raised by content type. Detail records are saved as given.
 * Deletion removes both master and detail records that share the given scan ids.
 */
package com.bratavio.epscloud.reports.dataatrestscan.dao.impl;

import com.bratavio.epscloud.reports.dataatrestscan.dao.DataAtRestScanCustomDAO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class DataAtRestScanDAOImpl extends CustomDAOImpl<DataAtRestScanDTO> implements DataAtRestScanCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataAtRestScanDAOImpl.class);

	@Override
	public List<DataAtRestScanDTO> getDataAtRestScanReports(Criteria criteria, PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		// A null criteria means nothing can match, so no query is sent.
		if(null == criteria){
			return new ArrayList<>();
		}
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, DataAtRestScanDTO.class);
	}

	@Override
	public long insertMasterDarReport(DataAtRestScanDTO masterDataAtRest, String contentTypeId) {
		// One master record exists per file hash and endpoint; if none matches, the upsert creates
		// it.
		Criteria criteria = Criteria.where("matchMd5").is(masterDataAtRest.getMatchMd5());
		criteria.and("endpointGuid").is(masterDataAtRest.getEndpointGuid());
		Query query = new Query(criteria);
		Document dbDoc = new Document();
		// Converting the DTO to a Document gives the mapped field names that become $set keys
		// below.
		mongoTemplate.getConverter().write(masterDataAtRest, dbDoc);
		Update update = manageFieldDataCount(dbDoc, contentTypeId);
		// getModifiedCount is 0 when the upsert inserted a new document, so callers cannot tell an
		// insert from an update with no changes.
		return mongoTemplate.upsert(query, update, "rptDataAtRestMaster").getModifiedCount();
	}

	/**
	 * _id is excluded because MongoDB rejects updates to it on existing documents. The counters
	 * are excluded because a $set and an $inc on the same path in one update is rejected.
	 * incidentOn is never written by this upsert.
	 */
	private Update manageFieldDataCount(Document object, String contentTypeId) {
		QHLOGGER.info("Entry");
		Update update = new Update();
		String idField = "_id";
		List<String> excludeList = new ArrayList<>();
		excludeList.add(idField);
		excludeList.add("confDataCount");
		excludeList.add("dictDataCount");
		excludeList.add("incidentOn");
		for(String key : object.keySet()){
			Object value = object.get(key);
			if(excludeList.contains(key)){
				continue;
			}
			update.set(key, value);
		}
		// Matching ignores case: "dlp10" raises confDataCount by 1, and on a new document $inc
		// creates the field with value 1; "DLP12" raises nothing; a null id throws
		// NullPointerException.
		if(contentTypeId.equalsIgnoreCase("DLP10")){
			update.inc("confDataCount", 1);
		}
		if(contentTypeId.equalsIgnoreCase("DLP11")){
			update.inc("dictDataCount", 1);
		}
		return update;
	}

	@Override
	public void insertSlaveDarReport(SlaveDataAtRestDTO slaveDataAtRest) {
		mongoTemplate.save(slaveDataAtRest);
	}

	@Override
	public long getDataAtRestScanReportsCount(Criteria criteria) {
		if(null == criteria){
			return 0;
		}
		// Counts with the same criteria but no paging, so the total can be shown alongside a
		// single page.
		return mongoTemplate.count(new Query(criteria), DataAtRestScanDTO.class);
	}

	@Override
	public List<SlaveDataAtRestDTO> getDataAtRestReportDetails(Criteria criteria, PageRequest pageRequest, Sort sort) {
		if(null == criteria){
			return new ArrayList<>();
		}
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, SlaveDataAtRestDTO.class);
	}

	@Override
	public long getDataAtRestReportDetailsCount(Criteria criteria) {
		if(null == criteria){
			return 0;
		}
		return mongoTemplate.count(new Query(criteria), SlaveDataAtRestDTO.class);
	}

	@Override
	public List<DataAtRestScanDTO> getDarReprotsByClientGuid(String clientGuid) {
		QHLOGGER.info("EntrygetDarReprotsByClientGuid()");
		Criteria criteria = Criteria.where("endpointGuid").is(clientGuid);
		// Oldest scans come first, so callers can drop the earliest scan ids first.
		Sort.Order order = new Sort.Order(Sort.Direction.ASC, "scanStartDate");
		Sort sort = Sort.by(order);
		Query query = createQuery(criteria, null, sort);
		// Only scanId (plus _id, which MongoDB returns by default) is loaded; every other field of
		// the returned DTOs is null.
		query.fields().include("scanId");
		return mongoTemplate.find(query, DataAtRestScanDTO.class);
	}

	@Override
	public void deleteDarReports(List<String> scanIds) {
		QHLOGGER.info("EntrydeleteReports()");
		// An empty list returns at once, while a null list throws NullPointerException.
		if (scanIds.isEmpty())
			return;
		//Delete DataAtRestScanDTO using ScanIds
		Query queryForRemove = new Query(Criteria.where("scanId").in(scanIds));
		// The same query removes masters first, then details; the two removals are separate, so if
		// the second fails the masters stay deleted.
		mongoTemplate.remove(queryForRemove, DataAtRestScanDTO.class);
		//Delete SlaveDataAtRestDTO
		mongoTemplate.remove(queryForRemove, SlaveDataAtRestDTO.class);
		QHLOGGER.info("ExitdeleteReports()");

	}

}
