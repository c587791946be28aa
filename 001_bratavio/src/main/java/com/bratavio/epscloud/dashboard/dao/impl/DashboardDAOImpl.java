/*
 * Runs the dashboard's data access against MongoDB through the inherited mongoTemplate. Widget and
 * container methods filter on userId only when it is non-null, so a null id reaches every user's
 * documents. List reads sort ascending on sequenceId or dashboardId. Report methods either run a
 * caller-built Aggregation on a named collection and map each row to a DTO, or collect the
 * distinct endpointGuid values and count them in memory.
 */
package com.bratavio.epscloud.dashboard.dao.impl;

import com.bratavio.epscloud.client.dao.impl.ClientDAOImpl;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.dashboard.dao.DashboardCustomDAO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardContainerDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTableDataDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;

import org.bson.conversions.Bson;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

/**
 * Implementation of DashboardCustomDAO to interact with mongo database.
 */
@Service
public class DashboardDAOImpl extends CustomDAOImpl<DashboardDTO> implements DashboardCustomDAO {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientDAOImpl.class);

	@Override
	public List<DashboardChartWidgetDTO> getAllDashboardConfiguration() {
		// An empty Query has no filter, so every stored widget of every user and dashboard is
		// returned.
		return mongoTemplate.find(new Query(), DashboardChartWidgetDTO.class);
	}

	@Override
	public DashboardChartWidgetDTO getDashboardWidget(int widgetId) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("widgetId").is(widgetId);
		Query query = Query.query(criteria);
		// findOne yields null when no widget has this id, and only the first match if several
		// share it.
		return mongoTemplate.findOne(query, DashboardChartWidgetDTO.class);
	}

	/**
	 * Get the dashboard by dashboardId and user.
	 * 
	 * @param dashboardId
	 * @param userId
	 * @return the dashboard chart widget list
	 */
	@Override
	public List<DashboardChartWidgetDTO> getDashboard(int dashboardId, String userId) {
		Criteria criteria = new Criteria();
		criteria.and("dashboardId").is(dashboardId);
		// Without a user id the filter is dashboardId alone, so the widgets of all users on that
		// dashboard come back together.
		if(null != userId) {
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "sequenceId"));
		return mongoTemplate.find(query, DashboardChartWidgetDTO.class);
	}

	/**
	 * Get the dashboard by user.
	 *
	 * @param userId
	 * @return the dashboard chart widget list
	 */
	@Override
	public List<DashboardChartWidgetDTO> getDashboard(String userId) {
		Criteria criteria = new Criteria();
		// A null user id leaves the criteria empty and returns every widget in the collection.
		if(null != userId) {
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		query.with(Sort.by(Sort.Direction.ASC, "sequenceId"));
		return mongoTemplate.find(query, DashboardChartWidgetDTO.class);
	}

	@Override
	public void addDashboardContainers(DashboardContainerDTO dashboardContainer, String userId) {
		if(dashboardContainer != null) {
			// save inserts the container into the dashboardContainers collection, or replaces a
			// stored one with the same id; a null container is skipped silently.
			mongoTemplate.save(dashboardContainer,"dashboardContainers");
		}
	}

	@Override
	public List<DashboardContainerDTO> getDashboardContainers(String userId) {
		Criteria criteria = new Criteria();
		if(null != userId) {
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		// Results come back in ascending dashboardId order; a null user id returns the containers
		// of all users.
		query.with(Sort.by(Sort.Direction.ASC, "dashboardId"));
		return mongoTemplate.find(query, DashboardContainerDTO.class);
	}

	@Override
	public void removeWidget(int widgetId, String userId) {
		Criteria criteria = new Criteria();
		criteria.and("widgetId").is(widgetId);
		if(null != userId) {
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		Update update = new Update();
		// The widget is kept, not deleted: dashboardId 0 detaches it, so getDashboard with a
		// nonzero dashboard id no longer finds it.
		update.set("dashboardId", 0);
		// findAndModify changes only the first matching document; with a null user id, that may be
		// another user's widget with this id.
		mongoTemplate.findAndModify(query, update, DashboardChartWidgetDTO.class);
	}

	/**
	 * Get the chart data from reports by aggregation and collection type.
	 * 
	 * @param aggregation
	 * @param collectionName
	 * @return the chart data list
	 */
	@Override
	public List<DashboardChartDataDTO> getChartDataFromReports(Aggregation aggregation, String collectionName) {

		QHLOGGER.info("Entry");
		// getMappedResults converts each output document of the pipeline into a
		// DashboardChartDataDTO, so any property the pipeline does not emit stays unset.
		return mongoTemplate.aggregate(aggregation, collectionName, DashboardChartDataDTO.class).getMappedResults();
	}

	@Override
	public void saveDashboardChartWidget(DashboardChartWidgetDTO dashboardChartWidget) {
		mongoTemplate.save(dashboardChartWidget, "dashboardChartWidgets");
	}

	@Override
	public void removeAllDashboardChartWidget() {
		// An empty Query matches every document, so all widgets of all users are removed.
		mongoTemplate.remove(new Query(), "dashboardChartWidgets");
	}

	@Override
	public long getInfectedClientCount(Criteria criteria) {

		long total =0;
		Bson queryObject = criteria.getCriteriaObject();
		
		// distinct returns each endpointGuid once, and the count is the size of that list; for
		// example, matching rows for guids A, A and B give 2. Every distinct value is held in
		// memory before it is counted.
		total = mongoTemplate.getCollection("rptVirusScanDashboardSummary").distinct("endpointGuid",queryObject,String.class)
				.into(new ArrayList<String>()).size();
		
		
		return total;

	}

	@Override
	public long getInfectedClientCountForCSM(String collectionName, Criteria criteria) {

		QHLOGGER.info("Entry");
		long total =0;
		Bson queryObject = criteria.getCriteriaObject();
		// Gives the same distinct-guid count as getInfectedClientCount, but on the caller's
		// collection instead of the fixed dashboard summary.
		total = mongoTemplate.getCollection(collectionName).distinct("endpointGuid",queryObject,String.class).into(new ArrayList<String>()).size();
		return total;

	}

	@Override
	public List<VirusScanDTO> getInfectedClientList(Criteria criteria, PageRequest pageReq, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");
		// createQuery, inherited from CustomDAOImpl, builds the query from the criteria, page
		// request and sort; rows are read from the infected-client summary collection as
		// VirusScanDTO.
		Query query = createQuery(criteria, pageReq, sort);
		return mongoTemplate.find(query, VirusScanDTO.class,"rptVirusScanInfectedClientSummary");
	}

	@Override
	public List<VirusScanDTO> getInfectedClientList(Aggregation aggregation) {

		// The pipeline runs on the rptVirusScan collection, unlike the summary collections the
		// other infected-client methods read.
		return mongoTemplate.aggregate(aggregation, "rptVirusScan", VirusScanDTO.class).getMappedResults();
	}

	@Override
	public void deleteDashboardContainers(String userId) {
		Criteria criteria = new Criteria();
		if(null != userId) {
			// A null user id leaves no filter, so every container is deleted.
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		mongoTemplate.remove(query, DashboardContainerDTO.class);
	}

	@Override
	public void deleteDashboardContainer(DashboardContainerDTO dashboardContainer) {
		// A null container is ignored. Otherwise the containers with its dashboardId and userId are removed.
		if(dashboardContainer != null) {
			Criteria criteria = new Criteria();
			criteria.and("dashboardId").is(dashboardContainer.getDashboardId());
			if(null != dashboardContainer.getUserId()) {
				criteria.and("userId").is(dashboardContainer.getUserId());
			}
			Query query = Query.query(criteria);
			mongoTemplate.remove(query, DashboardContainerDTO.class);
		}
	}

	@Override
	public void deleteDashboardWidgets(String userId) {

		Criteria criteria = new Criteria();
		if(null != userId) {
			// A null user id deletes every widget of every user.
			criteria.and("userId").is(userId);
		}
		Query query = Query.query(criteria);
		mongoTemplate.remove(query, DashboardChartWidgetDTO.class);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.dashboard.dao.DashboardCustomDAO#infectedClientList(org.springframework.data.mongodb.core.query.Criteria)
	 */
	@Override
	public List<String> infectedClientList(Criteria criteria) {
		Query infectedClientQuery=Query.query(criteria);
		// findDistinct returns each matching endpointGuid once, unlike getInfectedClientCount,
		// which returns only how many there are.
		infectedClientQuery.fields().include("endpointGuid").exclude("_id");	
		return mongoTemplate.findDistinct(infectedClientQuery, "endpointGuid", "rptVirusScanDashboardSummary", String.class);
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.dashboard.dao.DashboardCustomDAO#getAffectedEndpointsCount(org.springframework.data.mongodb.core.aggregation.Aggregation, java.lang.String)
	 */
	@Override
	public List<DashboardTableDataDTO> getAffectedEndpointsCount(Aggregation aggregation, String collectionName) {
		QHLOGGER.info("Entry");
		List<DashboardTableDataDTO> list = mongoTemplate.aggregate(aggregation, collectionName,DashboardTableDataDTO.class).getMappedResults();
		return list;
		
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.dashboard.dao.DashboardCustomDAO#getTableData(org.springframework.data.mongodb.core.aggregation.Aggregation, java.lang.String)
	 */
	@Override
	public List<DashboardTableDataDTO> getTableData(Aggregation aggregation, String collectionName) {
		return  mongoTemplate.aggregate(aggregation, collectionName,DashboardTableDataDTO.class).getMappedResults();
	}

	@Override
	public List<ClientDTO> getVulnerableEndpointsList(Aggregation getAggregation) {
		// The pipeline runs on the clients collection, and each output row is mapped to a
		// ClientDTO.
		List<ClientDTO> list = mongoTemplate.aggregate(getAggregation, "clients", ClientDTO.class).getMappedResults();
		return list;
	}

	@Override
	public List<String> getDistinctVulnerableEnpointGuidList() throws QHEPSException {
		QHLOGGER.info("Entry");
		// No filter is passed, so distinct covers the whole vulnerability summary collection and
		// each guid appears once.
		List<String> distinctGuidList=mongoTemplate.getCollection("rptVulnerabilityScanSummary").distinct("endpointGuid", String.class).into(new ArrayList<>());
		return distinctGuidList;
	}

}
