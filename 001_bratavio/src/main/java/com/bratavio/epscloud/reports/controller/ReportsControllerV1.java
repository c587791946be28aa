/*
 * Exposes report endpoints under /v1/reports: saving report definitions, building chart data from
 * a stored or posted filter, starting CSV or PDF exports and serving the finished file, managing
 * scheduled reports, and returning CSV rows and counts for clients, system details, installed
 * software, user accounts and activity logs. The session-bound endpoints read tenant, time zone,
 * role and user id from epsUserService.getAuthenticationDetails() and pass them to the services.
 * The csvexport endpoints instead take tenant, offset and locale as request parameters, and store
 * the locale in ThreadLocalUtil before calling the client service. The private helpers at the end
 * turn comma-separated parameters into lists, URL-decode text, build paging objects, and raise
 * counts for clients that have no stored records. Each handler hands the real work to an injected
 * service, so the controller mostly shapes input and, in on-prem deployments, writes file bytes
 * straight to the servlet response.
 */
package com.bratavio.epscloud.reports.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientasset.model.ClientAssetDTO;
import com.bratavio.epscloud.clientasset.service.ClientAssetService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.installedprogram.model.InstalledProgramDTO;
import com.bratavio.epscloud.installedprogram.service.InstalledProgramService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ChartReportDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.model.SchdReport;
import com.bratavio.epscloud.reports.model.SchdReportDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.SchdReportService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.export.config.ExportProperties;
import com.bratavio.platform.service.export.constant.ExportConstant;
import com.bratavio.platform.service.export.dto.ReportJobDetails;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;

/**
 * This controller will expose ReportsResource APIs
 */

@CrossOrigin
@RestController
@RequestMapping(value = "/v1/reports")
public class ReportsControllerV1 {
	
	/**
	 * ReportsService ref
	 */
	@Autowired
	ReportsService reportsService;
	
	/**
	 * EpsUserService ref
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Client Service Ref
	 */
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	/**
	 * SchdReport Service ref
	 */
	@Autowired
	SchdReportService schdReportsService;	
	
	/**
	 * ExportProperties ref
	 */
	@Autowired
	private ExportProperties exportProperties;
	
	/**
	 * InstalledProgramService ref
	 */
	@Autowired
	private InstalledProgramService<InstalledProgramDTO> installedProgramService;
	
	/**
	 * ClientAssetService ref
	 */
	@Autowired
	private ClientAssetService<ClientAssetDTO> clientAssetService;
	
	/**
	 * EpsActivityLogService ref
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;
	
	/**
	 * EpsProperties ref
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * GenericReportFilterService ref
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	/**
	 * EPS User service user for QHPlatform User roles
	 */
	@Autowired
	EPSUserService<EPSUserDTO> userService;

	/**
	 * Logger
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ReportsControllerV1.class);
	/**
	 * Method to save reports csv
	 * @param reports
	 * @return integer response/id
	 * @throws Exception
	 */
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/", method = RequestMethod.PUT)
	public int save(@RequestBody ReportsDTO reports) throws Exception{
		// Nothing is read from the session here: the posted ReportsDTO goes unchanged to
		// reportsService.saveReports, and that call's int result is returned as the response body.
		QHLOGGER.info("Entry");
		return reportsService.saveReports(reports);
	}
	
