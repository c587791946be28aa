/*
 * Stores and reads data-at-rest scan reports. On insert, each incoming record is stamped with
 * endpoint data from the client agent and written as a master document, and its file and match
 * fields are then written as a separate slave document. The read methods first put the tenant id
 * into RequestInfoHolder. They then build a Criteria, either from a saved or supplied filter
 * through the filter service or from a scanId for details, and pass it to the DAO with the paging
 * and sorting from the base class's getPageRequest and getSort. The localized export reuses the
 * DTO query without a count and turns each record into a row of localized strings.
 */
package com.bratavio.epscloud.reports.dataatrestscan.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.darsettings.dao.OnDemandDarSettingsDAO;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.dataatrestscan.dao.DataAtRestScanDAO;
import com.bratavio.epscloud.reports.dataatrestscan.model.DataAtRestScanDTO;
import com.bratavio.epscloud.reports.dataatrestscan.model.SlaveDataAtRestDTO;
import com.bratavio.epscloud.reports.dataatrestscan.service.DataAtRestScanService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.util.CommonUtils;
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
public class DataAtRestScanServiceImpl extends BaseServiceImpl<DataAtRestScanDTO> implements DataAtRestScanService<DataAtRestScanDTO> {

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	DataAtRestScanDAO<DataAtRestScanDTO> dataAtRestScanDAO;

