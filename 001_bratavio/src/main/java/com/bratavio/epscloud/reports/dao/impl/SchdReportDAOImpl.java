/*
 * Stores report schedules and monthly job status records in MongoDB through the inherited
 * mongoTemplate. A schedule is identified by tenant, frequency and module, and saving one upserts
 * only its start day. Status records are keyed by tenant, month and year. The update and
 * failed-tenant lookup both derive the previous month from the clock, so they see the same records
 * only when called within the same calendar month.
 */
package com.bratavio.epscloud.reports.dao.impl;

import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.common.model.EPSMonthlyReportStats;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.dao.SchdReportCustomDAO;
import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

/**
 * Implementation Class for Scheduled report Dao layer.
 *
 */
@Repository
public class SchdReportDAOImpl extends CustomDAOImpl<SchdReportDTO> implements SchdReportCustomDAO {

	/** Creating logger object. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(SchdReportDAOImpl.class);

	/**
	 * Method to save a schedule reports in database
	 * 
	 * @param SchdReportDTO schdReportDTO
	 */
	@Override
	public SchdReportDTO saveSchdReport(SchdReportDTO schdReportDTO) throws QHEPSException {
		// The query fields are equality matches, so when no schedule exists the upsert inserts one
		// holding tenantId, frequency, moduleId and startDay. An existing schedule only has
		// startDay changed.
		QHLOGGER.debug("Entry");
		Query query = new Query();
		query.addCriteria(Criteria.where("tenantId").is(schdReportDTO.getTenantId()).and("frequency").is(schdReportDTO.getFrequency()).and("moduleId")
				.is(schdReportDTO.getModuleId()));
		Update update = new Update();
		update.set("startDay", schdReportDTO.getStartDay());
		mongoTemplate.upsert(query, update, SchdReportDTO.class);
		QHLOGGER.debug("Exit");
		// The input is returned as given, so it carries no id assigned by an insert.
		return schdReportDTO;
	}

	/**
	 * Method to delete scheduled reports from database
	 * 
	 * @param reportIds
	 */
	@Override
	public long deleteSchdReport(List<String> reportIds) throws QHEPSException {
		// Null or empty input returns 0 without a database call. Otherwise the result counts only
		// the schedules actually removed.
		if (null != reportIds && !reportIds.isEmpty()) {
			Query queryDel = Query.query(Criteria.where("_id").in(reportIds));
			DeleteResult deleteResult = mongoTemplate.remove(queryDel, SchdReportDTO.class);
			QHLOGGER.debug("Exit");
			return deleteResult.getDeletedCount();
		}
		return 0;
	}

