/*
 * Serves the dashboard REST endpoints under /v1/dashboard, turning each request into a call on
 * DashboardService or LicenceInfoService for the caller's tenant. Each handler first reads the
 * session from EpsUserService, which supplies the tenant id, user id and, for line charts, the
 * time-zone offset. Handlers that take a User-Locale header split it into language and country to
 * build a Locale before calling the service. Custom dashboards are read as containers plus their
 * widgets, and written back by deleting all of the user's containers and widgets and re-adding
 * what was sent. Pie, bar, gauge, top-ten and client-status queries pass the fixed GTM_CONST
 * offset instead of the session's zone.
 */
package com.bratavio.epscloud.dashboard.controller;

import com.bratavio.epscloud.actioncommand.model.MachineInfoDTO;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.dashboard.model.CustomizeDashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardContainerDTO;
import com.bratavio.epscloud.dashboard.model.DashboardDTO;
import com.bratavio.epscloud.dashboard.model.DashboardGaugeChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardLineChartDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTableDataDTO;
import com.bratavio.epscloud.dashboard.model.DashboardTopTenChartDTO;
import com.bratavio.epscloud.dashboard.service.DashboardService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <pre>
 * <b>Purpose of class :</b> Web Rest Controller for Dashboard
 * </pre>
 *
 */
@CrossOrigin
@RestController
@RequestMapping("/v1/dashboard")
public class DashboardControllerV1 {

    /**
     * Source of the per-request session, and so of the tenant and user ids that scope every
     * service call here.
     */
    @Autowired
    private EpsUserService epsUserService;

    @Autowired
    private DashboardService<DashboardDTO> dashboardService;

    @Autowired
    private LicenceInfoService licenceInfoService;

    /**
     * Help URL taken from configuration, returned by getHelp.
     */
    @Value("${qh.epsonprem.helpUrl}")
    private String url;

    /**
     * Instance-level map that getHelp fills and returns; the same map object is returned to every
     * caller.
     */
    HashMap<String, String> map = new HashMap<>();

    /** GTM OFFSET VALUE **/
    private static final String GTM_CONST = "GMT+5:30";

