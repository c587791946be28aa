/*
 * Serves REST reads of firewall Wi-Fi report records under /v1/firewallwifireports, mirroring the
 * firewall controller but tagging filters with the Wi-Fi module id and calling
 * FirewallWifiService. Every handler reads the session's EpsAuthDetails first and uses its tenant
 * id and time-zone offset, plus role, user id or locale where needed. Posted filter conditions are
 * turned into a GenericReportFilterDTO, through ReportsService.getReportFilter for the records and
 * localized endpoints and built by hand for the count. The row-returning endpoints replace any
 * requested sort with incidentOn descending. The inherited CRUD methods remain but only delegate
 * to the superclass.
 */
package com.bratavio.epscloud.reports.firewall.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.epscloud.reports.firewall.service.FirewallWifiService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@CrossOrigin
@RestController
@RequestMapping("/v1/firewallwifireports")
public class FirewallWifiControllerV1 extends CrudController<FirewallWifiDTO> {

    /**
     * Executes all Wi-Fi report queries; typed to FirewallWifiDTO to match the CrudController type
     * of this class.
     */
    @Autowired
    private FirewallWifiService<FirewallWifiDTO> firewallWifiService;

    /**
     * Provides the authentication details each handler depends on for tenant, offset, role, user
     * id and locale.
     */
    @Autowired
    private EpsUserService epsUserService;

    /**
     * Builds the complete filter from posted conditions for getbydto and getlocalizedstringlist
     * only.
     */
    @Autowired
    private ReportsService reportsService;

    /**
     * Each handler writes "Entry" through this logger before any other step.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger( FirewallWifiControllerV1.class );

    /**
     * Get records of EP security reports firewall WIFI matching to filter query
     * @param queryId
     * @param pagableSortable
     * @return
     * @throws Exception
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getbyid/{queryId}", method = RequestMethod.GET )
    public List<FirewallWifiDTO> getFirewallWifiReportById( @PathVariable String queryId,
            PagableSortable pagableSortable ) throws Exception
    {
        QHLOGGER.info( "Entry" );
        // The tenant is taken from the session, not the request, so results belong to the caller's
        // tenant.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        List<Sortable> sortables = new ArrayList<>();
        // Sorting requested by the client is dropped: the sortables list is replaced with one
        // incidentOn descending entry, while page values stay as bound.
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // Resolution of the saved query named by queryId, and use of tenant and offset, happen
        // inside FirewallWifiService.
        return firewallWifiService.getFirewallWifiReportsById( queryId, pagableSortable, epsUserSession.getTenantId(),
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * <p>
     * Method : getFirewallWifiReportByDTO() getting WIFI Report list by
     * DTO.
     * </p>
     * 
     * @param reportFilterConditionList
     * @param pagableSortable
     * @param isCountRequired
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize( value = "hasPermission('REPORTS||DASHBOARD', 'READ')" )
    @RequestMapping( value = "/getbydto/{isCountRequired}", method = RequestMethod.POST )
    public RecordsDTO<FirewallWifiDTO> getFirewallWifiReportByDTO(
            @RequestBody List<ReportFilterConditionDTO> reportFilterConditionList, PagableSortable pagableSortable,
            @PathVariable( "isCountRequired" ) boolean isCountRequired ) throws QHPlatformException
    {
        // Permission here is checked against REPORTS||DASHBOARD; the other three endpoints check
        // REPORTS alone.
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        List<Sortable> sortables = new ArrayList<>();
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // The filter passed to getReportsRecords comes from getReportFilter with role, tenant,
        // user id, the posted conditions and the Wi-Fi module id; isCountRequired from the path is
        // passed straight through.
        return firewallWifiService.getReportsRecords(
                reportsService.getReportFilter( epsUserSession.getUserRole(), epsUserSession.getTenantId(),
                        epsUserSession.getUserId(), reportFilterConditionList,
                        EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI.getModuleId() ),
                pagableSortable, epsUserSession.getTenantId(), isCountRequired,
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * <p>
     * Method : getFirewallWifiReportCountByDTO() getting WIFI Report count by
     * DTO.
     * </p>
     * 
     * @param reportFilterConditionList
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getcountbydto", method = RequestMethod.POST )
    public long getFirewallWifiReportCountByDTO( @RequestBody List<ReportFilterConditionDTO> reportFilterConditionList )
            throws QHPlatformException
    {
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // ReportsService is bypassed here, so the filter carries only the posted conditions, the
        // Wi-Fi module id and report type 2, without role or user id; posting an empty list yields
        // a filter with no conditions.
        GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
        reportFilter.setFilterConditions( reportFilterConditionList );
        reportFilter.setModuleId( EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI.getModuleId() );
        reportFilter.setReportType( (byte) 2 );
        // Counting uses the Wi-Fi specific count method of the service, given the tenant and
        // offset from the session.
        return firewallWifiService.getFirewallWifiReportsCountByDTO( reportFilter, epsUserSession.getTenantId(),
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * <p>
     * Method : getLocalizedFirewallWifiReportsByDTO() This method is used to
     * get List of localized reports data.
     * </p>
     * 
     * @param reportFilterConditionDTO
     * @param pagableSortable
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getlocalizedstringlist", method = RequestMethod.POST )
    public List<List<String>> getLocalizedFirewallWifiReportsByDTO(
            @RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
            throws QHPlatformException
    {
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Built the same way as in getbydto, then adjusted below before the query runs.
        GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter( epsUserSession.getUserRole(),
                epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
                EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI.getModuleId() );
        // Module id and report type 2 are overwritten after getReportFilter, so the localized
        // query always has these two values whatever the builder returned.
        reportFilterDTO.setModuleId( EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI.getModuleId() );
        reportFilterDTO.setReportType( (byte) 2 );
        // The entire filter is written at info level on every request via toString.
        QHLOGGER.info( "ReportFilterDTO: " + reportFilterDTO.toString() );
        List<Sortable> sortables = new ArrayList<>();
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // The session locale is added to tenant and offset for this call only; each returned row
        // is a list of strings.
        return firewallWifiService.getLocalizedFirewallWifiReportsByDTO( reportFilterDTO, pagableSortable,
                epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale() );
    }
    
    /*
     * Inherited CRUD methods, hidden from the API documentation.
     */

    @ApiIgnore
    @Override
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        // Every override below simply calls the CrudController method with the same argument, so
        // behaviour matches the parent; changes must be made in these bodies.
        super.delete(criteria);
    }

    @ApiIgnore
    @Override
    public void delete(Serializable primaryKey) throws QHPlatformException {
        super.delete(primaryKey);
    }

    @ApiIgnore
    @Override
    public ListDTO get() throws QHPlatformException {
        return super.get();
    }

    @ApiIgnore
    @Override
    public FirewallWifiDTO get(Serializable primaryKey) throws QHPlatformException {
        return super.get(primaryKey);
    }

    @ApiIgnore
    @Override
    public SaveResponseDTO save(FirewallWifiDTO dto) throws QHPlatformException {
        // A posted FirewallWifiDTO goes to the parent save unchanged, with no session or tenant
        // handling in this class.
        return super.save(dto);
    }

    @ApiIgnore
    @Override
    public UpdateResponseDTO update(FirewallWifiDTO dto) throws QHPlatformException {
        // Pass-through to the parent update, the same as save.
        return super.update(dto);
    }

}