	/**
	 * Method to get scheduled reports by tenantId and frequency
	 * 
	 * @param schdReportDTO
	 */
	@Override
	public List<SchdReportDTO> getSchdReport(SchdReportDTO schdReportDTO) throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Matches tenant and frequency only, so the list holds that tenant's schedules for every
		// module at that frequency.
		Query query = new Query(Criteria.where("tenantId").is(schdReportDTO.getTenantId()).and("frequency").is(schdReportDTO.getFrequency()));
		QHLOGGER.debug("Exit");
		return mongoTemplate.find(query, SchdReportDTO.class);
	}

	/**
	 * Method to check weekly report has been scheduled or not on basis of
	 * daystarting
	 * 
	 * @param schdReportDTO
	 */
	@Override
	public boolean anyWeeklyReportScheduled(SchdReportDTO schdReportDTO) throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Only startDay is matched, so a schedule of any tenant, frequency or module with that
		// start day makes this true.
		Query query = new Query(Criteria.where("startDay").is(schdReportDTO.getStartDay()));
		boolean reportFound = mongoTemplate.exists(query, SchdReportDTO.class);
		QHLOGGER.debug("Exit");
		return reportFound;
	}

	/**
	 * Method to get scheduled reports by id
	 * 
	 * @param String
	 *            id
	 */
	public List<SchdReportDTO> getSchdReport(String id) throws QHEPSException {
		QHLOGGER.debug("Entry");
		// Not declared in SchdReportCustomDAO. Because _id is unique, the list holds at most one
		// schedule.
		Query query = new Query(Criteria.where("_id").is(id));
		QHLOGGER.debug("Exit");
		return mongoTemplate.find(query, SchdReportDTO.class);
	}

	/**
	 * Sets no updatedTs. When run in January it targets month 12 of the previous year, because
	 * year comes from the same shifted date.
	 */
	@Override
	public void updateMonthylReportStatusForTenant(String tenantId, boolean status, String desc) throws QHEPSException {
		Query query = new Query();
		// Matches on tenantId and the previous month and year, as read by the failed-tenant lookup.
		// The upsert updates that record, or inserts one holding tenantId, month, year, status and desc.
		LocalDate now = LocalDate.now().minusMonths(1);
		query.addCriteria(Criteria.where("tenantId").is(tenantId));
		query.addCriteria(Criteria.where("month").is(now.getMonthValue()));
		query.addCriteria(Criteria.where("year").is(now.getYear()));
		Update update = new Update();
		update.set("status", status);
		update.set("desc", desc);
		mongoTemplate.upsert(query, update, EPSMonthlyReportStats.class);
	}

	@Override
	public List<String> getTenantsForMonthlyJobWithFailedStatus() throws QHEPSException {
		List<String> failedStatusTenants = new ArrayList<>();
		LocalDate now = LocalDate.now().minusMonths(1);

		Query query = new Query();
		// Each false record adds its tenantId, so a tenant with two such records appears twice.
		query.addCriteria(Criteria.where("status").is(false));
		query.addCriteria(Criteria.where("month").is(now.getMonthValue()));
		query.addCriteria(Criteria.where("year").is(now.getYear()));
		List<EPSMonthlyReportStats> epsMonthlyReportStatus = mongoTemplate.find(query, EPSMonthlyReportStats.class);

		if (null != epsMonthlyReportStatus) {
			for (EPSMonthlyReportStats stat : epsMonthlyReportStatus) {
				failedStatusTenants.add(stat.getTenantId());
			}
		}

		return failedStatusTenants;
	}

	@Override
	public void resetStatusOfAllTenantsForMonthlyJob() throws QHEPSException {
		// The empty query matches every record of every tenant, month and year, so afterwards the
		// failed-tenant lookup returns each tenant that has a previous-month record.
		Query query = new Query();
		Update update = new Update();
		update.set("status", false);
		mongoTemplate.updateMulti(query, update, EPSMonthlyReportStats.class);
	}

	@Override
	public void insertMonthlyReportStatusForTenant(EPSMonthlyReportStats epsMonthlyReportStats) {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// Keyed on the month and year carried by the argument rather than on the clock, and it
		// also records updatedTs.
		query.addCriteria(Criteria.where("tenantId").is(epsMonthlyReportStats.getTenantId()));
		query.addCriteria(Criteria.where("month").is(epsMonthlyReportStats.getMonth()));
		query.addCriteria(Criteria.where("year").is(epsMonthlyReportStats.getYear()));
		Update update = new Update();
		update.set("status", epsMonthlyReportStats.getMonthlyJobStatus());
		update.set("desc", epsMonthlyReportStats.getDescription());
		update.set("updatedTs", epsMonthlyReportStats.getUpdatedTs());
		mongoTemplate.upsert(query, update, EPSMonthlyReportStats.class);
	}

	@Override
	public List<EPSMonthlyReportStats> getMonthlyStatsListFromTenantId(String tenantId) {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// Returns the tenant's records for all months with no sort applied, or an empty list when
		// there are none.
		query.addCriteria(Criteria.where("tenantId").is(tenantId));
		List<EPSMonthlyReportStats> tenantSpecificMonthlyStats = mongoTemplate.find(query, EPSMonthlyReportStats.class);
		return tenantSpecificMonthlyStats;
	}
}
