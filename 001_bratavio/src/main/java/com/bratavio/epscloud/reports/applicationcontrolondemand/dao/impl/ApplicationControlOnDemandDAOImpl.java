/*
 * Stores and reads on-demand application control scan results in MongoDB, as master documents
 * keyed by scanId and slave documents per application. Master writes are upserts on scanId: every
 * field of the incoming DTO is set, and only the counter matching the application type is
 * incremented. Repeated writes for one scan therefore accumulate counts instead of replacing them.
 * Deletion removes master and slave documents for the same scan ids together, and the master read
 * and count return empty results for a null criteria.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.dao.impl;

import com.bratavio.epscloud.reports.applicationcontrolondemand.dao.ApplicationControlOnDemandCustomDAO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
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

public class ApplicationControlOnDemandDAOImpl extends CustomDAOImpl<ApplicationControlOnDemandDTO>
		implements ApplicationControlOnDemandCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationControlOnDemandDAOImpl.class);

	@Override
	public long insertAppCtrlODMasterReport(AppCtrlODMasterDTO appCtrlODMaster, int applicationType) {
		// Matching on scanId makes the first write for a scan create the document and later writes
		// update it.
		Criteria criteria = Criteria.where("scanId").is(appCtrlODMaster.getScanId());
		Query query = new Query(criteria);
		Document dbDoc = new Document();
		// Converting the DTO with the template's own converter gives the same field names the
		// mapped reads use.
		mongoTemplate.getConverter().write(appCtrlODMaster, dbDoc);
		Update update = manageFieldDataCount(dbDoc, applicationType);
		// MongoDB's modified count excludes documents created by the upsert, so the first write
		// for a scanId returns 0 and later ones return 1.
		return mongoTemplate.upsert(query, update, "rptAppCtrlODMaster").getModifiedCount();
	}

	@Override
	public void inserAppCtrlODSlaveReport(AppCtrlODSlaveDTO appCtrlODSlave) {
		mongoTemplate.save(appCtrlODSlave);

	}

	// Copies all document fields except the id and counters, then increments the counter of the given application type
	private Update manageFieldDataCount(Document object, int applicationType) {
		QHLOGGER.info("Entry");
		Update update = new Update();

		String idField = "_id";
		List<String> excludeList = new ArrayList<String>();

		// _id cannot be changed by an update, and the counters are left out so a $set never
		// collides with the $inc on the same field, which MongoDB rejects, nor overwrites
		// accumulated totals.
		excludeList.add(idField);
		excludeList.add("unauthAppCnt");
		excludeList.add("authAppCnt");
		excludeList.add("installedAppCnt");
		for (String key : object.keySet()) {
			Object value = object.get(key);
			if (excludeList.contains(key)) {
				continue;
			}
			update.set(key, value);
		}
		// Mapping: 1 to unauthAppCnt, 2 to authAppCnt, 4 to installedAppCnt; for example, type 2
		// written twice for one scan leaves authAppCnt at 2. Any other value still sets the fields
		// but increments nothing.
		if (1 == applicationType) {
			update.inc("unauthAppCnt", 1);
		} else if (2 == applicationType) {
			update.inc("authAppCnt", 1);
		} else if (4 == applicationType) {
			update.inc("installedAppCnt", 1);
		}
		return update;

	}

	@Override
	public List<AppCtrlODMasterDTO> getAppCtrlOnDemandReprotsByClientGuid(String clientGuid) {
		QHLOGGER.info("EntrygetAppCtrlOnDemandReprotsByClientGuid()");

		final Criteria criteria = Criteria.where("endpointGuid").is(clientGuid);

		Sort.Order order = new Sort.Order(Sort.Direction.ASC, "scanDate");
		Sort sort = Sort.by(order);
		Query query = createQuery(criteria, null, sort);
		// The projection returns scanId (plus _id, which MongoDB includes by default); other
		// fields stay unset on the returned DTOs.
		query.fields().include("scanId");
		return mongoTemplate.find(query, AppCtrlODMasterDTO.class);

	}

	@Override
	public void deleteAppCtrlOnDemandReports(List<String> scanIds) {

		QHLOGGER.info("EntrydeleteReports()");
		// An empty list returns before any database call, skipping both remove round trips.
		if (scanIds.isEmpty()) {
			return;
		}
		// The same query removes from the master and the slave collections, so both sides of a
		// scan go together; the two removes are separate and not atomic.
		Query queryForRemove = new Query(Criteria.where("scanId").in(scanIds));
		mongoTemplate.remove(queryForRemove, AppCtrlODMasterDTO.class);
		mongoTemplate.remove(queryForRemove, AppCtrlODSlaveDTO.class);
		QHLOGGER.info("ExitdeleteReports()");
	}

	@Override
	public List<AppCtrlODMasterDTO> getAppCtrlOnDemandReports(Criteria criteria, PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");
		// A null criteria returns an empty list rather than querying without a filter, which would
		// return every report.
		if (null == criteria) {
			return new ArrayList<AppCtrlODMasterDTO>();
		}
		Query query = createQuery(criteria, pageRequest, sort);
		return mongoTemplate.find(query, AppCtrlODMasterDTO.class);
	}

	@Override
	public long getAppCtrlOnDemandCount(Criteria criteria, String collectionName) {
		if (null == criteria) {
			return 0;
		}
		// Counts in the collection named by the caller, not the one mapped from a class.
		return mongoTemplate.count(new Query(criteria), collectionName);
	}

	@Override
	public List<AppCtrlODSlaveDTO> getAppCtrlSlaveReports(int applicationType, String scanId, PageRequest pageRequest,
			Sort sort) {
		Criteria criteria = new Criteria();
		// Both conditions must match: only entries of that application type within that one scan.
		criteria.and("applicationType").is(applicationType);
		criteria.and("scanId").is(scanId);
		return mongoTemplate.find(createQuery(criteria, pageRequest, sort), AppCtrlODSlaveDTO.class);
	}

	@Override
	public long getAppCtrlSlaveReportsCount(int applicationType, String scanId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("applicationType").is(applicationType);
		criteria.and("scanId").is(scanId);
		return mongoTemplate.count(new Query(criteria), AppCtrlODSlaveDTO.class);
	}

}
