/*
 * Serves port scan report rows: it takes in batches sent from an endpoint and reads them back
 * through report filters as pages, totals and localized CSV rows. Ingestion fills in each
 * PortScanDTO from the ClientAgentDTO, including the MAC address, and saves those that validate,
 * with no summary step. Reads set the tenant in RequestInfoHolder, then validate or load a
 * GenericReportFilterDTO. reportFilterService builds a Mongo Criteria from its conditions and the
 * time zone offset, and portScanDAO is queried with paging and sorting from BaseServiceImpl.
 * getReportsRecords and the CSV export reuse getPortScanReportsByDTO, and getReportsRecords also
 * calls getReportsCount.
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
import com.bratavio.epscloud.reports.idsips.dao.PortScanDAO;
import com.bratavio.epscloud.reports.idsips.model.PortScanDTO;
import com.bratavio.epscloud.reports.idsips.service.PortScanService;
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
 * The Class PortScanServiceImpl.
 *
 */
@Service
@EnableMongoAuditing
public class PortScanServiceImpl extends BaseServiceImpl<PortScanDTO> implements PortScanService<PortScanDTO> {

	/** The portscan DAO */
	@Autowired
	private PortScanDAO<PortScanDTO> portScanDAO;

	/** The reportsService */
	@Autowired
	private ReportsService reportService;

