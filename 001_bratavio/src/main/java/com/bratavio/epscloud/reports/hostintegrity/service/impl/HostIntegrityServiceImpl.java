/*
 * Builds host integrity reports over client records in MongoDB and marks each client as compliant
 * or not. The tests are agent version, antivirus feature flags, virus database date and recent
 * incidents. Both report entry points first collect the GUIDs of clients with incidents in a fixed
 * date range. They then combine the caller's filters with a rule picked by report type into one
 * Criteria, page through matching clients via the DAO, and map each client to a HostIntegrityDTO
 * of yes/no/na strings. The virus database freshness threshold comes from a date fetched over HTTP
 * each time criteria are built and each time clients are mapped; compliant agent versions come
 * from the on-prem tenant's settings.
 */
package com.bratavio.epscloud.reports.hostintegrity.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.constant.EnumClientOSPlatform;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.common.model.CompliantVersionsDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.filters.constant.EnumReportFilterOperationId;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterDataTypeDateRangeDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.hostintegrity.dao.HostIntegrityDao;
import com.bratavio.epscloud.reports.hostintegrity.model.HostIntegrityDTO;
import com.bratavio.epscloud.reports.hostintegrity.service.HostIntegrityService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.tenantspecificinfo.model.TenantSpecificInfoDTO;
import com.bratavio.epscloud.tenantspecificinfo.service.TenantSpecificInfoService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The report type picks the rule set: 1 narrows to compliant clients and 2 to non-compliant ones.
 * Any other value keeps only the checks that the agent and OS records exist and the agent is not
 * removed, so every such client is listed.
 */
