/*
 * Implements the file activity monitor report service on MongoDB. On insert, each incoming record
 * is first enriched with endpoint, group, tag and IP details from the client agent. The records
 * are then folded into per-key summary rows that count repeats, and finally the raw records and
 * then the summaries are persisted. The read methods validate the filter, turn it into a Criteria
 * with the time zone offset, and query the DAO; the top-user ranking is built as an aggregation
 * pipeline. The localized methods reuse those reads and turn each DTO into a row of strings.
 * Tenant context is set on RequestInfoHolder by every method except the two localized ones, which
 * get it through the read they delegate to.
 */
package com.bratavio.epscloud.reports.fileactivitymonitor.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.fileactivitymonitor.dao.FileActivityMonitorDAO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorReportSummaryDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.model.FileActivityMonitorTopUserDTO;
import com.bratavio.epscloud.reports.fileactivitymonitor.service.FileActivityMonitorService;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * @FileName : FileActivityMonitorServiceImpl.java </br>
 * @Description : Service implementation for File Activity Monitor reports
 */
@Service
@EnableMongoAuditing
public class FileActivityMonitorServiceImpl extends BaseServiceImpl<FileActivityMonitorDTO> implements FileActivityMonitorService<FileActivityMonitorDTO> {

	/**
	 * Serves both the raw record queries and the top-user aggregation.
	 */
	@Autowired
	FileActivityMonitorDAO<FileActivityMonitorDTO> fileActivityMonitorDAO;
	
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	@Autowired
	private ReportsService reportService;
	
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private EpsProperties epsProperties; 

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FileActivityMonitorServiceImpl.class);
	
	@SuppressWarnings("unchecked")
	@Override
	public int insertFileActivityMonitorReport(String endpointGuid, ClientAgentDTO clientAgentDTO, String tenantId, List<FileActivityMonitorDTO> fileActivityMonitorList) throws QHPlatformException 
	{
		QHLOGGER.info("Entry");
		
		// Stores the tenant before any persistence call made later in this method.
		RequestInfoHolder.setTenantId(tenantId);
		
		// Counts loop iterations, so it equals the input list size and grows before anything is
		// actually written.
		int recordSaved = 0;

		FileActivityMonitorDTO fileActivityMonitorDTO = null;
		// Maps the MD5 hex key to the latest summary DTO for that key; values are typed Object,
		// hence the cast when a key repeats.
		Map<String, Object> fileActivityMonitorReportMap = new HashMap<>();
		// A null list or a null clientAgentDTO raises NullPointerException on the first access.
		for (Iterator<FileActivityMonitorDTO> itr = fileActivityMonitorList.iterator(); itr.hasNext();)
		{
			fileActivityMonitorDTO = itr.next();
			QHLOGGER.info(fileActivityMonitorDTO);

			// Null domain, endpoint name and IP become empty strings, so the endpoint name joins
			// the hash input as nothing rather than the text null.
			if (null != clientAgentDTO.getDomainName())
			{
				fileActivityMonitorDTO.setDomainName(clientAgentDTO.getDomainName());
			} 
			else 
			{
				fileActivityMonitorDTO.setDomainName("");
			}

			// Tags are copied only when the list is non-empty and its first element is non-null;
			// for example, a tag list whose first element is null stores null tags.
			if (!ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags()) && null != clientAgentDTO.getTags().get(0))
			{
				fileActivityMonitorDTO.setTags(clientAgentDTO.getTags());
			} 
			else 
			{
				fileActivityMonitorDTO.setTags(null);
			}
			
			// Without a group, groupId and groupName keep whatever the incoming record held,
			// possibly null, which then appears as null in the hash input.
			if (null != clientAgentDTO.getGroup())
			{
				fileActivityMonitorDTO.setGroupId(clientAgentDTO.getGroup().getId());
				fileActivityMonitorDTO.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			
			if (null != clientAgentDTO.getEndpointName())
			{
				fileActivityMonitorDTO.setEndpointName(clientAgentDTO.getEndpointName());
			} 
			else 
			{
				fileActivityMonitorDTO.setEndpointName("");
			}
			if (null != clientAgentDTO.getIpAddressFromClient()) 
			{
				fileActivityMonitorDTO.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			} 
			else 
			{
				fileActivityMonitorDTO.setIpAddress("");
			}
			
			// The argument overrides any endpoint GUID the record already carried.
			fileActivityMonitorDTO.setEndpointGuid(endpointGuid);
			// Runs after enrichment, so it sees the endpoint, group and tag values just set.
			validateDTODetails(fileActivityMonitorDTO);
			FileActivityMonitorReportSummaryDTO fileActivityMonitorReportSummary = new FileActivityMonitorReportSummaryDTO();
			FileActivityMonitorReportSummaryDTO duplicateFileActivityMonitorReportSummary = null;
			// The summary time is derived by CommonUtils.getDateTimeInQuarter, and that derived
			// value, not the raw incidentOn, goes into the hash; a null result would fail at
			// toString below.
			fileActivityMonitorReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(fileActivityMonitorDTO.getIncidentOn()));
			fileActivityMonitorReportSummary.setEndpointName(fileActivityMonitorDTO.getEndpointName());
			fileActivityMonitorReportSummary.setGroupName(fileActivityMonitorDTO.getGroupName());
			fileActivityMonitorReportSummary.setUserName(fileActivityMonitorDTO.getUserName());
			fileActivityMonitorReportSummary.setGroupId(fileActivityMonitorDTO.getGroupId());
			// Tags are copied but left out of the hash, so two events that differ only in tags
			// share one summary row, and the later event's tags remain.
			fileActivityMonitorReportSummary.setTags(fileActivityMonitorDTO.getTags());
			fileActivityMonitorReportSummary.setEventType(fileActivityMonitorDTO.getEventType());
			fileActivityMonitorReportSummary.setDriveType(fileActivityMonitorDTO.getDriveType());
			// Summary rows are keyed by an MD5 of the grouping fields; repeats within the batch raise the count
			String md5HashInput = fileActivityMonitorReportSummary.getIncidentOn().toString() + fileActivityMonitorReportSummary.getEndpointName()
					+ fileActivityMonitorReportSummary.getGroupName()  + fileActivityMonitorReportSummary.getUserName() +  fileActivityMonitorReportSummary.getGroupId()
					+ fileActivityMonitorReportSummary.getEventType() +  fileActivityMonitorReportSummary.getDriveType();
			
			fileActivityMonitorReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			fileActivityMonitorReportSummary.setIncidentCount(1);

			// Trace for three events with the same key: the first is stored with count 1, the
			// second finds 1 and stores 2, the third finds 2 and stores 3.
			if (fileActivityMonitorReportMap.get(fileActivityMonitorReportSummary.getMatchMd5()) != null)
			{
				duplicateFileActivityMonitorReportSummary = (FileActivityMonitorReportSummaryDTO) fileActivityMonitorReportMap
						.get(fileActivityMonitorReportSummary.getMatchMd5());

				fileActivityMonitorReportSummary.setIncidentCount(duplicateFileActivityMonitorReportSummary.getIncidentCount() + 1);
			}

			// put replaces the earlier object for this key, so the map keeps only the newest
			// summary carrying the running count.
			fileActivityMonitorReportMap.put(fileActivityMonitorReportSummary.getMatchMd5(), fileActivityMonitorReportSummary);
			
			QHLOGGER.debug("File Activity Monitor records saved : " + fileActivityMonitorDTO.toString());
			recordSaved++;
		}
		// Raw records are saved in one call after the loop; if this throws, the summary insert
		// below never runs.
		saveDTOList(fileActivityMonitorList);
		// Summaries go to the rptFamReportSummary collection with matchMd5 named as the key field.
		reportsDAO.insertBulkSummaryData(fileActivityMonitorReportMap, "rptFamReportSummary", "matchMd5");
		
		QHLOGGER.info("Exit");
		return recordSaved;
	}

	@Override
	public RecordsDTO<FileActivityMonitorDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId,
			boolean isCountRequired, String timeZoneOffset) throws QHPlatformException 
	{
		
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		RecordsDTO<FileActivityMonitorDTO> recordsDTO = new RecordsDTO<>();
		// Records and count use the same filter but each call validates it and builds its own
		// Criteria, so two queries are run.
		recordsDTO.setRecords(getFileActivityMonitorReportsByDTO(genericReportFilter, pagableSortable,tenantId, timeZoneOffset));

		if (isCountRequired)
			recordsDTO.setTotalRecordsCount(getFileActivityMonitorReportsCountByDTO(genericReportFilter,tenantId, timeZoneOffset));
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	@Override
	public RecordsDTO<FileActivityMonitorTopUserDTO> getTopUserReports(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,  String tenantId, 
			boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<FileActivityMonitorTopUserDTO> recordsDTO = new RecordsDTO<>();
		List<FileActivityMonitorTopUserDTO> famTopUserReportList = new ArrayList<>();
		// Validation comes before getFilterConditions is read to build the Criteria.
		reportFilterService.validateReportFilterDTO(genericReportFilter);
		
		Criteria criteria = reportFilterService.getCriteria(genericReportFilter.getFilterConditions(), timeZoneOffset);
		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		aggregationOperations.add(Aggregation.match(criteria));
		// Groups events by userName, keeps the first document of each group as data and counts the
		// group; no sort comes before this, so the representative document is whichever the group
		// stage receives first.
		aggregationOperations.add(Aggregation.group("userName").first(Aggregation.ROOT).as("data").count().as("count"));
		// Lifts the representative's fields to the top level beside count; tags are taken from
		// tagNames.
		aggregationOperations.add(Aggregation.project("count", "data.domainName", "data.endpointGuid", "data.endpointName", "data.groupId", "data.groupName", "data.incidentOn", "data.ipAddress", "data.tagNames", "data.userName", "data.eventType","data.driveType"));
		// Most active users come first, so skip and limit take the top of the ranking.
		aggregationOperations.add(Aggregation.sort(Sort.Direction.DESC,"count"));
		// Paging applies only with a non-null page and a positive size; for example, if
		// getPageRequest gives page 2 and size 10, skip is 20, and the long cast keeps the product
		// from overflowing int.
		if(null != pagableSortable && null != pagableSortable.getPage() && pagableSortable.getSize() > 0) {
			aggregationOperations.add(Aggregation.skip((long)getPageRequest(pagableSortable).getPageNumber() * getPageRequest(pagableSortable).getPageSize()));
			aggregationOperations.add(Aggregation.limit(pagableSortable.getSize()));			
		}
		else {
			// Without usable paging the ranking is capped at the configured top-user limit.
			aggregationOperations.add(Aggregation.limit(epsProperties.getFamTopUsersMaxLimit()));
		}
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);
		famTopUserReportList = fileActivityMonitorDAO.getFamTopUserReports(aggregation);
		recordsDTO.setRecords(famTopUserReportList);
		// The total is the size of this result, so with paging it is at most the page size;
		// isCountRequired does not change it.
		recordsDTO.setTotalRecordsCount(famTopUserReportList.size());

		QHLOGGER.info("Exit");
		return recordsDTO;
	}
	
	@Override
	public List<FileActivityMonitorDTO> getFileActivityMonitorReportsByDTO(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(genericReportFilter);
		Criteria criteria = reportFilterService.getCriteria(genericReportFilter.getFilterConditions(), timeZoneOffset);
		// Page and sort come from the inherited getPageRequest and getSort helpers.
		return fileActivityMonitorDAO.getFileActivityMonitorReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}
	

	@Override
	public long getFileActivityMonitorReportsCountByDTO(GenericReportFilterDTO genericReportFilter,String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(genericReportFilter);
		Criteria criteria = reportFilterService.getCriteria(genericReportFilter.getFilterConditions(), timeZoneOffset);
		return fileActivityMonitorDAO.getFileActivityMonitorReportsCount(criteria);
	}
	
	@Override
	public long getFamTopUserCountByDTO(GenericReportFilterDTO genericReportFilter, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Passing null paging makes the pipeline use the configured cap, so this count is the
		// number of users returned, at most that cap.
		return getTopUserReports(genericReportFilter,null, tenantId, true, timeZoneOffset).getTotalRecordsCount();
	}

	@Override
	public List<List<String>> getLocalizedFileActivityMonitorReportsByDTO(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId, String timeZoneOffset,
			Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data= new ArrayList<>();
		List<FileActivityMonitorDTO> reports = getFileActivityMonitorReportsByDTO(genericReportFilter,pagableSortable,tenantId,timeZoneOffset);
		// An empty result returns an empty list before any export metadata or localization lookup.
		if(null == reports ||reports.isEmpty()) {
			return data;
		}
		// Jackson converts each DTO to a map of its bean properties, which the localization
		// service reads by field key.
		ObjectMapper oMapper = new ObjectMapper();
		
		ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR, 0);
		List<String> keysForLocalization = new ArrayList<>();
		keysForLocalization.add("lbl-na");
		// Loads the lbl-na label together with the module's keys in one lookup, so rows can be
		// built without further fetches.
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FILE_ACTIVITY_MONITOR);
		// getDisplayLanguage yields the language name in the JVM default locale, for example
		// English for Locale.ENGLISH on an English default.
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
		for(FileActivityMonitorDTO report : reports) {
			Map<String, Object> fileActivityMonitorReportMap = oMapper.convertValue(report, Map.class);
			// Each row is built from the export metadata's field keys and localized fields, with
			// dates shifted by the same time zone offset used in the query.
			List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,fileActivityMonitorReportMap,exportCSV.getFieldKeys(),exportCSV.getLocalizedFields(),timeZoneOffset, locale);
			data.add(record);
		}
		QHLOGGER.info("Exit");
		return data;
	}

	@Override
	public List<List<String>> getLocalizedFamTopUserReportsByDTO(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable, String tenantId, String timeZoneOffset,
			Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data= new ArrayList<>();
		// Only the records are used here; the count the call also returns is ignored.
		List<FileActivityMonitorTopUserDTO> reports = getTopUserReports(genericReportFilter,pagableSortable,tenantId,true,timeZoneOffset).getRecords();
		if(null == reports ||reports.isEmpty()) {
			return data;
		}
		ObjectMapper oMapper = new ObjectMapper();	
		// Uses the top-user export metadata but the same localization key list as the raw report.
		ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_FILE_ACTIVITY_MONITOR_TOP_USERS, 0);
		List<String> keysForLocalization = new ArrayList<>();
		keysForLocalization.add("lbl-na");
		keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FILE_ACTIVITY_MONITOR);
		Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
		for(FileActivityMonitorTopUserDTO report : reports) {
			Map<String, Object> fileActivityMonitorReportMap =  oMapper.convertValue(report, Map.class);
			List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,fileActivityMonitorReportMap,exportCSV.getFieldKeys(),exportCSV.getLocalizedFields(),timeZoneOffset, locale);
			data.add(record);
		}
		QHLOGGER.info("Exit");
		return data;
	}
}