	/** The epsLocalizationService */
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/** The report filter service */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PortScanServiceImpl.class);

	/*
	 * This method inserts port scan data to database which is obtained from endpoint
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.PortScanService#
	 * insertPortScanReports(java.lang.String,
	 * com.bratavio.epscloud.client.model.ClientAgentDTO, java.util.List)
	 */
	@Override
	public int insertPortScanReports(final String endpointGuid, final ClientAgentDTO clientAgent,
			final List<PortScanDTO> ltPortScanDTO) {
		QHLOGGER.info("Entry");
		// recordSaved counts records that pass validation and is final before saveDTOList runs, so
		// it does not reflect the save result.
		int recordSaved = 0;
		List<PortScanDTO> validRecords = new ArrayList<>();
		// Records are changed in place, so the caller's list sees the changes, even for records
		// later rejected.
		for (PortScanDTO portScan : ltPortScanDTO) {
			portScan.setEndpointGuid(endpointGuid);
			// A null agent domain name becomes an empty string.
			if (null == clientAgent.getDomainName()) {
				portScan.setDomainName("");
			} else {
				portScan.setDomainName(clientAgent.getDomainName());
			}
			// Tags are copied only from a non-empty agent list with a non-null first element;
			// otherwise they are set to null.
			if (ObjectUtil.isNullOrEmpty(clientAgent.getTags()) || (null == clientAgent.getTags().get(0))) {
				portScan.setTags(null);
			} else {
				portScan.setTags(clientAgent.getTags());
			}
			portScan.setEndpointName(clientAgent.getEndpointName());
			// Without an agent group, the record keeps the group id and name it came with.
			if (null != clientAgent.getGroup()) {
				portScan.setGroupId(clientAgent.getGroup().getId());
				portScan.setGroupName(clientAgent.getGroup().getGroupName());
			}
			portScan.setEndpointGuid(endpointGuid);
			portScan.setIpAddress(clientAgent.getIpAddressFromClient());
			// The MAC address is taken from the agent's getMacID1 value.
			portScan.setMacAddress(clientAgent.getMacID1());
			try {
				// A QHPlatformException from validateDTODetails is logged, and the record is left
				// out of the save list and the count; the loop goes on with the next record.
				validateDTODetails(portScan);
				validRecords.add(portScan);
				++recordSaved;
			} catch (QHPlatformException e) {
				QHLOGGER.error("Exception caught: " + e);
			}
		}
		// All valid records are saved in one call after the loop; if none pass, an empty list is
		// passed.
		saveDTOList(validRecords);
		return recordSaved;
	}

	/*
	 * This method returns PortScan reports based on the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.PortScanService#
	 * getPortScanReportsById(java.lang.String, com.bratavio.platform.core.dto.criteria.
	 * PagableSortable, java.lang.String, java.lang.String)
	 */
	@Override
	public List<PortScanDTO> getPortScanReportsById(final String queryId, final PagableSortable pagableSortable,
			final String tenantId, final String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		// The tenant is set before the saved filter is loaded, so it is already in place for the
		// lookup and the query.
		RequestInfoHolder.setTenantId(tenantId);
		Validator.validateNull(queryId);
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		// The saved filter must exist, have report type 2, carry the
		// REPORT_MODULE_ID_IDS_IPS_PORT_SCAN module id and have filter conditions. Any miss,
		// including a filter saved for the IP module, throws the same invalid input error.
		if (null != reportFilter && 2 == reportFilter.getReportType()
				&& EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_PORT_SCAN.getModuleId() == reportFilter.getModuleId()
				&& null != reportFilter.getFilterConditions()) {
			Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
			return portScanDAO.getPortScanReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/*
	 * This method returns PortScan reports based on the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.PortScanService#
	 * getPortScanReportsByDTO(com.bratavio.epscloud.reports.filters.
	 * model.GenericReportFilterDTO, com.bratavio.platform.core.dto.criteria.
	 * PagableSortable, java.lang.String, java.lang.String)
	 */
	@Override
	public List<PortScanDTO> getPortScanReportsByDTO(final GenericReportFilterDTO reportFilter,
			final PagableSortable pagableSortable, final String tenantId, final String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The caller's filter is checked by validateReportFilterDTO, in place of the explicit type
		// and module checks of the by-id variant.
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return portScanDAO.getPortScanReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/*
	 * This method returns port scan reports and the count of the reports based on
	 * the filters applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.reports.idsips.service.PortScanService#
	 * getReportsRecords(com.bratavio.epscloud.reports.filters.model
	 * .GenericReportFilterDTO,
	 * com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String,
	 * boolean, java.lang.String)
	 */
	@Override
	public RecordsDTO<PortScanDTO> getReportsRecords(final GenericReportFilterDTO genericReportFilter,
			final PagableSortable pagableSortable, final String tenantId, final boolean isCountRequired,
			final String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<PortScanDTO> recordsDTO = new RecordsDTO<>();
		// Records and count use the same filter but separate calls, each validating it again and
		// building its own criteria.
		recordsDTO.setRecords(
				getPortScanReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		// The count query runs only when isCountRequired is true; otherwise the total is not set
		// here.
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getReportsCount(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

	/*
	 * This method returns the count of port scan reports based on the filters
	 * applied
	 * 
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.PortScanService#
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
		// Only the criteria are used, without paging, so the result covers all pages.
		return portScanDAO.getReportsCount(criteria);
	}

	/*
	 * This method returns the CSV data of getPortScanReportsByDTO() (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.reports.idsips.service.PortScanService#
	 * getLocalizedPortScanReportsByDTO(com.bratavio.epscloud.reports.filters.model
	 * .GenericReportFilterDTO, com.bratavio.platform.core.dto.criteria.
	 * PagableSortable, java.lang.String, java.lang.String, java.util.Locale)
	 */
	@Override
	public List<List<String>> getLocalizedPortScanReportsByDTO(final GenericReportFilterDTO reportFilter,
			final PagableSortable pagableSortable, final String tenantId, final String timeZoneOffset, final Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<PortScanDTO> reports = getPortScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		// A null or empty result returns an empty list and skips the metadata and localization
		// lookups.
		if ((null != reports) && (!reports.isEmpty())) {
			ObjectMapper oMapper = new ObjectMapper();
			// Column metadata for the port scan module, fetched with a second argument of 0, gives
			// the field keys and localized fields for each row.
			final ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_IDS_IPS_PORT_SCAN, 0);
			List<String> keysForLocalization = new ArrayList<>();
			// The key list is passed empty. locale must be non-null, since the service receives
			// its display language, such as "French" for Locale.FRENCH under an English default
			// locale.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					locale.getDisplayLanguage());
			for (PortScanDTO report : reports) {
				// Each DTO becomes a Map so that columns can be read by their field key names.
				Map<String, Object> portScanReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						portScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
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
