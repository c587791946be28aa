/*
 * Stamps endpoint-reported ransomware entries with the sending client's details before saving
 * them, and answers report queries by turning a saved or supplied filter into a Mongo Criteria for
 * the DAO. The list and count methods each set the tenant, validate the filter and build the
 * criteria the same way, so a page and its total rest on the same conditions. The localized export
 * reuses the list query and maps each row through CSV metadata and localized labels.
 */
package com.bratavio.epscloud.reports.ransomeware.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.ransomeware.dao.RansomewareDAO;
import com.bratavio.epscloud.reports.ransomeware.model.RansomewareReportDTO;
import com.bratavio.epscloud.reports.ransomeware.service.RansomewareService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

@Service
public class RansomewareServiceImpl extends BaseServiceImpl<RansomewareReportDTO>implements RansomewareService<RansomewareReportDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(RansomewareServiceImpl.class);

	@Autowired
	private RansomewareDAO<RansomewareReportDTO> ransomewareDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/**
	 * Each non-null entry needs a non-empty error code, non-empty details and an incident time.
	 * The first entry lacking these aborts the batch with an exception, although entries ahead of
	 * it have already been filled in.
	 */
	@Override
	public int insertRansomewareReports(String endpointGuid, ClientAgentDTO clientAgentDTO, List<RansomewareReportDTO> ltRansomewareDTO)
					throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Counts only non-null entries, so a list of three with one null returns 2.
		int recordSaved = 0;

		for (RansomewareReportDTO ransomeware : ltRansomewareDTO) {
			if (ransomeware == null) {
				continue;
			}
			if ( ransomeware != null && (ransomeware.getErrorCode() == null || ransomeware.getErrorCode().equals("")
						|| ransomeware.getDetails() == null || ransomeware.getDetails().equals("")
						|| ransomeware.getIncidentOn() == null) ){
				QHLOGGER.error("Field not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}
			ransomeware.setEndpointGuid(endpointGuid);
			ransomeware.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			// A missing domain is stored as an empty string rather than null.
			if(null == clientAgentDTO.getDomainName())
			{
				ransomeware.setDomainName("");
			}
			else
			{
				ransomeware.setDomainName(clientAgentDTO.getDomainName());
			}
			// Tags are copied only when the list is non-empty and its first element is non-null;
			// otherwise they are cleared, so a list like [null, x] yields no tags.
			if(!(ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags())) && (null!=clientAgentDTO.getTags().get(0)))
			{
				ransomeware.setTags(clientAgentDTO.getTags());
			}
				else
			{
				ransomeware.setTags(null);
			}
			ransomeware.setEndpointName(clientAgentDTO.getEndpointName());
			// Without a group, the group id and name keep whatever the entry already had.
			if(null != clientAgentDTO.getGroup())
			{
				ransomeware.setGroupId(clientAgentDTO.getGroup().getId());
				ransomeware.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			ransomeware.setEndpointGuid(endpointGuid);
			validateDTODetails(ransomeware);
			recordSaved++;
		}
		// Saving runs once, after every entry has passed the checks, so a failure in the loop
		// stores none of the batch.
		saveDTOList(ltRansomewareDTO);
		return recordSaved;
	}
	
	/**
	 * Looks up a stored filter by id and accepts it only when its report type is 2, its module is
	 * the anti-ransomware report module and it has filter conditions. Any other stored filter, or
	 * none at all, raises an invalid-input error.
	 */
	@Override
	public List<RansomewareReportDTO> getRansomewareReportsById(String queryId, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilterDTO = reportFilterService.getFilterQueryById(queryId, tenantId);
		if(null != reportFilterDTO && 2 == reportFilterDTO.getReportType() 
				&& EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT.getModuleId() == reportFilterDTO.getModuleId()
				&& null != reportFilterDTO.getFilterConditions()){
			Criteria criteria=reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
			return ransomewareDAO.getRansomewareReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid Input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Validates the supplied filter, converts its conditions into a Criteria using the caller's
	 * time zone offset, then fetches one page in the given sort.
	 */
	@Override
	public List<RansomewareReportDTO> getRansomewareReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria=reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ransomewareDAO.getRansomewareReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<List<String>> getLocalizedRansomewareReportsByDTO(GenericReportFilterDTO reportFilter, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset, Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		// Reuses the paged query, so the export covers the same page and order as the list view. A
		// null or empty result returns an empty list without loading metadata or labels.
		List<RansomewareReportDTO> reports = getRansomewareReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_BKP_FOR_ANTI_RANSOMEWARE_REPORT, 0);
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_RANSOMEWARE);
			// The extra key lbl-na is looked up in the same call as the report keys.
			keysForLocalization.add("lbl-na");
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (RansomewareReportDTO report : reports) {
				// Jackson turns each DTO into a map of its properties. That map goes with the
				// metadata's field keys and localized fields to build one string row per report.
				Map<String, Object> ransomewarerReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
				              ransomewarerReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
				              timeZoneOffset, locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		} else {
			return data;
		}
	}

	@Override
	public long getRansomewareReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria=reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),timeZoneOffset);
		return ransomewareDAO.getRansomewareReportsCount(criteria);
	}

	@Override
	public RecordsDTO<RansomewareReportDTO> getReportRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		// The records list is always filled. The total is computed only when isCountRequired is
		// true, and that call validates the filter and builds the criteria again; otherwise the
		// total keeps the RecordsDTO default.
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<RansomewareReportDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getRansomewareReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getRansomewareReportsCountByDTO(genericReportFilter,tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

}
