/*
 * Stores application-control on-demand scan results for an endpoint as one master record plus one
 * detail record per incoming item, prunes surplus scans for a client, and reads them back. Insert
 * builds the master first, then copies its scan id into the detail record, so the two are tied by
 * scan id. The read methods put the tenant id into RequestInfoHolder before any filter or DAO
 * call. Filtered master queries can return a total count as well, and the localized export turns
 * each master record into a row of strings in CSV field order.
 */
package com.bratavio.epscloud.reports.applicationcontrolondemand.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.reports.applicationcontrolondemand.dao.ApplicationControlOnDemandDAO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODMasterDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.AppCtrlODSlaveDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.model.ApplicationControlOnDemandDTO;
import com.bratavio.epscloud.reports.applicationcontrolondemand.service.ApplicationControlOnDemandService;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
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
 * The service is generic over ApplicationControlOnDemandDTO through BaseServiceImpl, while the
 * report methods below work on the separate master and detail DTOs.
 */
@Service
@EnableMongoAuditing
public class ApplicationControlOnDemandServiceImpl extends BaseServiceImpl<ApplicationControlOnDemandDTO> 
	implements ApplicationControlOnDemandService<ApplicationControlOnDemandDTO>{
	
	/**
	 * Validates report filters and turns their filter conditions into a Mongo Criteria for the
	 * master queries.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	@Autowired
	private ApplicationControlOnDemandDAO<ApplicationControlOnDemandDTO> applicationControlOnDemandDAO;
	
	/**
	 * Supplies the CSV column metadata (field keys and which fields are localized) for the export
	 * rows.
	 */
	@Autowired
	private ReportsService reportService;
	
	@Autowired
	private EPSLocalizationService epsLocalizationService;

	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ApplicationControlOnDemandServiceImpl.class);
	
	/**
	 * Returns how many items were stored; each item costs one master insert and one detail insert.
	 * An empty list returns 0, and a null list throws NullPointerException in the for-each.
	 */
	@Override
	public int insertApplicationControlOnDemandReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<ApplicationControlOnDemandDTO> applicationControlOnDemandList, String tenatId) {
		QHLOGGER.info("Entry");
		int recordSaved = 0;
		AppCtrlODSlaveDTO appCtrlODSlave = null;
		AppCtrlODMasterDTO appCtrlODMaster = null;
		for (ApplicationControlOnDemandDTO applicationControlOnDemandDTO : applicationControlOnDemandList) {
			
			appCtrlODMaster = new AppCtrlODMasterDTO();
			appCtrlODMaster.setEndpointGuid(endpointGuid);
			appCtrlODMaster.setEndpointName(clientAgentDTO.getEndpointName());
			appCtrlODMaster.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			appCtrlODMaster.setUserName(applicationControlOnDemandDTO.getUserName());
			appCtrlODMaster.setScanId(applicationControlOnDemandDTO.getScanId());
			appCtrlODMaster.setScanDate(applicationControlOnDemandDTO.getScanDate());
			appCtrlODMaster.setScanType(applicationControlOnDemandDTO.getScanType());
			appCtrlODMaster.setReportType(applicationControlOnDemandDTO.getReportType());
			// Integer.parseInt throws NumberFormatException on a null or non-numeric type; items
			// earlier in the list are already inserted when that happens.
			int applicationType =  Integer.parseInt(applicationControlOnDemandDTO.getApplicationType());
			appCtrlODMaster.setApplicationType(applicationType);
			
			// A missing domain name is stored as an empty string, not null.
			if (null != clientAgentDTO.getDomainName()) {
				appCtrlODMaster.setDomainName(clientAgentDTO.getDomainName());
			} else {
				appCtrlODMaster.setDomainName("");
			}			
			
			// Tags are copied only when the list is non-empty and its first element is non-null,
			// so a list such as [null, "a"] is stored as null.
			if (!ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags()) && null != clientAgentDTO.getTags().get(0)) {
				appCtrlODMaster.setTags(clientAgentDTO.getTags());
			} else {
				appCtrlODMaster.setTags(null);
			}

			// Without a group, group id and name stay unset on the master.
			if (null != clientAgentDTO.getGroup()) {
				appCtrlODMaster.setGroupId(clientAgentDTO.getGroup().getId());
				appCtrlODMaster.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			// The master is written before the detail so that the scan id the detail copies
			// already has a master record.
			applicationControlOnDemandDAO.insertAppCtrlODMasterReport(appCtrlODMaster, applicationType); 
			
			appCtrlODSlave = new AppCtrlODSlaveDTO();
			
			appCtrlODSlave.setScanId(appCtrlODMaster.getScanId());
			appCtrlODSlave.setApplicationVersion(applicationControlOnDemandDTO.getApplicationVersion());
			appCtrlODSlave.setBlockedApplication(applicationControlOnDemandDTO.getBlockedApplication());
			appCtrlODSlave.setReportType(applicationControlOnDemandDTO.getReportType());
			appCtrlODSlave.setApplicationType(applicationType);
			
			// application type 4 carries installation details instead of category and path
			if(4 == appCtrlODSlave.getApplicationType()) {
				appCtrlODSlave.setInstallationDate(applicationControlOnDemandDTO.getInstallationDate());
				appCtrlODSlave.setPublisherName(applicationControlOnDemandDTO.getPublisherName());
			} else {
				// The category id gets a fixed prefix, e.g. 12 becomes "appctrl-cat-12"; a null id
				// becomes "appctrl-cat-null" by string concatenation.
				appCtrlODSlave.setCategoryId("appctrl-cat-"+applicationControlOnDemandDTO.getCategoryId());
				appCtrlODSlave.setApplicationPath(applicationControlOnDemandDTO.getApplicationPath());	
			}
			
			applicationControlOnDemandDAO.inserAppCtrlODSlaveReport(appCtrlODSlave);			
			// Counted only after both inserts return, so an exception leaves this item uncounted.
			recordSaved++;
		}
		
		QHLOGGER.info("Exit");
		return recordSaved;
	}

	/**
	 * Keeps lastScan reports for the client by deleting the first (size - lastScan) entries in the
	 * order the DAO returns them. For example, 7 reports with lastScan 5 delete the scan ids at
	 * indices 0 and 1.
	 */
	@Override
	public void deleteReports(String clientGuid, int lastScan) {
		
		QHLOGGER.info("EntrydeleteReports()");
		List<AppCtrlODMasterDTO> appCtrlOnDemandScanReports = applicationControlOnDemandDAO.getAppCtrlOnDemandReprotsByClientGuid(clientGuid);
		// An empty list never gets here; it returns at the size check below whenever lastScan is
		// zero or more.
		if(null == appCtrlOnDemandScanReports) {
			QHLOGGER.error("Reports are empty.");
			return;
		}
		
		if(appCtrlOnDemandScanReports.size() <= lastScan){
			QHLOGGER.info("Reports are less than equal to last scan value");
			return;
		}
		
		List<String> scanIds = new ArrayList<String>();
		int extraRecords = appCtrlOnDemandScanReports.size() - lastScan;
		for(int index = 0; index < extraRecords; index++) {				
			scanIds.add(appCtrlOnDemandScanReports.get(index).getScanId());
		}	
		
		QHLOGGER.info("scan ids to be delete: "+scanIds);
		// All surplus scan ids go to the DAO in one call.
		applicationControlOnDemandDAO.deleteAppCtrlOnDemandReports(scanIds);
		QHLOGGER.info("ExitdeleteReports()");
		
	}

	/**
	 * The same Criteria drives both the page query and the count, so the total reflects the whole
	 * filter and not just the returned page. When no count is asked for, the total stays at
	 * RecordsDTO's default.
	 */
	@Override
	public RecordsDTO<AppCtrlODMasterDTO> getAppCtrlOnDemandReports(GenericReportFilterDTO reportFilter,	boolean isCountRequired, PagableSortable pagableSortable, 
			String tenantId, String timeZoneOffset) throws QHPlatformException {

		QHLOGGER.info("Entry");
		
		// Set first, because the filter validation, criteria building and DAO calls below run
		// under this tenant.
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
			
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(),timeZoneOffset);
		
		RecordsDTO<AppCtrlODMasterDTO> records = new RecordsDTO<AppCtrlODMasterDTO>();
		records.setRecords(applicationControlOnDemandDAO.getAppCtrlOnDemandReports(criteria, getPageRequest(pagableSortable),	getSort(pagableSortable)));
		
		if (isCountRequired) {
			// The count is taken against the master collection named here.
			records.setTotalRecordsCount(applicationControlOnDemandDAO.getAppCtrlOnDemandCount(criteria, "rptAppCtrlODMaster"));
		}
		
		return records;
	}

	/**
	 * Fetches one page of master records without a count and turns each into a row of localized
	 * strings. A null or empty result gives an empty list.
	 */
	@Override
	public List<List<String>> getLocalizedApplicationControlOnDemandReportsByDTO(GenericReportFilterDTO reportFilters, PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<AppCtrlODMasterDTO> reports = getAppCtrlOnDemandReports(reportFilters, false,pagableSortable, tenantId, timeZoneOffset).getRecords();

		if (null != reports && !reports.isEmpty()) {

			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_APP_CTRL_ON_DEMAND, 0);

			// The lookup key set combines the data-loss-prevention keys, the application-control
			// keys and "lbl-na", and all of them are resolved in English regardless of the caller.
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DATA_LOSS_PREVENTION);
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_APP_CTRL_ON_DEMAND);
			keysForLocalization.add("lbl-na");

			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
					"English");

			for (AppCtrlODMasterDTO report : reports) {
				@SuppressWarnings("unchecked")
				Map<String, Object> appCtrlODMaterReportMap = oMapper.convertValue(report, Map.class);
				// The rows use the JVM default locale, not a locale from the request.
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						appCtrlODMaterReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(),
						timeZoneOffset, Locale.getDefault());
				
				data.add(record);
			}
			QHLOGGER.info("Exit");

			return data;
		}
		return data;
	}

	/**
	 * Unlike the master query, this always computes the total count, which matches by application
	 * type and scan id.
	 */
	@Override
	public RecordsDTO<AppCtrlODSlaveDTO> getAppCtrlSlaveReports(int applicationType, String scanId, PagableSortable pagableSortable, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		
		RecordsDTO<AppCtrlODSlaveDTO> records = new RecordsDTO<AppCtrlODSlaveDTO>();
		records.setRecords(applicationControlOnDemandDAO.getAppCtrlSlaveReports(applicationType, scanId, getPageRequest(pagableSortable),	getSort(pagableSortable)));
		records.setTotalRecordsCount(applicationControlOnDemandDAO.getAppCtrlSlaveReportsCount(applicationType, scanId));
		
		QHLOGGER.info("Exit");
		return records;
	}

	
}
