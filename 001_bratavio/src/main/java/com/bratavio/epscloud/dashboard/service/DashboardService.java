package com.bratavio.epscloud.dashboard.service;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardClientStatus;
import com.bratavio.epscloud.dashboard.model.DashboardContainerDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardGaugeChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTableDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTopTenChartDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface DashboardService<T extends DashboardDTO> extends BaseService<DashboardDTO>{

	/**
	 * API to fetch dashboard based on the dashboardId.
	 *
	 * @param dashboardId
	 * @return dashboard
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
	DashboardDTO getDashboard(int dashboardId, String tenantId, Locale locale, String userId) throws QHPlatformException, ParseException;

	/**
	 * API to fetch the list of widgets for the given dashboardId.
	 *
	 * @param dashboardId
	 * @param tenantId
	 * @param userId
	 * @return list of {@link DashboardChartWidgetDTO}s
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
	List<DashboardChartWidgetDTO> getDashboardWidgets(int dashboardId, String tenantId, Locale locale, String userId) throws QHPlatformException, ParseException;

	/**
	 * API to remove the given widget.
	 * @param widgetId
	 * @param tenantId
	 * @param userId
	 */
	void removeWidget(int widgetId, String tenantId, String userId);

	/**
	 * API to fetch the data required for a widget containing a line chart.
	 *
	 * @param widgetId
	 * @param days
	 * @param tenantId
	 * @return {@link DashboardLineChartDataDTO}
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
	DashboardLineChartDataDTO getLineChartData(int widgetId, int days, String tenantId, Locale locale, String userId) throws QHPlatformException, ParseException;

	/**
	 * API to fetch the data required for a widget containing a line chart.
	 *
	 * @param widgetId
	 * @param days
	 * @param tenantId
	 * @return {@link DashboardLineChartDataDTO}
	 * @throws QHPlatformException
	 * @throws ParseException
	 */
	DashboardLineChartDataDTO getLineChartDataForCSM(int widgetId, int days, String tenantId, Locale locale, String userId) throws QHPlatformException, ParseException;

	/**
	 * API to fetch the data required for a widget containing a pie chart.
	 *
	 * @param widgetId
	 * @param days
	 * @param tenantId
	 * @param locale
	 * @return list of {@link DashboardChartDataDTO}
	 * @throws QHPlatformException
	 */
	List<DashboardChartDataDTO> getPieChartData(int widgetId, int days, String tenantId, Locale locale, String userId) throws QHPlatformException, ParseException;

	/**
	 * API to fetch the data required for a widget containing a vertical bar chart.
	 *
	 * @param widgetId
	 * @param days
	 * @param tenantId
	 * @param locale
	 * @return list of {@link DashboardChartDataDTO}
	 * @throws QHEPSException
	 */
	List<DashboardChartDataDTO> getBarChartData(int widgetId, int days, String tenantId, Locale locale, String userId) throws QHEPSException, QHPlatformException;

	/**
	 * Api to get result for gauge chart widget.
	 *
	 * @param widgetId
	 * @param days
	 * @param tenantId
	 * @param locale
	 * @param userId
	 * @return {@link DashboardGaugeChartDataDTO}
	 * @throws QHPlatformException
	 */
	DashboardGaugeChartDataDTO getGaugeChartData(int widgetId, int days, String tenantId, Locale locale, String userId) throws QHPlatformException;

	/**
	 * API to fetch the list of clients' status for a specific tenant ID
	 *
	 * @param tenantId
	 * @param locale
	 * @return list of {@link DashboardClientStatus}
	 * @throws QHPlatformException
	 */
	List<DashboardClientStatus> getClientStatusConfigurationList(String tenantId, Locale locale) throws QHPlatformException;

	/**
	 * API to fetch the client lists for the clients' status popups.
	 *
	 * @param tenantId
	 * @param statusId
	 * @param pagableSortable
	 * @return list of {@link ClientDTO}
	 * @throws QHPlatformException
	 */
	List<ClientDTO> getClientDataList(String tenantId, int statusId, List<String> endpointGUID, String userId, PagableSortable pagableSortable) throws QHEPSException,
			QHPlatformException;

	/**
	 * API to fetch unmanaged client list.
	 *
	 * @param tenantId
	 * @param pagableSortable
	 * @return list
	 * @throws QHEPSException
	 */
	List<MachineInfoDTO> getUnmanagedClientDataList(String tenantId, PagableSortable pagableSortable) throws QHEPSException;

	/**
	 * API to save the given list of widgets.
	 *
	 * @param multiWidgetDTO
	 * @throws QHEPSException
	 */
	int saveDashboardPreconfigSettings(List<DashboardChartWidgetDTO> multiWidgetDTO, String carrierKey) throws QHEPSException;

	/**
	 * Also takes the carrierKey, as saveDashboardPreconfigSettings does.
	 */
	void addDashboardContainers(String tenantId, Locale locale, String carrierKey) throws QHPlatformException;

	/**
	 * The tenant parameter is named tenantIdStr here but is passed as a String, like tenantId
	 * elsewhere.
	 */
	List<DashboardContainerDTO> getDashboardContainers(String tenantIdStr, Locale locale, String userId) throws QHPlatformException;

	/**
	 * Takes tenantId first and then userId. deleteDashboardWidgets takes them the other way round,
	 * and since both are Strings, a swap compiles silently.
	 */
	void deleteDashboardContainers(String tenantId, String userId);

	/**
	 * Declares no checked exception, unlike saveDashboardPreconfigSettings, which throws
	 * QHEPSException.
	 */
	void saveDashboardWidgetsByDashboard(int dashboardId, String carrierKey, List<DashboardChartWidgetDTO> widgetDTOList, String channel);

	void addDashboardContainer(DashboardContainerDTO dashboardContainerDTO, String tenantId, String userId);

	/**
	 * Takes userId first and then tenantId, the reverse of deleteDashboardContainers.
	 */
	void deleteDashboardWidgets(String userId, String tenantId);

	Map<String, String> getCustomDashboardLocStrings(Locale locale) throws QHPlatformException;

	Map<String, String> getPartnerLogo(String tenantId) throws QHPlatformException;

	/**
	 * The topCount argument sits between days and tenantId. All three leading parameters are ints,
	 * so their order must be kept.
	 */
	DashboardTopTenChartDTO getTopReportData(int widgetId, int days, int topCount, String tenantId, Locale locale, String userId) throws QHEPSException,
			QHPlatformException;

	/**
	 * Unlike the other chart APIs, it takes no days, locale or userId, only the tenant and widget.
	 */
	List<DashboardTableDataDTO> getTableData(String tenantId, int widgetId) throws QHEPSException, QHPlatformException;

	/**
	 * Paging and sorting come from the PagableSortable. Only QHEPSException is declared.
	 */
	List<ClientDTO> getVulnerableEndpointsList(String tenantId, PagableSortable pagableSortable) throws QHEPSException;
}
