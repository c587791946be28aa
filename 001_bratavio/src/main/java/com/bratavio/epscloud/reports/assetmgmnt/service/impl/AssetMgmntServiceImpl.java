/*
 * Spring service for asset-management report records. Read methods store the tenant on
 * RequestInfoHolder, turn a stored or supplied filter into a Mongo Criteria through the filter
 * service, and query the DAO with paging and sorting. The localized export takes one page of
 * records and converts each into a property map. It replaces the details or activity entry with a
 * sentence from getAssetDetailsResourceString, then lays the map out as a row of strings. Inserts
 * fill in endpoint data from the client agent and add up per-batch summary counts keyed by an MD5
 * of the matching fields. They then bulk-save records and summaries, and may email about hardware
 * changes.
 */
package com.bratavio.epscloud.reports.assetmgmnt.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.admin.constant.EnumAssetMngmtNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.reports.assetmgmnt.dao.AssetMgmntDAO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetDashboardSummaryDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetMgmntDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportBiosDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportMotherBoardDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportProcessorDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportSummaryDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.AssetReportUsbMassStorageDetailDTO;
import com.bratavio.epscloud.reports.assetmgmnt.model.EnumAssetId;
import com.bratavio.epscloud.reports.assetmgmnt.service.AssetMgmntService;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.dao.ReportsDAO;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.EventNotificationDTO;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.model.ReportsDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.ReportsTaskPerformerService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Asset Mgmnt Service Impl implements the services of Asset Management Report
 *
 */

@Service
@EnableMongoAuditing
public class AssetMgmntServiceImpl extends BaseServiceImpl<AssetMgmntDTO> implements AssetMgmntService<AssetMgmntDTO> {

	/**
	 * DAO that runs the Criteria-based list and count queries over asset records. It is
	 * package-private, unlike the other injected fields.
	 */
	@Autowired
	AssetMgmntDAO<AssetMgmntDTO> assetMgmntDAO;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private ReportsDAO<ReportsDTO> reportsDAO;
	
	@Autowired
	private ReportsService reportService;
	
	@Lazy
	@Autowired
	private ReportsTaskPerformerService reportsTaskPerformerService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;

	@Autowired
	private TenantOnBoardingEpsService tenantOnBoardingService;
	
	@Autowired
	private AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;
	
	/**
	 * A single logger shared by every instance, used for the Entry and Exit trace lines.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AssetMgmntServiceImpl.class);

	/**
	 * Gets list of asset management reports based on the query id
	 */

