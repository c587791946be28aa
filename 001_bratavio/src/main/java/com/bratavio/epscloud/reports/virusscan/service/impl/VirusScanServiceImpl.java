/*
 * Stores virus-scan threat records sent by an endpoint agent and answers report queries over them.
 * insertVirusScanReports fills each incoming record with endpoint details from the agent DTO,
 * saves the batch, stores the last record as the endpoint's infected-client summary, and folds the
 * batch into dashboard and report summary counts keyed by MD5 hashes. The query methods turn
 * filter conditions into a Mongo Criteria through GenericReportFilterService and hand it, with
 * paging and sorting from the base class, to VirusScanDAO. Most of the query methods first put the
 * tenant id on RequestInfoHolder, before any filter or DAO call is made.
 */
package com.bratavio.epscloud.reports.virusscan.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.virusscan.dao.VirusScanDAO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanDashboardSummaryDTO;
import com.bratavio.epscloud.reports.virusscan.model.VirusScanReportSummaryDTO;
import com.bratavio.epscloud.reports.virusscan.service.VirusScanService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.Validator;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class VirusScanServiceImpl extends BaseServiceImpl<VirusScanDTO> implements VirusScanService<VirusScanDTO> {

	@Autowired
	private VirusScanDAO<VirusScanDTO> virusScanDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private ClientDAO<ClientDTO> clientDAO;

	/**
	 * One logger is shared by all instances; the "Entry" and "Exit" messages trace how far each
	 * call got.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(VirusScanServiceImpl.class);

	/**
	 * Builds a single condition "ENDPOINT_GUID IS clientGuid" and reads the matching record from
	 * the infected-client summary collection.
	 */
	@Override
	public VirusScanDTO getVirusScanInfectedClientSummaryByClientGuid(String clientGuid) throws QHEPSException {

		List<ReportFilterConditionDTO> reportFilterConditionList = new ArrayList<>();
		ReportFilterConditionDTO reportFilterCondition = new ReportFilterConditionDTO();
		reportFilterCondition.setKey(EnumReportCollectionField.ENDPOINT_GUID.name());
		reportFilterCondition.setObject(clientGuid);
		reportFilterCondition.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_IS.getOperationId());
		reportFilterConditionList.add(reportFilterCondition);

		// A fixed "GMT" offset is passed because the only condition here is an endpoint guid.
		Criteria criteria = reportFilterService.getCriteria(reportFilterConditionList, "GMT");

		return virusScanDAO.getVirusScanData(criteria,
				"rptVirusScanInfectedClientSummary");

	}

	/**
	 * Copies the id of the endpoint's existing summary onto the incoming record before saving, so
	 * the save targets that stored record; when no summary exists, the record keeps the id it came
	 * with.
	 */
	private VirusScanDTO insertVirusScanInfectedClientSummary(VirusScanDTO virusScanFromClient)
			throws QHEPSException {
		VirusScanDTO virusScan = getVirusScanInfectedClientSummaryByClientGuid(virusScanFromClient.getEndpointGuid()); 
		if (null != virusScan)
			virusScanFromClient.setId(virusScan.getId());
		return virusScanDAO.save(virusScanFromClient,
				"rptVirusScanInfectedClientSummary");
	}
	
	/**
	 * Enriches and saves a batch of threats for one endpoint and returns the number of input
	 * records handled, which always equals the list size. The caller's DTOs are changed in place.
	 */
	@Override
	public int insertVirusScanReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<VirusScanDTO> ltVirusScanDTO) throws QHPlatformException {

		QHLOGGER.info("Entry");
		VirusScanDTO virusScanDTO = null;
		List<VirusScanDTO> virusScanDTOList = new LinkedList<>();
		Map<String, Object> virusScanDashboardSummaryDTOMap = new HashMap<>();
		Map<String, Object> virusScanReportSummaryDTOMap = new HashMap<>();
		int recordsSaved = 0;

		// For each threat, set the other fields from ClientAgentDTO(it has some of the
		// fields as null which are populated at EPS side) 
		Iterator<VirusScanDTO> itrVirusScan = ltVirusScanDTO.iterator();
		while (itrVirusScan.hasNext()) {
			virusScanDTO = itrVirusScan.next();

			// A missing domain is stored as an empty string, so saved records never carry a null
			// domain.
			if (null == clientAgentDTO.getDomainName()) {
				virusScanDTO.setDomainName("");
			} else {
				virusScanDTO.setDomainName(clientAgentDTO.getDomainName());
			}

			// Tags are cleared when the agent sends none or when the first entry is null;
			// otherwise the agent's tags are used.
			if (ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags())
					|| (null == clientAgentDTO.getTags().get(0))) {
				virusScanDTO.setTags(null);
			} else {
				virusScanDTO.setTags(clientAgentDTO.getTags());
			}

			virusScanDTO.setEndpointName(clientAgentDTO.getEndpointName());
			// Group id and name are set only when the agent reports a group; otherwise the record
			// keeps whatever group values it arrived with.
			if (null != clientAgentDTO.getGroup()) {
				virusScanDTO.setGroupId(clientAgentDTO.getGroup().getId());
				virusScanDTO.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			// The endpoint guid comes from the parameter, not from the agent DTO, and overwrites
			// any value already on the record.
			virusScanDTO.setEndpointGuid(endpointGuid);
			virusScanDTO.setIpAddress(clientAgentDTO.getIpAddressFromClient());

			// validate dto details
			validateDTODetails(virusScanDTO);

			// Add this object to list of objects to be inserted in recordVirusScan
			// collection
			virusScanDTOList.add(virusScanDTO);

			/*
			 * create object of dashboard summary and upsert it
			 */
			VirusScanDashboardSummaryDTO virusScanDashboardSummary = new VirusScanDashboardSummaryDTO();
			// Dashboard summary key = MD5 of the rounded incident time plus the endpoint guid.
			// Example: three threats from one endpoint that round to the same time give counts 1,
			// then 2, then 3 under one key.
			VirusScanDashboardSummaryDTO duplicateVirusScanDashboardSummary = null;
			// The rounded incident time must be non-null, because its toString is part of the hash
			// input below.
			virusScanDashboardSummary
					.setIncidentOn(CommonUtils.getDateTimeInQuarter((virusScanDTO.getIncidentOn())));

			virusScanDashboardSummary.setEndpointGuid(virusScanDTO.getEndpointGuid());
			virusScanDashboardSummary.setMatchMd5(CommonUtils.getMd5Hex(
					virusScanDashboardSummary.getIncidentOn().toString() + virusScanDashboardSummary.getEndpointGuid()));
			virusScanDashboardSummary.setIncidentCount(1);

			// Counts are only merged within this batch; the map starts empty on each call.
			if (virusScanDashboardSummaryDTOMap.get(virusScanDashboardSummary.getMatchMd5()) != null) {
				duplicateVirusScanDashboardSummary = (VirusScanDashboardSummaryDTO) virusScanDashboardSummaryDTOMap
						.get(virusScanDashboardSummary.getMatchMd5());
				virusScanDashboardSummary
						.setIncidentCount(duplicateVirusScanDashboardSummary.getIncidentCount() + 1);
			}

			// put replaces the earlier entry for the same key, so each key leaves the loop with
			// one object holding the running count.
			virusScanDashboardSummaryDTOMap.put(virusScanDashboardSummary.getMatchMd5(), virusScanDashboardSummary);

			/*
			 * create object of report summary and upsert it
			 */

			VirusScanReportSummaryDTO virusScanReportSummary = new VirusScanReportSummaryDTO();
			// Report summary entries group by time slot, endpoint name, group name, user name and
			// group id.
			VirusScanReportSummaryDTO duplicateVirusScanReportSummary = null;
			virusScanReportSummary.setIncidentOn(virusScanDashboardSummary.getIncidentOn());
			virusScanReportSummary.setEndpointName(virusScanDTO.getEndpointName());
			virusScanReportSummary.setGroupName(virusScanDTO.getGroupName());
			virusScanReportSummary.setUserName(virusScanDTO.getUserName());
			virusScanReportSummary.setGroupId(virusScanDTO.getGroupId());
			// String concatenation turns null parts into the text "null", so records missing the
			// same fields still hash to the same key.
			String md5HashInput = virusScanReportSummary.getIncidentOn().toString()
					+ virusScanReportSummary.getEndpointName() + virusScanReportSummary.getGroupName()
					+ virusScanReportSummary.getUserName() + virusScanReportSummary.getGroupId();
			virusScanReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			virusScanReportSummary.setTags(virusScanDTO.getTags());
			virusScanReportSummary.setIncidentCount(1);

			if (virusScanReportSummaryDTOMap.get(virusScanReportSummary.getMatchMd5()) != null) {
				duplicateVirusScanReportSummary = (VirusScanReportSummaryDTO) virusScanReportSummaryDTOMap
						.get(virusScanReportSummary.getMatchMd5());
				virusScanReportSummary.setIncidentCount(duplicateVirusScanReportSummary.getIncidentCount() + 1);
			}

			virusScanReportSummaryDTOMap.put(virusScanReportSummary.getMatchMd5(), virusScanReportSummary);

			// Counts every input record, not the number of distinct summaries.
			recordsSaved++;
		}

		/*
		 * save all objects in recordVirusScan collection
		 */
		saveDTOList(virusScanDTOList);

		/*
		 * insert last record in infected client summary collection for rebuild report
		 */
		if(!ltVirusScanDTO.isEmpty()) {
			// Only the last record of a non-empty batch becomes the endpoint's infected-client
			// summary. The id of the endpoint's existing summary is reused when one is found. This
			// sets the id on an object that is also in the list saved just before.
			String existingRecordId = virusScanDAO.getVirusScanInfectedClientSummaryId(endpointGuid);
			VirusScanDTO lastRecord = ltVirusScanDTO.get(ltVirusScanDTO.size() - 1);
			if(Objects.nonNull(existingRecordId))
				lastRecord.setId(existingRecordId);
			virusScanDAO.save(lastRecord, "rptVirusScanInfectedClientSummary");
		}

		/*
		 * save all objects in dashboard and report summary collections, in bulk
		 */
		reportsDAO.insertBulkSummaryData(virusScanDashboardSummaryDTOMap,
				"rptVirusScanDashboardSummary",
				"matchMd5");

		// Both summary maps are sent in bulk with "matchMd5" as the match field, the same value
		// used as each map key.
		reportsDAO.insertBulkSummaryData(virusScanReportSummaryDTOMap,
				"rptVirusScanReportSummary",
				"matchMd5");

		QHLOGGER.info("insertVirusScanReports records saved: {}", recordsSaved);
		QHLOGGER.info("Exit");

		return recordsSaved;
	}
	
	/**
	 * Loads a saved filter by id for the tenant and runs it. The filter must exist, have report
	 * type 2, belong to the virus-scan module and carry conditions; otherwise an invalid-input
	 * error is thrown.
	 */
	@Override
	public List<VirusScanDTO> getVirusScanReportsById(String queryId, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		// Checks the query id before the lookup uses it.
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilterDTO = reportFilterService.getFilterQueryById(queryId, tenantId);

		if (null != reportFilterDTO && 2 == reportFilterDTO.getReportType()
				&& EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN.getModuleId() == reportFilterDTO.getModuleId()
				&& null != reportFilterDTO.getFilterConditions()) {
			Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);

			return virusScanDAO.getVirusScanReports(criteria, getPageRequest(pagableSortable),
					getSort(pagableSortable));

		} else {
			QHLOGGER.error("Invalid Input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Runs an ad-hoc filter: the DTO is validated by the filter service instead of being loaded by
	 * id.
	 */
	@Override
	public List<VirusScanDTO> getVirusScanReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);

		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);

		return virusScanDAO.getVirusScanReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * Returns one row of localized strings per report record, in the order given by the CSV
	 * metadata field keys. When nothing matches, it returns an empty list.
	 */
	@Override
	public List<List<String>> getLocalizedVirusScanReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<VirusScanDTO> reports = getVirusScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if (null != reports && false == reports.isEmpty()) {

			ObjectMapper oMapper = new ObjectMapper();
			// The CSV metadata supplies the field keys and the set of fields that need localizing.
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_VIRUS_SCAN,
					0);

			// "lbl-na" is looked up together with the module's keys. locale.getDisplayLanguage()
			// passes a language name rendered in the JVM default locale, for example "English",
			// not a code such as "en".
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_VIRUS_SCAN);
			keysForLocalization.add("lbl-na");
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

			Map<String, Object> virusScanReportMap = null;
			List<String> record = null;
			for (VirusScanDTO report : reports) {
				// Jackson turns the DTO into a map keyed by its serialized property names, which
				// the field keys are matched against.
				virusScanReportMap = oMapper.convertValue(report, Map.class);

				record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, virusScanReportMap,
						exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);

				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		} else
			return data;
	}

	/**
	 * Applies the same validation and criteria building as the listing method, so the count
	 * matches the filter that the records query uses.
	 */
	@Override
	public long getVirusScanReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);

		return virusScanDAO.getVirusScanReportsCount(criteria);
	}
	
	/**
	 * Fills the records page and, only when isCountRequired is true, the total count. In that case
	 * the filter is validated and converted twice.
	 */
	@Override
	public RecordsDTO<VirusScanDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<VirusScanDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(
				getVirusScanReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired)
			recordsDTO.setTotalRecordsCount(
					getVirusScanReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		return recordsDTO;
	}


	/**
	 * Returns clients, not scan records, whose clientAV.lastScanDate lies in the range picked by
	 * the filter value. Group admins only see the groups in groupIds.
	 */
	@Override
	public RecordsDTO<ClientDTO> getVirusScanReportPopupByDTO(GenericReportFilterDTO reportFilter,
			boolean isCountRequired, String tuneupCategory, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, List<String> groupIds, boolean isGroupAdmin) throws QHPlatformException {
		
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		RecordsDTO<ClientDTO> recordsDTO = new RecordsDTO<>();

		// Only the first condition's filter value is read; it sets the lower bound, and
		// CommonUtils.getUpperLimit derives the upper bound from it.
		int filter = reportFilter.getFilterConditions().get(0).getFilter();
		List<ClientDTO> clientList = null; 
		if(isGroupAdmin) {
			// getRawOffset gives the zone offset in milliseconds, for example "GMT+05:30" gives
			// 19800000. An unrecognized id falls back to GMT and gives 0.
			clientList = clientService.getClientsByRangeForGA(filter,
					CommonUtils.getUpperLimit(filter), tenantId,
					TimeZone.getTimeZone(timeZoneOffset).getRawOffset(),
					"clientAV.lastScanDate",
					pagableSortable, groupIds);
		} else {
			 clientList = clientService.getClientsByRange(filter,
					 CommonUtils.getUpperLimit(filter), tenantId, 
					TimeZone.getTimeZone(timeZoneOffset).getRawOffset(), "clientAV.lastScanDate",
					pagableSortable);
		}
		
		recordsDTO.setRecords(clientList);
		// The count uses its own criteria over the same field and range, so it can be built
		// without the page limits.
		Criteria criteriaForLastConnected = clientService.getCriteriaForDateRange(filter,
				CommonUtils.getUpperLimit(filter), "clientAV.lastScanDate");
		if(isGroupAdmin) {
			// Matches the id inside the client's group reference against the converted group ids,
			// which restricts group-admin counts to the same groups as the group-admin list call.
			criteriaForLastConnected.and("clientAgent.group.$id").in(CommonUtils.convertToObjectIds(groupIds));
		}
		if (isCountRequired)
			recordsDTO.setTotalRecordsCount(clientDAO.getClientCountByCriteriaForDateRange(criteriaForLastConnected));
		return recordsDTO;
	}

	/**
	 * Runs a Criteria the caller has already built against the dashboard summary data, after
	 * setting the tenant id.
	 */
	@Override
	public List<VirusScanDashboardSummaryDTO> getVirusScanDashboardSummaryReportsByCriteria(Criteria criteria,
			String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		QHLOGGER.info("Entry");
		return virusScanDAO.getVirusScanDashboardReportsByCriteria(criteria);
	}

}
