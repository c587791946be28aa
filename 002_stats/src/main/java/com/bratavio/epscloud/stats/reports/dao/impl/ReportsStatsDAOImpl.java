/*
 * Builds every report write from the payload itself: moduleCounts converts it to a BSON document
 * and turns each non-excluded key into an update entry, so a new module field in
 * NotifyReportsStatistics needs no change here. Each public method then upserts into its own named
 * collection, keyed by tenant, with date and, for clients, cid added to the key.
 */
package com.bratavio.epscloud.stats.reports.dao.impl;

import static com.bratavio.epscloud.stats.reports.constant.ReportsStatsConstant.*;

import com.bratavio.epscloud.stats.reports.dao.ReportsStatsCustomDAO;
import com.bratavio.epscloud.stats.reports.model.NotifyReportsStatistics;
import com.bratavio.epscloud.stats.reports.model.ReportsStatsDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bson.Document;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

public class ReportsStatsDAOImpl extends CustomDAOImpl<ReportsStatsDTO> implements ReportsStatsCustomDAO {

	/**
	 * Keys of the converted payload that are not module counts.
	 */
	private static final List<String> EXCLUDE_LIST = Arrays.asList(MONGO_ID, MONGO_CLASS,
			REPORTS_STATS_DTO_STATISTICS_ID, REPORTS_STATS_DTO_TENANT_ID, REPORTS_STATS_DTO_CLIENT_ID,
			REPORTS_STATS_DTO_DATE);

	@Override
	public void setReportsCountPerTenant(NotifyReportsStatistics reportsStatistics) {
		Criteria criteria = Criteria.where(REPORTS_STATS_DTO_TENANT_ID).is(reportsStatistics.getTenantId());
		// Module counts are primitive longs, so every module is written each time, and a zero in
		// the payload replaces the stored total.
		mongoTemplate.upsert(new Query(criteria), moduleCounts(reportsStatistics, false),
				REPORTS_COUNT_PER_TENANT_COLLECTION_NAME);
	}

	@Override
	public void incReportsCountPerClient(NotifyReportsStatistics reportsStatistics, Date date) {
		Criteria criteria = Criteria.where(REPORTS_STATS_DTO_TENANT_ID).is(reportsStatistics.getTenantId());
		criteria.and(REPORTS_STATS_DTO_CLIENT_ID).is(reportsStatistics.getClientId());
		// The date is the rounded interval start; e.g. with 15-minute intervals, reports at 4:32
		// and 4:41 both match 4:30 and add into one document.
		criteria.and(REPORTS_STATS_DTO_DATE).is(date);
		mongoTemplate.upsert(new Query(criteria), moduleCounts(reportsStatistics, true),
				REPORTS_COUNT_PER_CLIENT_COLLECTION_NAME);
	}

	@Override
	public void incReportQueriesCount(NotifyReportsStatistics reportsStatistics, Date date) {
		Criteria criteria = Criteria.where(REPORTS_STATS_DTO_TENANT_ID).is(reportsStatistics.getTenantId());
		criteria.and(REPORTS_STATS_DTO_DATE).is(date);
		mongoTemplate.upsert(new Query(criteria), moduleCounts(reportsStatistics, true),
				REPORTS_QUERIES_COUNT_COLLECTION_NAME);
	}

	/**
	 * Copies every module count, under its stored key, into a $set or, when increment is true, an
	 * $inc. The key fields come into a new document from the upsert's query.
	 */
	private Update moduleCounts(NotifyReportsStatistics reportsStatistics, boolean increment) {
		Document dbDoc = new Document();
		// The converter writes each field under its @Field name, which is why the exclusion list
		// holds stored keys rather than Java names.
		mongoTemplate.getConverter().write(reportsStatistics, dbDoc);
		Update update = new Update();
		for (String key : dbDoc.keySet()) {
			if (EXCLUDE_LIST.contains(key)) {
				continue;
			}
			if (increment) {
				// For vs=3 and every other module 0, this yields an $inc of 3 on vs plus zero
				// increments for the rest. The cast holds for the long fields; a non-numeric key
				// that is not excluded would throw ClassCastException.
				update.inc(key, (Number) dbDoc.get(key));
			} else {
				update.set(key, dbDoc.get(key));
			}
		}
		return update;
	}
}
