/*
 * Reads and writes EPS report data in MongoDB through the mongoTemplate inherited from
 * CustomDAOImpl. Summary rows are upserted by a match key, either one at a time or in unordered
 * bulk batches sized by EpsProperties. Old summaries are pruned by incidentOn age. Other methods
 * delete raw report documents by criteria across a fixed list of collections, drop whole module
 * collections per package tier, keep event notifications per endpoint and event id, and count or
 * index collections. No state is kept between calls apart from the injected properties.
 */
package com.bratavio.epscloud.reports.dao.impl;

import com.mongodb.bulk.BulkWriteResult;
import com.mongodb.client.MongoCollection;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.AppCtrlOADashSummaryDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.AppCtrlOARptSummaryDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetDashboardSummaryDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportSummaryDTO;
import com.bratavio.epscloud.reports.dao.ReportsCustomDAO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDashboardSummaryDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionReportSummaryDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlDashboardSummaryDTO;
import com.bratavio.epscloud.reports.devicecontrol.model.DeviceControlReportSummaryDTO;
import com.bratavio.epscloud.reports.model.ChartReportDTO;
import com.bratavio.epscloud.reports.model.EventNotificationDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.BulkOperations;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.index.Index;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * The custom DAO implementation class for EPS reporting.
 * This contains the custom methods implemented in Dao layer.
 *
 */
@Service
public class ReportsDAOImpl extends CustomDAOImpl<ReportsDTO> implements ReportsCustomDAO {

	/** Creating logger object. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ReportsDAOImpl.class);

	/**
	 * Supplies the bulk batch size that insertBulkSummaryData reads for every record, so it must
	 * be positive or the modulo check divides by zero.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Returns the Chart data for reports
	 */
	@Override
	public List<ChartReportDTO> getChartReports(Aggregation agg, String collectionName) {
		QHLOGGER.info("Entry");
		// Runs the caller-built pipeline on the named collection and maps each output document to
		// ChartReportDTO, holding the whole result list in memory.
		return this.mongoTemplate.aggregate(agg, collectionName, ChartReportDTO.class).getMappedResults();
	}

	/**
	 * Delete Summary data from the specified collection
	 */
	@Override
	public void deleteSummaryData(String collectionName) {
		QHLOGGER.info("Entry");
		// The cutoff is 31 days before now, computed in GMT, so summaries are kept for about a
		// month whatever the server's default time zone is.
		Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		instance.add(Calendar.DATE, -31);
		// Only documents whose incidentOn is strictly earlier than the value CommonUtils derives
		// from the cutoff are removed, and documents without incidentOn do not match lt, so they
		// stay.
		Criteria cr = Criteria.where("incidentOn").lt(CommonUtils.getDateTimeInQuarter(instance.getTime()));
		Query removeQuery = new Query(cr);
		this.mongoTemplate.remove(removeQuery, collectionName);
	}

	/**
	 * Inserts summary data into specified collection, upserting the input data
	 * with what's already in the collection.
	 */
	@Override
	public void insertSummaryData(Object summaryData, String match, String collectionName) {
		QHLOGGER.debug("Entry");
		// matchMd5 identifies the summary row, so upsert inserts a new row when none matches and
		// otherwise applies the Update that CommonUtils builds.
		Criteria cr = Criteria.where("matchMd5").is(match);
		Query updateQuery = new Query(cr);
		Document dbObj = new Document();
		// The mapping converter writes the summary object into a BSON Document with the same field
		// names used for stored entities.
		this.mongoTemplate.getConverter().write(summaryData, dbObj);
		Update manageFields = CommonUtils.fromDBObjectManageFields(dbObj);
		this.mongoTemplate.upsert(updateQuery, manageFields, collectionName);
	}