	@Autowired
	AdminSettingsService<AdminSettingsDTO> adminSettingsService;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private OnDemandDarSettingsDAO<OnDemandDarSettingsDTO> onDemandDarSettingsDAO;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DataAtRestScanServiceImpl.class);

	/**
	 * Runs per record: stamp the endpoint data, compute matchMd5, insert the master, then build
	 * and insert the slave. The counter rises only after both inserts, so the result equals the
	 * list size when nothing throws, and 0 for an empty list. clientAgentDTO must not be null,
	 * because its getters are called for every record.
	 */
	@Override
	public int insertDataAtRestScanReports(String endpointGuid,ClientAgentDTO clientAgentDTO , List<DataAtRestScanDTO> dataAtRestScanDTO, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		int recordSaved=0;
		SlaveDataAtRestDTO slaveDataAtRestDTO=null;
		for (DataAtRestScanDTO dataAtRestScan : dataAtRestScanDTO) {
			dataAtRestScan.setEndpointGuid(endpointGuid);
			// A missing domain is stored as an empty string rather than null.
			if(null == clientAgentDTO.getDomainName()){
				dataAtRestScan.setDomainName("");
			}else{
				dataAtRestScan.setDomainName(clientAgentDTO.getDomainName());
			}
			// Tags are copied only when the list is non-empty and its first entry is non-null. For
			// example, [null, "x"] stores null tags, and ["x"] stores ["x"].
			if(!ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags()) && null != clientAgentDTO.getTags().get(0)){
			dataAtRestScan.setTags(clientAgentDTO.getTags());
			}else{
				dataAtRestScan.setTags(null);
			}
			dataAtRestScan.setEndpointName(clientAgentDTO.getEndpointName());
			dataAtRestScan.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			// Without a group, groupId and groupName keep whatever the incoming record carried.
			if(null!=clientAgentDTO.getGroup()){
			dataAtRestScan.setGroupId(clientAgentDTO.getGroup().getId());
			dataAtRestScan.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			String contentType = dataAtRestScan.getContentType();
			// The digest is taken of the scanId, so every record of one scan gets the same
			// matchMd5.
			String md5HashValue = dataAtRestScan.getScanId();
			String matchMd5 = CommonUtils.getMd5Hex(md5HashValue);
			dataAtRestScan.setMatchMd5(matchMd5);
			dataAtRestScanDAO.insertMasterDarReport(dataAtRestScan,contentType);
			// A new slave is built per record. It carries scanId and incidentOn so that detail
			// queries by scanId find it.
			slaveDataAtRestDTO=new SlaveDataAtRestDTO();
			slaveDataAtRestDTO.setScanId(dataAtRestScan.getScanId());
            slaveDataAtRestDTO.setIncidentOn(dataAtRestScan.getIncidentOn());
            slaveDataAtRestDTO.setFilePath(dataAtRestScan.getFilePath());
            slaveDataAtRestDTO.setFileType(dataAtRestScan.getFileType());
            slaveDataAtRestDTO.setContentType(dataAtRestScan.getContentType());
            slaveDataAtRestDTO.setConfDataCat(dataAtRestScan.getConfDataCat());
            slaveDataAtRestDTO.setMatchedItemId(dataAtRestScan.getMatchedItemId());
            slaveDataAtRestDTO.setMatchedItem(dataAtRestScan.getMatchedItem());
			dataAtRestScanDAO.insertSlaveDarReport(slaveDataAtRestDTO);
			recordSaved++;
		}
		return recordSaved;
	}

	/**
	 * Only a saved filter can be used here. It must exist, have report type 2 and belong to the
	 * data-at-rest module, and anything else, like a null queryId, fails with invalid input. No
	 * total count is computed.
	 */
	@Override
	public List<DataAtRestScanDTO> getDataAtRestScanReportsById(String queryId, PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws Exception {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GenericReportFilterDTO genericReportFilterDTO = null;
		Criteria criteria = null;
		if(null==queryId){
			QHLOGGER.error("QueryId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		genericReportFilterDTO = reportFilterService.getFilterQueryById(queryId,tenantId);
		if(null != genericReportFilterDTO
			&& 2 == genericReportFilterDTO.getReportType()
			&& EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN.getModuleId() == genericReportFilterDTO.getModuleId()){
			criteria = reportFilterService.getCriteria(genericReportFilterDTO.getFilterConditions(),timeZoneOffset);
			return dataAtRestScanDAO.getDataAtRestScanReports(criteria,getPageRequest(pagableSortable),getSort(pagableSortable));
		}else{
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	/**
	 * The caller's filter list is changed in place: the first DAR_CONTENT_TYPE condition is
	 * removed before validation and query building, so the master query never filters on content
	 * type. Callers that need that condition must read it first.
	 */
	@Override
	public RecordsDTO<DataAtRestScanDTO> getDataAtRestScanReportsByDTO(
			GenericReportFilterDTO genericReportFilterDTO,
			boolean isCountRequired, PagableSortable pagableSortable,String tenantId,String timeZoneOffset)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ReportFilterConditionDTO> filterConditions=genericReportFilterDTO.getFilterConditions();
		ReportFilterConditionDTO filterConditionDTO=null;
		for(int counter = 0;counter<filterConditions.size();counter++){
			filterConditionDTO = filterConditions.get(counter);
			String key=filterConditionDTO.getKey();
			// The break stops after one removal, which also avoids the index shift that removing
			// inside a counting loop would cause. Every condition key up to the match must be
			// non-null.
			if(key.equals(EnumReportCollectionField.DAR_CONTENT_TYPE.name())){
				filterConditions.remove(filterConditionDTO);
				break;
			}
		}
		reportFilterService.validateReportFilterDTO(genericReportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(genericReportFilterDTO.getFilterConditions(),timeZoneOffset);
		RecordsDTO<DataAtRestScanDTO> recordsDTO = new RecordsDTO<DataAtRestScanDTO>();
		recordsDTO.setRecords(dataAtRestScanDAO.getDataAtRestScanReports(criteria,getPageRequest(pagableSortable),getSort(pagableSortable)));
		// The count query runs only on request, and otherwise totalRecordsCount stays unset.
		if(isCountRequired){
			long totalCount=dataAtRestScanDAO.getDataAtRestScanReportsCount(criteria);
			recordsDTO.setTotalRecordsCount(totalCount);
		}
		return recordsDTO;
	}

	@Override
	public RecordsDTO<SlaveDataAtRestDTO> getDataAtRestReportDetails(
			String scanId,String contentType, boolean isCountRequired,
			PagableSortable pagableSortable,String tenantId,String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
	  	RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<SlaveDataAtRestDTO> recordDto=new RecordsDTO<SlaveDataAtRestDTO>();
		Criteria criteria = getCriteriaForDetails(scanId,contentType);
		recordDto.setRecords(dataAtRestScanDAO.getDataAtRestReportDetails(criteria, getPageRequest(pagableSortable), getSort(pagableSortable)));
		if(isCountRequired){
			long totalRecordCount = dataAtRestScanDAO.getDataAtRestReportDetailsCount(criteria);
			recordDto.setTotalRecordsCount(totalRecordCount);
		}
		return recordDto;
	}

	/**
	 * Always matches scanId. A contentType equality is added only for "DLP10" or "DLP11" in any
	 * case and is stored in upper case, so "dlp10" matches "DLP10". Any other value returns all
	 * rows of the scan, and a null contentType throws.
	 */
	private Criteria getCriteriaForDetails(String scanId,String contentType){
		Criteria criteria=new Criteria();
		criteria.and("scanId").is(scanId);
		if(contentType.equalsIgnoreCase("DLP10")){
			criteria.and("contentType").is("DLP10");
		}
	    if(contentType.equalsIgnoreCase("DLP11")){
			criteria.and("contentType").is("DLP11");
		}
		return criteria;
	}

	/**
	 * Keeps the last lastScan entries in the order the DAO returns them and deletes the rest by
	 * scanId. For example, 7 reports with lastScan 3 give deleteLength 4, so the first four
	 * scanIds are deleted. A null list, or a size not above lastScan, deletes nothing.
	 */
	@Override
	public void deleteReports(String clientGuid, int lastScan)throws QHPlatformException {
		QHLOGGER.info("EntrydeleteReports()");
		List<DataAtRestScanDTO> dataAtRestScanDTOs=dataAtRestScanDAO.getDarReprotsByClientGuid(clientGuid);
		if(null==dataAtRestScanDTOs){
			QHLOGGER.error("Reports are empty.");
			return;
		}
		int dataAtRestScanDTOsLength=dataAtRestScanDTOs.size();
		if(dataAtRestScanDTOsLength <= lastScan){
			QHLOGGER.info("Reports are less than equal to last scan value");
			return;
		}
		List<String> scanIds =new ArrayList<String>();
		int deleteLength=dataAtRestScanDTOsLength-lastScan;
		for(int counter=0;counter < deleteLength;counter++){
			scanIds.add(dataAtRestScanDTOs.get(counter).getScanId());
		}
		QHLOGGER.info("scan ids to be delete: "+scanIds);
		dataAtRestScanDAO.deleteDarReports(scanIds);
		QHLOGGER.info("ExitdeleteReports()");
	}

	/**
	 * The content type has to be read before calling getDataAtRestScanReportsByDTO, because that
	 * call removes the DAR_CONTENT_TYPE condition from this same list. DLP10 gives code 3, DLP11
	 * gives 4, and anything else gives 0, with the last matching condition winning. The code
	 * selects the CSV metadata for the export.
	 */
	@Override
	public List<List<String>> getLocalizedDataAtRestReportsByDTO(GenericReportFilterDTO genericReportFilterDTO, PagableSortable pagableSortable, String tenantId, String timeZoneOffset,
			Locale locale) throws QHPlatformException {
		QHLOGGER.info("Entry");

		List<ReportFilterConditionDTO> reportFilterConditionList = genericReportFilterDTO.getFilterConditions();
		int contentType = 0;
		for(ReportFilterConditionDTO reportFilterConditionDTO : reportFilterConditionList){
			if(EnumReportCollectionField.DAR_CONTENT_TYPE.toString().equals(reportFilterConditionDTO.getKey())){
				// The condition's object must be non-null, because toString is called on it.
				if("DLP10".equals(reportFilterConditionDTO.getObject().toString())){
					contentType = 3;
				}
				else if("DLP11".equals(reportFilterConditionDTO.getObject().toString())){
					contentType = 4;
				}
			}
		}
		List<List<String>> data = new ArrayList<List<String>>();
		// The count is skipped, since only the records are exported.
		List<DataAtRestScanDTO> reports = this.getDataAtRestScanReportsByDTO(genericReportFilterDTO, false, pagableSortable, tenantId, timeZoneOffset).getRecords();
		// An empty or null result returns an empty list without loading the CSV metadata or the
		// localized resources.
		if(null != reports && !reports.isEmpty()){
			ObjectMapper oMapper = new ObjectMapper();
			ExportCSVDTO exportCSV = reportService.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_DATA_AT_REST_SCAN,contentType);
			// Localized values as key and resource value as value e.g. "dt" as key and "date" as value.
			List<String> keysForLocalization = new ArrayList<String>();
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_DATA_LOSS_PREVENTION);
			keysForLocalization.add("lbl-na");
			// The language passed is the locale's display name, such as "English", not its
			// language code.
			Map<String, String> localizedResources = epsLocalizationService.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());
			// Data for each record for given fields
			for(DataAtRestScanDTO report : reports){
				// map to read localized value
				Map<String,Object> dataAtRestReportMap = oMapper.convertValue(report, Map.class);
				// CAll to localization service method to localize the report key-value pairs
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources, dataAtRestReportMap
						, exportCSV.getFieldKeys(),exportCSV.getLocalizedFields(),timeZoneOffset,locale);
				// Each report gives one row, whose values follow the field keys from exportCSV in
				// order.
				data.add(record);
			}
			QHLOGGER.info("Exit");
		}
		return data;
	}

	/**
	 * Delegates to the on-demand settings DAO, and no tenant id is set here first.
	 */
	@Override
	public List<DarFileTypeDTO> getFileTypes() {
		QHLOGGER.info("Entry");
		return onDemandDarSettingsDAO.getDarFileTypes();
	}
}
