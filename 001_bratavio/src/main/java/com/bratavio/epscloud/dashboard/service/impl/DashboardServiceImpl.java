/*
 * Serves the dashboard pages: it seeds and reads each user's containers and widgets, builds line,
 * pie, bar, gauge, top-ten and table data from Mongo aggregations run by DashboardDAO, and lists
 * endpoints through the client services. Every DAO call works on the database named in
 * RequestInfoHolder, so each method sets the tenant id right before its DAO work.
 * getPreconfiguredWidgets switches the holder to "global", which is why callers set the tenant
 * again afterwards. Chart methods first resolve the id through CHARTS or TOP_FEATURES, then build
 * a period Criteria with since, aggregate, and localize labels, falling back to the raw key when
 * no text exists.
 */
package com.bratavio.epscloud.dashboard.service.impl;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.actioncommand.service.UnprotectedClientsService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.dashboard.dao.DashboardDAO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartWidgetDTO;
import com.bratavio.epscloud.dashboard.model.DashboardClientStatus;
import com.bratavio.epscloud.dashboard.model.DashboardContainerDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardGaugeChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTableDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTopTenChartDTO;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.ArithmeticOperators;
import org.springframework.data.mongodb.core.aggregation.ArrayOperators;
import org.springframework.data.mongodb.core.aggregation.DateOperators;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Dashboards of a user and the data of their charts.
 * <p>
 * The preconfigured widgets are kept in the "global" database (owner key "global"). A user's
 * dashboards (containers) and widgets are kept in the tenant's database under the user's id; on
 * the user's first visit they are copied from the preconfigured ones.
 * <p>
 * Chart data is read from the tenant's dashboard summary collections (one document per endpoint and
 * day, with an incidentCount). The chart id passed by the chart APIs picks the collection in
 * {@link #CHARTS}; line charts plot it by day, pie and bar charts by its category field. Chart
 * {@link #LAST_CONNECTED_CHART} counts the tenant's endpoints by days since they last connected.
 */
@Service
public class DashboardServiceImpl extends BaseServiceImpl<DashboardDTO> implements DashboardService<DashboardDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DashboardServiceImpl.class);

	/** Database and owner key of the preconfigured widgets. */
	private static final String GLOBAL = "global";

	/**
	 * Field names in the summary and report documents that the aggregations read. VALUE names the
	 * aggregated output field and is spelled like the value property of DashboardChartDataDTO.
	 */
	private static final String INCIDENT_ON = "incidentOn";
	private static final String INCIDENT_COUNT = "incidentCount";
	private static final String VALUE = "value";
	/**
	 * Dotted path into the client document. It is passed to the client service as the field that
	 * its day ranges are measured on.
	 */
	private static final String CONNECTION_TIME = "clientAgent.connectionTime";

	/** Chart id: {summary collection, category field, label key}. */
	private static final Map<Integer, String[]> CHARTS = new HashMap<>();

	/** Top feature id: {report collection, ranked field, action field, title key}. */
	private static final Map<Integer, String[]> TOP_FEATURES = new HashMap<>();

	static {
		// Index 0 of each entry names the collection, index 1 the field grouped by in pie and bar
		// charts, and index 2 the label key. Chart ids not listed here are rejected by getChart.
		CHARTS.put(1, new String[] { "rptVirusScanDashboardSummary", "endpointGuid", "lbl-virus-scan" });
		CHARTS.put(2, new String[] { "rptWebSecDashboardSummary", "categoryId", "lbl-web-security" });
		CHARTS.put(3, new String[] { "rptDeviceControlDashboardSummary", "deviceTypeId", "lbl-advanced-device-control-report" });
		TOP_FEATURES.put(1, new String[] { "rptVirusScan", "virusName", "actionId", "lbl-virus-scan" });
		// Web security has no action field (index 2 is null), so getTopReportData skips the action
		// filter for feature 2 whatever action is passed.
		TOP_FEATURES.put(2, new String[] { "rptWebSecurity", EnumReportCollectionField.WEBSITE_NAME.getFieldValue(), null,
				EnumReportCollectionField.WEBSITE_NAME.getLocalizedKey() });
		TOP_FEATURES.put(3, new String[] { "rptDeviceControl", "deviceName", "actionId", "lbl-advanced-device-control-report" });
	}

	/** Endpoints by days since last connection: buckets [0,3), [3,7), [7,15), [15,30) and 30 or more. */
	private static final int LAST_CONNECTED_CHART = 7;
	/**
	 * Must stay in ascending order, because getClientDataList finds a bucket with
	 * Arrays.binarySearch on it. LAST_CONNECTED_FROM, LAST_CONNECTED_TO and LAST_CONNECTED_KEYS
	 * are read by the same index, so an added bucket needs an entry in all three.
	 */
	private static final int[] LAST_CONNECTED_FROM = { 0, 3, 7, 15, 30 };
	private static final int[] LAST_CONNECTED_TO = { 3, 7, 15, 30, 0 };
	private static final List<String> LAST_CONNECTED_KEYS = Arrays.asList("lbl-connected", "lbl-3-days", "lbl-7-days", "lbl-15-days",
			"lbl-30-days");

	/** The table widget: vulnerabilities by the number of endpoints they were found on. */
	private static final int VULNERABILITY_TABLE = 5;

	private static final int TOP_COUNT = 10;

	/** Client status ids of the status popups. */
	private static final int STATUS_ALL = 0;
	/**
	 * STATUS_LAST_CONNECTED is accepted by getClientDataList but is not among the entries that
	 * getClientStatusConfigurationList returns.
	 */
	private static final int STATUS_LAST_CONNECTED = 1;
	private static final int STATUS_PROTECTION_DISABLED = 2;
	private static final int STATUS_DLP = 3;

	@Autowired
	private DashboardDAO<DashboardDTO> dashboardDAO;

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private UnprotectedClientsService<MachineInfoDTO> unprotectedClientsService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingEpsService;

	/**
	 * Builds the dashboard from two reads: the name comes from the user's containers (seeded if
	 * the user has none) and the widgets from getDashboardWidgets. When no container has the id,
	 * the name stays null. When several containers match, the name of the last one is kept.
	 */
	@Override
	public DashboardDTO getDashboard(int dashboardId, String tenantId, Locale locale, String userId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		DashboardDTO dashboard = new DashboardDTO();
		dashboard.setDashboardId(dashboardId);
		for (DashboardContainerDTO container : getDashboardContainers(tenantId, locale, userId)) {
			if (container.getDashboardId() == dashboardId) {
				dashboard.setDashboardName(container.getDashboardName());
			}
		}
		dashboard.setWidgets(getDashboardWidgets(dashboardId, tenantId, locale, userId));
		return dashboard;
	}

	/**
	 * Widgets are in ascending sequenceId, their titles localized (a title without text stays as
	 * stored). A user who has no widget at all gets a copy of the preconfigured ones first.
	 */
	@Override
	public List<DashboardChartWidgetDTO> getDashboardWidgets(int dashboardId, String tenantId, Locale locale, String userId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant must be set before the first DAO call. The seeding branch moves the holder to
		// "global" and back, and the later read relies on saveWidgets having restored tenantId.
		RequestInfoHolder.setTenantId(tenantId);
		// The emptiness test covers all of the user's widgets, not just this dashboard's. Seeding
		// therefore happens only when the user has no widget anywhere, so a dashboard emptied by
		// the user is not reseeded while another dashboard still has widgets.
		if (dashboardDAO.getDashboard(userId).isEmpty()) {
			saveWidgets(getPreconfiguredWidgets(), userId, tenantId);
		}
		List<DashboardChartWidgetDTO> widgets = dashboardDAO.getDashboard(dashboardId, userId);
		if (!widgets.isEmpty()) {
			// All titles go to the localization service in one call rather than one call per
			// widget. The surrounding check means no call is made for a dashboard without widgets.
			List<String> titles = new ArrayList<>();
			widgets.forEach(widget -> titles.add(widget.getWidgetTitle()));
			Map<String, String> locMap = localize(titles, locale);
			widgets.forEach(widget -> widget.setWidgetTitle(locMap.getOrDefault(widget.getWidgetTitle(), widget.getWidgetTitle())));
		}
		return widgets;
	}

	@Override
	public void removeWidget(int widgetId, String tenantId, String userId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		dashboardDAO.removeWidget(widgetId, userId);
	}

	/**
	 * The caller passes the time zone offset third and the tenant last.
	 */
	@Override
	public DashboardLineChartDataDTO getLineChartData(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		// Shares getLineChart with the CSM variant. Passing false keeps the affected-endpoint
		// count on the DAO's infected-client count.
		return getLineChart(chartId, days, timeZoneOffset, locale, tenantId, false);
	}

	@Override
	public DashboardLineChartDataDTO getLineChartDataForCSM(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		return getLineChart(chartId, days, timeZoneOffset, locale, tenantId, true);
	}

	@Override
	public List<DashboardChartDataDTO> getPieChartData(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		// Pie and bar charts are both served by getChartData, so a given chart id yields the same
		// list for either.
		return getChartData(chartId, days, timeZoneOffset, locale, tenantId);
	}

	@Override
	public List<DashboardChartDataDTO> getBarChartData(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		return getChartData(chartId, days, timeZoneOffset, locale, tenantId);
	}

	/**
	 * Endpoints infected in the period out of the tenant's endpoints.
	 */
	@Override
	public DashboardGaugeChartDataDTO getGaugeChartData(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// getChart runs first so that an unknown chart id fails before any count is taken. Here
		// the chart supplies only its label key; the two counts do not depend on which chart id
		// was passed.
		String[] chart = getChart(chartId);
		DashboardGaugeChartDataDTO gauge = new DashboardGaugeChartDataDTO();
		RequestInfoHolder.setTenantId(tenantId);
		// With days 0 or less, since adds no date bound, so the value is not limited to a period.
		gauge.setValue(dashboardDAO.getInfectedClientCount(since(days)));
		// The total takes tenantId directly rather than reading it from RequestInfoHolder.
		gauge.setTotal(clientService.getClientCountNotRemoved(tenantId));
		gauge.setLabel(localize(chart[2], locale));
		return gauge;
	}

	@Override
	public List<DashboardClientStatus> getClientStatusConfigurationList(String tenantId, Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// keys, counts and statusIds are parallel by index: entry 0 is all endpoints, entry 1
		// protection disabled, entry 2 DLP. Reordering one array without the others would mislabel
		// the counts.
		List<String> keys = Arrays.asList("lbl-no-of-endpoints", "lbl-protection-disabled", "lbl-dlp");
		Map<String, String> locMap = localize(keys, locale);
		long[] counts = { clientService.getClientCountNotRemoved(tenantId), clientService.getClientCountProtectionDisabled(tenantId),
				clientService.getClientCountWithDLP(tenantId) };
		int[] statusIds = { STATUS_ALL, STATUS_PROTECTION_DISABLED, STATUS_DLP };
		List<DashboardClientStatus> statuses = new ArrayList<>();
		for (int i = 0; i < statusIds.length; i++) {
			DashboardClientStatus status = new DashboardClientStatus();
			status.setStatusId(statusIds[i]);
			status.setLabel(locMap.getOrDefault(keys.get(i), keys.get(i)));
			status.setCount(counts[i]);
			statuses.add(status);
		}
		return statuses;
	}

	/**
	 * The caller passes the time zone offset in place of the user id. For the last-connected status
	 * the first filter value is the start of a bucket of {@link #LAST_CONNECTED_CHART} (0, 3, 7, 15
	 * or 30 days).
	 */
	@Override
	public List<ClientDTO> getClientDataList(String tenantId, int statusId, List<String> clientFilter, String timeZoneOffset,
			PagableSortable pagableSortable) throws QHPlatformException {
		QHLOGGER.info("Entry");
		switch (statusId) {
		case STATUS_ALL:
			return clientService.getClientsNotRemoved(tenantId, pagableSortable);
		case STATUS_LAST_CONNECTED:
			// Only the first filter entry is read, and it must equal a bucket start exactly.
			// Filter "7" finds index 2 and lists endpoints in the range 7 to 15; "5" gives a
			// negative index and an invalid-input error. A non-numeric value makes parseInt throw
			// NumberFormatException instead.
			int bucket = Arrays.binarySearch(LAST_CONNECTED_FROM, Integer.parseInt(clientFilter.get(0)));
			if (bucket < 0) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			// TimeZone.getTimeZone accepts ids such as "GMT+05:30", whose raw offset is 19800000
			// ms, and falls back to GMT (offset 0) for an id it does not recognize. getRawOffset
			// ignores daylight saving.
			return clientService.getClientsByRange(LAST_CONNECTED_FROM[bucket], LAST_CONNECTED_TO[bucket], tenantId,
					TimeZone.getTimeZone(timeZoneOffset).getRawOffset(), CONNECTION_TIME, pagableSortable);
		case STATUS_PROTECTION_DISABLED:
			return clientService.getClientsWithProtectionDisabled(tenantId, pagableSortable);
		case STATUS_DLP:
			return clientService.getClientsWithDLP(tenantId, pagableSortable);
		default:
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	@Override
	public List<MachineInfoDTO> getUnmanagedClientDataList(String tenantId, PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		return unprotectedClientsService.getMachineInfoList(pagableSortable, tenantId);
	}

	/**
	 * Replaces the stored widgets of the owner's database ("global" for the preconfigured ones).
	 *
	 * @return the number of widgets saved
	 */
	@Override
	public int saveDashboardPreconfigSettings(List<DashboardChartWidgetDTO> multiWidgetDTO, String carrierKey) throws QHEPSException {
		QHLOGGER.info("Entry");
		// carrierKey selects the database. Passing "global" rewrites the preconfigured widgets
		// that getPreconfiguredWidgets reads and that every new user is seeded from.
		RequestInfoHolder.setTenantId(carrierKey);
		// Removal comes before the saves so that the list replaces the stored widgets instead of
		// adding to them. An empty list leaves no widgets stored and returns 0.
		dashboardDAO.removeAllDashboardChartWidget();
		// The widgets are saved exactly as given, ids included, unlike saveWidgets, which clears
		// ids and sets the user.
		multiWidgetDTO.forEach(dashboardDAO::saveDashboardChartWidget);
		return multiWidgetDTO.size();
	}

	/**
	 * Adds to the tenant, for the owner carrierKey, one container per dashboard of the preconfigured
	 * widgets, named by the localized "lbl-dashboard".
	 */
	@Override
	public void addDashboardContainers(String tenantId, Locale locale, String carrierKey) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// TreeSet drops duplicate dashboard ids and keeps them ascending: preconfigured widgets on
		// dashboards 2, 1 and 1 yield containers 1 and then 2.
		Set<Integer> dashboardIds = new TreeSet<>();
		getPreconfiguredWidgets().forEach(widget -> dashboardIds.add(widget.getDashboardId()));
		// Every container gets the same localized name, so the label is fetched once, outside the
		// loop.
		String name = localize("lbl-dashboard", locale);
		// Must follow getPreconfiguredWidgets, which left the holder on "global". Set any earlier,
		// the containers would be written to the global database.
		RequestInfoHolder.setTenantId(tenantId);
		for (Integer dashboardId : dashboardIds) {
			DashboardContainerDTO container = new DashboardContainerDTO();
			container.setDashboardId(dashboardId);
			container.setDashboardName(name);
			container.setUserId(carrierKey);
			dashboardDAO.addDashboardContainers(container, carrierKey);
		}
	}

	/**
	 * A user who has no dashboard yet gets those of the preconfigured widgets first.
	 */
	@Override
	public List<DashboardContainerDTO> getDashboardContainers(String tenantId, Locale locale, String userId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<DashboardContainerDTO> containers = dashboardDAO.getDashboardContainers(userId);
		if (containers.isEmpty()) {
			// Seeds the containers using the user id as carrierKey, then reads again so the
			// returned list holds the stored containers. If there are no preconfigured widgets,
			// the second read is still empty and an empty list is returned.
			addDashboardContainers(tenantId, locale, userId);
			containers = dashboardDAO.getDashboardContainers(userId);
		}
		return containers;
	}

	@Override
	public void deleteDashboardContainers(String tenantId, String userId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		dashboardDAO.deleteDashboardContainers(userId);
	}

	/**
	 * The caller passes the user id as carrierKey and the tenant id as channel.
	 */
	@Override
	public void saveDashboardWidgetsByDashboard(int dashboardId, String userId, List<DashboardChartWidgetDTO> widgetDTOList, String tenantId) {
		QHLOGGER.info("Entry");
		// Overwrites each widget's dashboardId, so the widgets are saved to this dashboard
		// whatever dashboard they named before. saveWidgets then also sets their user id and
		// clears their ids, which changes the caller's objects.
		widgetDTOList.forEach(widget -> widget.setDashboardId(dashboardId));
		saveWidgets(widgetDTOList, userId, tenantId);
	}

	@Override
	public void addDashboardContainer(DashboardContainerDTO dashboardContainerDTO, String tenantId, String userId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The container's own userId is replaced with the caller's user id before saving.
		dashboardContainerDTO.setUserId(userId);
		dashboardDAO.addDashboardContainers(dashboardContainerDTO, userId);
	}

	/**
	 * The caller passes the tenant id first and the user id second.
	 */
	@Override
	public void deleteDashboardWidgets(String tenantId, String userId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		dashboardDAO.deleteDashboardWidgets(userId);
	}

	@Override
	public Map<String, String> getCustomDashboardLocStrings(Locale locale) throws QHPlatformException {
		// Both keys go to the localization service in one call. No fallback is applied here, so a
		// key without text is absent from the returned map.
		return localize(Arrays.asList("lbl-customize-dashboard", "lbl-customize-dashboard-description"), locale);
	}

	/**
	 * @return "showPartnerLogo" ("true"/"false") and "partnerLogo" of the tenant
	 */
	@Override
	public Map<String, String> getPartnerLogo(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is looked up by id through the onboarding service, and RequestInfoHolder is
		// left as it is.
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		Map<String, String> partnerLogo = new HashMap<>();
		partnerLogo.put("showPartnerLogo", String.valueOf(tenant.isShowPartnerLogo()));
		// The logo value is stored as returned; a HashMap accepts a null value.
		partnerLogo.put("partnerLogo", tenant.getPartnerLogo());
		return partnerLogo;
	}

	/**
	 * The ten most frequent values of the top feature's field in the period. The caller passes an
	 * action third (0: any action), then the time zone offset and the tenant last.
	 */
	@Override
	public DashboardTopTenChartDTO getTopReportData(int topFeatureId, int days, int action, String timeZoneOffset, Locale locale,
			String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Unlike getChart, this check rejects an unknown feature id without writing a log entry.
		String[] feature = TOP_FEATURES.get(topFeatureId);
		if (null == feature) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// The action condition is chained onto the period criteria. For example, action 2 on
		// feature 1 matches documents with incidentOn in the period and actionId equal to the
		// string "2".
		Criteria criteria = since(days);
		if (0 != action && null != feature[2]) {
			criteria.and(feature[2]).is(String.valueOf(action));
		}
		RequestInfoHolder.setTenantId(tenantId);
		// Groups by the ranked field, counts the documents per value, sorts by that count
		// descending and keeps the first ten. For example, virus names seen 5, 3 and 3 times come
		// back in that order, with no order fixed here between the tied ones.
		Aggregation aggregation = Aggregation.newAggregation(Aggregation.match(criteria), Aggregation.group(feature[1]).count().as(VALUE),
				Aggregation.sort(Sort.Direction.DESC, VALUE), Aggregation.limit(TOP_COUNT));
		DashboardTopTenChartDTO topTen = new DashboardTopTenChartDTO();
		topTen.setData(new ArrayList<>(dashboardDAO.getChartDataFromReports(aggregation, feature[0])));
		topTen.setTitle(localize(feature[3], locale));
		return topTen;
	}

	/**
	 * Vulnerabilities (CVE id, title) by the number of distinct endpoints they were found on,
	 * most first.
	 */
	@Override
	public List<DashboardTableDataDTO> getTableData(String tenantId, int chartId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Only chart 5 has table data; any other id is rejected before the tenant is set.
		if (VULNERABILITY_TABLE != chartId) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		RequestInfoHolder.setTenantId(tenantId);
		// There is no match stage, so the whole collection is aggregated regardless of period.
		// addToSet keeps each endpoint once, so a CVE found on endpoints A, A and B gets count 2.
		// first takes vsTitle from whichever document of the group comes first.
		Aggregation aggregation = Aggregation.newAggregation(
				Aggregation.group(EnumReportCollectionField.TOP_VULNERABILITIES.getFieldValue()).first("vsTitle").as("name")
						.addToSet("endpointGuid").as("endpoints"),
				Aggregation.project("name").and(ArrayOperators.Size.lengthOfArray("endpoints")).as("count"),
				Aggregation.sort(Sort.Direction.DESC, "count"));
		return dashboardDAO.getTableData(aggregation, "rptVulnerabilityScanSummary");
	}

	/**
	 * The tenant's endpoints (not removed) that have a vulnerability scan finding.
	 */
	@Override
	public List<ClientDTO> getVulnerableEndpointsList(String tenantId, PagableSortable pagableSortable) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<AggregationOperation> operations = new ArrayList<>();
		// The guid list is fetched from the DAO first and used in an in condition. Clients whose
		// isRemoved is not 0 are left out.
		operations.add(Aggregation.match(Criteria.where("clientGuid").in(dashboardDAO.getDistinctVulnerableEnpointGuidList())
				.and("clientAgent.isRemoved").is(0)));
		// The sort stage precedes skip and limit, so a page is a slice of the sorted result rather
		// than a sorted slice. When getSort returns null, no sort stage is added.
		Sort sort = getSort(pagableSortable);
		if (null != sort) {
			operations.add(Aggregation.sort(sort));
		}
		// Skip must come before limit. For example, page index 2 of size 20 gives offset 40, so
		// the first 40 matches are skipped and the next 20 are returned.
		PageRequest page = getPageRequest(pagableSortable);
		if (null != page) {
			operations.add(Aggregation.skip(page.getOffset()));
			operations.add(Aggregation.limit(page.getPageSize()));
		}
		return dashboardDAO.getVulnerableEndpointsList(Aggregation.newAggregation(operations));
	}

	/**
	 * Incidents of the chart's collection per day ("yyyy-MM-dd" in the given time zone, oldest
	 * first). The affected endpoints are the distinct infected endpoints of the period, or for CSM
	 * the distinct endpoints of the chart's own collection.
	 */
	private DashboardLineChartDataDTO getLineChart(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId,
			boolean forCsm) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// An unknown chart id fails here, before any query runs.
		String[] chart = getChart(chartId);
		Criteria criteria = since(days);
		// The raw offset in milliseconds is added to incidentOn before formatting, so the day
		// string is the local day. With +05:30, an incident at 20:00 UTC gains 19800000 ms and is
		// labelled with the next day.
		int offset = TimeZone.getTimeZone(timeZoneOffset).getRawOffset();
		RequestInfoHolder.setTenantId(tenantId);
		// Sorting on _id, the "yyyy-MM-dd" string, gives chronological order because that format
		// sorts the same way as the date. Days without incidents produce no entry, so the series
		// can have gaps.
		Aggregation aggregation = Aggregation.newAggregation(Aggregation.match(criteria),
				Aggregation.project(INCIDENT_COUNT).and(DateOperators.DateToString
						.dateOf(ArithmeticOperators.valueOf(INCIDENT_ON).add(offset)).toString("%Y-%m-%d")).as("day"),
				Aggregation.group("day").sum(INCIDENT_COUNT).as(VALUE), Aggregation.sort(Sort.Direction.ASC, "_id"));
		DashboardLineChartDataDTO line = new DashboardLineChartDataDTO();
		line.setData(new ArrayList<>(dashboardDAO.getChartDataFromReports(aggregation, chart[0])));
		// Both counts use the same period criteria as the series; the CSM count is taken from the
		// chart's own collection.
		line.setAffectedEndpointsCount(forCsm ? dashboardDAO.getInfectedClientCountForCSM(chart[0], criteria)
				: dashboardDAO.getInfectedClientCount(criteria));
		line.setHoverLabel(localize(chart[2], locale));
		return line;
	}

	/**
	 * Incidents of the chart's collection in the period by its category field, most first; or, for
	 * {@link #LAST_CONNECTED_CHART}, the endpoints of each last-connected bucket with ids "0", "3",
	 * "7", "15" and "30".
	 */
	private List<DashboardChartDataDTO> getChartData(int chartId, int days, String timeZoneOffset, Locale locale, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<DashboardChartDataDTO> data = new ArrayList<>();
		// The last-connected chart is answered from client connection times, not from a summary
		// collection, so it skips getChart and ignores days.
		if (LAST_CONNECTED_CHART == chartId) {
			Map<String, String> locMap = localize(LAST_CONNECTED_KEYS, locale);
			int offset = TimeZone.getTimeZone(timeZoneOffset).getRawOffset();
			for (int i = 0; i < LAST_CONNECTED_FROM.length; i++) {
				DashboardChartDataDTO item = new DashboardChartDataDTO();
				// The id is the bucket's start day as text, which is the value getClientDataList
				// expects back as its first filter entry.
				item.setId(String.valueOf(LAST_CONNECTED_FROM[i]));
				item.setLabel(locMap.getOrDefault(LAST_CONNECTED_KEYS.get(i), LAST_CONNECTED_KEYS.get(i)));
				item.setValue(clientService.getClientCountByRange(LAST_CONNECTED_FROM[i], LAST_CONNECTED_TO[i], tenantId, offset, CONNECTION_TIME));
				data.add(item);
			}
			return data;
		}
		String[] chart = getChart(chartId);
		RequestInfoHolder.setTenantId(tenantId);
		// Sums incidentCount per category value over the period, largest first. For example,
		// documents of category X with counts 2 and 3 and of category Y with count 4 give X 5,
		// then Y 4.
		Aggregation aggregation = Aggregation.newAggregation(Aggregation.match(since(days)),
				Aggregation.group(chart[1]).sum(INCIDENT_COUNT).as(VALUE), Aggregation.sort(Sort.Direction.DESC, VALUE));
		data.addAll(dashboardDAO.getChartDataFromReports(aggregation, chart[0]));
		return data;
	}

	/**
	 * Shared check for chart ids: an id not in CHARTS is logged and turned into an invalid-input
	 * error.
	 */
	private static String[] getChart(int chartId) throws QHEPSException {
		String[] chart = CHARTS.get(chartId);
		if (null == chart) {
			QHLOGGER.error("Unknown chart id: " + chartId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		return chart;
	}

	/** Incidents of the last days days; 0 means no limit. */
	private static Criteria since(int days) {
		// A fresh Criteria is created on each call because callers chain further conditions onto
		// it.
		Criteria criteria = new Criteria();
		if (days > 0) {
			// The multiplier is a long, so days times a day's milliseconds does not overflow int:
			// 30 days gives 2592000000 ms, which is past Integer.MAX_VALUE. Negative days, like 0,
			// add no bound.
			criteria.and(INCIDENT_ON).gte(new Date(System.currentTimeMillis() - days * 86400000L));
		}
		return criteria;
	}

	private List<DashboardChartWidgetDTO> getPreconfiguredWidgets() {
		// Leaves the holder on "global", so callers must set their tenant again before any further
		// DAO call.
		RequestInfoHolder.setTenantId(GLOBAL);
		return dashboardDAO.getAllDashboardConfiguration();
	}

	/** Saves the widgets as new documents of the user in the tenant's database. */
	private void saveWidgets(List<DashboardChartWidgetDTO> widgets, String userId, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		for (DashboardChartWidgetDTO widget : widgets) {
			// Clearing the id keeps a copied widget, such as a preconfigured one, from being saved
			// under the id it was read with.
			widget.setId(null);
			widget.setUserId(userId);
			dashboardDAO.saveDashboardChartWidget(widget);
		}
	}

	private Map<String, String> localize(List<String> keys, Locale locale) throws QHPlatformException {
		// The service receives the language's display name from getDisplayLanguage, which is
		// rendered in the JVM's default locale; for example, Locale.GERMAN gives "German" on an
		// English JVM. The returned map may lack keys that have no text.
		return epsLocalizationService.getLocalizedResources(keys, locale.getDisplayLanguage());
	}

	/** The localized text of the key, or the key itself when it has none. */
	private String localize(String key, Locale locale) throws QHPlatformException {
		return localize(Arrays.asList(key), locale).getOrDefault(key, key);
	}
}