	/**
	 * Inserts summary of all clients data into specified collection as bulk
	 * operation
	 */
	@Override
	public void insertBulkSummaryData(Map<String, Object> summaryDataMap, String collectionName, String collectionKey) {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Input summaryDataMap size:  {}", summaryDataMap.size());
		QHLOGGER.info("Input collectionName: {}", collectionName);
		QHLOGGER.info("Input collectionKey: {}", collectionKey);
		QHLOGGER.info("Bulk Operations Batch Size: {}", epsProperties.getBulkOperationsBatchSize());
		// UNORDERED lets the server apply the queued upserts in any order and carry on past single
		// failures within a batch.
		BulkOperations bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, collectionName);
		// Because recordCount starts at 1, a batch is flushed after exactly batchSize upserts. For
		// example, with batch size 500 and 1200 entries, batches run after entries 500 and 1000,
		// and the last 200 run after the loop.
		int recordCount = 1;
		boolean batchExecuted = false;
		for (Map.Entry<String, Object> e : summaryDataMap.entrySet()) {
			// Reset for each entry, so after the loop it is true only when the final entry closed
			// a batch. With 1000 entries and batch size 500, nothing is left to run.
			batchExecuted = false;
			Criteria cr = Criteria.where(collectionKey).is(e.getKey());
			Query updateQuery = new Query(cr);
			Document dbObj = new Document();
			this.mongoTemplate.getConverter().write(e.getValue(), dbObj);
			// incidentCount is read from the converted document and cast to int, so each map value
			// must yield an integer incidentCount field.
			Update manageFields = CommonUtils.fromDBObjectManageFields(dbObj, (int) dbObj.get("incidentCount"));
			bulkOps.upsert(updateQuery, manageFields);			
			if (recordCount % epsProperties.getBulkOperationsBatchSize() == 0) {
				BulkWriteResult bulkWriteResult = bulkOps.execute();
				QHLOGGER.info("insertBulkSummaryData upsert result {}, inserted count: {}, modified count: {}", bulkWriteResult.getUpserts().size(), bulkWriteResult.getInsertedCount(), bulkWriteResult.getModifiedCount());
				// A fresh BulkOperations makes the next batch start with no queued upserts.
				bulkOps = mongoTemplate.bulkOps(BulkOperations.BulkMode.UNORDERED, collectionName);
				batchExecuted = true;
			}
			recordCount++;
		}
		// an empty bulk write is rejected by the driver
		if (!batchExecuted && !summaryDataMap.isEmpty()) {
			BulkWriteResult bulkWriteResult = bulkOps.execute();
			QHLOGGER.info("insertBulkSummaryData upsert result {}, inserted count: {}, modified count: {}", bulkWriteResult.getUpserts().size(), bulkWriteResult.getInsertedCount(), bulkWriteResult.getModifiedCount());
		}
		QHLOGGER.info("Exit");
	}

	/**
	 * Inserts summary data into specified collection, using the given count
	 * for the managed fields
	 */
	@Override
	public void insertSummaryData(Object summaryData, String match, String collectionName, int assetCount) {
		QHLOGGER.debug("Entry");
		// Works like the three-argument overload, except that the caller's assetCount is passed to
		// CommonUtils when the Update is built.
		Criteria cr = Criteria.where("matchMd5").is(match);
		Query updateQuery = new Query(cr);
		Document dbObj = new Document();
		this.mongoTemplate.getConverter().write(summaryData, dbObj);
		Update manageFields = CommonUtils.fromDBObjectManageFields(dbObj, assetCount);
		this.mongoTemplate.upsert(updateQuery, manageFields, collectionName);
	}

	/**
	 * delete any reports data matching the given criteria.
	 */
	public void deleteReports(Criteria cr) {
		QHLOGGER.debug("Entry");
		// The same query is applied to each of the nineteen report collections by name, one remove
		// at a time. If a call throws, the collections already processed stay deleted and the rest
		// are untouched.
		Query removeQuery = new Query(cr);
		mongoTemplate.remove(removeQuery, "rptVirusScan");
		mongoTemplate.remove(removeQuery, "rptAntiMalware");
		mongoTemplate.remove(removeQuery, "rptWebSecurity");
		mongoTemplate.remove(removeQuery, "rptDeviceControl");
		mongoTemplate.remove(removeQuery, "rptDlp");
		mongoTemplate.remove(removeQuery, "rptIps");
		mongoTemplate.remove(removeQuery, "rptPortScan");
		mongoTemplate.remove(removeQuery, "rptDDos");
		mongoTemplate.remove(removeQuery, "rptFirewall");
		mongoTemplate.remove(removeQuery, "rptFirewallWifi");
		mongoTemplate.remove(removeQuery, "rptAssetMgmnt");
		mongoTemplate.remove(removeQuery, "rptApplicatioControlOnAccess");
		mongoTemplate.remove(removeQuery, "rptRansomeware");
		mongoTemplate.remove(removeQuery, "rptVulnerabilityScan");
		mongoTemplate.remove(removeQuery, "rptFilesandbox");
		mongoTemplate.remove(removeQuery, "rptGoogleAccessController");
		mongoTemplate.remove(removeQuery, "rptEthScan");
		mongoTemplate.remove(removeQuery, "rptFam");
		mongoTemplate.remove(removeQuery, "rptPatchScan");
		QHLOGGER.debug("Exit");
	}

	/**
	 * Returns the EventNotification data for a given client
	 */
	@Override
	public EventNotificationDTO getEventNotification(String endpointGuid, int eventId) {
		// Both conditions sit on one Criteria, so a document must match endpointGuid and eventId.
		// findOne gives the first match, or null when none exists.
		Criteria cr = new Criteria();
		cr.and("endpointGuid").is(endpointGuid);
		cr.and("eventId").is(eventId);
		Query removeQuery = new Query();
		removeQuery.addCriteria(cr);
		return (EventNotificationDTO) mongoTemplate.findOne(removeQuery, EventNotificationDTO.class);
	}
	
	/**
	 * Remove the EventNotification data for a given client
	 */
	@Override
	public void removeEventNotification(String endpointGuid, int eventId) {
		// Uses the same endpointGuid and eventId match as getEventNotification, but removes every
		// matching document, not just the first.
		Criteria cr = new Criteria();
		cr.and("endpointGuid").is(endpointGuid);
		cr.and("eventId").is(eventId);
		Query removeQuery = new Query();
		removeQuery.addCriteria(cr);
		mongoTemplate.remove(removeQuery, EventNotificationDTO.class);
	}

	/**
	 * Upsert the EventNotification data for a given client
	 */
	@Override
	public void insertEventNotification(EventNotificationDTO eventNotification) {
		// save inserts the document when it has no id and otherwise replaces the stored document
		// with that id, which gives the upsert behaviour.
		mongoTemplate.save(eventNotification);
	}

	/**
	 * fetches distinct Count for any collection
	 */
	@SuppressWarnings("unchecked")
	@Override
	public long getDistinctCount(Criteria cr, String collectionName, String countON) {
		// Asks the server for the distinct values of countON among documents matching cr and
		// counts them in memory. For example, matching values a, b and a give 2.
		MongoCollection<Document> collection = mongoTemplate.getCollection(collectionName);
		List<String> assets = (ArrayList<String>) collection.distinct(countON, cr.getCriteriaObject(), String.class)
				.into(new ArrayList<>());
		return assets.size();
	}

	/**
	 * Returns the total reports count for a particular module
	 */
	public long getReportsCountForModule(String collectionName) {
		// An empty Query matches every document, so this counts the whole collection.
		return mongoTemplate.count(new Query(), collectionName);
	}

	public void ensureIndex(String collectionName, String collectionKey, Sort.Direction direction) {
		// Builds a single-field index on collectionKey in the given direction. ensureIndex creates
		// it when absent and leaves an identical existing index as it is.
		Index index = new Index();
		// to build index in background
		index.background();
		index.on(collectionKey, direction);
		mongoTemplate.indexOps(collectionName).ensureIndex(index);
	}

	/**
	 * Drops whole collections, resolved from each entity class, for asset management, device
	 * control, application control, data loss prevention and data-at-rest scan. This is the widest
	 * set of the tier methods.
	 */
	@Override
	public void deleteReportsForStandard() {
		QHLOGGER.debug("Entry");
		mongoTemplate.dropCollection(AssetMgmntDTO.class);
		mongoTemplate.dropCollection(AssetDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(AssetReportSummaryDTO.class);

		mongoTemplate.dropCollection(DeviceControlDTO.class);
		mongoTemplate.dropCollection(DeviceControlDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(DeviceControlReportSummaryDTO.class);

		mongoTemplate.dropCollection(ApplicationControlOnAccessDTO.class);
		mongoTemplate.dropCollection(ApplicationControlOnDemandDTO.class);
		mongoTemplate.dropCollection(AppCtrlOADashSummaryDTO.class);
		mongoTemplate.dropCollection(AppCtrlOARptSummaryDTO.class);
		mongoTemplate.dropCollection(AppCtrlODMasterDTO.class);
		mongoTemplate.dropCollection(AppCtrlODSlaveDTO.class);

		mongoTemplate.dropCollection(DataLossPreventionDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionReportSummaryDTO.class);

		mongoTemplate.dropCollection(DataAtRestScanDTO.class);
		mongoTemplate.dropCollection(SlaveDataAtRestDTO.class);
		QHLOGGER.debug("Exit");
	}

	/**
	 * Drops only the three asset management collections, the smallest set among the tier methods.
	 */
	@Override
	public void deleteReportsForAdvanceWithoutDLP() {
		QHLOGGER.debug("Entry");
		mongoTemplate.dropCollection(AssetMgmntDTO.class);
		mongoTemplate.dropCollection(AssetDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(AssetReportSummaryDTO.class);
		QHLOGGER.debug("Exit");
	}

	/**
	 * Drops the asset management, data loss prevention and data-at-rest scan collections, but
	 * keeps device control and application control data, unlike deleteReportsForStandard.
	 */
	@Override
	public void deleteReportsForAdvanceWithDLP() {
		QHLOGGER.debug("Entry");
		mongoTemplate.dropCollection(AssetMgmntDTO.class);
		mongoTemplate.dropCollection(AssetDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(AssetReportSummaryDTO.class);

		mongoTemplate.dropCollection(DataLossPreventionDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionReportSummaryDTO.class);

		mongoTemplate.dropCollection(DataAtRestScanDTO.class);
		mongoTemplate.dropCollection(SlaveDataAtRestDTO.class);
		QHLOGGER.debug("Exit");
	}

	/**
	 * For deleting reports data for Premium EPS with DLP package
	 */
	@Override
	public void deleteReportsForPremiumWithDLP() {
		// Keeps asset management data and drops only the data loss prevention and data-at-rest
		// scan collections.
		QHLOGGER.debug("Entry");
		mongoTemplate.dropCollection(DataLossPreventionDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionDashboardSummaryDTO.class);
		mongoTemplate.dropCollection(DataLossPreventionReportSummaryDTO.class);

		mongoTemplate.dropCollection(DataAtRestScanDTO.class);
		mongoTemplate.dropCollection(SlaveDataAtRestDTO.class);
		QHLOGGER.debug("Exit");
	}

	@Override
	public void deleteMonthlyReportStats(Criteria cr) {
		QHLOGGER.info("Entry");
		// Removes every document matching cr from epsMonthlyJobStats, which is named here as a
		// string rather than resolved from an entity class.
		Query removeQuery = new Query(cr);
		mongoTemplate.remove(removeQuery, "epsMonthlyJobStats");
	}
}
