/*
 * Stores data-loss-prevention incident records sent by an endpoint and serves them back as
 * filtered, paged, counted or localized report rows. On ingest, insertDataLossPreventionReports
 * stamps each record with details from the client agent and maps application ids and mime types to
 * local ids through the cache service. It also builds two per-batch summary maps keyed by an MD5
 * of grouping fields, then saves the records and bulk-inserts both summaries. The query methods
 * set the tenant on RequestInfoHolder, directly or through getDataLossPreventionReportsByDTO, and
 * turn a filter's conditions into a Mongo Criteria through the filter service before calling the
 * DAO. The two id lookup methods return -1 when the DAO finds no entry.
 */
package com.bratavio.epscloud.reports.datalossprevention.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.cache.service.EpsCacheService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.DlpApplicationDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeDTO;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.datalossprevention.dao.DataLossPreventionDAO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionDashboardSummaryDTO;
import com.bratavio.epscloud.reports.datalossprevention.model.DataLossPreventionReportSummaryDTO;
import com.bratavio.epscloud.reports.datalossprevention.service.DataLossPreventionService;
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

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class DataLossPreventionServiceImpl extends BaseServiceImpl<DataLossPreventionDTO> implements DataLossPreventionService<DataLossPreventionDTO> {

    @Autowired
    private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
    
    /**
     * Runs the report queries and counts, and looks up DLP application and file-type entries for
     * the two id lookup methods at the end of the class.
     */
    @Autowired
    DataLossPreventionDAO<DataLossPreventionDTO> dataLossPreventionDAO;
    
    @Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;
    
    @Autowired
	private ReportsService reportService;
    
    @Autowired
	private EPSLocalizationService epsLocalizationService;
    
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataLossPreventionServiceImpl.class);
	
	@Autowired
	EpsCacheService epsCacheService;
		
	/**
	 * The returned count is incremented once per loop pass, so it equals the list size whenever no
	 * exception escapes. Nothing is saved until the loop ends, so if validateDTODetails throws for
	 * any record, the whole batch is left unsaved.
	 */
	@Override
	public int insertDataLossPreventionReports(String endpointGuid, ClientAgentDTO clientAgent, List<DataLossPreventionDTO> dataLeakPreventionList) throws QHPlatformException {

		QHLOGGER.info("Entry");
		int recordSaved = 0;
		// Shared by the application and file-type lookups; each use reassigns it before reading,
		// so a value left over from an earlier record is never used.
		int localAppId = 0;
			
		// Keys are MD5 hex strings and values are summary DTOs. A later record with the same key
		// replaces the stored entry with a new object carrying the old count plus one.
		Map<String, Object> dataLossPreventionDashboardSummaryDTOMap = new HashMap<String, Object> ();
		Map<String, Object> dataLossPreventionReportSummaryDTOMap = new HashMap<String, Object> ();
		
		// An empty list returns 0, but saveDTOList and both bulk summary inserts are still called,
		// with empty collections.
		for (DataLossPreventionDTO dataLeakPrevention:dataLeakPreventionList) {
			dataLeakPrevention.setEndpointGuid(endpointGuid);
			//If domain name is null then use empty string.
			if(null == clientAgent.getDomainName()){
				dataLeakPrevention.setDomainName("");
			}else{
				dataLeakPrevention.setDomainName(clientAgent.getDomainName());
			}
			
			// Tags are copied only when the agent's list is non-empty and its first element is
			// non-null; otherwise the record's tags are cleared to null.
			if(!ObjectUtil.isNullOrEmpty(clientAgent.getTags()) && null != clientAgent.getTags().get(0)){
				dataLeakPrevention.setTags(clientAgent.getTags());
			}else{
				dataLeakPrevention.setTags(null);
			}
			dataLeakPrevention.setEndpointName(clientAgent.getEndpointName());
			// With no group, the record keeps whatever group id and name it arrived with, and
			// those values feed the report summary key below.
			if (null != clientAgent.getGroup()) {
			    dataLeakPrevention.setGroupId(clientAgent.getGroup().getId()); 
			    dataLeakPrevention.setGroupName(clientAgent.getGroup().getGroupName());
			}
			dataLeakPrevention.setIpAddress(clientAgent.getIpAddressFromClient());
			dataLeakPrevention.setEndpointGuid(endpointGuid);
			dataLeakPrevention.setIpAddress(clientAgent.getIpAddressFromClient());
			
			// For this channel type, dataId is looked up as an application id. On a hit, for
			// example 7, localAppId becomes 7 and channelDetail becomes "7". On a miss, -1 is
			// still stored as localAppId and channelDetail is blanked.
			if ("DLP4".equalsIgnoreCase(dataLeakPrevention.getChannelType())) {
				
			    localAppId = epsCacheService.getLocalAppIdForApplicationId(dataLeakPrevention.getDataId());
			    if(-1 != localAppId){
			    	dataLeakPrevention.setLocalAppId(localAppId);
			    	dataLeakPrevention.setChannelDetail(String.valueOf(localAppId));
			    }else{
			    	dataLeakPrevention.setLocalAppId(localAppId);
			    	dataLeakPrevention.setChannelDetail("");
			    }
			}
			
			// For this content type, matchedItem is looked up as a mime type and replaced by the
			// file-type id string only on a hit. On -1 the original text is kept and localAppId on
			// the record is not touched.
			if ("DLP9".equalsIgnoreCase(dataLeakPrevention.getContentType())) {
				
			    localAppId = epsCacheService.getDlpFileTypeIdForMimeType(dataLeakPrevention.getMatchedItem());
			    if(-1 != localAppId){
			    	dataLeakPrevention.setMatchedItem(Integer.toString(localAppId));
			    }
			}
			
			// Runs after enrichment so it sees the final channel detail, matched item and agent
			// fields.
			validateDTODetails(dataLeakPrevention);

			DataLossPreventionDashboardSummaryDTO dlpDashboardSummary = new DataLossPreventionDashboardSummaryDTO();
			DataLossPreventionDashboardSummaryDTO dlpDashboardSummaryDuplicate = null;
			dlpDashboardSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(dataLeakPrevention.getIncidentOn()));
			dlpDashboardSummary.setChannelType(dataLeakPrevention.getChannelType());
			dlpDashboardSummary.setContentType(dataLeakPrevention.getContentType());

			// The key uses the quarter-hour bucketed time, not the exact incidentOn. Records merge
			// only when bucket, channel type and content type all match.
			String md5HashInput = dlpDashboardSummary.getIncidentOn().toString() + dataLeakPrevention.getChannelType()
					+ dataLeakPrevention.getContentType();
			dlpDashboardSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			// Each record starts at 1. If three records in one batch share bucket, channel type
			// and content type, the map ends with one entry whose count is 3.
			dlpDashboardSummary.setIncidentCount(1); 
			
			if ( dataLossPreventionDashboardSummaryDTOMap.get(dlpDashboardSummary.getMatchMd5()) != null) {
				dlpDashboardSummaryDuplicate = (DataLossPreventionDashboardSummaryDTO) dataLossPreventionDashboardSummaryDTOMap
						.get(dlpDashboardSummary.getMatchMd5());
				dlpDashboardSummary.setIncidentCount(dlpDashboardSummaryDuplicate.getIncidentCount() + 1);
				
			}
			
			dataLossPreventionDashboardSummaryDTOMap.put(dlpDashboardSummary.getMatchMd5(), dlpDashboardSummary);
			
			DataLossPreventionReportSummaryDTO dlpReportSummary = new DataLossPreventionReportSummaryDTO();
			DataLossPreventionReportSummaryDTO dlpReportSummaryDuplicate = null;
			dlpReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(dataLeakPrevention.getIncidentOn()));
			dlpReportSummary.setChannelType(dataLeakPrevention.getChannelType());
			dlpReportSummary.setContentType(dataLeakPrevention.getContentType());
			dlpReportSummary.setEndpointName(dataLeakPrevention.getEndpointName());
			dlpReportSummary.setGroupName(dataLeakPrevention.getGroupName());
			dlpReportSummary.setUserName(dataLeakPrevention.getUserName());
			dlpReportSummary.setTags(dataLeakPrevention.getTags());
			dlpReportSummary.setGroupId(dataLeakPrevention.getGroupId());

			// Extends the dashboard key with endpoint name, group name and group id, so report
			// summaries split more finely. String concatenation turns null values into the text
			// "null", so records with a missing group still share a key.
			md5HashInput = md5HashInput + dlpReportSummary.getEndpointName() + dlpReportSummary.getGroupName() + dlpReportSummary.getGroupId();
			dlpReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			
			dlpReportSummary.setIncidentCount(1);

			if ( dataLossPreventionReportSummaryDTOMap.get(dlpReportSummary.getMatchMd5()) != null) {
				dlpReportSummaryDuplicate = (DataLossPreventionReportSummaryDTO) dataLossPreventionReportSummaryDTOMap
						.get(dlpReportSummary.getMatchMd5());
				dlpReportSummary.setIncidentCount(dlpReportSummaryDuplicate.getIncidentCount() + 1);
				
			}
			
			dataLossPreventionReportSummaryDTOMap.put(dlpReportSummary.getMatchMd5(), dlpReportSummary);
			
			recordSaved++;

		}
		// The incident records are saved first, then each summary map goes to its own collection,
		// with "matchMd5" passed as the key field name.
		saveDTOList(dataLeakPreventionList);		
		reportsDAO.insertBulkSummaryData(dataLossPreventionDashboardSummaryDTOMap, "rptDlpDashboardSummary", "matchMd5");
		
		reportsDAO.insertBulkSummaryData(dataLossPreventionReportSummaryDTOMap, "rptDlpReportSummary", "matchMd5");
 		return recordSaved;
	}

	@Override
	public List<DataLossPreventionDTO> getDataLossPreventionReportsById(String queryId, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws Exception{
		QHLOGGER.info("Entry");
		// The tenant is put on the request holder before the filter lookup and the DAO query run.
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = null;
		if (null == queryId) {
			QHLOGGER.error("QueryId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		//Fetch filter and validate the filter
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId,tenantId);
		
		// The stored filter must exist, have report type 2 and carry the DLP module id; anything
		// else is rejected as invalid input, just like a null queryId.
		if ( (null == reportFilter) || 
				( (2 != reportFilter.getReportType())
				||(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION.getModuleId() != reportFilter.getModuleId()) ) ) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			 
		}
		criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(),timeZoneOffset);
		
		// Paging and sorting come from base-class helpers applied to the caller's PagableSortable.
		return dataLossPreventionDAO.getDataLossPreventionReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public List<DataLossPreventionDTO> getDataLossPreventionReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		//Validate the filter
		Criteria criteria = null;
		// Validation comes first because getCriteria reads the filter's conditions on the next
		// line.
		reportFilterService.validateReportFilterDTO(reportFilter);
		criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(),timeZoneOffset);
		return dataLossPreventionDAO.getDataLossPreventionReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public List<List<String>> getLocalizedDataLossPreventionReportsByDTO(
			GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId, String timeZoneOffset,
			Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		
		List<List<String>> data = new ArrayList<List<String>>();
		List<String> record;
		
		List<DataLossPreventionDTO> reports = getDataLossPreventionReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		
		// A null or empty result skips loading CSV metadata and localized strings and returns an
		// empty list.
		if(null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_DATA_LOSS_PREVENTION, 0);
			
			List<String> keysForLocalization =  new ArrayList<String>(); 
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DATA_LOSS_PREVENTION);
			// "lbl-na" is requested together with the module's own keys so it is available when
			// the records are localized.
			keysForLocalization.add("lbl-na");
			
			// Locale.getDisplayLanguage() gives the language name in the JVM's default locale, for
			// example "French" for a French locale under an English default, not a language code.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
			
			Map<String, Object> dataLossPreventionReportMap;
			for (DataLossPreventionDTO report : reports) {
				// Jackson uses the DTO's JsonProperty names, so the map has keys such as "unm" and
				// "fpth", and fields that are null are left out because of NON_NULL.
				dataLossPreventionReportMap = oMapper.convertValue(report, Map.class);

				record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, dataLossPreventionReportMap,
						exportCSV.getFieldKeys(),
						exportCSV.getLocalizedFields(), 
						timeZoneOffset, 
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		
		return data;
	}

	@Override
	public long getDataLossPreventionReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		long count = 0;
		Criteria criteria;
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(),timeZoneOffset);
		// Counts with the same Criteria as the record query, but without paging, so it gives the
		// full number of matches.
		count = dataLossPreventionDAO.getDataLossPreventionReportsCount(criteria);
		return count;
	}

	@Override
	public RecordsDTO<DataLossPreventionDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String loggedInUserTimezone) throws QHPlatformException {

		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<DataLossPreventionDTO> recordsDTO = new RecordsDTO<DataLossPreventionDTO>();
		recordsDTO.setRecords(getDataLossPreventionReportsByDTO(genericReportFilter, pagableSortable, tenantId, loggedInUserTimezone));
		// The count is a second query over the same filter, run only when the caller asks for it;
		// otherwise the total is left unset.
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getDataLossPreventionReportsCountByDTO(genericReportFilter, tenantId, loggedInUserTimezone));
		}
		
		return recordsDTO;
	}

	@Override
	public int getLocalAppIdForApplicationId(String applicationId) {
		
		DlpApplicationDTO dlpApplication = dataLossPreventionDAO.getDlpApplicationForApplicationId(applicationId);
		// -1 is the miss value the ingest path checks for before writing a local app id into
		// channelDetail.
		if (null == dlpApplication) {
			QHLOGGER.info("No Local App Id found for application id" + applicationId);
			return -1;
		} else {
			return dlpApplication.getLocalAppId();
		}
	}

	@Override
	public int getDlpFileTypeIdForMimeType(String mimeType) {

		// On a miss, -1 is returned and logged at info level with the mime type.
		DlpFileTypeDTO dlpFileType = dataLossPreventionDAO.getDlpFileTypeForMimeType(mimeType);
		if (null == dlpFileType) {
			QHLOGGER.info("No file type Id found for mime type : "+ mimeType);
			return -1;
		} else {
			return dlpFileType.getFileTypeId();
		}
	}	
}