	@Override
	public List<AssetMgmntDTO> getAssetMgmntReportsById(String queryId, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is stored before the filter lookup and the DAO query run.
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = null;
		// Only null is rejected here. An empty string still reaches getFilterQueryById.
		if (null == queryId) {
			QHLOGGER.error("QueryId is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		GenericReportFilterDTO reportFilter = reportFilterService.getFilterQueryById(queryId, tenantId);
		// A stored filter must exist, have report type 2 and carry the asset-management module id.
		// A missing filter or any other type or module ends in the invalid-input error below.
		if (null != reportFilter && 2 == reportFilter.getReportType()
				&& EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT.getModuleId() == reportFilter.getModuleId()) {
			// The time-zone offset is passed through unchanged for the filter service to use while
			// building the criteria.
			criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
			// Paging and sorting come from the inherited getPageRequest and getSort helpers, so
			// the DAO returns only the requested page in the requested order.
			return assetMgmntDAO.getAssetMgmntReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
		} else {
			QHLOGGER.error("Invalid code input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}			
	}

	/**
	 * Gets list of asset management report from input
	 */

	@Override
	public List<AssetMgmntDTO> getAssetMgmntReportsByDTO(GenericReportFilterDTO reportFilter, PagableSortable pagableSortable,
			String tenantId, String timeZoneOffset) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation runs before the filter conditions are read. An invalid filter throws from
		// there and no query runs.
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		return assetMgmntDAO.getAssetMgmntReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * Gets Localized List of Asset Management Reports as per the filter conditions.
	 */

	@Override
	public List<List<String>> getLocalizedAssetMgmntReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		// The same paging applies, so the rows built below cover only one page of records.
		List<AssetMgmntDTO> reports = getAssetMgmntReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// Holds the map key whose value is replaced by the localized details sentence: "dtls"
			// for category AST1, "aaid" for AST2. With no category condition it stays null and
			// categoryType stays 0.
			String detailsOrActivity = null;
			List<ReportFilterConditionDTO> reportFilterConditionList = reportFilter.getFilterConditions();
			int categoryType = 0;
			// Every condition is scanned, and the last AM_CATEGORY condition whose value is AST1
			// or AST2 decides the result. For example, conditions [AST2, AST1] give categoryType 1
			// and "dtls".
			for (ReportFilterConditionDTO reportFilterCondition : reportFilterConditionList) {
				if (EnumReportCollectionField.AM_CATEGORY.toString().equals(reportFilterCondition.getKey())) {
					if ("AST1".equals(reportFilterCondition.getObject().toString())) {
						categoryType = 1;
						detailsOrActivity = "dtls";
						continue;
					} else if ("AST2".equals(reportFilterCondition.getObject().toString())) {
						categoryType = 2;
						detailsOrActivity = "aaid";
					}
				}
			}
			// The category type picks the CSV layout, meaning the field keys and localized fields
			// that shape every row built below.
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_ASSET_MANAGEMENT, categoryType);
			// All labels are fetched in one call. The lbl-asset-detail-* keys serve as
			// MessageFormat patterns in getAssetDetailsResourceString. The whole map also goes to
			// getRecordWithLocalizedStrings.
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.add("lbl-asset-detail-bios");// Bios
			keysForLocalization.add("lbl-asset-detail-processor");// Processor
			keysForLocalization.add("lbl-asset-detail-motherboard"); // motherboard
			keysForLocalization.add("lbl-asset-detail-ram"); // Ram
			keysForLocalization.add("lbl-asset-detail-added"); // Added
			keysForLocalization.add("lbl-asset-detail-removed"); // Removed
			keysForLocalization.add("lbl-asset-detail-add-usbmassstorage"); // USB Mass Storage Add
			keysForLocalization
						.add("lbl-asset-detail-remove-usbmassstorage"); // USB Mass Storage Removed
			keysForLocalization.add("lbl-asset-detail-disk"); // Hard Disk
			keysForLocalization.add("lbl-asset-detail-installed"); // Installed
			keysForLocalization.add("lbl-asset-detail-uninstalled");// Uninstalled
			keysForLocalization.add("lbl-processor"); // Processor
			keysForLocalization.add("lbl-ram"); // Ram
			keysForLocalization.add("lbl-bios-version-date"); // BIOS
			keysForLocalization.add("lbl-usb-storage"); // USB Storage
			keysForLocalization.add("lbl-hard-disk"); // Disk
			keysForLocalization.add("lbl-motherbrd"); // Motherboard
			keysForLocalization.add("lbl-na"); // Not available
			// The language argument is the language's display name in the JVM default locale. For
			// Locale.ENGLISH under an English default locale it is "English", not the code "en".
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization,
						locale.getDisplayLanguage());
			Map<String, Object> assetMgmntReportMap;
			for (AssetMgmntDTO report : reports) {
				// Jackson turns the DTO into a map keyed by its serialized property names. The
				// details or activity entry is then overwritten with the localized sentence, so
				// the raw details object never reaches the row.
				assetMgmntReportMap = oMapper.convertValue(report, Map.class);
				assetMgmntReportMap.remove(detailsOrActivity);
				assetMgmntReportMap.put(detailsOrActivity, getAssetDetailsResourceString(report, localizedResources));
				// Values are pulled in the order of the CSV field keys, so each row lines up with
				// the export columns.
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, assetMgmntReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
				data.add(record);
			}
		} else {
			// A null or empty result gives an empty list, and the Exit log line is skipped.
			return data; // return empty list
		}
		QHLOGGER.info("Exit");
		return data;
	}

