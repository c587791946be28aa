/*
 * Declares the custom MongoDB operations behind the dashboard. They cover per-user reads and
 * writes of widgets and containers, and counts, lists and aggregations over the virus-scan,
 * vulnerability and client report collections that fill charts and tables. In the implementation
 * shown, each method is a single template call. Callers therefore build the Criteria or
 * Aggregation themselves and pass the collection name wherever one is asked for.
 */
package com.bratavio.epscloud.dashboard.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardContainerDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTableDataDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.query.Criteria;

public interface DashboardCustomDAO extends CustomDAO<DashboardDTO> {

	/**
	 * Returns the widgets of one dashboard, sorted ascending by sequenceId; a null user id drops
	 * the user filter.
	 */
	public List<DashboardChartWidgetDTO> getDashboard(int dashboardId, String useId);

	public List<DashboardChartDataDTO> getChartDataFromReports(Aggregation aggregation, String collectionName);

	public void addDashboardContainers(DashboardContainerDTO dashboardContainer, String userId);

	/**
	 * Detaches the widget by setting its dashboardId to 0 rather than deleting the document.
	 */
	public void removeWidget(int widgetId, String userId);

	/**
	 * Counts the distinct endpointGuid values that match the criteria, not the number of matching
	 * documents.
	 */
	public long getInfectedClientCount(Criteria criteria);

	public long getInfectedClientCountForCSM(String collectionName, Criteria criteria);

	public void saveDashboardChartWidget(DashboardChartWidgetDTO dashboardChartWidget);

	/**
	 * Clears every stored chart widget, whatever its user or dashboard.
	 */
	public void removeAllDashboardChartWidget();

	public List<VirusScanDTO> getInfectedClientList(Aggregation aggregation);

	public List<VirusScanDTO> getInfectedClientList(Criteria genericCriteria, PageRequest paging, Sort sort) throws QHEPSException;

	public List<DashboardChartWidgetDTO> getAllDashboardConfiguration();

	public List<DashboardChartWidgetDTO> getDashboard(String userId);

	public List<DashboardContainerDTO> getDashboardContainers(String userId);

	/**
	 * A null user id removes the containers of every user.
	 */
	public void deleteDashboardContainers(String userId);

	public void deleteDashboardContainer(DashboardContainerDTO dashboardContainer);

	public void deleteDashboardWidgets(String userId);

	public DashboardChartWidgetDTO getDashboardWidget(int widgetId);

	/**
	 * Returns the matching endpoint guids themselves, each once, instead of their count.
	 */
	public List<String> infectedClientList(Criteria genericCriteria);
	
	public List<DashboardTableDataDTO> getAffectedEndpointsCount(Aggregation aggregation,String collectionName);
	
	public List<DashboardTableDataDTO> getTableData(Aggregation aggregation,String collectionName);

	public List<ClientDTO> getVulnerableEndpointsList(Aggregation getAggregation);

	public List<String> getDistinctVulnerableEnpointGuidList() throws QHEPSException;

}
