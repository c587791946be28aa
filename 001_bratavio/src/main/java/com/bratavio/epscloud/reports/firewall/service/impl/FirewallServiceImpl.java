/*
 * Serves firewall incident reports. On write, it stamps the records an endpoint sends with the
 * agent's domain, tags, name and group, saves them, and folds them into per-batch summary rows. On
 * read, it returns records by saved filter id or by filter object, either as DTOs, as localized
 * string rows for export, or as a page plus an optional total. Each read sets the tenant on
 * RequestInfoHolder, turns the filter conditions into a Mongo Criteria through the report filter
 * service, and passes it with the base class's paging and sorting to FirewallDAO. The localized
 * and records methods go through getFirewallReportsByDTO, so its validation applies to them as
 * well.
 */
package com.bratavio.epscloud.reports.firewall.service.impl;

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
import com.bratavio.epscloud.reports.firewall.dao.FirewallDAO;
import com.bratavio.epscloud.reports.firewall.model.FirewallDTO;
import com.bratavio.epscloud.reports.firewall.model.FirewallReportSummaryDTO;
import com.bratavio.epscloud.reports.firewall.service.FirewallService;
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

@Service
@EnableMongoAuditing
public class FirewallServiceImpl extends BaseServiceImpl<FirewallDTO> implements FirewallService<FirewallDTO> {

	@Autowired
	private FirewallDAO<FirewallDTO> firewallDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FirewallServiceImpl.class);

	/**
	 * The saved filter is used only if it exists, has report type 2, belongs to the firewall
	 * module and carries filter conditions. Any other case, including a filter saved for another
	 * module, throws an invalid-input QHEPSException instead of returning an empty list.
	 */
	@Override
	public List<FirewallDTO> getFirewallReportsById(String queryId, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		if (null != reportFilter && (2 == reportFilter.getReportType())
				&& (EnumReportModuleId.REPORT_MODULE_ID_FIREWALL.getModuleId() == reportFilter.getModuleId())
				&& (null != reportFilter.getFilterConditions())) {
			Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
			return firewallDAO.getFirewallReports(criteria, getPageRequest(pagableSortable),
					getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	@Override
	public List<FirewallDTO> getFirewallReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation is left to the filter service here, unlike the id-based lookup above, which
		// checks type, module and conditions itself.
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return firewallDAO.getFirewallReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * Builds export rows from the same query. Jackson turns each DTO into a Map, and the
	 * localization service takes values for the field keys in the firewall CSV metadata,
	 * translating the fields the metadata marks as localized.
	 */
	@Override
	public List<List<String>> getLocalizedFirewallReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<FirewallDTO> reports = getFirewallReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		// A null or empty result returns the empty list without fetching CSV metadata or localized
		// resources.
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			@SuppressWarnings("unchecked")
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_FIREWALL, 0);
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FIREWALL);
			// Resources are fetched once per call and shared by every row. The lookup is keyed by
			// the locale's display language name, for example "English" for Locale.ENGLISH when
			// the default locale is English.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (FirewallDTO report : reports) {
				@SuppressWarnings("unchecked")
				Map<String, Object> firewallReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						firewallReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
						timeZoneOffset, locale);
				data.add(record);

			}
			QHLOGGER.info("Exit");
			return data;
		} else {
			return data;
		}
	}

	/**
	 * Each record is enriched in place, validated and given a summary keyed by an MD5 of its
	 * fields. After the loop, all records are saved in one list call, and the summaries go in one
	 * bulk call to rptFirewallReportSummary keyed on matchMd5. recordSaved counts loop passes, so
	 * when nothing throws it equals the list size.
	 */
	@Override
	public int insertFirewallReports(String endpointGuid, ClientAgentDTO clientAgent, List<FirewallDTO> firewallList)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		int recordSaved = 0;
		@SuppressWarnings("unchecked")
		Map<String, Object> insertFirewallReportsMap = new HashMap();
		for (FirewallDTO firewall : firewallList) {
			firewall.setEndpointGuid(endpointGuid);
			// A missing domain name is stored as an empty string rather than null.
			if (null == clientAgent.getDomainName()) {
				firewall.setDomainName("");
			} else {
				firewall.setDomainName(clientAgent.getDomainName());
			}
			// Tags are copied only when the agent's list is non-empty and its first entry is
			// non-null. Otherwise the record's tags are set to null.
			if (!ObjectUtil.isNullOrEmpty(clientAgent.getTags()) && null != clientAgent.getTags().get(0)) {
				firewall.setTags(clientAgent.getTags());
			} else
				firewall.setTags(null);
			firewall.setEndpointName(clientAgent.getEndpointName());
			// Without a group, groupId and groupName keep whatever the incoming record had.
			if (null != clientAgent.getGroup()) {
				firewall.setGroupId(clientAgent.getGroup().getId());
				firewall.setGroupName(clientAgent.getGroup().getGroupName());

			}
			firewall.setEndpointGuid(endpointGuid);
			validateDTODetails(firewall);
			FirewallReportSummaryDTO firewallReportSummary = new FirewallReportSummaryDTO();
			FirewallReportSummaryDTO duplicateFirewallReportSummary = null;
			firewallReportSummary.setEndpointName(firewall.getEndpointName());
			firewallReportSummary.setUserName(firewall.getUserName());
			firewallReportSummary.setGroupName(firewall.getGroupName());
			// The incident time goes through getDateTimeInQuarter before hashing, so records whose
			// times give the same value there can share a hash.
			firewallReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(firewall.getIncidentOn()));
			// Records that match in every concatenated field get the same matchMd5 and collapse
			// into one summary entry.
			String md5HashInput = firewallReportSummary.getIncidentOn().toString()
					+ firewallReportSummary.getEndpointName() + firewallReportSummary.getGroupName()
					+ firewallReportSummary.getUserName() + firewallReportSummary.getGroupId();
			firewallReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			firewallReportSummary.setTags(firewall.getTags());
			firewallReportSummary.setGroupId(firewall.getGroupId());
			firewallReportSummary.setIncidentCount(1);
			// Example: three records in one batch with the same hash get counts 1, 2 and 3 in
			// turn. Only the last summary, with count 3, stays in the map for the bulk insert.
			if (insertFirewallReportsMap.get(firewallReportSummary.getMatchMd5()) != null) {
				duplicateFirewallReportSummary = (FirewallReportSummaryDTO) insertFirewallReportsMap
						.get(firewallReportSummary.getMatchMd5());
				firewallReportSummary.setIncidentCount(duplicateFirewallReportSummary.getIncidentCount() + 1);
			}
			insertFirewallReportsMap.put(firewallReportSummary.getMatchMd5(), firewallReportSummary);
			recordSaved++;
		}
		// Writes happen only after the loop. If validateDTODetails throws for any record, neither
		// the records nor the summaries are written.
		saveDTOList(firewallList);
		reportsDAO.insertBulkSummaryData(insertFirewallReportsMap, "rptFirewallReportSummary", "matchMd5");
		return recordSaved;
	}

	/**
	 * Only the criteria reaches the DAO, so paging plays no part in the count.
	 */
	@Override
	public long getReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return firewallDAO.getReportsCount(criteria);
	}

	/**
	 * Runs the page query and, if isCountRequired, a separate count with the same filter. Each
	 * call validates the filter again and rebuilds the criteria. Otherwise the total stays at
	 * RecordsDTO's default.
	 */
	@Override
	public RecordsDTO<FirewallDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,
			String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<FirewallDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getFirewallReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}
}
