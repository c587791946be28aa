/*
 * Records application-control on-access events sent by endpoints and serves them back as report
 * data. On insert, each event is enriched from the client agent and folded into two in-memory
 * summary maps keyed by an MD5 of its grouping fields. The events are then saved, followed by both
 * summaries. Reads set the tenant on RequestInfoHolder, validate the generic filter and turn it
 * into a Mongo Criteria. The event DAO queries with that Criteria, and the results are either
 * returned raw, wrapped with a count, or converted into localized CSV-style rows.
 */
package com.bratavio.epscloud.reports.applicationcontrolonaccess.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.dao.ApplicationControlOnAccessDAO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.AppCtrlOADashSummaryDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.AppCtrlOARptSummaryDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.model.ApplicationControlOnAccessDTO;
import com.bratavio.epscloud.reports.applicationcontrolonaccess.service.ApplicationControlOnAccessService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class ApplicationControlOnAccessServiceImpl extends BaseServiceImpl<ApplicationControlOnAccessDTO>
		implements ApplicationControlOnAccessService<ApplicationControlOnAccessDTO> {
	
	@Autowired
	private ApplicationControlOnAccessDAO<ApplicationControlOnAccessDTO> applicationControlOnAccessDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	/**
	 * Writes the summary maps into the named summary collections, using matchMd5 as the key field.
	 */
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private ReportsService reportsService;

	@Autowired
	private EpsCacheService epsCacheService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(ApplicationControlOnAccessServiceImpl.class);

	/**
	 * The list elements are mutated in place, so callers see the enriched values after the call. A
	 * null clientAgentDTO fails on the first element, but an empty list still reaches the three
	 * save calls with nothing to store.
	 */
	@Override
	public int insertApplicationControlOnAccessReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<ApplicationControlOnAccessDTO> applicationControlOnAccessList, String TenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Map<String, Object> appCtrlOADashSummaryDTOMap = new HashMap<>();
		Map<String, Object> appCtrlOARptSummaryMap = new HashMap<>();

		int recordSaved = 0;

		for (ApplicationControlOnAccessDTO applicationControlOnAccess : applicationControlOnAccessList) {
			applicationControlOnAccess.setEndpointGuid(endpointGuid);
			applicationControlOnAccess.setEndpointName(clientAgentDTO.getEndpointName());
			applicationControlOnAccess.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			// The prefixed id replaces the raw one on the event and is reused by both summaries.
			// Passing the same list in twice would therefore prefix it twice.
			String categoryId = "appctrl-cat-" + applicationControlOnAccess.getCategoryId();
			applicationControlOnAccess.setCategoryId(categoryId);
			if (null != clientAgentDTO.getDomainName()) {
				applicationControlOnAccess.setDomainName(clientAgentDTO.getDomainName());
			} else {
				applicationControlOnAccess.setDomainName("");
			}
			// Tags are copied only when the list is non-empty and its first entry is non-null.
			// Otherwise they are cleared, so a list like [null] is never stored.
			if (!ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags()) && null != clientAgentDTO.getTags().get(0)) {
				applicationControlOnAccess.setTags(clientAgentDTO.getTags());
			} else {
				applicationControlOnAccess.setTags(null);
			}
			// When the agent has no group, groupId and groupName keep whatever the incoming DTO
			// already held.
			if (null != clientAgentDTO.getGroup()) {
				applicationControlOnAccess.setGroupId(clientAgentDTO.getGroup().getId());
				applicationControlOnAccess.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			
			validateDTODetails(applicationControlOnAccess);
			AppCtrlOADashSummaryDTO appCtrlOADashSummary = new AppCtrlOADashSummaryDTO();
			AppCtrlOADashSummaryDTO duplicateAppCtrlOADashSummary = null;
			appCtrlOADashSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(applicationControlOnAccess.getIncidentOn()));
			appCtrlOADashSummary.setCategoryId(categoryId);
			appCtrlOADashSummary.setBlockedStatus(applicationControlOnAccess.getBlockedStatus());

			String md5HashInput = "";
			// A null blocked status hashes as "1", so it shares a summary with events whose status
			// is "1". For example, incident string S and category appctrl-cat-5 both hash "S" +
			// "appctrl-cat-5" + "1".
			if (null == appCtrlOADashSummary.getBlockedStatus()) {
				md5HashInput = appCtrlOADashSummary.getStringIncidentOn() + appCtrlOADashSummary.getCategoryId() + "1";
			} else {
				md5HashInput = appCtrlOADashSummary.getStringIncidentOn() + appCtrlOADashSummary.getCategoryId()
						+ appCtrlOADashSummary.getBlockedStatus();
			}
			appCtrlOADashSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			appCtrlOADashSummary.setIncidentCount(1);
			// Each repeat key replaces the stored summary with a fresh one whose count is one
			// higher. Three matching events in a batch therefore give counts 1, 2, then 3, and
			// only the last is kept. The counts cover this batch only.
			if (appCtrlOADashSummaryDTOMap.get(appCtrlOADashSummary.getMatchMd5()) != null) {
				duplicateAppCtrlOADashSummary = (AppCtrlOADashSummaryDTO) appCtrlOADashSummaryDTOMap
						.get(appCtrlOADashSummary.getMatchMd5());
				appCtrlOADashSummary.setIncidentCount(duplicateAppCtrlOADashSummary.getIncidentCount() + 1);
			}

			appCtrlOADashSummaryDTOMap.put(appCtrlOADashSummary.getMatchMd5(), appCtrlOADashSummary);
			
			AppCtrlOARptSummaryDTO appCtrlOARptSummary = new AppCtrlOARptSummaryDTO();
			AppCtrlOARptSummaryDTO duplicateAppCtrlOARptSummary = null;
			// This takes the dashboard summary's already-converted time, not the event's raw time.
			appCtrlOARptSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(appCtrlOADashSummary.getIncidentOn()));
			appCtrlOARptSummary.setEndpointName(applicationControlOnAccess.getEndpointName());
			appCtrlOARptSummary.setCategoryId(categoryId);
			appCtrlOARptSummary.setBlockedStatus(applicationControlOnAccess.getBlockedStatus());
			appCtrlOARptSummary.setGroupName(applicationControlOnAccess.getGroupName());
			appCtrlOARptSummary.setUserName(applicationControlOnAccess.getUserName());
			appCtrlOARptSummary.setTags(applicationControlOnAccess.getTags());
			appCtrlOARptSummary.setGroupId(applicationControlOnAccess.getGroupId());
			
			// The report key extends the dashboard hash input with endpoint, group name, user and
			// group id. Null values join as the text "null", so they still group consistently.
			md5HashInput = md5HashInput + appCtrlOARptSummary.getEndpointName() + appCtrlOARptSummary.getGroupName() + appCtrlOARptSummary.getUserName() + appCtrlOARptSummary.getGroupId();
			appCtrlOARptSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			appCtrlOARptSummary.setIncidentCount(1);
			if (appCtrlOARptSummaryMap.get(appCtrlOARptSummary.getMatchMd5()) != null) {
				duplicateAppCtrlOARptSummary = (AppCtrlOARptSummaryDTO) appCtrlOARptSummaryMap
						.get(appCtrlOARptSummary.getMatchMd5());
				appCtrlOARptSummary.setIncidentCount(duplicateAppCtrlOARptSummary.getIncidentCount() + 1);
			}

			appCtrlOARptSummaryMap.put(appCtrlOARptSummary.getMatchMd5(), appCtrlOARptSummary);
			
			// This count equals the list size. It is taken before anything is written, so a failed
			// save after this point does not change it.
			++recordSaved;
		}
		
		// Events are saved before both summaries. If a summary insert throws, the events already
		// saved stay saved.
		saveDTOList(applicationControlOnAccessList);
		reportsDAO.insertBulkSummaryData(appCtrlOADashSummaryDTOMap, "rptAppCtrlOADashSummary", "matchMd5");
		reportsDAO.insertBulkSummaryData(appCtrlOARptSummaryMap, "rptAppCtrlOARptSummary", "matchMd5");
		
		QHLOGGER.info("Exit");
		return recordSaved;
	}
	
	/**
	 * The tenant must be set before validation and criteria building, since both run under the
	 * current request context.
	 */
	@Override
	public List<ApplicationControlOnAccessDTO> getApplicationControlOnAccessReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return applicationControlOnAccessDAO.getApplicationControlOnAccessReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public long getApplicationControlOnAccessReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
	throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);

		return applicationControlOnAccessDAO.getApplicationControlOnAccessReportsCount(criteria);
	}

	/**
	 * The filter is validated and converted twice when a count is requested, once for the page and
	 * once for the count.
	 */
	@Override
	public RecordsDTO<ApplicationControlOnAccessDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<ApplicationControlOnAccessDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getApplicationControlOnAccessReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getApplicationControlOnAccessReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}
	
	@Override
	public List<List<String>> getLocalizedApplicationControlOnAccessReportsByDTO(GenericReportFilterDTO reportFilters, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<ApplicationControlOnAccessDTO> reports = getApplicationControlOnAccessReportsByDTO(reportFilters,
				pagableSortable, tenantId, timeZoneOffset);
		// A null or empty result returns the empty list, without loading CSV metadata or
		// localization.
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportsService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_ACCESS, 0);
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_ACCESS);
			// The not-available label key is added to the report's keys so that one lookup covers
			// every string the rows may need.
			String notAvailableStr = "lbl-na";
			keysForLocalization.add(notAvailableStr);
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, "English");
			for (ApplicationControlOnAccessDTO report : reports) {
				// Null blocked status and type default to "1", matching how insert hashes a null
				// status. This mutates the DTOs returned by the query.
				if(report.getBlockedStatus() == null) {
					report.setBlockedStatus("1");}
				if(report.getAppCtrlType() == null) {
					report.setAppCtrlType("1");}
				// Jackson turns the DTO into a map keyed by property names. The export field keys
				// are looked up in that map.
				Map<String, Object> ApplicationControlOnAccessReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						ApplicationControlOnAccessReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),timeZoneOffset, Locale.getDefault());
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}

	/**
	 * Maps each cached category's id to a string and then appends the fixed id "100".
	 */
	@Override
	public List<String> getAppCtrlCategoryList() {
		QHLOGGER.info("Entry");
		List<String> applicationCategoriesFromDB = epsCacheService.getAppCtrlAppCategory().stream().map(e -> String.valueOf(e.getCategoryId()))
		.collect(Collectors.toList());

		applicationCategoriesFromDB.add("100");
		return applicationCategoriesFromDB;
	}

}