	/**
	 * Inserts asset management reports
	 */

	@Override
	public int insertAssetMgmntReports(String endpointGuid, com.bratavio.epscloud.client.model.ClientAgentDTO clientAgent,
			List<AssetMgmntDTO> assetMgmntList, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Counts every record processed. It equals the list size unless an exception stops the
		// loop.
		int recordSaved = 0;
		AssetMgmntDTO assetMgmntNotif = null;
		// Both maps are keyed by the MD5 hex of the matching fields. Each value is the latest
		// summary for that key, carrying the count built up in this batch.
		Map<String,Object> assetDashboardSummaryDTOMap=new HashMap<>();
		Map<String,Object> assetReportSummaryDTOMap=new HashMap<>();
		for (AssetMgmntDTO assetMgmnt : assetMgmntList) {
			assetMgmnt.setEndpointGuid(endpointGuid);
			// A missing domain is stored as an empty string, not null.
			if (null == clientAgent.getDomainName()) {
				assetMgmnt.setDomainName("");
			} else {
				assetMgmnt.setDomainName(clientAgent.getDomainName());
			}
			// Tags are cleared when the agent has none or when the first tag is null. Otherwise
			// the whole list is copied.
			if (ObjectUtil.isNullOrEmpty(clientAgent.getTags()) || null == clientAgent.getTags().get(0)) {
				assetMgmnt.setTags(null);
			} else {
				assetMgmnt.setTags(clientAgent.getTags());
			}
			assetMgmnt.setEndpointName(clientAgent.getEndpointName());
			// Group id and name are set only when the agent has a group. Otherwise the record
			// keeps whatever it arrived with.
			if(null != clientAgent.getGroup()) {
				assetMgmnt.setGroupId(clientAgent.getGroup().getId());
				assetMgmnt.setGroupName(clientAgent.getGroup().getGroupName());
			}
			assetMgmnt.setEndpointGuid(endpointGuid);
			assetMgmnt.setIpAddress(clientAgent.getIpAddressFromClient());
			validateDTODetails(assetMgmnt);
			// Only AST1 records qualify for the hardware-change mail. When several do, the last
			// one in the list is used.
			if(assetMgmnt.getCategoryId().equalsIgnoreCase("AST1")) {
				assetMgmntNotif = assetMgmnt;
			}		
			AssetDashboardSummaryDTO assetDashboardSummary=new AssetDashboardSummaryDTO();
			AssetDashboardSummaryDTO duplicateAssetDashboardSummary=null;			
			assetDashboardSummary.setCategoryId(assetMgmnt.getCategoryId());
			// The incident time is passed through getDateTimeInQuarter, so records whose times map
			// to the same value share a key.
			assetDashboardSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(assetMgmnt.getIncidentOn()));			
			// Dashboard key input is the bucketed time string plus the category id. For example,
			// three AST1 records in one bucket produce counts 1, 2 and 3 in turn, and the map
			// keeps the last summary with count 3.
			String md5HashInput=assetDashboardSummary.getIncidentOn().toString()+assetDashboardSummary.getCategoryId();
			assetDashboardSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			assetDashboardSummary.setIncidentCount(1);			 			
			// A duplicate key carries its count forward into the new summary, and put below
			// replaces the old entry.
			if(assetDashboardSummaryDTOMap.get(assetDashboardSummary.getMatchMd5())!=null) {
				duplicateAssetDashboardSummary=(AssetDashboardSummaryDTO) assetDashboardSummaryDTOMap.get(assetDashboardSummary.getMatchMd5());
				assetDashboardSummary.setIncidentCount(duplicateAssetDashboardSummary.getIncidentCount()+1);				
			}			
			assetDashboardSummaryDTOMap.put(assetDashboardSummary.getMatchMd5(),assetDashboardSummary);
			
			AssetReportSummaryDTO assetReportSummary=new AssetReportSummaryDTO();
			AssetReportSummaryDTO duplicateAssetReportSummary=null;	
			assetReportSummary.setCategoryId(assetMgmnt.getCategoryId());
			assetReportSummary.setEndpointName(assetMgmnt.getEndpointName());
			assetReportSummary.setUserName(assetMgmnt.getUserName());
			assetReportSummary.setGroupName(assetMgmnt.getGroupName());
			assetReportSummary.setIncidentOn(CommonUtils.getDateTimeInQuarter(assetMgmnt.getIncidentOn()));
			assetReportSummary.setAssetActionId(assetMgmnt.getAssetActionId());
			assetReportSummary.setGroupId(assetMgmnt.getGroupId());
			// The report summary key extends the dashboard input with endpoint name, group name,
			// user name, action id and group id. String concatenation renders a null field as
			// "null".
			md5HashInput=md5HashInput+assetReportSummary.getEndpointName()+assetReportSummary.getGroupName()+assetReportSummary.getUserName()+assetReportSummary.getAssetActionId()+assetReportSummary.getGroupId();
			assetReportSummary.setMatchMd5(CommonUtils.getMd5Hex(md5HashInput));
			assetReportSummary.setIncidentCount(1);			 			
			if(assetReportSummaryDTOMap.get(assetReportSummary.getMatchMd5())!=null) {
				duplicateAssetReportSummary=(AssetReportSummaryDTO) assetReportSummaryDTOMap.get(assetReportSummary.getMatchMd5());
				assetReportSummary.setIncidentCount(duplicateAssetReportSummary.getIncidentCount()+1);				
			}			
			assetReportSummaryDTOMap.put(assetReportSummary.getMatchMd5(),assetReportSummary);
			
			recordSaved++;
		}

