/*
 * Serves REST reads of firewall report records for the signed-in user's tenant under
 * /v1/firewallreports. Each handler first loads the session's EpsAuthDetails and takes the tenant
 * id and time-zone offset from it, plus role, user id or locale where needed, then hands the query
 * to FirewallService. Filter conditions posted in the body become a GenericReportFilterDTO tagged
 * with the firewall module id, built by ReportsService.getReportFilter or, for the count, directly
 * in the handler. Each endpoint that returns rows forces sorting by incidentOn, newest first. The
 * inherited CRUD operations are kept but only call the superclass.
 */
package com.bratavio.epscloud.reports.firewall.controller;

import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.epscloud.reports.firewall.service.FirewallService;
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
@RequestMapping("/v1/firewallreports")
public class FirewallControllerV1 extends CrudController<FirewallDTO> {

    /**
     * Runs every firewall query here; the generic parameter fixes its records to FirewallDTO,
     * matching the controller's CrudController type.
     */
    @Autowired
    private FirewallService<FirewallDTO> firewallService;

    /**
     * Source of the session details that each handler reads before doing anything else.
     */
    @Autowired
    private EpsUserService epsUserService;

    /**
     * Turns posted conditions into a full filter for the getbydto and localized endpoints; the
     * count endpoint does not use it.
     */
    @Autowired
    private ReportsService reportsService;

    /**
     * Shared logger; each handler logs "Entry" as its first step.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger( FirewallControllerV1.class );

    /**
     * Get records of EP security reports firewall matching to filter query
     * @param queryId
     * @param pagableSortable
     * @return
     * @throws Exception
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getbyid/{queryId}", method = RequestMethod.GET )
    public List<FirewallDTO> getFirewallReportById( @PathVariable String queryId, PagableSortable pagableSortable )
            throws Exception
    {
        QHLOGGER.info( "Entry" );
        // Tenant id and offset come from the session rather than from request parameters, so the
        // query is scoped to the caller's tenant.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        List<Sortable> sortables = new ArrayList<>();
        // Whatever sortables were bound from the request are replaced by this single incidentOn
        // descending sort; the paging values already in pagableSortable are left as they are.
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // queryId names a saved filter query; finding it and applying tenant and offset to it is
        // left to FirewallService.
        return firewallService.getFirewallReportsById( queryId, pagableSortable, epsUserSession.getTenantId(),
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * Get records of EP security reports firewall
     * @param reportFilterConditionList
     * @param pagableSortable
     * @param isCountRequired
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize( value = "hasPermission('REPORTS||DASHBOARD', 'READ')" )
    @RequestMapping( value = "/getbydto/{isCountRequired}", method = RequestMethod.POST )
    public RecordsDTO<FirewallDTO> getFirewallReportByDTO(
            @RequestBody List<ReportFilterConditionDTO> reportFilterConditionList,
            PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired )
            throws QHPlatformException
    {
        // This endpoint's permission expression names REPORTS||DASHBOARD, while the other
        // endpoints here check only REPORTS.
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        List<Sortable> sortables = new ArrayList<>();
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // getReportFilter receives role, tenant, user id, the posted conditions and the firewall
        // module id, and its result is the filter getReportsRecords runs; isCountRequired from the
        // path is passed on unchanged.
        return firewallService.getReportsRecords(
                reportsService.getReportFilter( epsUserSession.getUserRole(), epsUserSession.getTenantId(),
                        epsUserSession.getUserId(), reportFilterConditionList,
                        EnumReportModuleId.REPORT_MODULE_ID_FIREWALL.getModuleId() ),
                pagableSortable, epsUserSession.getTenantId(), isCountRequired,
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * Get count of records of EP security reports firewall
     * @param reportFilterConditionList
     * @return
     * @throws QHEPSException 
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getcountbydto", method = RequestMethod.POST )
    public long getCount( @RequestBody List<ReportFilterConditionDTO> reportFilterConditionList ) throws QHEPSException
    {
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The filter is built here without ReportsService, so role and user id never enter it; it
        // holds only the posted conditions, the firewall module id and report type 2. An empty
        // posted list gives a filter with no conditions.
        GenericReportFilterDTO reportFilter = new GenericReportFilterDTO();
        reportFilter.setFilterConditions( reportFilterConditionList );
        reportFilter.setModuleId( EnumReportModuleId.REPORT_MODULE_ID_FIREWALL.getModuleId() );
        reportFilter.setReportType( (byte) 2 );
        return firewallService.getReportsCountByDTO( reportFilter, epsUserSession.getTenantId(),
                epsUserSession.getTimeZone().getOffSet() );
    }

    /**
     * <p>
     * Method : getLocalizedFirewallReportsByDTO() This method is used to get
     * List of localized reports data.
     * </p>
     * 
     * @param reportFilterConditionDTO
     * @param pagableSortable
     * @return
     * @throws QHPlatformException
     */
    @PreAuthorize( value = "hasPermission('REPORTS', 'READ')" )
    @RequestMapping( value = "/getlocalizedstringlist", method = RequestMethod.POST )
    public List<List<String>> getLocalizedFirewallReportsByDTO(
            @RequestBody List<ReportFilterConditionDTO> reportFilterConditionDTO, PagableSortable pagableSortable)
            throws QHPlatformException
    {
        QHLOGGER.info( "Entry" );
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // The same filter building as getbydto, but this result is then changed before use.
        GenericReportFilterDTO reportFilterDTO = reportsService.getReportFilter( epsUserSession.getUserRole(),
                epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterConditionDTO,
                EnumReportModuleId.REPORT_MODULE_ID_FIREWALL.getModuleId() );
        // Module id and report type 2 are set again after getReportFilter, so the localized query
        // carries them whatever that call returned.
        reportFilterDTO.setModuleId( EnumReportModuleId.REPORT_MODULE_ID_FIREWALL.getModuleId() );
        reportFilterDTO.setReportType( (byte) 2 );
        // Logs the whole filter via toString on every call at info level.
        QHLOGGER.info( "ReportFilterDTO: " + reportFilterDTO.toString() );
        List<Sortable> sortables = new ArrayList<>();
        sortables.add( new Sortable( "incidentOn", Sort.Direction.DESC ) );
        pagableSortable.setSortables( sortables );
        // Unlike the other endpoints, the session locale is passed along with tenant and offset;
        // rows come back as lists of strings.
        return firewallService.getLocalizedFirewallReportsByDTO( reportFilterDTO, pagableSortable,
                epsUserSession.getTenantId(), epsUserSession.getTimeZone().getOffSet(), epsUserSession.getLocale() );
    }
    
    /*
     * Inherited CRUD methods, hidden from the API documentation.
     */

    @ApiIgnore
    @Override
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        // Each override below only calls the CrudController version, so the behaviour is
        // unchanged; any new behaviour has to go into these bodies.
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
    public FirewallDTO get(Serializable primaryKey) throws QHPlatformException {
        return super.get(primaryKey);
    }

    @ApiIgnore
    @Override
    public SaveResponseDTO save(FirewallDTO dto) throws QHPlatformException {
        // A posted FirewallDTO is handed to the parent save without any tenant or session handling
        // in this class.
        return super.save(dto);
    }

    @ApiIgnore
    @Override
    public UpdateResponseDTO update(FirewallDTO dto) throws QHPlatformException {
        // Same pass-through as save, for updates.
        return super.update(dto);
    }

}
