/*
 * Serves intrusion prevention report rows: it reads stored rows through a report filter, turns
 * them into localized CSV rows, counts them, and takes in batches sent from an endpoint. Every
 * read path sets the tenant in RequestInfoHolder, then validates or loads a
 * GenericReportFilterDTO. reportFilterService builds a Mongo Criteria from the filter conditions
 * and the time zone offset, and that Criteria goes to intrusionPreventionDAO with paging and
 * sorting from BaseServiceImpl. The CSV and records methods reuse
 * getIntrusionPreventionReportsByDTO, and getReportsRecords also calls getReportsCount with the
 * same filter. Ingestion fills in each record from the ClientAgentDTO, saves those that validate,
 * and bulk-writes summary entries with incident counts to the rptIntrusionPreventionReportSummary
 * collection.
 */
package com.bratavio.epscloud.reports.idsips.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.idsips.dao.IntrusionPreventionDAO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionDTO;
import com.bratavio.epscloud.reports.idsips.model.IntrusionPreventionReportSummaryDTO;
import com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * The Class IntrusionPreventionServiceImpl.
 *
 */
@Service
@EnableMongoAuditing
public class IntrusionPreventionServiceImpl extends BaseServiceImpl<IntrusionPreventionDTO>
		implements IntrusionPreventionService<IntrusionPreventionDTO> {

	/** The IntrusionPrevention DAO */
	@Autowired
	private IntrusionPreventionDAO<IntrusionPreventionDTO> intrusionPreventionDAO;

	/** The report filter service */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	/** The reportsDAO */
	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	/** The reportService */
	@Autowired
	private ReportsService reportService;

	/** The epsLocalizationService */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(IntrusionPreventionServiceImpl.class);

	/*
	 * This method returns Intrusion Prevention reports based on the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * getIntrusionPreventionReportsById(java.lang.String,
	 * com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public List<IntrusionPreventionDTO> getIntrusionPreventionReportsById(final String queryId,
			final PagableSortable pagableSortable, final String tenantId, final String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant is stored before the saved filter is looked up, so it is already set for the
		// lookup and the query below.
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		// A saved filter is used only when it exists, has report type 2, carries the
		// REPORT_MODULE_ID_IDS_IPS_IP module id and has filter conditions. A filter saved for
		// another module, such as port scan, falls to the else branch.
		if (null != reportFilter && 2 == reportFilter.getReportType()
				&& EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP.getModuleId() == reportFilter.getModuleId()
				&& null != reportFilter.getFilterConditions()) {
			Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
			// Page and sort both come from the same PagableSortable through the BaseServiceImpl
			// helpers.
			return intrusionPreventionDAO.getIntrusionPreventionReports(criteria, getPageRequest(pagableSortable),
					getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid input");
			// Every failed check, including a missing filter, surfaces as the same invalid input
			// error, so callers cannot tell which condition failed.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/*
	 * This method returns Intrusion Prevention reports based on the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * getIntrusionPreventionReportsByDTO(com.bratavio.epscloud.reports.filters.
	 * model.GenericReportFilterDTO,
	 * com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public List<IntrusionPreventionDTO> getIntrusionPreventionReportsByDTO(final GenericReportFilterDTO reportFilter,
			final PagableSortable pagableSortable, final String tenantId, final String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Here the filter comes from the caller and is checked by validateReportFilterDTO, instead
		// of the explicit report type and module checks of the by-id variant.
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return intrusionPreventionDAO.getIntrusionPreventionReports(criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));
	}

	/*
	 * This method returns the CSV data of getIntrusionPreventionReportsByDTO() (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * getLocalizedIntrusionPreventionReportsByDTO(com.bratavio.epscloud.reports.
	 * filters.model.GenericReportFilterDTO,
	 * com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String,
	 * java.lang.String, java.util.Locale)
	 */
	@Override
	public List<List<String>> getLocalizedIntrusionPreventionReportsByDTO(final GenericReportFilterDTO reportFilter,
			final PagableSortable pagableSortable, final String tenantId, final String timeZoneOffset,
			final Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<IntrusionPreventionDTO> reports = getIntrusionPreventionReportsByDTO(reportFilter, pagableSortable,
				tenantId, timeZoneOffset);
		// A null or empty result yields an empty list, not null, and skips loading CSV metadata
		// and localized strings.
		if ((null != reports) && (!reports.isEmpty())) {
			ObjectMapper oMapper = new ObjectMapper();
			// Column metadata is looked up for this module with a second argument of 0; its field
			// keys pick and order the values of each row.
			final ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_IP, 0);
			List<String> keysForLocalization = new ArrayList<>();
			// The shared web security localization keys are requested together with "lbl-na", so
			// one lookup serves every row.
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_WEB_SECURITY);
			keysForLocalization.add("lbl-na");
			// locale must be non-null. The service receives its getDisplayLanguage() name, e.g.
			// "German" for Locale.GERMAN when the JVM default locale is English.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (IntrusionPreventionDTO report : reports) {
				// Converting the DTO to a Map lets the localization service read each column by
				// its field key name, as Jackson would name the property.
				Map<String, Object> intrusionPreventionReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						intrusionPreventionReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
						timeZoneOffset, locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		} else {
			return data;
		}
	}

	/*
	 * This method inserts Intrusion Prevention data to database which is obtained from endpoint
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * insertIntrusionPreventionReports(java.lang.String,
	 * com.bratavio.epscloud.client.model.ClientAgentDTO, java.util.List)
	 */
	@Override
	public int insertIntrusionPreventionReports(final String endpointGuid, final ClientAgentDTO clientAgent,
			final List<IntrusionPreventionDTO> intrusionPreventionList) {
		QHLOGGER.info("Entry");
		// recordSaved counts records that pass validation. It is final before saveDTOList runs, so
		// it reflects validation, not the outcome of the save.
		int recordSaved = 0;
		List<IntrusionPreventionDTO> validRecords = new ArrayList<>();
		// Keyed by each summary's matchMd5, this map holds at most one summary per key for the
		// whole batch and is what gets bulk-written at the end.
		Map<String, Object> intrusionPreventionDTOMap = new HashMap<>();
		// Each record is changed in place, so afterwards the caller's list holds the filled-in
		// DTOs, including those that fail validation.
		for (IntrusionPreventionDTO intrusionPrevention : intrusionPreventionList) {
			intrusionPrevention.setEndpointGuid(endpointGuid);
			// A missing agent domain name is stored as an empty string rather than null.
			if (null == clientAgent.getDomainName()) {
				intrusionPrevention.setDomainName("");
			} else {
				intrusionPrevention.setDomainName(clientAgent.getDomainName());
			}
			// Tags are copied only when the agent has a non-empty list whose first element is
			// non-null; otherwise the record's tags are set to null.
			if (ObjectUtil.isNullOrEmpty(clientAgent.getTags()) || (null == clientAgent.getTags().get(0))) {
				intrusionPrevention.setTags(null);
			} else {
				intrusionPrevention.setTags(clientAgent.getTags());
			}
			intrusionPrevention.setEndpointName(clientAgent.getEndpointName());
			// Without an agent group, the record keeps whatever group id and name it arrived with.
			if (null != clientAgent.getGroup()) {
				intrusionPrevention.setGroupId(clientAgent.getGroup().getId());
				intrusionPrevention.setGroupName(clientAgent.getGroup().getGroupName());
			}
			intrusionPrevention.setEndpointGuid(endpointGuid);
			intrusionPrevention.setIpAddress(clientAgent.getIpAddressFromClient());
			try {
				// validateDTODetails throws QHPlatformException for an invalid record. The catch
				// then skips the summary, the save list and the counter, so the record leaves
				// nothing behind but the log line.
				validateDTODetails(intrusionPrevention);
				IntrusionPreventionReportSummaryDTO ipReportSummary = new IntrusionPreventionReportSummaryDTO();
				IntrusionPreventionReportSummaryDTO duplicateIpReportSummary = null;
				// Summary rows use the incident time passed through
				// CommonUtils.getDateTimeInQuarter, so records whose times map to the same value
				// can share one summary.
				ipReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(intrusionPrevention.getIncidentOn()));
				ipReportSummary.setEndpointName(intrusionPrevention.getEndpointName());
				ipReportSummary.setGroupName(intrusionPrevention.getGroupName());
				ipReportSummary.setUserName(intrusionPrevention.getUserName());
				ipReportSummary.setGroupId(intrusionPrevention.getGroupId());
				// The key joins the quartered time, endpoint name, group name, user name and group
				// id as strings; Java concatenation turns a null part into "null". The endpoint
				// name comes from the agent for every record, so within one call keys differ only
				// by time, user name and, without an agent group, the record's own group fields.
				String md5HashInput = ipReportSummary.getIncidentOn() + ipReportSummary.getEndpointName()
						+ ipReportSummary.getGroupName() + ipReportSummary.getUserName() + ipReportSummary.getGroupId();
				ipReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
				ipReportSummary.setTags(intrusionPrevention.getTags());
				ipReportSummary.setIncidentCount(1);
				// A repeated key takes the stored summary's count plus one. For three records with
				// the same key the counts go 1, 2, 3, and the last summary, with count 3, replaces
				// the earlier ones.
				if (intrusionPreventionDTOMap.get(ipReportSummary.getMatchMd5()) != null) {
					duplicateIpReportSummary = (IntrusionPreventionReportSummaryDTO) intrusionPreventionDTOMap
							.get(ipReportSummary.getMatchMd5());
					ipReportSummary.setIncidentCount(duplicateIpReportSummary.getIncidentCount() + 1);
				}
				intrusionPreventionDTOMap.put(ipReportSummary.getMatchMd5(), ipReportSummary);
				validRecords.add(intrusionPrevention);
				++recordSaved;
			} catch (QHPlatformException e) {
				QHLOGGER.error("Exception caught: " + e);
			}
		}
		// Only records that passed validation are saved; if all fail, an empty list is passed.
		saveDTOList(validRecords);
		// The summary map is written through reportsDAO with matchMd5 as the key field, once per
		// call, after the detail rows are saved.
		reportsDAO.insertBulkSummaryData(intrusionPreventionDTOMap, "rptIntrusionPreventionReportSummary",
				"matchMd5");
		return recordSaved;
	}

	/*
	 * This method returns the count of Intrusion Prevention reports based on the
	 * filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * getReportsCount( com.bratavio.epscloud.reports.filters.model.
	 * GenericReportFilterDTO, java.lang.String, java.lang.String)
	 */
	@Override
	public long getReportsCount(final GenericReportFilterDTO reportFilter, final String tenantId,
			final String timeZoneOffset) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		// The count uses only the criteria, with no paging, so it is the total across all pages.
		return intrusionPreventionDAO.getReportsCount(criteria);
	}

	/*
	 * This method returns Intrusion Prevention reports and the count of the reports
	 * based on the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.reports.idsips.service.IntrusionPreventionService#
	 * getReportsRecords(com.bratavio.epscloud.reports.filters.model
	 * .GenericReportFilterDTO,
	 * com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String,
	 * boolean, java.lang.String)
	 */
	@Override
	public RecordsDTO<IntrusionPreventionDTO> getReportsRecords(final GenericReportFilterDTO genericReportFilter,
			final PagableSortable pagableSortable, final String tenantId, final boolean isCountRequired,
			final String timeZoneOffset) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<IntrusionPreventionDTO> recordsDTO = new RecordsDTO<>();
		// Records and count come from two separate calls with the same filter; each validates it
		// and builds its own criteria.
		recordsDTO.setRecords(
				getIntrusionPreventionReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		// The total count query runs only when isCountRequired is true; otherwise
		// totalRecordsCount is not set here.
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getReportsCount(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

}