		// Records are saved first, then both summary maps, each passed with its collection name
		// and matchMd5 as the matching field.
		saveDTOList(assetMgmntList);
		reportsDAO.insertBulkSummaryData(assetDashboardSummaryDTOMap, "rptAssetDashboardSummary", "matchMd5");
		reportsDAO.insertBulkSummaryData(assetReportSummaryDTOMap, "rptAssetReportSummary", "matchMd5");	
	
		// At most one mail is considered per call, and only when the batch held an AST1 record.
		if(null != assetMgmntNotif) {
			AdminEventNotificationDTO adminEventNotificationDTOFromDB = adminNotificationService.getAdminNotificationSettings(tenantId); 
			if(null == adminEventNotificationDTOFromDB){
				QHLOGGER.info("Invalid input");
				// This error is thrown after records and summaries were already saved, so the
				// caller sees a failure even though the data is stored.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
			// Keeps only the asset-management category event for hardware changes at an endpoint.
			List<NotificationEventDTO> assetNotificationEventDTOFromDB = adminEventNotificationDTOFromDB.getNotificationEvents().stream()
					.filter(e -> e.getCategoryId() == EnumNotificationCategoryId.ASSET_MANAGEMENT.getNotificationCategoryId())
					.filter(e -> e.getEventId() == EnumAssetMngmtNotificationEventId.HARDWARE_CHANGES_AT_ENDPOINT.getAssetMngmtNotificationEventId())
					.collect(Collectors.toList());
			List<String> notificationEmailsList = new ArrayList<>(adminEventNotificationDTOFromDB.getEmailList());

			// A mail goes out only when a matching event exists, notifications are switched on
			// (1), that event's email status is 1 and at least one address is configured.
			if (!assetNotificationEventDTOFromDB.isEmpty() && null != assetNotificationEventDTOFromDB.get(0) && (1 == adminEventNotificationDTOFromDB.getNotifications() && 1 == assetNotificationEventDTOFromDB.get(0).getEmailStatus()) 
					&& !notificationEmailsList.isEmpty()) {				
				TenantDTO tenantDTO = tenantOnBoardingService.getTenant(tenantId);
				EventNotificationDTO eventNotification = new EventNotificationDTO();
				// Last mail time is the current instant taken from a GMT calendar. A Date made
				// from milliseconds holds the instant with no zone attached.
				Calendar currentDate = (Calendar.getInstance(TimeZone.getTimeZone("GMT")));
				eventNotification.setEndpointGuid(endpointGuid);
				eventNotification.setTags(clientAgent.getTags());
				eventNotification.setEventId(EnumEmailFor.EMAIL_FOR_ASSET_HARDWARE_CHANGES.getEmailFor());
				eventNotification.setEndpointName(assetMgmntNotif.getEndpointName());
				eventNotification.setGroupName(assetMgmntNotif.getGroupName());
				eventNotification.setLastMailTime(new Date(currentDate.getTimeInMillis()));
				eventNotification.setIncidentOn(assetMgmntNotif.getIncidentOn());
				eventNotification.setCompanyName(tenantDTO.getCompanyName());
				// The mail is localized by the tenant's locale, not by a request locale.
				Locale locale = tenantDTO.getLocale();
				reportsTaskPerformerService.sendMail(eventNotification, notificationEmailsList, locale, tenantId);
			}
		}	

		return recordSaved;
	}

