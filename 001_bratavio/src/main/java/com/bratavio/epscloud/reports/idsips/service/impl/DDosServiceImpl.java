/*
 * Stores and queries DDoS attack reports on top of BaseServiceImpl and a DDoS DAO. Incoming
 * reports are stamped with endpoint, domain, tag, group and address details from the client agent,
 * validated one at a time, and saved together. Each query first sets the request tenant and checks
 * the filter. It then builds a MongoDB Criteria through the report filter service and passes it to
 * the DAO with the page and sort derived from PagableSortable. The localized export reuses the
 * filter-object query and turns each report into a map before localizing it.
 */
package com.bratavio.epscloud.reports.idsips.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.idsips.dao.DDosDAO;
import com.bratavio.epscloud.reports.idsips.model.DDosDTO;
import com.bratavio.epscloud.reports.idsips.service.DDosService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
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
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Perform operation related to DDoS attack reports.
 */

@Service
@EnableMongoAuditing
public class DDosServiceImpl extends BaseServiceImpl<DDosDTO> implements DDosService<DDosDTO> {

	@Autowired
	private DDosDAO<DDosDTO> dDosDAO;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/**
	 * Loads saved filters by id, validates filter objects, and turns filter conditions into a
	 * Criteria using the time zone offset.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DDosServiceImpl.class);

	/**
	 * The reports in the passed list are changed through their setters before validation, so they
	 * carry the agent details even when they are skipped. A report whose validateDTODetails throws
	 * QHPlatformException is logged and dropped, and the rest are saved in one saveDTOList call.
	 * For example, 5 reports with 2 failing gives 3. An empty list saves an empty list and returns
	 * 0.
	 */
	@Override
	public int insertDDosReports(String requestId, ClientAgentDTO clientAgent, List<DDosDTO> dDosReportList) {
		QHLOGGER.info("Entry");
		int recordSaved = 0;
		List<DDosDTO> validReportList = new ArrayList<>();

		for (DDosDTO dDosReport : dDosReportList) {
			dDosReport.setEndpointGuid(requestId);

			// A missing domain name is stored as an empty string instead of null.
			if (null == clientAgent.getDomainName()) {
				dDosReport.setDomainName("");
			} else {
				dDosReport.setDomainName(clientAgent.getDomainName());
			}
			// Tags are set to null when the agent's tag list is null or empty or its first entry
			// is null; otherwise the list from getTags is set on the report.
			if (ObjectUtil.isNullOrEmpty(clientAgent.getTags()) || null == clientAgent.getTags().get(0)) {
				dDosReport.setTags(null);
			} else {
				dDosReport.setTags(clientAgent.getTags());
			}
			dDosReport.setEndpointName(clientAgent.getEndpointName());

			// Group id and name are set only when the agent has a group; otherwise the report
			// keeps whatever group values it already held.
			if (null != clientAgent.getGroup()) {
				dDosReport.setGroupId(clientAgent.getGroup().getId());
				dDosReport.setGroupName(clientAgent.getGroup().getGroupName());
			}
			dDosReport.setEndpointGuid(requestId);
			dDosReport.setIpAddress(clientAgent.getIpAddressFromClient());
			dDosReport.setMacAddress(clientAgent.getMacID1());

			try {
				validateDTODetails(dDosReport);
			} catch (QHPlatformException qe) {
				QHLOGGER.error("Exception caught: " + qe);
				continue;
			}
			validReportList.add(dDosReport);
			++recordSaved;
		}
		saveDTOList(validReportList);
		return recordSaved;
	}

	/**
	 * The saved filter is accepted only when it exists, its report type is 2, its module id is the
	 * DDoS module, and it has filter conditions. Any other case, including no filter found for the
	 * id and tenant, throws QHEPSException with the invalid-input error.
	 */
	public List<DDosDTO> getDDosReportsById(String queryId, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant is placed on RequestInfoHolder before the filter lookup and the DAO query
		// run.
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);

		GenericReportFilterDTO reportFilterDTO = reportFilterService.getFilterQueryById(queryId, tenantId);
		if (null != reportFilterDTO && 2 == reportFilterDTO.getReportType()
				&& EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_DDOS.getModuleId() == reportFilterDTO.getModuleId()
				&& null != reportFilterDTO.getFilterConditions()) {

			Criteria filterQuery = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(),
					timeZoneOffset);

			return dDosDAO.getDDosReports(filterQuery, getPageRequest(pagableSortable), getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * Validation must come before getFilterConditions is read. The DAO then receives the Criteria
	 * along with the page request and sort built from pagableSortable.
	 */
	public List<DDosDTO> getDDosReportsByDTO(GenericReportFilterDTO reportFilterDTO, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		reportFilterService.validateReportFilterDTO(reportFilterDTO);

		Criteria filterQuery = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);

		return dDosDAO.getDDosReports(filterQuery, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * When needCount is true, the filter is validated and its Criteria built twice, once for the
	 * page and once for the count.
	 */
	public RecordsDTO<DDosDTO> getReportsRecords(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, boolean needCount, String timeZoneOffset)
					throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<DDosDTO> recordsDTO = new RecordsDTO<>();

		recordsDTO.setRecords(getDDosReportsByDTO(reportFilterDTO, pagableSortable, tenantId, timeZoneOffset));
		if (needCount) {
			recordsDTO.setTotalRecordsCount(getReportsCount(reportFilterDTO, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

	/**
	 * No paging is passed to the DAO, so the count comes from the Criteria alone.
	 */
	public long getReportsCount(GenericReportFilterDTO reportFilterDTO, String tenantId, String timeZoneOffset)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		reportFilterService.validateReportFilterDTO(reportFilterDTO);

		Criteria filterQuery = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);

		return dDosDAO.getReportsCount(filterQuery);
	}

	/**
	 * Produces one list of strings per report, in the order the query returned them; a null or
	 * empty result gives an empty outer list.
	 */
	@Override
	public List<List<String>> getLocalizedDdosAttackReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
					throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();

		List<DDosDTO> reports = getDDosReportsByDTO(reportFilterDTO, pagableSortable, tenantId, timeZoneOffset);

		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// The field keys and localized fields that shape every row come from the CSV metadata
			// for the DDoS module.
			ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_DDOS, 0);

			List<String> keysForLocalization = new ArrayList<>();

			// The language is passed as locale.getDisplayLanguage(), for example "English" for
			// Locale.ENGLISH when the default locale is English, not as a language code.
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

			for (DDosDTO report : reports) {

				// Jackson's convertValue turns the report into a map of its serialized properties,
				// so values can be looked up by the metadata field keys.
				Map<String, Object> ddosReportMap = oMapper.convertValue(report, Map.class);

				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						ddosReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		} else {
			return data;
		}
	}
}
