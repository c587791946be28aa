package com.bratavio.epscloud.reports.dao;

import com.bratavio.epscloud.reports.model.ChartReportDTO;
import com.bratavio.epscloud.reports.model.EventNotificationDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;

/**
 * The Custom DAO interface for EPS report module.
 * This also contains various custom methods implemented in Dao layer for 
 * reporting module.
 *
 */
public interface ReportsCustomDAO extends CustomDAO<ReportsDTO> {

	/*
	 * Returns the Chart data for reports
	 */
	List<ChartReportDTO> getChartReports(Aggregation agg, String collectionName);

	/*
	 * Delete Summary data from the specified collection
	 */
	void deleteSummaryData(String collectionName);

	/*
	 * Inserts summary data into specified collection, upserting it with what's
	 * already in the collection.
	 */
	void insertSummaryData(Object summaryData, String match, String collectionName);

	/*
	 * delete any reports data matching the given criteria.
	 */
	void deleteReports(Criteria criteria);

	/*
	 * Returns the EventNotification data for a given client
	 */
	EventNotificationDTO getEventNotification(String endpointGuid, int eventId);

	/*
	 * Remove the EventNotification data for a given client
	 */
	void removeEventNotification(String endpointGuid, int eventId);

	/*
	 * Upsert the EventNotification data for a given client
	 */
	void insertEventNotification(EventNotificationDTO eventNotification);

	/*
	 * fetches distinct Count for any collection
	 */
	long getDistinctCount(Criteria criteria, String collectionName, String countOn);

	/*
	 * Inserts summary data into specified collection using the given count
	 */
	void insertSummaryData(Object summaryData, String match, String collectionName, int assetCount);

	/*
	 * Fetches reports count for a particular module
	 */
	long getReportsCountForModule(String collectionName);

	/*
	 * To create index on collection based on fields passed and direction
	 */
	void ensureIndex(String collectionName, String collectionKey, Sort.Direction direction);

	/*
	 * For deleting reports data for Standard EPS package
	 */
	void deleteReportsForStandard();

	/*
	 * For deleting reports data for Advanced EPS without DLP package
	 */
	void deleteReportsForAdvanceWithoutDLP();

	/*
	 * For deleting reports data for Advanced EPS with DLP package
	 */
	void deleteReportsForAdvanceWithDLP();

	/*
	 * For deleting reports data for Premium EPS with DLP package
	 */
	void deleteReportsForPremiumWithDLP();

	/*
	 * To delete Statistics for Monthly Report
	 */
	void deleteMonthlyReportStats(Criteria criteria);

	/**
	 * Upserts each map value into the collection, matching documents whose collectionKey field
	 * equals the map key. Each value must convert to a document holding an Integer incidentCount.
	 * Upserts are sent in unordered batches of the configured bulk batch size, and an empty map
	 * writes nothing.
	 */
	void insertBulkSummaryData(Map<String, Object> summaryDataMap, String collectionName, String collectionKey);

}