@Service
@EnableMongoAuditing
public class HostIntegrityServiceImpl extends BaseServiceImpl<HostIntegrityDTO> implements
		HostIntegrityService<HostIntegrityDTO> {

	/**
	 * Runs the infected-client lookup, the paged client query and the count query, all with
	 * Criteria built in this class.
	 */
	@Autowired
	private HostIntegrityDao<HostIntegrityDTO> hostIntegrityDao;

	/**
	 * Validates incoming filters and turns filter conditions into Mongo Criteria, reading dates
	 * with the given time zone offset.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;
	
	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	/**
	 * Supplies the VDB date URL and the on-prem tenant id whose compliant versions are read,
	 * whatever tenantId the request carries.
	 */
	@Autowired
	private EpsProperties epsProperties;
	
	/**
	 * Gives per-platform lists of compliant agent versions; the query criteria and the per-client
	 * yes/no flag both test membership in these same lists.
	 */
	@Autowired TenantSpecificInfoService<TenantSpecificInfoDTO> tenantSpecificInfoService;

	public static final QHLogger QHLOGGER = QHLoggerFactory
			.getLogger(HostIntegrityServiceImpl.class);

	/**
	 * Returns one page of report rows. When isCountRequired is set it also returns the total
	 * count, computed from the same criteria without paging.
	 */
	@Override
	public RecordsDTO<HostIntegrityDTO> getHostIntegrityReportByDTO(
			GenericReportFilterDTO reportFilter, boolean isCountRequired,
			int reportType, PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, boolean isGroupAdmin) throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		// Stores the tenant id in RequestInfoHolder before any query is built or run, so it must
		// come before the DAO calls below.
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> compliantClient = new ArrayList<ClientDTO>();

		List<HostIntegrityDTO> hostIntegrityDTOList = new ArrayList<HostIntegrityDTO>();
		reportFilterService.validateReportFilterDTO(reportFilter);

		List<ReportFilterConditionDTO> reportFilterConditions = new ArrayList<ReportFilterConditionDTO>();
		ReportFilterConditionDTO reportFilterCondition = new ReportFilterConditionDTO();
		ReportFilterDataTypeDateRangeDTO reportFilterDataTypeDateRange = new ReportFilterDataTypeDateRangeDTO();
		// Incidents are searched with a fixed range value of 7 on the incident date, read in GMT
		// rather than the caller's offset, and regardless of the user's filters.
		reportFilterDataTypeDateRange.setRange(7);
		reportFilterCondition.setObject(reportFilterDataTypeDateRange);
		reportFilterCondition.setKey(EnumReportCollectionField.INCIDENT_DATE
				.name());
		reportFilterCondition
				.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE
						.getOperationId());
		reportFilterConditions.add(reportFilterCondition);
		Criteria criteriaForInfectedClients = reportFilterService.getCriteria(
				reportFilterConditions, "GMT");

		// GUIDs of clients with incidents in that range. The compliant rule excludes them, the
		// non-compliant rule includes them, and they also drive the malware column.
		List<String> infectedClientList = hostIntegrityDao
				.infectedClientList(criteriaForInfectedClients);
		Criteria criteria = getCriteriaForHostIntegrity(reportType,
				reportFilter.getFilterConditions(), timeZoneOffset, infectedClientList);
        // For group admins the criteria are rebuilt by criteriaForGA, which turns the GROUP_ID
        // condition into a group id restriction; the criteria built just above are then not used.
        if(isGroupAdmin)
        {
        	criteria = criteriaForGA(reportType, reportFilter.getFilterConditions(), timeZoneOffset, infectedClientList);		
        }
		RecordsDTO<HostIntegrityDTO> recordsDTO = new RecordsDTO<HostIntegrityDTO>();

		// The same criteria object is passed to the count query below, so the page and the total
		// count agree.
		List<ClientDTO> clientList = hostIntegrityDao.gethostIntegrityReports(
				criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));

		hostIntegrityDTOList = getHostIntegrityReportsFromClients(clientList,
				infectedClientList, reportType, compliantClient);

		recordsDTO.setRecords(hostIntegrityDTOList);

		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(hostIntegrityDao
					.gethostIntegrityReportsCount(criteria));
		}
		QHLOGGER.info("Exit");
		return recordsDTO;
	}

    /**
     * Pulls the first GROUP_ID condition out of a copy of the filters, converts its string ids to
     * ObjectIds and adds them as an in-clause on TUNEUP_GROUP_ID. The caller's list is left
     * unchanged. With no GROUP_ID condition the result equals getCriteriaForHostIntegrity on the
     * full list.
     */
    private Criteria criteriaForGA(int reportType,List<ReportFilterConditionDTO> filterConditionList,String timeZoneOffset,List<String> infectedClientList) throws QHEPSException, ParseException{
    	List<ReportFilterConditionDTO> reportFilterConditionDTOs = new ArrayList<ReportFilterConditionDTO>(filterConditionList);	
    	List<ObjectId> groupIdList = new ArrayList<ObjectId>();
		try{
	    	for(int i =0;i<reportFilterConditionDTOs.size();i++){
	    		// Index i points at the same condition in both lists, because the copy is changed
	    		// only at the match, right before the loop stops. A condition with a null key
	    		// fails here and is reported as invalid input.
	    		if(reportFilterConditionDTOs.get(i).getKey().equals(EnumReportCollectionField.GROUP_ID.name()))
	    		{
	    			ArrayList<String> arrList = (ArrayList) filterConditionList.get(i).getObject();
	    			for(String groupId : arrList)
	    			{
	    				groupIdList.add(new ObjectId(groupId));
	    			}
	    			// The break is needed because removal shifts later indices. Only the first
	    			// GROUP_ID condition is taken; any later one stays as an ordinary filter.
	    			reportFilterConditionDTOs.remove(i);
	    			break;
	    		}
	    	}
		}catch(Exception e)
		{
			// Any failure in the loop becomes an invalid-input error: an id that ObjectId rejects,
			// an object that is not a list of strings, or a null key.
			QHLOGGER.error("Exception caught: "+e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
    	Criteria criteria = new Criteria();
    	criteria = getCriteriaForHostIntegrity(reportType, reportFilterConditionDTOs, timeZoneOffset, infectedClientList);
    	if(!groupIdList.isEmpty())
    	{
    		// Added to the combined criteria, so the group restriction is ANDed with all other
    		// conditions. An empty id list adds nothing, so no group limit applies.
    		criteria.and(EnumReportCollectionField.TUNEUP_GROUP_ID.getFieldValue()).in(groupIdList);
    		QHLOGGER.debug("Updated criteria:: "+criteria.getCriteriaObject());
    	}
    	return criteria;
    }

	/**
	 * Combines the report-type rule with the user's filter conditions; the infected list is passed
	 * through to the compliant and non-compliant builders.
	 */
	private Criteria getCriteriaForHostIntegrity(int reportType,
			List<ReportFilterConditionDTO> filterConditionList,
			String timeZoneOffset, List<String> infectedList) throws QHEPSException, ParseException {
		QHLOGGER.debug("Entry");
		long uptoDateInMillis = 0;
		String vdbDateAndTime = getVdbDate();
		if(vdbDateAndTime != null)
		{
			// The threshold is the VDB date minus 86400000 ms, which is one day. A VDB date of
			// 10:00 gives 10:00 the previous day, so a virus DB at most one day older than the VDB
			// date counts as current. The brackets in the pattern are literal text, and MMM is
			// parsed in the JVM default locale.
			Date vdbUptoDate = new SimpleDateFormat("dd MMM yyyy [HH:mm:ss]").parse(vdbDateAndTime);
			uptoDateInMillis = vdbUptoDate.getTime() - 86400000L; 
		} else {
			// If the VDB date could not be fetched, the threshold lies 48 hours after now. Any
			// virus DB date up to the present is then below it and counts as outdated.
			uptoDateInMillis = CommonUtils.addHoursToJavaUtilDate(new Date(), 48).getTime();
		}
		Criteria criteria = new Criteria();
		// Base checks, kept as-is only for report types other than 1 and 2.
		criteria.and("clientOs").exists(Boolean.TRUE);
		criteria.and("clientAgent").exists(Boolean.TRUE);
		criteria.and("clientAgent.isRemoved").is(0);
		// Types 1 and 2 replace the base criteria outright; their builders repeat the same three
		// base checks themselves.
		if (1 == reportType) {
			criteria = getCriteriaForCompliantClient(uptoDateInMillis, infectedList);
		}
		if (2 == reportType) {
			criteria = getCriteriaForNonCompliantClient(uptoDateInMillis, infectedList);
		}
		QHLOGGER.info("Exit");
		// The user's filter conditions apply on top, whatever the report type.
		return new Criteria().andOperator(reportFilterService.getCriteria(filterConditionList, timeZoneOffset), criteria);
	}

	/**
	 * Maps queried clients to report rows. It recomputes the same VDB threshold and compliant
	 * versions as the query side, so the yes/no columns line up with the criteria that selected
	 * the clients.
	 */
	private List<HostIntegrityDTO> getHostIntegrityReportsFromClients(
			List<ClientDTO> clientList, List<String> infectedEndpointGuid,
			int reportType, List<ClientDTO> compliantClient) throws ParseException {
		QHLOGGER.info("Entry");
		List<HostIntegrityDTO> hostIntegrityList = new ArrayList<HostIntegrityDTO>();
		HostIntegrityDTO hostIntegrityDTO = null;
		long uptoDateInMillis = 0;
		CompliantVersionsDTO compliantVersions = tenantSpecificInfoService.getCurrentCompliantVersions(epsProperties.getOnPremTenantId());
		String vdbDateAndTime = getVdbDate();	
		if(vdbDateAndTime != null)
		{
			Date vdbUptoDate = new SimpleDateFormat("dd MMM yyyy [HH:mm:ss]").parse(vdbDateAndTime);
			uptoDateInMillis = vdbUptoDate.getTime() - 86400000L; 
		} else {
			uptoDateInMillis = CommonUtils.addHoursToJavaUtilDate(new Date(), 48).getTime();
		}
		// This early return comes after the remote VDB fetch and the compliant-version lookup, so
		// an empty page still makes both calls.
		if (clientList.isEmpty()) {
			return hostIntegrityList;
		}

		for (ClientDTO tempClient : clientList) {

			hostIntegrityDTO = new HostIntegrityDTO();
			hostIntegrityDTO.setClientEndpointName(tempClient.getClientAgent()
					.getEndpointName());
			hostIntegrityDTO.setIpAdress(tempClient.getClientAgent()
					.getIpAddressFromClient());
			// "yes" only when the client's platform id matches Windows, Linux or Mac and its agent
			// version is in that platform's list. Other platforms always get "no".
			if((tempClient.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()) && (compliantVersions.getCompliantVersionsForWindows().contains(tempClient.getClientAgent().getClientVersion()))){
				hostIntegrityDTO.setLatestCAVersion("yes");
			}else if((tempClient.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()) && (compliantVersions.getCompliantVersionsForLinux().contains(tempClient.getClientAgent().getClientVersion()))){
				hostIntegrityDTO.setLatestCAVersion("yes");
			}else if((tempClient.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()) && (compliantVersions.getCompliantVersionsForMac().contains(tempClient.getClientAgent().getClientVersion()))){
				hostIntegrityDTO.setLatestCAVersion("yes");
			} else {
				hostIntegrityDTO.setLatestCAVersion("no");
			}	
			if(null != tempClient.getClientAV()) {
				// After-or-equal is an on-or-after test, the same as the gte used in the compliant
				// query.
				if(tempClient.getClientAV().getVirusDbDate().after(new Date(uptoDateInMillis)) || tempClient.getClientAV().getVirusDbDate().equals(new Date(uptoDateInMillis)))
				{					
					hostIntegrityDTO.setUpdatedVDBDate("yes");
				}else{
					hostIntegrityDTO.setUpdatedVDBDate("no");
				}
				if(true == tempClient.getClientAV().getFeatureStatus().isVirusProtection())
				{					
					hostIntegrityDTO.setVirusProtectionEnabled("yes");
				}else{
					hostIntegrityDTO.setVirusProtectionEnabled("no");
				}
				// Behavior detection off gives "no" on Windows and "na" elsewhere; the compliant
				// query checks this flag only for Windows.
				if(true == tempClient.getClientAV().getFeatureStatus().isBehaviorDetectionSystem()){					
					hostIntegrityDTO.setBehaviorDetectionEnabled("yes");
				}else if(tempClient.getClientOs().getPlatformId() == EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()){
					hostIntegrityDTO.setBehaviorDetectionEnabled("no");
				}else{
					hostIntegrityDTO.setBehaviorDetectionEnabled("na");
				}
			} else {
				hostIntegrityDTO.setUpdatedVDBDate("no");
				hostIntegrityDTO.setVirusProtectionEnabled("no");
				// Without AV data, platform id 0 gets "no" and any other platform gets "na"; the
				// branch above compares against the Windows id constant instead.
				if(tempClient.getClientOs().getPlatformId() == 0){
					hostIntegrityDTO.setBehaviorDetectionEnabled("no");
				}else{
					hostIntegrityDTO.setBehaviorDetectionEnabled("na");
				}	
			}
			// For types 0 and 2, a GUID in the infected list gives "no" and any other GUID gives
			// "yes". Type 1 always gives "yes", since the compliant query already left out
			// infected GUIDs. Any other type leaves the field unset.
			if(infectedEndpointGuid.contains(tempClient.getClientGuid()) && (0 == reportType || 2 == reportType)){
				hostIntegrityDTO.setMalwareFound("no");
			}
			else if(!infectedEndpointGuid.contains(tempClient.getClientGuid()) && (0 == reportType || 2 == reportType))
			{
				hostIntegrityDTO.setMalwareFound("yes");
			}else if(1 == reportType){
				hostIntegrityDTO.setMalwareFound("yes");
			}
			hostIntegrityList.add(hostIntegrityDTO);
		}
		return hostIntegrityList;
		
	}

	/**
	 * Produces export rows as lists of localized strings, one per report row, in the column order
	 * given by the host integrity CSV metadata. An empty or null report list gives an empty
	 * result.
	 */
	@Override
	public List<List<String>> getLocalizedHostIntegrityReportByDTO(
			GenericReportFilterDTO reportFilters, int reportType,
			PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, Locale locale, boolean isGroupAdmin) throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		List<Sortable> sortables = new ArrayList<Sortable>();
		// Replaces any sort the caller set with createdTs descending; this changes the caller's
		// pagableSortable object.
		sortables.add(new Sortable("createdTs", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);
		List<List<String>> data = new ArrayList<List<String>>();

		List<HostIntegrityDTO> reports = getHostIntegrityReportList(reportFilters, reportType, pagableSortable, tenantId, timeZoneOffset, isGroupAdmin);
		if (null == reports || reports.isEmpty()) {
			return data;
		}

		ObjectMapper oMapper = new ObjectMapper();

		// Field keys and localized fields from this metadata set which DTO properties become
		// columns and which get translated.
		ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_HOST_INTEGRITY_REPORT, 0);
        
        List<String> keysForLocalization=new ArrayList<String>();
        keysForLocalization.add("lbl-na");
        // Only the "lbl-na" label is fetched, keyed by the locale's display language name, such as
        // "English" for an English locale.
        Map<String, String> localizedResources=epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
        
        for (HostIntegrityDTO report: reports) {
        	// Jackson turns the DTO into a map keyed by its JSON property names;
        	// getRecordWithLocalizedStrings picks values from it by the CSV field keys.
        	Map<String, Object> hostIntegrityReportMap = oMapper.convertValue(report, Map.class);
        	List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, hostIntegrityReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset, locale);
        	data.add(record);
        }
        QHLOGGER.info("Exit");
		return data;
	}

	/**
	 * Same query path as getHostIntegrityReportByDTO but returns the mapped rows only, with no
	 * count.
	 */
	@Override
	public List<HostIntegrityDTO> getHostIntegrityReportList(
			GenericReportFilterDTO reportFilter, int reportType,
			PagableSortable pagableSortable, String tenantId,
			String timeZoneOffset, boolean isGroupAdmin) throws QHPlatformException, ParseException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> compliantClient = new ArrayList<ClientDTO>();

		List<HostIntegrityDTO> hostIntegrityDTOList = new ArrayList<HostIntegrityDTO>();
		reportFilterService.validateReportFilterDTO(reportFilter);

		List<ReportFilterConditionDTO> reportFilterConditions = new ArrayList<ReportFilterConditionDTO>();
		ReportFilterConditionDTO reportFilterCondition = new ReportFilterConditionDTO();
		ReportFilterDataTypeDateRangeDTO reportFilterDataTypeDateRange = new ReportFilterDataTypeDateRangeDTO();
		reportFilterDataTypeDateRange.setRange(7);
		reportFilterCondition.setObject(reportFilterDataTypeDateRange);
		reportFilterCondition.setKey(EnumReportCollectionField.INCIDENT_DATE
				.name());
		reportFilterCondition
				.setOperationId(EnumReportFilterOperationId.REPORT_FILTER_OPERATION_ID_RANGE_DATE
						.getOperationId());
		reportFilterConditions.add(reportFilterCondition);
		Criteria criteriaForInfectedClients = reportFilterService.getCriteria(
				reportFilterConditions, "GMT");

		List<String> infectedClientList = hostIntegrityDao
				.infectedClientList(criteriaForInfectedClients);
		Criteria criteria = getCriteriaForHostIntegrity(reportType,
				reportFilter.getFilterConditions(), timeZoneOffset, infectedClientList);
		
		if(isGroupAdmin)
        {
        	criteria = criteriaForGA(reportType, reportFilter.getFilterConditions(), timeZoneOffset, infectedClientList);		
        }
		List<ClientDTO> clientList = hostIntegrityDao.gethostIntegrityReports(
				criteria, getPageRequest(pagableSortable),
				getSort(pagableSortable));

		hostIntegrityDTOList = getHostIntegrityReportsFromClients(clientList,
				infectedClientList, reportType, compliantClient);
		return hostIntegrityDTOList;
	}
	
	/**
	 * Fetches the latest VDB date text and reshapes it to match the "dd MMM yyyy [HH:mm:ss]"
	 * pattern its callers parse. Returns null only when the HTTP request itself fails.
	 */
	private String getVdbDate(){
		QHLOGGER.info("Entry");

		String uri = epsProperties.getLatestVdbDateUrl();
		RestTemplate restTemplate = new RestTemplate(
				clientHttpRequestFactory());
		String result=null;
		try{
			// Only exceptions from the request are caught. An error while trimming or splitting
			// the text below reaches the caller.
			result = restTemplate.getForObject(uri,
					String.class);
		}catch(Exception e){
			return result;
		}
		// Drops the first 16 characters, then splits the rest on single spaces into day, month,
		// year and time tokens.
		result = result.substring(16);
		String dateAndTimeString = "";
		String[] dateAndTime = result.split(" ");
		// Cuts the month token to its first three letters to fit MMM, so "January" becomes "Jan".
		// A token shorter than three characters throws here.
		dateAndTime[1] = dateAndTime[1].substring(0, 3);
		for(int i=0; i<dateAndTime.length; i++){
			// Rejoins the tokens with single spaces; the trim below removes the trailing space
			// left by the last pass.
			dateAndTimeString = dateAndTimeString.concat(dateAndTime[i] + " ");
		}
		dateAndTimeString = dateAndTimeString.trim();
		QHLOGGER.info("Exit");
		return dateAndTimeString;
	}
	
	/**
	 * Each getVdbDate call builds a new RestTemplate on a new factory. Only the connect timeout of
	 * 10000 ms (10 seconds) is set here.
	 */
	private ClientHttpRequestFactory clientHttpRequestFactory() {

		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		factory.setConnectTimeout(10000);
		return factory;
	}

	/**
	 * Compliant means not removed, antivirus protection on, virus DB date on or after the
	 * threshold, GUID not among infected clients, and an agent version in the compliant list for
	 * its platform.
	 */
	private Criteria getCriteriaForCompliantClient( long uptoDateInMillis, List<String> infectedList) {
		CompliantVersionsDTO compliantVersions = tenantSpecificInfoService.getCurrentCompliantVersions(epsProperties.getOnPremTenantId());
		Criteria criteriaForCompliantClient = new Criteria();
		criteriaForCompliantClient.and("clientAgent.isRemoved").is(0);
		criteriaForCompliantClient.and("clientAgent").exists(Boolean.TRUE);
		criteriaForCompliantClient.and("clientOs").exists(Boolean.TRUE);
		criteriaForCompliantClient.and("clientAV.featureStatus.virusProtection").is(Boolean.TRUE);
		criteriaForCompliantClient.and("clientAV.virusDbDate").gte(new Date(uptoDateInMillis));
		criteriaForCompliantClient.and("clientGuid").nin(infectedList);
		// Windows clients also need behavior detection on, while Mac and Linux need only a listed
		// version. A client whose platform id is none of the three never matches.
		criteriaForCompliantClient.orOperator(Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()).
				and("clientAV.featureStatus.behaviorDetectionSystem").is(Boolean.TRUE).
				and("clientAgent.clientVersion").in(compliantVersions.getCompliantVersionsForWindows()),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()).
				and("clientAgent.clientVersion").in(compliantVersions.getCompliantVersionsForMac()),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()).
				and("clientAgent.clientVersion").in(compliantVersions.getCompliantVersionsForLinux()));							
			
		return criteriaForCompliantClient;
	}

	/**
	 * Non-compliant means any one failing check among the alternatives below, on top of the same
	 * three base checks as the compliant rule.
	 */
	private Criteria getCriteriaForNonCompliantClient(long uptoDateInMillis,List<String> infectedList) {
		CompliantVersionsDTO compliantVersions = tenantSpecificInfoService.getCurrentCompliantVersions(epsProperties.getOnPremTenantId());
		Criteria criteriaForNonCompliant = new Criteria();
		criteriaForNonCompliant.and("clientAgent.isRemoved").is(0);
		criteriaForNonCompliant.and("clientAgent").exists(Boolean.TRUE);
		criteriaForNonCompliant.and("clientOs").exists(Boolean.TRUE);
		// ne(TRUE) matches documents where the flag is false or missing, so a client with no AV
		// data also lands here.
		criteriaForNonCompliant.orOperator(Criteria.where("clientAV.featureStatus.virusProtection").ne(Boolean.TRUE),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()).
				and("clientAV.featureStatus.behaviorDetectionSystem").ne(Boolean.TRUE),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_WINDOWS_ID.getId()).
				and("clientAgent.clientVersion").nin(compliantVersions.getCompliantVersionsForWindows()),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_LINUX_ID.getId()).
				and("clientAgent.clientVersion").nin(compliantVersions.getCompliantVersionsForLinux()),
				Criteria.where("clientOs.platformId").is(EnumClientOSPlatform.CLIENT_OS_PLATFORM_MAC_ID.getId()).
				and("clientAgent.clientVersion").nin(compliantVersions.getCompliantVersionsForMac()),
				Criteria.where("clientAV.virusDbDate").lt(new Date(uptoDateInMillis)),
				Criteria.where("clientGuid").in(infectedList));
	
		return criteriaForNonCompliant;
	}	
}