	/**
	 * Gets Asset Management Reports count based on the input filters
	 */

	@Override
	public long getAssetMgmntReportsCountByDTO(GenericReportFilterDTO reportFilter, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		long count = 0;
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilter);
		Criteria criteria = reportFilterService.getCriteria(reportFilter.getFilterConditions(), timeZoneOffset);
		// The count uses the same criteria but no paging, so it gives the total across all pages.
		count = assetMgmntDAO.getAssetMgmntReportsCount(criteria);
		return count;
	}

	/**
	 * Combines one page of records with an optional total. The filter is validated once per call
	 * below. When isCountRequired is false, the total is left at whatever RecordsDTO holds by
	 * default.
	 */
	@Override
	public RecordsDTO<AssetMgmntDTO> getReportsRecords(
			GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException {
		
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<AssetMgmntDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getAssetMgmntReportsByDTO(genericReportFilter,
				pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getAssetMgmntReportsCountByDTO(genericReportFilter,tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}
	
	/**
	 * Builds the human-readable change sentence for one record. It uses the asset id to choose a
	 * label pattern and the details type or action id to choose arguments. A null return means no
	 * case matched.
	 */
	@Override
	public String getAssetDetailsResourceString(AssetMgmntDTO assetMgmntReport, Map<String, String> localizedResources) {
		QHLOGGER.debug("Entry");
		String resourceString = null;
		// The asset id is used as an ordinal into EnumAssetId.values(), so 0 maps to the first
		// constant. A negative or too-large id throws ArrayIndexOutOfBoundsException.
		EnumAssetId enumAssetId = EnumAssetId.values()[assetMgmntReport.getAssetId()];
		switch(enumAssetId) {
		case ASSET_ID_BIOS:
			AssetReportBiosDetailDTO assetReportBiosDetails = null;
			// Each typed case formats only when the details object has the expected class.
			// Otherwise the result stays null.
			if (assetMgmntReport.getDetails() instanceof AssetReportBiosDetailDTO) {
				assetReportBiosDetails = (AssetReportBiosDetailDTO) assetMgmntReport.getDetails();
				// The localized pattern's placeholders are filled with the old and new
				// manufacturer, in that order.
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-bios"),
						assetReportBiosDetails.getOldManufacturer(), assetReportBiosDetails.getNewManufacturer());
			}
			break;
			
		case ASSET_ID_PROCESSOR:
			AssetReportProcessorDetailDTO assetReportProcessorDetails = null;
			if (assetMgmntReport.getDetails() instanceof AssetReportProcessorDetailDTO) {
				assetReportProcessorDetails = (AssetReportProcessorDetailDTO) assetMgmntReport.getDetails();
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-processor"),
						assetReportProcessorDetails.getOldManufacturer(), assetReportProcessorDetails.getNewManufacturer());
			}
			break;
			
		case ASSET_ID_MOTHERBOARD:
			AssetReportMotherBoardDetailDTO assetReportMotherBoardDetails = null;
			if (assetMgmntReport.getDetails() instanceof AssetReportMotherBoardDetailDTO) {
				assetReportMotherBoardDetails = (AssetReportMotherBoardDetailDTO) assetMgmntReport.getDetails();
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-motherboard"),
						assetReportMotherBoardDetails.getOldManufacturer(), assetReportMotherBoardDetails.getNewManufacturer());
			}
			break;
			
		case ASSET_ID_RAM:
			AssetReportDetailDTO assetReportRamDetails = null;
			if (assetMgmntReport.getDetails() instanceof AssetReportDetailDTO) {
				assetReportRamDetails = (AssetReportDetailDTO) assetMgmntReport.getDetails();
				// RAM sizes are turned into text with a unit by getMemorySizeWithUnit before
				// formatting. The disk case does the same.
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-ram"),
						CommonUtils.getMemorySizeWithUnit(assetReportRamDetails.getOldValue()), CommonUtils.getMemorySizeWithUnit(assetReportRamDetails.getNewValue()));
			}
			break;
			
		case ASSET_ID_NETWORK_ADAPTERS:
		case ASSET_ID_PRINTERS:
		case ASSET_ID_ADAPTERS:
			// For these three asset types, AST3 selects the added label and AST4 the removed
			// label. The details object goes to MessageFormat as-is, so it is rendered through its
			// string form.
			if ("AST3".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-added"), assetMgmntReport.getDetails());
			}
			if ("AST4".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-removed"), assetMgmntReport.getDetails());
			}
			break;
			
		case ASSET_ID_USB_MASS_STORAGE:
			AssetReportUsbMassStorageDetailDTO assetReportUsbMassStorageDetails = null;
			if(assetMgmntReport.getDetails() instanceof AssetReportUsbMassStorageDetailDTO ) {
				assetReportUsbMassStorageDetails = (AssetReportUsbMassStorageDetailDTO) assetMgmntReport.getDetails();
				// USB patterns take three arguments: capacity with unit, vendor name and product
				// name.
				if ("AST3".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
					resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-add-usbmassstorage"),
							CommonUtils.getMemorySizeWithUnit(assetReportUsbMassStorageDetails.getStorageCapacity()), assetReportUsbMassStorageDetails.getVendorName(), assetReportUsbMassStorageDetails.getProductName());						
				}
				if ("AST4".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
					resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-remove-usbmassstorage"),
							CommonUtils.getMemorySizeWithUnit(assetReportUsbMassStorageDetails.getStorageCapacity()), assetReportUsbMassStorageDetails.getVendorName(), assetReportUsbMassStorageDetails.getProductName());						
				}
			}
			break;
			
		case ASSET_ID_DISK:
			AssetReportDetailDTO assetReportDetails = null;
			if(assetMgmntReport.getDetails() instanceof AssetReportDetailDTO ) {
				assetReportDetails = (AssetReportDetailDTO) assetMgmntReport.getDetails();
				resourceString = MessageFormat.format(localizedResources.get("lbl-asset-detail-disk"), CommonUtils.getMemorySizeWithUnit(assetReportDetails.getOldValue()), CommonUtils.getMemorySizeWithUnit(assetReportDetails.getNewValue()));						
			}
			break;
			
		case ASSET_ID_INSTALLED_PROGRAM:
			// Program install (AST6) and uninstall (AST7) return the label text unformatted, and
			// the details are not used.
			if ("AST6".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
				resourceString = localizedResources.get("lbl-asset-detail-installed");
			}
			if ("AST7".equalsIgnoreCase(assetMgmntReport.getAssetActionId())) {
				resourceString = localizedResources.get("lbl-asset-detail-uninstalled");
			}
			break;
			
		// Asset types without a case, and unmatched action ids in the cases above, return null.
		default:
			break;
		}
		QHLOGGER.debug("Exit");
		return resourceString;
	}


}
