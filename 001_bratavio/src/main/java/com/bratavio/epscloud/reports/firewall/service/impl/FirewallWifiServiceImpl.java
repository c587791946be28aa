/*
 * Serves firewall Wi-Fi report records. On write, each incoming record is stamped with the
 * endpoint guid and the agent's domain, tags, name, group and IP, its client flag is mapped to a
 * code, and the whole list is saved. On read, a saved filter or a filter object is turned into a
 * Mongo Criteria, and FirewallWifiDAO is queried with paging and sorting from the base class. Each
 * read sets the tenant on RequestInfoHolder first. The localized export and the records method
 * both build on getFirewallWifiReportsByDTO, and the records method adds a count query when asked.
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
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.firewall.dao.FirewallWifiDAO;
import com.bratavio.epscloud.reports.firewall.model.FirewallWifiDTO;
import com.bratavio.epscloud.reports.firewall.service.FirewallWifiService;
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

@Service
@EnableMongoAuditing
public class FirewallWifiServiceImpl extends BaseServiceImpl<FirewallWifiDTO>
		implements FirewallWifiService<FirewallWifiDTO> {

	@Autowired
	private FirewallWifiDAO<FirewallWifiDTO> firewallWifiDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;


	@Autowired
	private ReportsService reportService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FirewallWifiServiceImpl.class);

	/**
	 * Records are enriched in place, validated one by one, then saved together in one list call.
	 * No summary rows are written. The returned count is the number of loop passes, which equals
	 * the list size when nothing throws.
	 */
	@Override
	public int insertFirewallWifiReports(String endpointGuid, ClientAgentDTO clientAgent,
			List<FirewallWifiDTO> firewallWifiList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		int recordSaved = 0;
		for (FirewallWifiDTO firewallWifi : firewallWifiList) {
			firewallWifi.setEndpointGuid(endpointGuid);
			// A missing domain name is stored as an empty string rather than null.
			if (null == clientAgent.getDomainName()) {
				firewallWifi.setDomainName("");
			} else {
				firewallWifi.setDomainName(clientAgent.getDomainName());
			}
			// Tags are copied only when the agent's list is non-empty and its first entry is
			// non-null. Otherwise they are set to null.
			if (!ObjectUtil.isNullOrEmpty(clientAgent.getTags()) && null != clientAgent.getTags().get(0)) {
				firewallWifi.setTags(clientAgent.getTags());
			} else
				firewallWifi.setTags(null);
			firewallWifi.setEndpointName(clientAgent.getEndpointName());
			// Without a group, groupId and groupName keep the incoming record's values.
			if (null != clientAgent.getGroup()) {
				firewallWifi.setGroupId(clientAgent.getGroup().getId());
				firewallWifi.setGroupName(clientAgent.getGroup().getGroupName());

			}

			//Set the Is_Client
			if("0".equalsIgnoreCase(firewallWifi.getIsClient())){
				// A flag of "0" becomes FW11 and "1" becomes FW12. Calling equalsIgnoreCase on the
				// literal means a null flag does not throw. A null or any other value is stored
				// unchanged.
				firewallWifi.setIsClient("FW11");
			} else if("1".equalsIgnoreCase(firewallWifi.getIsClient())){
				firewallWifi.setIsClient("FW12");
			}

			firewallWifi.setEndpointGuid(endpointGuid);
			// The agent's IP overwrites any address the incoming record carried.
			firewallWifi.setIpAddress(clientAgent.getIpAddressFromClient());
			validateDTODetails(firewallWifi);
			recordSaved++;
		}
		// Saving happens only after the loop. If validateDTODetails throws for any record, none of
		// the list is saved.
		saveDTOList(firewallWifiList);
		return recordSaved;
	}

	/**
	 * The saved filter is used only if it exists, has report type 2, belongs to the Wi-Fi module
	 * and has conditions. A filter saved for the plain firewall module is rejected with an
	 * invalid-input QHEPSException.
	 */
	@Override
	public List<FirewallWifiDTO> getFirewallWifiReportsById(String queryId, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		if (null != reportFilter && (2 == reportFilter.getReportType())
				&& (EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI.getModuleId() == reportFilter.getModuleId())
				&& (null != reportFilter.getFilterConditions())) {
			Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
			return firewallWifiDAO.getFirewallWifiReports(criteria, getPageRequest(pagableSortable),
					getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	@Override
	public List<FirewallWifiDTO> getFirewallWifiReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation is left to the filter service, which runs it before the criteria is built
		// from the conditions.
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return firewallWifiDAO.getFirewallWifiReports(criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));

	}

	/**
	 * Builds export rows from the same query. Each DTO becomes a Jackson Map, and the localization
	 * service takes values for the Wi-Fi CSV metadata's field keys and translates the fields
	 * marked as localized.
	 */
	@Override
	public List<List<String>> getLocalizedFirewallWifiReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
					throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<FirewallWifiDTO> reports = getFirewallWifiReportsByDTO(reportFilter, pagableSortable, tenantId,
				timeZoneOffset);

		// A null or empty result returns the empty list without fetching metadata or resources.
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();
			@SuppressWarnings("unchecked")
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(
					EnumReportModuleId.REPORT_MODULE_ID_FIREWALL_WIFI, 0);
			List<String> keysForLocalization = new ArrayList<>();
			// The shared firewall key list is copied into a fresh list, so adding lbl-na below
			// changes only this call's list and not the constant.
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_FIREWALL);
			keysForLocalization.add("lbl-na");
			// One resource lookup per call serves every row. It is keyed by the locale's display
			// language name.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (FirewallWifiDTO report : reports) {
				@SuppressWarnings("unchecked")
				Map<String, Object> firewallWifiReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						firewallWifiReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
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
	public long getFirewallWifiReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		// Only the criteria is passed, so the count covers every matching record, not just one
		// page.
		return firewallWifiDAO.getFirewallWifiReportsCount(criteria);
	}

	/**
	 * Runs the page query and, if isCountRequired, a separate count. Each call validates the
	 * filter again and rebuilds the criteria from it. Otherwise the total keeps RecordsDTO's
	 * default.
	 */
	@Override
	public RecordsDTO<FirewallWifiDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter, PagableSortable pagableSortable,
			String tenantId, boolean isCountRequired, String timeZoneOffset) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<FirewallWifiDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getFirewallWifiReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(
					getFirewallWifiReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

}