    /**
     * Logger used for the entry lines of the read handlers.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DashboardControllerV1.class);

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Dashboard into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @param dashboardId int
     * @throws QHPlatformException
     * @return DashboardDTO
     * </pre>
     */

    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/{dashboardId}", method = RequestMethod.GET)
    public DashboardDTO getDashboard(@RequestHeader("User-Locale") String userLocale, @PathVariable("dashboardId") int dashboardId)
        throws QHPlatformException, ParseException {
        // Records entry before the session lookup.
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Splits a header such as "en-US" on "-" to give Locale("en", "US"); a header with no "-"
        // leaves index 1 out of range and throws ArrayIndexOutOfBoundsException.
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        // Stores the tenant in RequestInfoHolder before the service call, and only this handler
        // does so.
        RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
        return dashboardService.getDashboard(dashboardId, epsUserSession.getTenantId(), locale, epsUserSession.getUserId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets All Dashboard into the system.
     * </pre>
     *
     * @param userLocale locale header in the form language-country
     * @throws QHPlatformException
     * @return CustomizeDashboardDTO
     *
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/customdashboard", method = RequestMethod.GET)
    public CustomizeDashboardDTO getAllDashboards(@RequestHeader("User-Locale") String userLocale)
        throws QHPlatformException, ParseException {

        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        CustomizeDashboardDTO customizeDashboardDTO = new CustomizeDashboardDTO();
        // Localised header and info text, looked up by fixed keys; a missing key sets null on the
        // DTO.
        Map<String, String> locMap = dashboardService.getCustomDashboardLocStrings(locale);
        customizeDashboardDTO.setHeaderText(locMap.get("lbl-customize-dashboard"));
        customizeDashboardDTO.setInfoMsg(locMap.get("lbl-customize-dashboard-description"));
        // The user's containers give the dashboard ids and names; widgets are then fetched one
        // dashboard at a time inside the loop.
        List<DashboardContainerDTO> listDashboardContainerDTO =
            dashboardService.getDashboardContainers(epsUserSession.getTenantId(), locale, epsUserSession.getUserId());
        List<DashboardDTO> dashboardListforDTO = new ArrayList<>();
        // A null container list is not an error: the response then carries an empty dashboards
        // list.
        if (null != listDashboardContainerDTO) {
            for (int i = 0; i < listDashboardContainerDTO.size(); i++) {
                DashboardDTO dashboardDTO = new DashboardDTO();
                ObjectId id = new ObjectId();
                // Each returned dashboard gets a newly generated ObjectId hex string, so the id
                // differs on every call even for the same dashboard.
                dashboardDTO.setId(ObjectId.get().toHexString());
                dashboardDTO.setDashboardId(listDashboardContainerDTO.get(i).getDashboardId());
                dashboardDTO.setDashboardName(listDashboardContainerDTO.get(i).getDashboardName());
                // One service call per dashboard, so three containers mean three widget queries.
                dashboardDTO.setWidgets(dashboardService.getDashboardWidgets(listDashboardContainerDTO.get(i).getDashboardId(),
                    epsUserSession.getTenantId(), locale, epsUserSession.getUserId()));
                dashboardListforDTO.add(dashboardDTO);
            }
        }
        customizeDashboardDTO.setDashboards(dashboardListforDTO);
        return customizeDashboardDTO;
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Replaces the user's dashboards and their widgets.
     *          
     *
     * @param customizeDashboard CustomizeDashboardDTO
     * @throws QHPlatformException
     * @return boolean
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'MANAGE')")
    @RequestMapping(value = "/customdashboard", method = RequestMethod.POST)
    public boolean updateDashboards(@RequestBody CustomizeDashboardDTO customizeDashboard) throws QHPlatformException {

        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // A null body or an empty dashboards list skips everything, leaving stored dashboards
        // untouched and still returning true.
        if (null != customizeDashboard && !customizeDashboard.getDashboards().isEmpty()) {
            // Every name is checked before anything is deleted, so validation runs ahead of the
            // destructive steps below.
            for (DashboardDTO dashboard : customizeDashboard.getDashboards()) {
                String dashName = dashboard.getDashboardName().trim().replaceAll(" +", " ");
                // The pattern needs at least one character and rejects any of ? = # [ ] ( ) { } <
                // > / \ " and *.
                Validator.validatePattern(dashName, "^[^?=#\\]\\[\\(\\){}<>/\\\\\"*]+$", 0, true);
            }
            // Removes all of this user's containers and widgets so the loop below can rebuild them
            // from the request alone; dashboards absent from the body are gone afterwards.
            dashboardService.deleteDashboardContainers(epsUserSession.getTenantId(), epsUserSession.getUserId());
            dashboardService.deleteDashboardWidgets(epsUserSession.getTenantId(), epsUserSession.getUserId());

            // Rebuilds each dashboard in request order, taking the dashboard id from the client
            // and the user id from the session.
            for (int i = 0; i < customizeDashboard.getDashboards().size(); i++) {
                DashboardContainerDTO dashboardContainerDTO = new DashboardContainerDTO();

                dashboardContainerDTO.setDashboardId(customizeDashboard.getDashboards().get(i).getDashboardId());
                dashboardContainerDTO.setUserId(epsUserSession.getUserId());
                String dashName = customizeDashboard.getDashboards().get(i).getDashboardName().trim().replaceAll(" +", " ");
                dashboardContainerDTO.setDashboardName(dashName);
                // The container is added before its widgets are saved under the same dashboard id.
                dashboardService.addDashboardContainer(dashboardContainerDTO, epsUserSession.getTenantId(), epsUserSession.getUserId());
                dashboardService.saveDashboardWidgetsByDashboard(customizeDashboard.getDashboards().get(i).getDashboardId(),
                    epsUserSession.getUserId(), customizeDashboard.getDashboards().get(i).getWidgets(), epsUserSession.getTenantId());
            }
        }

        // Always true once the method returns; failures reach the caller only as exceptions.
        return true;
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Get Dashboards into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @throws QHPlatformException
     * @return List<DashboardContainerDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getdashboards", method = RequestMethod.GET)
    public List<DashboardContainerDTO> getDashboards(@RequestHeader("User-Locale") String userLocale) throws QHPlatformException {

        // Returns the raw container list from the service, without the widget lookup that
        // getAllDashboards does.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Same "language-country" split as the other handlers, with the same failure when there is
        // no "-".
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        return dashboardService.getDashboardContainers(epsUserSession.getTenantId(), locale, epsUserSession.getUserId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Removes a widget from the user's dashboard.
     * 
     * @return boolean
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/removewidget/{widgetId}", method = RequestMethod.GET)
    public boolean removeWidget(@PathVariable("widgetId") int widgetId) throws QHEPSException {

        // Only the session's tenant and user are passed, so the widget id is removed within that
        // user's scope.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();

        dashboardService.removeWidget(widgetId, epsUserSession.getTenantId(), epsUserSession.getUserId());

        // Always true once the service call returns without throwing.
        return true;
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Line Chart Data into the system.    
     *
     * @param userLocale locale header in the form language-country
     * @param chartId int
     * @param days Integer
     * @throws QHPlatformException
     * @return DashboardLineChartDataDTO
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getlinechartdata", method = RequestMethod.GET)
    public DashboardLineChartDataDTO getLineChartData(@RequestHeader("User-Locale") String userLocale,
        @RequestParam(value = "chartId", required = true) int chartId, @RequestParam(value = "days", required = false) Integer days)
        throws QHPlatformException, ParseException {
        // A missing days parameter becomes 0 before being passed on; the meaning of 0 is left to
        // the service.
        int daysLocal = 0;
        if (days != null) {
            daysLocal = days;
        }
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        // Unlike the other chart handlers, this one passes the offset from the session's time
        // zone.
        return dashboardService.getLineChartData(chartId, daysLocal, epsUserSession.getTimeZone().getOffSet(), locale, epsUserSession.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Pie Chart Data into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @param chartId int
     * @param days Integer
     * @throws QHPlatformException
     * @return List<DashboardChartDataDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getpiechartdata", method = RequestMethod.GET)
    public List<DashboardChartDataDTO> getPieChartData(@RequestHeader("User-Locale") String userLocale,
        @RequestParam(value = "chartId", required = true) int chartId, @RequestParam(value = "days", required = false) Integer days)
        throws QHPlatformException, ParseException {
        // Same days default as the line chart: absent means 0.
        int daysLocal = 0;
        if (days != null) {
            daysLocal = days;
        }
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        // A new TimeZoneDTO is used only to carry GTM_CONST, so the offset sent is always that
        // constant whatever the user's zone.
        TimeZoneDTO timeZoneDTO = new TimeZoneDTO();
        timeZoneDTO.setOffSet(GTM_CONST);
        return dashboardService.getPieChartData(chartId, daysLocal, timeZoneDTO.getOffSet(), locale, epsUserSession.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Report Data into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @param topFeatureId int
     * @param days Integer, 30 when absent
     * @param action Integer, 0 when absent
     * @throws QHPlatformException
     * @return DashboardTopTenChartDTO
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getTopData", method = RequestMethod.GET)
    public DashboardTopTenChartDTO getTopReportData(@RequestHeader("User-Locale") String userLocale,
        @RequestParam(value = "topFeatureId", required = true) int topFeatureId, @RequestParam(value = "days", required = false) Integer days,
        @RequestParam(value = "actn", required = false) Integer action) throws QHPlatformException, ParseException {

        // Defaults differ from the chart handlers: absent days becomes 30, e.g. a request with
        // only topFeatureId asks for 30 days.
        int daysLocal = 0;
        int defaultDaysValue = 30;
        if (days != null) {
            daysLocal = days;
        } else {
            daysLocal = defaultDaysValue;
        }

        // The query parameter is named actn; when it is absent, action is set to 0 before the
        // service call.
        if (null == action) {
            action = 0;
        }
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        TimeZoneDTO timeZoneDTO = new TimeZoneDTO();
        // Fixed offset, as in the pie and bar handlers.
        timeZoneDTO.setOffSet(GTM_CONST);
        return dashboardService.getTopReportData(topFeatureId, daysLocal, action, timeZoneDTO.getOffSet(), locale, epsUserSession.getTenantId());

    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Bar Chart into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @param chartId int
     * @param days Integer
     * @throws QHPlatformException
     * @return List<DashboardChartDataDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getbarchartdata", method = RequestMethod.GET)
    public List<DashboardChartDataDTO> getBarChartData(@RequestHeader("User-Locale") String userLocale,
        @RequestParam(value = "chartId", required = true) int chartId, @RequestParam(value = "days", required = false) Integer days)
        throws QHPlatformException {
        // Absent days becomes 0, as for the pie and line charts.
        int daysLocal = 0;
        if (days != null) {
            daysLocal = days;
        }
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        TimeZoneDTO timeZoneDTO = new TimeZoneDTO();
        timeZoneDTO.setOffSet(GTM_CONST);
        return dashboardService.getBarChartData(chartId, daysLocal, timeZoneDTO.getOffSet(), locale, epsUserSession.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Gauge Chart into the system.
     *          
     *
     * @param userLocale locale header in the form language-country
     * @param chartId int
     * @param days Integer
     * @throws QHPlatformException
     * @return DashboardGaugeChartDataDTO
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getgaugechartdata", method = RequestMethod.GET)
    public DashboardGaugeChartDataDTO getGaugeChartData(@RequestHeader("User-Locale") String userLocale,
        @RequestParam(value = "chartId", required = true) int chartId, @RequestParam(value = "days", required = false) Integer days)
        throws QHPlatformException {
        // Absent days becomes 0; the offset below is the fixed constant.
        int daysLocal = 0;
        if (days != null) {
            daysLocal = days;
        }
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        Locale locale = new Locale(userLocale.split("-")[0], userLocale.split("-")[1]);
        TimeZoneDTO timeZoneDTO = new TimeZoneDTO();
        timeZoneDTO.setOffSet(GTM_CONST);
        return dashboardService.getGaugeChartData(chartId, daysLocal, timeZoneDTO.getOffSet(), locale, epsUserSession.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Client Data List into the system.
     *          
     *
     * @param clientStatusType int
     * @param clientFilter List<String>
     * @param pagableSortable PagableSortable
     * @throws QHPlatformException
     * @return List<ClientDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getclientstatusdata/{clientStatusType}", method = RequestMethod.GET)
    public List<ClientDTO> getClientDataList(@PathVariable("clientStatusType") int clientStatusType,
        @RequestParam("clientFilter") List<String> clientFilter, PagableSortable pagableSortable) throws QHPlatformException {

        // Client-status data uses the fixed offset too; the tenant comes from a fresh session
        // lookup in the same expression.
        TimeZoneDTO timeZoneDTO = new TimeZoneDTO();
        timeZoneDTO.setOffSet(GTM_CONST);
        return dashboardService.getClientDataList(epsUserService.getAuthenticationDetails().getTenantId(), clientStatusType, clientFilter,
            timeZoneDTO.getOffSet(), pagableSortable);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the UnManaged Clients list into the system.
     *          
     *
     * @param pagableSortable PagableSortable
     * @throws QHEPSException
     * @return List<MachineInfoDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getunmanagedclients/", method = RequestMethod.GET)
    public List<MachineInfoDTO> getClientDataList(PagableSortable pagableSortable) throws QHEPSException {

        // Shares its name with the client-status handler but has its own route, and takes only
        // paging and sorting.
        final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return dashboardService.getUnmanagedClientDataList(epsUserSession.getTenantId(), pagableSortable);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Partner Logo details into the system.
     *          
     *
     * @throws QHPlatformException
     * @return Map<String, String>
     * </pre>
     */
    @RequestMapping(value = "/getpartnerlogo", method = RequestMethod.GET)
    public Map<String, String> getPartnerLogo() throws QHPlatformException {
        // This handler has no @PreAuthorize annotation, unlike most of the others in this class.
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return dashboardService.getPartnerLogo(epsUserSession.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the days remaining until the licence expires.
     *          
     *
     * @throws QHPlatformException
     * @return long
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getproductexpirydays", method = RequestMethod.GET)
    public long getRemainingDays() throws QHPlatformException {
        QHLOGGER.info("Entry");
        final EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
        // The value is returned unchanged from the licence service for the caller's tenant.
        return licenceInfoService.getRemainingDaysToExpire(authDetails.getTenantId());
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Table Data into the system.
     *          
     *
     * @param chartId int
     * @throws QHPlatformException
     * @return List<DashboardTableDataDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/gettabledata", method = RequestMethod.GET)
    public List<DashboardTableDataDTO> getTableData(@RequestParam(value = "chartId", required = true) int chartId) throws QHPlatformException {
        // Table data is selected by tenant and chart id only, with no locale or time offset.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return dashboardService.getTableData(epsUserSession.getTenantId(), chartId);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the Vulnerable Endpoints List into the system.
     *          
     *
     * @param pagableSortable PagableSortable
     * @throws QHEPSException
     * @return List<ClientDTO>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getvulnerableendpointslist/", method = RequestMethod.GET)
    public List<ClientDTO> getVulnerableEndpointsList(PagableSortable pagableSortable) throws QHEPSException {

        // Paging and sorting are bound from request parameters and passed to the service
        // unchanged.
        final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return dashboardService.getVulnerableEndpointsList(epsUserSession.getTenantId(), pagableSortable);
    }

    /**
     * <pre>
     * <b> Purpose of method: </b> Gets the configured help URL.
     *
     * @return HashMap<String, String>
     * </pre>
     */
    @PreAuthorize("hasPermission('DASHBOARD', 'READ')")
    @RequestMapping(value = "/getHelp", method = RequestMethod.GET, produces = "application/json")
    public HashMap<String, String> getHelp() {
        // Each call writes the configured url under the "url" key of the shared map and returns
        // that map.
        QHLOGGER.info("Entry");
        map.put("url", url);
        return map;
    }
}