	/**
	 * Method to get Report in dto form provides for particular query id
	 * @param queryId
	 * @return list of DTO
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 * @throws IOException 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getchartreportbyid", method = RequestMethod.GET)
	public List<ChartReportDTO> getChartReportByDTO(@RequestParam String queryId) throws QHPlatformException, IOException, ParseException {
		QHLOGGER.info("Entry");
		// The session supplies the tenant id, the user's time zone offset, the role and the user
		// id that this method uses below.
		EpsAuthDetails epsUserSession= epsUserService.getAuthenticationDetails();
		// Stays empty unless the group-admin branch finds groups. Non-admin users therefore reach
		// the service with an empty list and isGroupAdmin false.
		List<String> groupIds = new ArrayList<String>();
		String timeZoneOffset=epsUserSession.getTimeZone().getOffSet();
		boolean isGroupAdmin = false;		
		final QHUserRoleDTO userRole = epsUserSession.getUserRole();
		// The stored filter is loaded first because its first condition decides whether group
		// scoping is added for a Group Admin.
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId,epsUserSession.getTenantId());
		// Scoping applies only when the filter has no conditions, or its first condition key is
		// not GROUP_NAME, and the role is named exactly "Group Admin" with type SYSTEM_DEFINED.
		// For example, a Group Admin whose saved filter starts with a GROUP_NAME condition keeps
		// the filter as it is, while one with an empty filter gets their own groups. Only position
		// 0 is checked, so a GROUP_NAME condition later in the list does not prevent scoping.
		if((reportFilter.getFilterConditions().size() == 0 || !(reportFilter.getFilterConditions().get(0).getKey()).equals(EnumReportCollectionField.GROUP_NAME.name())) && userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			// The tenant is placed on RequestInfoHolder before userService.getGroupAdminDTO runs,
			// so the lookup happens with this session's tenant set for the request.
			RequestInfoHolder.setTenantId(epsUserSession.getTenantId()); 
			GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsUserSession.getUserId());
			// If the admin record or its group list is null, groupIds stays empty and isGroupAdmin
			// stays false. The call below then gets the same arguments as it would for a non-admin
			// user.
			if(null!=groupAdmin && null!=groupAdmin.getGroups()) {
				isGroupAdmin = true;
				groupIds = groupAdmin.getGroups();
			}
		}
		// The query id is passed rather than the filter loaded above, together with the session's
		// offset and the group list and flag worked out here.
		return reportsService.getChartReports(queryId, epsUserSession.getTenantId(), timeZoneOffset, groupIds, isGroupAdmin);
	}
	
	/**
	 * Method to get Report in dto form from the given filter dto
	 * @param genericReportFilter
	 * @return list of DTO
	 * @throws QHPlatformException 
	 * @throws ParseException 
	 * @throws IOException 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/getchartreportbydto", method = RequestMethod.POST)
	public List<ChartReportDTO> getChartReportByDTO(@RequestBody GenericReportFilterDTO genericReportFilter) throws QHPlatformException, IOException, ParseException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession= epsUserService.getAuthenticationDetails();
		// Unlike the by-id variant, this one fixes the offset to "GMT" instead of using the
		// session time zone. It adds no group scoping, and the posted filter goes through as it
		// is.
		String timeZoneOffset="GMT";
		return reportsService.getChartReports(genericReportFilter, epsUserSession.getTenantId(),timeZoneOffset);
	}
	
	/**
	 * Method to Exports the Incident Reports in CSV format as well as PDF Format
	 * 
	 * @param reportFilterCondition
	 * @param moduleId
	 * @param format
	 *            [ , CSV/PDF Parameter From URL]
	 * @return Exports the Incident Reports in CSV format
	 * @throws Exception 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = {"/export/{moduleId}/{format}", "/export/{moduleId}"}, method = RequestMethod.POST)
	public EpsExportResponse exportCSVByDTO(@RequestBody List<ReportFilterConditionDTO> reportFilterCondition,  @PathVariable("moduleId") int moduleId, @PathVariable(name = "format",required = false) String format, HttpServletResponse response) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant, user id, locale and role from the session feed both the filter built by
		// getReportFilter and the export call below.
		EpsAuthDetails epsUserSession= this.epsUserService.getAuthenticationDetails();
		String timeZoneOffset=epsUserSession.getTimeZone().getOffSet();
		// The /export/{moduleId} mapping has no {format} segment and binds null here, so those
		// requests default to CSV.
		if(null == format) {
			format="csv";
		}
		// A new ReportJobDetails marks this as an on-demand export rather than a scheduled one,
		// and carries the chosen output format to the service.
		ReportJobDetails schdDetails = new ReportJobDetails();
		schdDetails.setScheduled(false);			
		// Only the exact lowercase string "pdf" selects PDF. Any other value, such as "PDF" or
		// "xlsx", produces CSV.
		ExportConstant.ReportFormat reportFormat = format.equals("pdf")?ExportConstant.ReportFormat.PDF:ExportConstant.ReportFormat.CSV;
		schdDetails.setOutputFormat(reportFormat);
		// getReportFilter turns the posted conditions and module id into a filter for this user's
		// role. exportReportsInCSV then runs that filter with the user's token, email and locale,
		// and it handles PDF as well through schdDetails.
		EpsExportResponse exportResponse = reportsService.exportReportsInCSV(reportsService.getReportFilter(epsUserSession.getUserRole(),
				epsUserSession.getTenantId(), epsUserSession.getUserId(), reportFilterCondition, moduleId),
				epsUserSession.getTenantId(), timeZoneOffset, epsUserSession.getUserId(),
				epsUserService.getLoginUserToken(), epsUserService.getLoginUserEmail(), epsUserSession.getLocale(),
				schdDetails);	
		// In on-prem deployments a synchronous export is written straight into the response body,
		// and null is returned because the body is already complete. Asynchronous exports, and
		// every other deployment type, return the EpsExportResponse object instead. The deployment
		// type is compared case-sensitively here.
		if ("onprem".equals(epsProperties.getDeploymentType()) && exportResponse.isSynchronous()) {
			byte[] byteArray = exportResponse.getCsvData();
			response.setContentType("application/csv");
			response.setHeader("Content-Disposition", "attachment;");
			// A fileDownload=true cookie on path / is sent along with the attachment header.
			// downloadOutPutFile sets the same cookie when it streams a stored file.
			response.setHeader("Set-Cookie", "fileDownload=true; path=/");
			OutputStream out = response.getOutputStream();
			out.write(byteArray);
			out.flush();
			return null;
		}
		   // PDF exports add an activity log entry with two values: the report name, read from
		   // getMessageLocale on the response, and the requesting user's email. CSV exports log
		   // nothing at this point.
		   if(schdDetails.getOutputFormat() == ExportConstant.ReportFormat.PDF){
			   String reportName=exportResponse.getMessageLocale();
			   this.epsActivityLogService.epsLog("lbl-report", "lbl-pdf-report-notification", Arrays.asList(reportName,this.epsUserService.getLoginUserEmail()));
		   } 
		QHLOGGER.info("Exit");
		return exportResponse;
	}
	
	/**
	 * Returns one page of report rows for CSV output. Unlike the session-based endpoints, the
	 * tenant, time zone offset and locale all come from query parameters. The filter arrives as a
	 * URL-encoded Base64 string, which CommonUtils.fromBase64String turns back into a
	 * GenericReportFilterDTO.
	 */
	@RequestMapping(value = "/csvexport", method = RequestMethod.GET)
	public List<List<String>> getReportInCSVByDTO(@RequestParam(value="filter",required=true) String filter, @RequestParam(value="page",required=true) int page, @RequestParam(value="size",required=true) int size, @RequestParam(value="tenantId",required=true) String tenantId, @RequestParam(value="timeZoneOffset",required=true) String timeZoneOffset, @RequestParam(value="format",required=false) String format, @RequestParam(value="locale",required=true) Locale locale) throws QHPlatformException,NumberFormatException, ParseException{
		QHLOGGER.info("Entry");
		GenericReportFilterDTO reportFilters = null;
		String reportFiltersString;
		try {
			// The filter is URL-decoded before the Base64 step. UTF-8 is always supported by Java,
			// so the catch only converts the checked exception into QH_ERROR_EPS_CODE_FAILED.
			reportFiltersString = URLDecoder.decode(filter, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			QHLOGGER.error("Error " + e1);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// The cast throws ClassCastException if the decoded object is not a
		// GenericReportFilterDTO.
		reportFilters = (GenericReportFilterDTO) CommonUtils.fromBase64String(reportFiltersString);
		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(page);
		pagableSortable.setSize(size);
		List<Sortable> sortables = new ArrayList<Sortable>();
		// Rows are always sorted by incidentOn with the newest first, and no request parameter
		// changes this order.
		sortables.add(new Sortable("incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		String decodedTimeZoneOffset;
		try {
			// URLDecoder turns percent escapes into characters and plus signs into spaces. So
			// "%2B05%3A30" becomes "+05:30", while a raw "+05:30" would become " 05:30".
			decodedTimeZoneOffset = URLDecoder.decode(timeZoneOffset, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}

		// The format parameter is optional and is passed through as null when absent.
		return reportsService.getReportsForCSV(reportFilters, tenantId, pagableSortable, decodedTimeZoneOffset, locale, format);
	}

	/**
	 * Method to Download Exported File from /download/{id}/ and /download/{id}/{locale} 
	 * 
	 * @param exportId
	 * @param locale
	 * @param response
	 * @return CSV file
	 * @throws Exception 
	 */
	@RequestMapping(value = { "/download/{id}/{locale}" , "/download/{id}"}, method = RequestMethod.GET)
	public Object downloadOutPutFile(@PathVariable("id") String exportId, @PathVariable(required = false) String locale, HttpServletResponse response) throws Exception {
		// Stays null unless an on-prem export with stored bytes is found.
		byte[] byteArray = null;
		QHLOGGER.info("Entry");
		// The export is looked up by its id in the database named by exportProperties.getDbName().
		// The checks below allow for a null result.
		EpsExportResponse exportResponse = this.reportsService.getDownloadFile(exportId, this.exportProperties.getDbName());
		// The deployment type is compared ignoring case here, whereas exportCSVByDTO compares it
		// exactly. Only on-prem deployments stream the stored bytes.
		if("onprem".equalsIgnoreCase(epsProperties.getDeploymentType())) {
			byteArray = null; 
			// A file is served only when its data array holds at least one byte. A null response,
			// null data or an empty array falls through to the branches that return the expired
			// view.
			if (exportResponse != null && exportResponse.getCsvData() != null && 0 < exportResponse.getCsvData().length) {
				// The content type follows the extension of the stored file name. Any extension
				// other than csv, pdf or zip leaves the content type unset.
				String ext = FilenameUtils.getExtension(exportResponse.getFileName());
				byteArray = exportResponse.getCsvData();
				if (ext.equalsIgnoreCase("csv")) {
					response.setContentType("application/csv");
				} else if (ext.equalsIgnoreCase("pdf")) {
					response.setContentType("application/pdf");
				} else if (ext.equalsIgnoreCase("zip")) {
					response.setContentType("application/zip");
				}
				// The file name is percent-encoded and sent in the filename* form with a UTF-8
				// prefix. URLEncoder writes spaces as plus signs, so "my report.csv" goes out as
				// my+report.csv.
				response.setHeader("Content-Disposition", "attachment;filename*= UTF-8''" + URLEncoder.encode(exportResponse.getFileName(),"UTF-8"));
				response.setHeader("Set-Cookie","fileDownload=true; path=/");
				OutputStream out = response.getOutputStream();
				// The extension is read again for the byte order mark check. Only csv files get
				// the three mark bytes written ahead of the data; pdf and zip bytes are written
				// unchanged.
				String ext1 = FilenameUtils.getExtension(exportResponse.getFileName());
				if (ext1.equalsIgnoreCase("csv")) {
					// UTF-8 byte order mark
					out.write(0xef);
					out.write(0xbb);
					out.write(0xbf);
				}
				// After the data, the stream is flushed and closed and null is returned, because
				// the response body is complete.
				out.write(byteArray);
				out.flush();
				out.close();
				return null;
			}else if(exportResponse != null && exportResponse.getMessageLocale() != null) {
				// When there are no bytes but a locale is stored with the export, that locale is
				// set on the request before the "expired" view is returned.
				RequestInfoHolder.setLocale(exportResponse.getMessageLocale());
				return new ModelAndView("expired");
								
			} else {
				// Also reached when the lookup returned null, so a missing export and an empty one
				// both give the "expired" view.
				return new ModelAndView("expired");
			}
		} else {
			// Outside on-prem deployments the lookup result is returned as it is, even when it is
			// null.
			return exportResponse;
		}
		
	}
	/**
	 * @param response
	 * @return Entire List of Generated CSV Reports
	 * @throws Exception 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/scheduled/generated" , method = RequestMethod.GET)
	public List<SchdReport> getGeneratedReports(HttpServletResponse response) throws Exception {
		List<SchdReport> monthlyReportList=null;
			QHLOGGER.info("Entry");
			EpsAuthDetails epsUserSession= this.epsUserService.getAuthenticationDetails();
			String tenantId = epsUserSession.getTenantId();
			// The report type is fixed to "EpsMonthlyReport", so the list holds only that kind of
			// report for the session tenant.
			monthlyReportList=  this.schdReportsService.getGeneratedReportList(tenantId,"EpsMonthlyReport");
			QHLOGGER.info("Exit");
			return monthlyReportList;
		}
	
	/**
	 * Method to get Entire List of Weekly Scheduled Reports
	 * @param response
	 * @return SchdReport entire list
	 * @throws Exception 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/scheduled/list" , method = RequestMethod.GET)
	public List<SchdReportDTO> getScheduledReports(HttpServletResponse response) throws Exception {
		List<SchdReportDTO> schdReportList=null;
			QHLOGGER.info("Entry");
			EpsAuthDetails epsUserSession= this.epsUserService.getAuthenticationDetails();
			String tenantId = epsUserSession.getTenantId();
			// Lists the weekly schedules for the session tenant. deleteSchedule fetches this same
			// list to decide which requested ids it may delete.
			schdReportList=  this.schdReportsService.getWeeklyScheduledList(tenantId);
			QHLOGGER.info("Exit");
			return schdReportList;
		}
	
	/**
	 * Method to save a new scheduled report
	 * @param schdReportDTO 
	 * @return SchdReport object
	 * @throws Exception 
	 */
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/scheduled/save", method = RequestMethod.PUT)
	public SchdReportDTO saveSchedule(@RequestBody SchdReportDTO schdReportDTO, HttpServletResponse response) throws Exception{
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession= epsUserService.getAuthenticationDetails();
		String tenantId = epsUserSession.getTenantId();
		// The session tenant overwrites any tenant id sent in the body, so a schedule is always
		// saved under the caller's tenant.
		schdReportDTO.setTenantId(tenantId);
		// The DTO returned by the service replaces the request object and becomes the response.
		schdReportDTO=schdReportsService.saveScheduledReport(schdReportDTO);
		return schdReportDTO;
	}
	/**
	 * Method to delete the list of reports passed as parameter
	 * @param reportGuids
	 */
	@PreAuthorize("hasPermission('REPORTS', 'MANAGE')")
	@RequestMapping(value = "/scheduled/delete" , method = RequestMethod.DELETE)
	public long deleteSchedule(@RequestParam("idList") String... reportGuids) throws Exception{
			QHLOGGER.info("Entry");
			EpsAuthDetails epsUserSession= epsUserService.getAuthenticationDetails();
			String tenantId = epsUserSession.getTenantId();
			// Both a null array and a zero-length array are rejected with
			// QH_ERROR_EPS_CODE_EMPTY_FIELD before any lookup is made.
			if(reportGuids==null || reportGuids.length==0) {
				QHLOGGER.error("Report ID List is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
			}else {
				List<String> reportDeleteList= Arrays.asList(reportGuids);
				List<String> schdReportDeleteList= new ArrayList<String>();
				// Only ids found among this tenant's weekly schedules are kept, so ids that are
				// unknown or belong to another tenant are dropped without an error. For example,
				// idList=a,b,x with schedules a and b deletes a and b and ignores x.
				List<SchdReportDTO>reportList=schdReportsService.getWeeklyScheduledList(tenantId);
				reportList.forEach(schdReport->{
					// Each schedule id is compared in its string form against the requested
					// strings, exactly and case-sensitively.
					if(reportDeleteList.contains(schdReport.getId().toString())) {
						schdReportDeleteList.add(schdReport.getId());
					}
				});
				// The service receives only the filtered list. If nothing matched, it receives an
				// empty list.
				return schdReportsService.deleteScheduledReport(schdReportDeleteList);
			}				
	}
	
	/**
	 * Returns one page of client rows for CSV. The tenant, offset and locale come from query
	 * parameters rather than the session, and the group, search and filter values are passed
	 * through to clientService.getClientsForCSV.
	 */
	@RequestMapping(value = "/csvexport/client", method = RequestMethod.GET)
	public List<List<String>> getClientInCSVByDTO(@RequestParam(value="groupId",required=false) String groupId,
												  @RequestParam(value="searchColumn",required=false) int searchColumnId,
												  @RequestParam(value="searchText",required=false) String searchText,
												  @RequestParam(value="filterPlatformId",required=false) String platforms, 
												  @RequestParam(value="filterDlpLicense",required=false) int filterDlpLicense,
												  @RequestParam(value="filterClientUpgrade",required=false) int filterClientUpgrade,
												  @RequestParam(value="filterRoamingEndpoints",required=false) int filterRoamingEndpoints,
												  @RequestParam(value="filterEndpointStatus",required=false) int filterEndpointStatus,
												  @RequestParam(value="locale",required=true) Locale locale,
												  @RequestParam(value="isGroupAdmin",required=true) boolean isGroupAdmin,
												  @RequestParam(value="page",required=true) int page,
												  @RequestParam(value="size",required=true) int size,
												  @RequestParam(value="tenantId",required=true) String tenantId,
												  @RequestParam(value="timeZoneOffset",required=true) String timeZoneOffset) throws QHPlatformException{
		QHLOGGER.info("Entry");
		// No sort entries are added, so the order of rows is left to the service.
		PagableSortable pagableSortable = new PagableSortable();
			pagableSortable.setPage(page);
			pagableSortable.setSize(size);
		QHLOGGER.info("Setting Locale: "+ locale );
		// The locale is stored in ThreadLocalUtil for the current thread before the service call,
		// and it is also passed to the service as an argument.
		ThreadLocalUtil.setTenantLocale(locale);
		String decodedSearchText;
		String decodedTimeZoneOffset;
		try {
			// searchText is decoded here inline rather than through getURLDecodedText, but it uses
			// the same UTF-8 decoding and the same error code.
			decodedSearchText = URLDecoder.decode(searchText, "UTF-8");
			decodedTimeZoneOffset = URLDecoder.decode(timeZoneOffset, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		// platforms is split into integer ids by getFilterPlatformIds, so "1,3" becomes [1, 3].
		return clientService.getClientsForCSV(groupId, searchColumnId, decodedSearchText, getFilterPlatformIds(platforms), filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, pagableSortable, tenantId, decodedTimeZoneOffset, locale, isGroupAdmin);
	}
	
	
	/**
	 * Returns CSV rows for an explicit set of clients. The set arrives as a comma-separated guid
	 * string, optionally wrapped in square brackets.
	 */
	@RequestMapping(value = "/csvexport/selectiveclients", method = RequestMethod.GET)
	public List<List<String>> getClientInCSVByDTO(@RequestParam(value="tenantId",required=true) String tenantId,
												  @RequestParam(value="timeZoneOffset",required=true) String timeZoneOffset,
												  @RequestParam(value="locale",required=true) Locale locale,
												  @RequestParam(value="clientGuids",required=true) String clientGuids,
													@RequestParam(value="page",required=false) int page,
													@RequestParam(value="size",required=false) int size
												 ) throws QHPlatformException{
		QHLOGGER.info("Entry");
		QHLOGGER.info("Setting Locale: "+ locale );
		ThreadLocalUtil.setTenantLocale(locale);
		PagableSortable pagableSortable = new PagableSortable();
			pagableSortable.setPage(page);
			pagableSortable.setSize(size);
		
		String decodedTimeZoneOffset;
		try {
			decodedTimeZoneOffset = URLDecoder.decode(timeZoneOffset, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		List<String> clientGuidList = new ArrayList<String>();
		// Square brackets and spaces are stripped, so "[a1, b2]" becomes "a1,b2". An input of "[]"
		// becomes empty and yields an empty list.
		String clientGuidss = clientGuids.replaceAll("[\\[\\] ]", "");
		if(null != clientGuidss && !clientGuidss.isEmpty()) {
		// Empty segments from consecutive commas are kept, so "a,,b" gives [a, "", b]. A trailing
		// comma adds nothing, because split drops trailing empty strings.
		String[] clientGuidArray = clientGuidss.split(",");
			for(String data : clientGuidArray) {
				clientGuidList.add(data);
			}
		}
		
		// The guid list and the paging values go to the service together with the decoded offset.
		// No filters or sort entries are applied here.
		return clientService.getSelectedClientsForCSV(tenantId, decodedTimeZoneOffset, locale, clientGuidList, pagableSortable);
	}
	
	/**
	 * Counts the clients that match the same group, search and filter parameters the client CSV
	 * export takes. The tenant comes from the query, and nothing here reads the session.
	 */
	@RequestMapping(value = "/csvexport/getclientcount", method = RequestMethod.GET)
	public long getClientsCountNotRemoved( @RequestParam(value="tenantId",required=true) String tenantId,
												@RequestParam(value="groupId",required=false) String groupId,
												  @RequestParam(value="searchColumn",required=false) int searchColumnId,
												  @RequestParam(value="searchText",required=false) String searchText,
												  @RequestParam(value="filterPlatformId",required=false) String platforms, 
												  @RequestParam(value="filterDlpLicense",required=false) int filterDlpLicense,
												  @RequestParam(value="filterClientUpgrade",required=false) int filterClientUpgrade,
												  @RequestParam(value="filterRoamingEndpoints",required=false) int filterRoamingEndpoints,
												  @RequestParam(value="filterEndpointStatus",required=false) int filterEndpointStatus,
												  @RequestParam(value="isGroupAdmin",required=true) boolean isGroupAdmin
												 ) throws QHPlatformException{
		// searchText goes through getURLDecodedText and platforms through getFilterPlatformIds
		// before both reach the count query.
		return clientService.getClientsBySearchCount(groupId, searchColumnId, getURLDecodedText(searchText), getFilterPlatformIds(platforms), filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, tenantId, isGroupAdmin);
	}
	
	/**
	 * Exports system and hardware details per client. The filter set and the optional clientGuids
	 * list are both passed to clientService.exportClientDetailsTools.
	 */
	@RequestMapping(value = "/csvexport/getsystemdetails", method = RequestMethod.GET)
	public List<List<String>> getSystemAndHardwareDetails(
			@RequestParam(value = "tenantId", required = true) String tenantId,
			@RequestParam(value = "timeZoneOffset", required = true) String timeZoneOffset,
			@RequestParam(value = "locale", required = true) Locale locale,
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) String platforms,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			@RequestParam(value = "clientGuids", required = false) String clientGuids,
			@RequestParam(value = "isGroupAdmin", required = true) boolean isGroupAdmin,
			@RequestParam(value = "page", required = false) int page, @RequestParam(value = "size", required = false) int size)
			throws QHPlatformException {
		QHLOGGER.info("Setting Locale: " + locale);
		ThreadLocalUtil.setTenantLocale(locale);
		// In this call, filterRoamingEndpoints comes before filterClientUpgrade, which is the
		// reverse of the getClientsForCSV call. A null clientGuids becomes an empty list through
		// getClientGuidList.
		return clientService.exportClientDetailsTools(groupId, searchColumnId, getURLDecodedText(searchText),
				getFilterPlatformIds(platforms), filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade,
				filterEndpointStatus, getClientGuidList(clientGuids), tenantId, getURLDecodedText(timeZoneOffset),
				locale, getPagableSortableObject(page, size), isGroupAdmin);
	}

	/**
	 * Counts installed-program rows for the filtered clients, then adds one for each filtered
	 * client that has no installed-program records.
	 */
	@RequestMapping(value = "/csvexport/getsoftwarecount", method = RequestMethod.GET)
	public long getSoftwareInstalledCount(@RequestParam(value = "tenantId", required = true) String tenantId,
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) String platforms,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			@RequestParam(value = "isGroupAdmin", required = true) boolean isGroupAdmin) throws QHPlatformException {
		// The same filters used by the software export select the client guids. The result is the
		// list that getCalculateCount later reduces in place.
		List<String> clientGuids = clientService.getClientGuidsBySearch(groupId, searchColumnId, getURLDecodedText(searchText),
				getFilterPlatformIds(platforms), filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, tenantId, isGroupAdmin);
		// Program rows are counted only for the filtered clients.
		long programCount = installedProgramService.getInstalledProgramsCount(clientGuids, tenantId);
		// All client guids with installed-program records in the tenant, used to find the filtered
		// clients that have none.
		List<String> clientGuidsFromInstalledProgram = installedProgramService.getClientGuids(tenantId);
		// Example: the filter matches [c1, c2, c3], those clients have 10 program rows, and only
		// c1 and c2 have records. The result is 10 + 1 = 11.
		return getCalculateCount(clientGuids, clientGuidsFromInstalledProgram, programCount);
	}

	/**
	 * Exports installed-software rows for the filtered clients, or for the given clientGuids. The
	 * parameter handling and argument order are the same as in getSystemAndHardwareDetails.
	 */
	@RequestMapping(value = "/csvexport/getsoftwaredetails", method = RequestMethod.GET)
	public List<List<String>> getSoftwareDetails(@RequestParam(value = "tenantId", required = true) String tenantId,
			@RequestParam(value = "timeZoneOffset", required = true) String timeZoneOffset,
			@RequestParam(value = "locale", required = true) Locale locale,
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) String platforms,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			@RequestParam(value = "clientGuids", required = false) String clientGuids,
			@RequestParam(value = "isGroupAdmin", required = true) boolean isGroupAdmin,
			@RequestParam(value = "page", required = false) int page, @RequestParam(value = "size", required = false) int size)
			throws QHPlatformException {
		QHLOGGER.info("Setting Locale: " + locale);
		// The locale is stored on the thread before the export, as in the other csvexport
		// handlers.
		ThreadLocalUtil.setTenantLocale(locale);
		return clientService.exportClientSoftwareDetailsTools(groupId, searchColumnId, getURLDecodedText(searchText),
				getFilterPlatformIds(platforms), filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade,
				filterEndpointStatus, getClientGuidList(clientGuids), tenantId, getURLDecodedText(timeZoneOffset),
				locale, getPagableSortableObject(page, size), isGroupAdmin);
	}
	
	/**
	 * Counts user-account records for the filtered clients, plus one for each filtered client that
	 * has no asset records.
	 */
	@RequestMapping(value = "/csvexport/getuserscount", method = RequestMethod.GET)
	public int getUsersCountFromAssetDetails(@RequestParam(value = "tenantId", required = true) String tenantId,
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) String platforms,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			@RequestParam(value = "isGroupAdmin", required = true) boolean isGroupAdmin) throws QHPlatformException {
		List<String> clientGuids = clientService.getClientGuidsBySearch(groupId, searchColumnId, getURLDecodedText(searchText),
				getFilterPlatformIds(platforms), filterDlpLicense, filterRoamingEndpoints, filterClientUpgrade, filterEndpointStatus, tenantId, isGroupAdmin);
		// User-account records are counted only for the clients selected by the search above.
		int userRecords = clientAssetService.getUsersAccountCount(clientGuids, tenantId);
		// All client guids that have asset records in the tenant, used by getCalculateCount to
		// find the clients without any.
		List<String> clientGuidsFromAsset = clientAssetService.getClientGuids(tenantId);
		// The long from getCalculateCount is narrowed to int to match this endpoint's return type.
		// For example, 7 records plus 2 clients without assets returns 9.
		return (int) getCalculateCount(clientGuids, clientGuidsFromAsset, userRecords);
	}

	/**
	 * Exports user-account rows per client. It uses the same filters, guid parsing and paging as
	 * the system and software detail exports.
	 */
	@RequestMapping(value = "/csvexport/getuseraccounts", method = RequestMethod.GET)
	public List<List<String>> getUserAccounts(@RequestParam(value = "tenantId", required = true) String tenantId,
			@RequestParam(value = "timeZoneOffset", required = true) String timeZoneOffset,
			@RequestParam(value = "locale", required = true) Locale locale,
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) String platforms,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			@RequestParam(value = "clientGuids", required = false) String clientGuids,
			@RequestParam(value = "isGroupAdmin", required = true) boolean isGroupAdmin,
			@RequestParam(value = "page", required = false) int page, @RequestParam(value = "size", required = false) int size)
			throws QHPlatformException {
		QHLOGGER.info("Setting Locale: "+ locale );
		ThreadLocalUtil.setTenantLocale(locale);
		// The timeZoneOffset is URL-decoded by getURLDecodedText, and a null clientGuids becomes
		// an empty list before the call.
		return clientService.exportClientsUserAccountDetailsTools(groupId, searchColumnId,
				getURLDecodedText(searchText), getFilterPlatformIds(platforms), filterDlpLicense, filterRoamingEndpoints,
				filterClientUpgrade, filterEndpointStatus, getClientGuidList(clientGuids), tenantId,
				getURLDecodedText(timeZoneOffset), locale, getPagableSortableObject(page, size), isGroupAdmin);
	}

	/**
	 * Unlike the client exports, this handler builds one sort entry from sortColumns and
	 * sortDirection. It also passes the search text to the service both raw and decoded.
	 */
	@RequestMapping(value = "/csvexport/activitylog", method = RequestMethod.GET)
	public List<List<String>> getActivityLogInCSVByDTO(
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "searchOnColumns", required = false) String searchOnColumns,
			@RequestParam(value = "sortColumns", required = false) String sortColumns,
			@RequestParam(value = "startDate", required = false) Long startDate,
			@RequestParam(value = "endDate", required = false) Long endDate,
			@RequestParam(value = "idToken", required = false) String idToken,
			@RequestParam(value = "tenantId", required = false) String tenantId,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset,
			@RequestParam(value = "locale", required = false) Locale locale,
			@RequestParam(value = "page", required = false) int page,
			@RequestParam(value = "sortDirection", required = false) Sort.Direction sortDirection,
			@RequestParam(value = "size", required = false) int size) throws QHPlatformException {
		QHLOGGER.info("Entry");
		PagableSortable pagableSortable = getPagableSortableObject(page, size);
		List<Sortable> sortables = new ArrayList<Sortable>();
		// Exactly one sort entry is created, from sortColumns and sortDirection as they were
		// received.
		sortables.add(new Sortable(sortColumns, sortDirection));
		pagableSortable.setSortables(sortables);
		// Starts as an empty string, so if decoding fails the service gets "" as the offset.
		String decodedTimezoneOffset = "";
		try {
			// A decode failure here is logged and does not stop the request, unlike the other
			// endpoints, which throw QH_ERROR_EPS_CODE_FAILED.
			decodedTimezoneOffset = URLDecoder.decode(timeZoneOffset, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Unable to decode Time Zone offset");
			e.printStackTrace();
		}
		QHLOGGER.info("Setting Locale: " + locale);
		ThreadLocalUtil.setTenantLocale(locale);
		String decodedSearchText = getURLDecodedText(searchText);
		// searchText is passed both as received and in decoded form, next to searchOnColumns and
		// the optional start and end dates.
		return epsActivityLogService.getEpsActivityLogsForCSV(searchText, searchOnColumns, decodedSearchText, sortColumns,
				startDate, endDate, idToken, pagableSortable, tenantId, decodedTimezoneOffset, locale);
	}
	
	/**
	 * Splits a comma-separated id string into integers: "1,3" gives [1, 3], and null or "" gives
	 * an empty list. Segments are parsed without trimming, so "1, 3" throws NumberFormatException
	 * on " 3".
	 */
	private List<Integer>  getFilterPlatformIds(String platforms){
		List<Integer> filterPlatformIds = new ArrayList<Integer>();
		if(null!=platforms && !platforms.isEmpty()) {
			String[] platformIDs = platforms.split(",");
			for(String data: platformIDs) {
			    filterPlatformIds.add(Integer.parseInt(data));
			}
		}
		return filterPlatformIds;
	}
	
	/**
	 * Decodes with UTF-8, turning percent escapes into characters and plus signs into spaces, so
	 * "a%20b+c" becomes "a b c". The checked exception is rethrown as QH_ERROR_EPS_CODE_FAILED.
	 */
	private String getURLDecodedText(String encodedText) throws QHEPSException {
		String decodedText = "";
		try {
			decodedText = URLDecoder.decode(encodedText, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error " + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return decodedText;
	}

	/**
	 * Builds a page request with no sort entries, copying page and size exactly as they were
	 * given.
	 */
	private PagableSortable getPagableSortableObject(int page, int size) {
		PagableSortable pagableSortable = new PagableSortable();
		pagableSortable.setPage(page);
		pagableSortable.setSize(size);
		return pagableSortable;
	}
	
	/**
	 * Does the same guid parsing as the selective clients endpoint but accepts null: null gives an
	 * empty list, and "[a, b]" gives [a, b].
	 */
	private List<String> getClientGuidList(String clientGuids) {
		List<String> clientGuidList = new ArrayList<String>();
		if (clientGuids != null) {
		String clientGuidss = clientGuids.replaceAll("[\\[\\] ]", "");
		
		if(null != clientGuidss && !clientGuidss.isEmpty()) {
			String[] clientGuidArray = clientGuidss.split(",");
				for(String data : clientGuidArray) {
					clientGuidList.add(data);
				}
			}
		}
		return clientGuidList;
	}

	/**
	 * Adds to the asset count the filtered clients that have no asset records.
	 */
	private long getCalculateCount(List<String> filterClientGuids, List<String> clientGuidsFromAsset, long assetCount) {
		long count;
		// Both lists must be non-null and non-empty. Otherwise assetCount is returned unchanged,
		// so an empty filter result, or a tenant with no records at all, adds nothing.
		if (null != clientGuidsFromAsset && null != filterClientGuids && !clientGuidsFromAsset.isEmpty()
				&& !filterClientGuids.isEmpty()) {
			// removeAll changes the caller's filterClientGuids in place, leaving only filtered
			// clients that have no records. Duplicates in the filter list each count once more.
			filterClientGuids.removeAll(clientGuidsFromAsset);
			count = assetCount + filterClientGuids.size();
		} else {
			count = assetCount;
		}
		// Logs the final count before returning it, whichever branch produced it.
		QHLOGGER.info("asset count" + count);
		return count;
	}
}
