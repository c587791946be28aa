/*
 * Turns endpoint scan results into stored report records and serves them back as paged, counted
 * and localized report rows. Ingest enriches each record with agent details, works out which
 * hashes it holds and which ones the query selects, and builds a summary copy. It also builds
 * dashboard counts keyed by an MD5 of day, endpoint, hash and action. It then writes the dashboard
 * map, the records and the summaries through the DAOs. Each read method validates the filter,
 * turns it into a Criteria and queries the DAO. Every public entry point sets the tenant on
 * RequestInfoHolder before any DAO call, and the endpoint-count methods publish their results
 * through three per-thread counters instead of returning them.
 */
package com.bratavio.epscloud.reports.ethscan.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.ethsearch.dao.EthSearchDAO;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionReturn;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthScanType;
import com.bratavio.epscloud.reports.ethscan.dao.EthScanDAO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDashboardSummaryDTO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanSummaryDTO;
import com.bratavio.epscloud.reports.ethscan.service.EthScanService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.CommonReportDTO;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class EthScanServiceImpl extends BaseServiceImpl<EthScanDTO> implements EthScanService<EthScanDTO> {

	@Autowired
	EthScanDAO<EthScanDTO> ethScanDAO;

	@Autowired
	EthSearchDAO<EthSearchDTO> ethSearchDAO;
	
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	@Autowired
	private ReportsService reportService;
	
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthScanServiceImpl.class);
	
	/**
	 * Per-thread counters that start at 0. A thread keeps its last values until one of the two
	 * counting methods runs on it again; nothing here clears them.
	 */
	public static final ThreadLocal<Integer> endpointFound = ThreadLocal.withInitial(() -> 0);
	public static final ThreadLocal<Integer> endpointNotFound = ThreadLocal.withInitial(() -> 0);
	public static final ThreadLocal<Integer> totalEndpoint = ThreadLocal.withInitial(() -> 0);

	@Override
	public int insertEthScanReport(String endpointGuid, ClientAgentDTO clientAgentDTO, String tenantId,
			List<EthScanDTO> ethScanList) {
		QHLOGGER.info("Entry");
		// Must run before the DAO lookups and writes below, which read the tenant from the request
		// holder.
		RequestInfoHolder.setTenantId(tenantId);


		int recordSaved = 0;
		Map<String, Object> ethScanDashboardSummaryDTOMap = new HashMap<String, Object>();
		
		EthScanDTO ethScanDTO = null;
		EthScanSummaryDTO ethScanSummaryDTO = null;
		List<EthScanDTO> ethScanReports = new ArrayList<>();
		List<EthScanSummaryDTO> ethScanSummaryReports = new ArrayList<>();

		for (Iterator<EthScanDTO> itr = ethScanList.iterator(); itr.hasNext();) {
			ethScanDTO = itr.next();
			// Domain, endpoint name and IP fall back to "" when the agent lacks them, so stored
			// records never carry null for these three.
			if (null != clientAgentDTO.getDomainName()) {
				ethScanDTO.setDomainName(clientAgentDTO.getDomainName());
			} else {
				ethScanDTO.setDomainName("");
			}

			// Tags are stored as null when the agent list is empty or its first element is null.
			// Otherwise the agent's list is reused as is.
			if (ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags()) || (null == clientAgentDTO.getTags().get(0))) {
				ethScanDTO.setTags(null);
			} else {
				ethScanDTO.setTags(clientAgentDTO.getTags());
			}

			// Unlike the name fields, group id and name get no default and stay as received when
			// the agent has no group.
			if (null != clientAgentDTO.getGroup()) {
				ethScanDTO.setGroupId(clientAgentDTO.getGroup().getId());
				ethScanDTO.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}

			if (null != clientAgentDTO.getEndpointName()) {
				ethScanDTO.setEndpointName(clientAgentDTO.getEndpointName());
			} else {
				ethScanDTO.setEndpointName("");
			}

			if (null != clientAgentDTO.getIpAddressFromClient()) {
				ethScanDTO.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			} else {
				ethScanDTO.setIpAddress("");
			}
			
			// The guid passed in replaces whatever the record carried, so all records in one call
			// belong to one endpoint.
			ethScanDTO.setEndpointGuid(endpointGuid);
			List<String> queryValue = new ArrayList<>();
			List<String> hashValue = new ArrayList<>();
			
			// collect the hash values that are present
			if(null != ethScanDTO.getMd5()) {
				hashValue.add(ethScanDTO.getMd5());
			}
			if(null != ethScanDTO.getSha1()) {
				hashValue.add(ethScanDTO.getSha1());
			}
			if(null != ethScanDTO.getSha2()) {
				hashValue.add(ethScanDTO.getSha2());
			}
			
			// convert query value 
			
			switch (ethScanDTO.getQueryType()) {
			
			case 1: 
				queryValue.add(ethScanDTO.getMd5());
				break;
			case 2: 
				queryValue.add(ethScanDTO.getSha1());
				break;
			case 3:
				queryValue.add(ethScanDTO.getMd5());
				queryValue.add(ethScanDTO.getSha1());
				break;
			case 4:
				queryValue.add(ethScanDTO.getSha2());
				break;
			case 5:
				queryValue.add(ethScanDTO.getMd5());
				queryValue.add(ethScanDTO.getSha2());
				break;
			case 6:
				queryValue.add(ethScanDTO.getSha1());
				queryValue.add(ethScanDTO.getSha2());
				break;
			case 7:
				queryValue.add(ethScanDTO.getMd5());
				queryValue.add(ethScanDTO.getSha1());
				queryValue.add(ethScanDTO.getSha2());
				break;
			}

			/**
			 * If hashValue is empty that means no hash is present. If no hash is present
			 * then File Path should be empty
			 */
			ethScanDTO.setQueryValue(queryValue);
			// hashValue always lists the present hashes in the order MD5, SHA-1, SHA-2, whatever
			// the query type.
			ethScanDTO.setHashValue(hashValue);
			
			if (ethScanDTO.getHashValue().isEmpty()) {
				ethScanDTO.setFilePath("");
			}

			try {

				if (null == ethScanDTO.getScanDate()) {
					// A missing scan date becomes the epoch (time 0), so the field is never null
					// downstream.
					ethScanDTO.setScanDate(new Date(0l));
				}
				
				if(null != ethScanDTO.getFileDateString()) {
					// The square brackets in the pattern are not pattern letters and are matched
					// literally, and MMM uses the default locale's month names. If parsing fails,
					// fileDate stays unset. The rest of this try block is also skipped, including
					// the search-name lookup.
					SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy [HH:mm:ss]");
					ethScanDTO.setFileDate(formatter.parse(ethScanDTO.getFileDateString()));
				}

				// Only records that arrive without a search name take the saved search's name from
				// the query id. These records are also marked as a successful action and an
				// on-demand scan. A failed lookup is logged, and the record is still stored
				// without these values.
				if (null == ethScanDTO.getSearchName()) {
					EthSearchDTO ethSearch = ethSearchDAO.getSearchByQueryId(ethScanDTO.getQueryId());

					ethScanDTO.setSearchName(ethSearch.getSearchName());
					ethScanDTO.setActionReturn(EnumEthActionReturn.EPROBCORE_ACTION_SUCCESS.getEthActionReturn());
					ethScanDTO.setScanType(EnumEthScanType.ON_DEMAND.getScanType());
				}

			} catch (ParseException e) {
				QHLOGGER.error("Parsing Exception::" + e);
			}catch (QHEPSException e) {
				QHLOGGER.error("QHEPSException :" + e.getMessage());
			}
			// Records are kept even after a caught parse or lookup error, so the returned count
			// includes them.
			ethScanReports.add(ethScanDTO);
			
			if (!ethScanReports.isEmpty()) {
				// One summary per record, copying the enriched fields one for one.
				ethScanSummaryDTO = new EthScanSummaryDTO();
				ethScanSummaryDTO.setEndpointGuid(ethScanDTO.getEndpointGuid());
				ethScanSummaryDTO.setEndpointName(ethScanDTO.getEndpointName());
				ethScanSummaryDTO.setGroupId(ethScanDTO.getGroupId());
				ethScanSummaryDTO.setGroupName(ethScanDTO.getGroupName());
				ethScanSummaryDTO.setIncidentOn(ethScanDTO.getIncidentOn());
				ethScanSummaryDTO.setDomainName(ethScanDTO.getDomainName());
				ethScanSummaryDTO.setIpAddress(ethScanDTO.getIpAddress());
				ethScanSummaryDTO.setQueryId(ethScanDTO.getQueryId());
				ethScanSummaryDTO.setSearchName(ethScanDTO.getSearchName());
				ethScanSummaryDTO.setSearchDesc(ethScanDTO.getSearchDesc());
				ethScanSummaryDTO.setFilePath(ethScanDTO.getFilePath());
				ethScanSummaryDTO.setFileAttributes(ethScanDTO.getFileAttributes());
				ethScanSummaryDTO.setFileSize(ethScanDTO.getFileSize());
				ethScanSummaryDTO.setFileType(ethScanDTO.getFileType());
				ethScanSummaryDTO.setFileDate(ethScanDTO.getFileDate());
				ethScanSummaryDTO.setQueryType(ethScanDTO.getQueryType());
				ethScanSummaryDTO.setQueryValue(ethScanDTO.getQueryValue());
				ethScanSummaryDTO.setHashValue(ethScanDTO.getHashValue());
				ethScanSummaryDTO.setActionType(ethScanDTO.getActionType());
				ethScanSummaryDTO.setActionReturn(ethScanDTO.getActionReturn());
				ethScanSummaryDTO.setScanDate(ethScanDTO.getScanDate());
				ethScanSummaryDTO.setScanType(ethScanDTO.getScanType());
				ethScanSummaryDTO.setActionId(ethScanDTO.getActionId());
				ethScanSummaryReports.add(ethScanSummaryDTO);
				
				// Incremented once per record, independent of how many dashboard entries it
				// produced.
				recordSaved = recordSaved + 1;
				
				EthScanDashboardSummaryDTO duplicateEthScanDashboardSummary = null;
	    		// One dashboard entry per selected hash. A record with queryType 3 adds two
	    		// entries, one for its MD5 and one for its SHA-1.
	    		for (String uniqueHash : ethScanDTO.getQueryValue()) {
					EthScanDashboardSummaryDTO ethScanDashboardSummary = new EthScanDashboardSummaryDTO();
					
	                // incidentOn passes through CommonUtils.getDateTimeInQuarter before use. Only
	                // the dd/MM/yyyy part of the result enters the key below, so incidents on the
	                // same day can share a key.
	                ethScanDashboardSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(ethScanDTO.getIncidentOn()));
	                
	                ethScanDashboardSummary.setActionType(ethScanDTO.getActionType());
	                
	                ethScanDashboardSummary.setEndpointGuid(ethScanDTO.getEndpointGuid());
	                ethScanDashboardSummary.setQueryValue(uniqueHash);

	                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	                String matchMd5value;
	                try {
	                	 // Key input is the formatted day, the endpoint guid, the hash and the
	                	 // action type joined without separators. Its MD5 hex becomes matchMd5,
	                	 // the map key and the bulk-write key field.
	                	 matchMd5value = (formatter.format(ethScanDashboardSummary.getIncidentOn()) + ethScanDashboardSummary.getEndpointGuid() + uniqueHash
	 	                		+ ethScanDashboardSummary.getActionType());
	 	                
	 	                ethScanDashboardSummary.setMatchMd5(CommonUtils.getMd5Hex(matchMd5value));

	 	                ethScanDashboardSummary.setIncidentCount(1);

	 	                // merge with an already collected entry for the same key
	 	                if(ethScanDashboardSummaryDTOMap.get(ethScanDashboardSummary.getMatchMd5()) != null) {
	 	                	duplicateEthScanDashboardSummary = (EthScanDashboardSummaryDTO) ethScanDashboardSummaryDTOMap.get(ethScanDashboardSummary.getMatchMd5());
	 	                	// Within this batch, a repeat of the same key replaces the stored
	 	                	// entry with one whose count is one higher. For example, three records
	 	                	// that match on day, endpoint, hash and action end as a single entry
	 	                	// with incidentCount 3.
	 	                	ethScanDashboardSummary.setIncidentCount(duplicateEthScanDashboardSummary.getIncidentCount() + 1);
	 	                }

	 	                ethScanDashboardSummaryDTOMap.put(ethScanDashboardSummary.getMatchMd5(), ethScanDashboardSummary);
					} catch (QHPlatformException e) {
						// A failure here drops only this hash's dashboard entry. The record and
						// its summary are still saved.
						QHLOGGER.error("Error occured while setting matchMd5 value or data merge: " +e.getMessage());
					}
	                
	    		}
	    		
			}
		}	
		
		// The dashboard map is written whenever any record added an entry to it. The map is
		// keyed by matchMd5, which is also passed as the key field.
		if(!ethScanDashboardSummaryDTOMap.isEmpty()) {
			reportsDAO.insertBulkSummaryData(ethScanDashboardSummaryDTOMap,"rptEthScanDashboardSummary","matchMd5");
		}
		
		// Write order: the batch of records is inserted first. Then, for each search name, the
		// delete matching this endpoint and that name runs. The summaries are inserted last.
		// Reordering these steps changes which stored documents the delete matches.
		if (!ethScanSummaryReports.isEmpty()) {
			List<EthScanDTO> insertedReport = ethScanDAO.insertEthScanReports(ethScanReports);
			
            // Distinct non-null search names in the batch; records without a name trigger no
            // delete.
            List<String> searchNameList = ethScanReports.stream()
            		.filter(ethScanReport -> ethScanReport.getSearchName() != null)
               	 	.map(EthScanDTO::getSearchName).distinct().collect(Collectors.toList());
            
            searchNameList.forEach(searchName -> {
           	 	Criteria criteria = new Criteria();
                criteria.and("endpointGuid").is(endpointGuid);
                criteria.and("searchName").is(searchName);
                ethScanDAO.deleteEthScanReportsForEndpoint(criteria);
           	 });
            
            ethScanDAO.insertEthScanSummaryReports(ethScanSummaryReports);
			QHLOGGER.debug("Eth Scan records saved : " + insertedReport.toString());
		}
		QHLOGGER.info("Exit");
		return recordSaved;
	}

	@Override
	public RecordsDTO<EthScanSummaryDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException, JsonProcessingException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<EthScanSummaryDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getEthScanReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getEthScanReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	@Override
	public List<EthScanSummaryDTO> getEthScanReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ethScanDAO.getEthScanReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public long getEthScanReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ethScanDAO.getEthScanReportsCount(criteria);
	}

	@Override
	public long getEthScanHistoryReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ethScanDAO.getEthScanHistoryReportsCount(criteria);
	}

	@Override
	public void getEthScanReportsByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		List<EthScanSummaryDTO> ethScanSummaryDTO = ethScanDAO.getEthScanReports(criteria);
		// Results are published only through the static counters, which are kept per thread, so
		// each call overwrites them only for the request it runs in.
		// Endpoints are counted by name, so two endpoints with the same name count once.
		totalEndpoint.set(ethScanSummaryDTO.stream().filter(distinctByKey(CommonReportDTO::getEndpointName))
				.collect(Collectors.toList()).size());
		// Records with queryType 0 are dropped before de-duplicating names. An endpoint therefore
		// counts as found if at least one of its records has a non-zero type.
		endpointFound.set(ethScanSummaryDTO.stream()
				.filter(c -> c.getQueryType() != 0).collect(Collectors.toList()).stream()
				.filter(distinctByKey(CommonReportDTO::getEndpointName))
				.collect(Collectors.toList()).size());
		// Not-found is derived rather than counted. For example, 5 distinct names of which 3 have
		// a non-zero record gives 5 − 3 = 2.
		endpointNotFound.set(totalEndpoint.get() - endpointFound.get());
	}

	@Override
	public void getEthScanHistoryReportsByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		List<EthScanDTO> ethScanDTO = ethScanDAO.getEthScanHistoryReports(criteria);
		totalEndpoint.set(ethScanDTO.stream().filter(distinctByKey(CommonReportDTO::getEndpointName))
				.collect(Collectors.toList()).size());
		endpointFound.set(ethScanDTO.stream()
				.filter(c -> c.getQueryType() != 0).collect(Collectors.toList()).stream()
				.filter(distinctByKey(CommonReportDTO::getEndpointName))
				.collect(Collectors.toList()).size());
		endpointNotFound.set(totalEndpoint.get() - endpointFound.get());
		
	}

	@Override
	public RecordsDTO<EthScanDTO> getHistoryReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<EthScanDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getEthScanHistoryReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getEthScanHistoryReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

	@Override
	public List<EthScanDTO> getEthScanHistoryReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ethScanDAO.getEthScanHistoryReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@Override
	public List<List<String>> getLocalizedEthScanReportsByDTO(
			GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, Locale locale) throws QHPlatformException {
		
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<EthScanSummaryDTO> reports = getEthScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if(null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_REPORT, 0);
			List<String> keysForLocalization = new ArrayList<>();
			// "lbl-na" is added ahead of the module's own keys so it is always among the resources
			// fetched.
			keysForLocalization.add("lbl-na");
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_ETH_SCAN);
			// The language is passed as Locale.getDisplayLanguage(), a display name such as
			// "English" rather than a language code.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
			for (EthScanSummaryDTO report : reports) {
				Map<String, Object> ethScanReportMap = (Map) oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, ethScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}
	
	/**
	 * Returns a stateful filter that passes only the first element seen for each key. Each call
	 * creates a new seen-set, so each stream needs its own predicate. The set comes from
	 * ConcurrentHashMap, so a null key throws NullPointerException. For example, names A, B, A
	 * pass as A, B.
	 */
	public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
		final Set<Object> seen = ConcurrentHashMap.newKeySet();
		return t -> seen.add(keyExtractor.apply(t));
	}

	@Override
	public List<List<String>> getLocalizedEthScanHistoryReportsByDTO(
			GenericReportFilterDTO reportFilter, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<EthScanDTO> reports = getEthScanHistoryReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if(null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_ETH_SCAN_HISTORIC_REPORT, 0);
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.add("lbl-na");
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_ETH_SCAN);
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
			for (EthScanDTO report : reports) {
				Map<String, Object> ethScanHistoryReportMap = (Map) oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						ethScanHistoryReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
						timeZoneOffset, locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}
}
