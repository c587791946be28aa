/*
 * Stores patch scan and patch install results reported by endpoints in MongoDB, and builds the
 * patch reports that are read back from them. Incoming scan results first pass through the EULA
 * step. Patch revisions not yet in the eulaStatus collection are sent to the owning patch
 * management server. Its answer either saves a new eulaStatus record or drops the patch from the
 * batch. The remaining entries are then stamped with endpoint details and written to both the
 * rptPatchScan history collection and the rptPatchScanLatestReport collection. Read methods turn
 * GenericReportFilterDTO conditions into a Criteria plus aggregation stages for PatchScanDAO, and
 * the localized variants reshape those rows into string lists for CSV export. Most read, update
 * and delete methods first store the tenant id in RequestInfoHolder, but the insert methods and
 * sendEulaStatusToPM do not.
 */
package com.bratavio.epscloud.reports.patchscan.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mongodb.client.result.DeleteResult;
import com.bratavio.epscloud.api.rest.service.PatchRestService;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.api.service.PatchManagementApiService;
import com.bratavio.epscloud.onprem.pm.download.model.UpdateIdsToDownloadDTO;
import com.bratavio.epscloud.reports.constant.EnumReportCollectionField;
import com.bratavio.epscloud.reports.constant.EnumReportModuleId;
import com.bratavio.epscloud.reports.constant.ReportConstant;
import com.bratavio.epscloud.reports.eulastatussync.service.EulaStatusSyncService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.model.ReportFilterConditionDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.epscloud.reports.model.ExportCSVDTO;
import com.bratavio.epscloud.reports.patchscan.constants.EnumPatchSeverity;
import com.bratavio.epscloud.reports.patchscan.dao.PatchScanDAO;
import com.bratavio.epscloud.reports.patchscan.model.EulaStatus;
import com.bratavio.epscloud.reports.patchscan.model.EulaUpdateId;
import com.bratavio.epscloud.reports.patchscan.model.EulaUrlRespDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanLatestReportDTO;
import com.bratavio.epscloud.reports.patchscan.model.PatchScanTableData;
import com.bratavio.epscloud.reports.patchscan.model.UpdateEulaStatusToPM;
import com.bratavio.epscloud.reports.patchscan.service.PatchScanService;
import com.bratavio.epscloud.reports.service.ReportsService;
import com.bratavio.epscloud.reports.service.ReportsTaskPerformerService;
import com.bratavio.platform.common.error.QHError;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Service;

/**
 * getPageRequest and getSort, used by the read methods to turn a PagableSortable into paging and
 * sorting, are not declared here and are inherited from BaseServiceImpl.
 */
@Service
@EnableMongoAuditing
public class PatchScanServiceImpl extends BaseServiceImpl<PatchScanDTO> implements PatchScanService<PatchScanDTO> {

	/**
	 * Collection joined in the affected-endpoints pipeline: its patchGuid is matched against each
	 * report row's updateId, and matches land in the patchStatusDTO array.
	 */
	private static final String REPORTPTDOWNSTATUS = "ptDownStatus";

	@Autowired
	private PatchScanDAO<PatchScanDTO> patchScanDAO;

	/**
	 * Injected as a lazy proxy, so the target bean is resolved on first call rather than when this
	 * service is built; it is only used to send the offline mail from insertEulaStatus.
	 */
	@Lazy
	@Autowired
	private ReportsTaskPerformerService reportsTaskPerformerService;

	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	@Autowired
	private GroupService<GroupDTO> groupService;

	@Autowired
	private ReportsService reportService;

	@Autowired
	private EPSLocalizationService epsLocalizationService;

	@Autowired
	private PatchRestService patchRestService;

	@Autowired
	private ClientService clientService;

	/**
	 * Also a lazy proxy; insertEulaStatus and sendEulaStatusToPM use it to look up a patch server
	 * by its GUID.
	 */
	@Lazy
	@Autowired
	private PatchServerService<PatchServerDTO> patchServerService;

	@Autowired
	private PatchManagementApiService patchManagementApiService;

	@Autowired
	EulaStatusSyncService eulaStatusSyncService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PatchScanServiceImpl.class);

	/**
	 * This method will be used to store patch scan records of an endpoint
	 */
	@Override
	public int insertPatchScanReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<PatchScanDTO> ltPatchScanDTO, String tenantId) throws QHPlatformException {

		// Runs the reported list through insertEulaStatus, which may remove entries. It then
		// stamps every remaining entry with the endpoint's domain, tags, name, group, GUID and IP,
		// and passes the same list to both the history and latest collections. The returned count
		// is the number of entries left after the EULA step, not a figure reported by the DAO.
		QHLOGGER.info("Entry");

		PatchScanDTO patchScanDTO = null;
		List<PatchScanDTO> patchScanReports = new ArrayList<>();
		int recordsSaved = 0;
		// This variable will be used to keep only the latest records for the endpoint
		Date maxDate = new Date(0);

		// store EULA status of the reported patches first
		List<PatchScanDTO> patchScanList = new ArrayList<>();
		// insertEulaStatus returns the very list it was given, possibly shortened. It throws when
		// the patch server is unknown or unreachable, and in that case nothing below runs and no
		// report is written.
		patchScanList = insertEulaStatus(ltPatchScanDTO, endpointGuid, clientAgentDTO, tenantId);

		Iterator<PatchScanDTO> itrPatchScan = patchScanList.iterator();

		while (itrPatchScan.hasNext()) {

			patchScanDTO = itrPatchScan.next();
			// A missing domain is stored as an empty string rather than null.
			if (null == clientAgentDTO.getDomainName()) {
				patchScanDTO.setDomainName("");
			} else {
				patchScanDTO.setDomainName(clientAgentDTO.getDomainName());
			}
			// Tags are copied only when the list is non-empty and its first element is non-null;
			// otherwise the field is cleared, so a list such as [null] is stored as null.
			if (false == ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags())
					&& null != clientAgentDTO.getTags().get(0)) {
				patchScanDTO.setTags(clientAgentDTO.getTags());
			} else {
				patchScanDTO.setTags(null);
			}
			patchScanDTO.setEndpointName(clientAgentDTO.getEndpointName());
			// Without a group on the agent, the group id and name keep whatever values the report
			// already carried.
			if (null != clientAgentDTO.getGroup()) {
				patchScanDTO.setGroupId(clientAgentDTO.getGroup().getId());
				patchScanDTO.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			patchScanDTO.setEndpointGuid(endpointGuid);
			patchScanDTO.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			// Keeps the newest incidentOn of the batch, starting from the epoch. For example,
			// entries at 10:00 and 10:05 leave maxDate at 10:05, and an empty batch leaves it at
			// the epoch for the delete call below.
			if (maxDate.compareTo(patchScanDTO.getIncidentOn()) < 0) {
				maxDate = patchScanDTO.getIncidentOn();
			}
			patchScanDTO.setIsEndpointSelected(1);
			patchScanReports.add(patchScanDTO);
			recordsSaved++;
		}
		// The identical list goes to both collections, and both inserts are skipped when the EULA
		// step removed every entry.
		if (false == patchScanReports.isEmpty()) {
			List<PatchScanDTO> insertedReport = patchScanDAO.insertPatchScanReports(patchScanReports,
					"rptPatchScan");
			QHLOGGER.info("Patch Scan records inserted in historical collection: " + insertedReport);
			insertedReport = patchScanDAO.insertPatchScanReports(patchScanReports,
					"rptPatchScanLatestReport");
			QHLOGGER.info("Patch Scan records inserted in latest collection: " + insertedReport);
		}
		// delete all other records except latest for the endpoint
		patchScanDAO.deletePatchScanReportsForEndpoint(maxDate, endpointGuid);

		QHLOGGER.info("Exit");
		return recordsSaved;
	}

	/**
	 * This method will be used to store EULA information of patches that are not
	 * yet present in the eulaStatus collection
	 */
	@Override
	public List<PatchScanDTO> insertEulaStatus(List<PatchScanDTO> ltPatchScanDTO, String endpointGuid,
			ClientAgentDTO clientAgentDTO, String tenantId) throws QHPlatformException {

		// Decides which reported patch revisions still need EULA data. Pairs already stored are
		// skipped, and the rest are requested from the patch management server. Each answer either
		// adds a new eulaStatus record with acceptance 0 or removes that patch revision from the
		// list, which is then returned.
		QHLOGGER.info("Entry");
		QHLOGGER.info("ltPatchScanDTO  - " + ltPatchScanDTO);

		List<UpdateIdsToDownloadDTO> eulaRequestDto = new ArrayList<>();
		List<UpdateIdsToDownloadDTO> reportPatchIdsAndRevNo = new ArrayList<>();
		List<String> reportPatchIds = new ArrayList<>();
		List<EulaStatus> eulaStatusList = new ArrayList<>();
		Criteria criteria = new Criteria();

		// Entries without a patchId are left out of every lookup here and are never sent to the
		// patch server.
		reportPatchIdsAndRevNo = ltPatchScanDTO.stream().filter(element -> null != element.getPatchId())
				.map(patchScanDTO -> new UpdateIdsToDownloadDTO(patchScanDTO.getRevisionNo(),
						patchScanDTO.getPatchId()))
				.collect(Collectors.toList());
		QHLOGGER.info("Patch IDs present in reports  - " + reportPatchIdsAndRevNo);

		reportPatchIds = ltPatchScanDTO.stream().filter(element -> null != element.getPatchId())
				.map(PatchScanDTO::getPatchId).collect(Collectors.toList());

		// for each patchId, get the info of eulaAccepted field from eulaStatus
		// collection
		criteria.and("patchId").in(reportPatchIds);
		// One query fetches the stored EULA records of every reported patch id, across all
		// revisions; the result is reused below to decide whether a patch already has stored
		// acceptance records.
		List<EulaStatus> eulaStatusPatchIds = patchScanDAO.getPatchIds(criteria);

		// Keeps a reported (patchId, revision) pair when no stored record matches both values.
		// allMatch is true on an empty stream, so with nothing stored every reported id qualifies.
		// Example: stored A rev 1 with reported A rev 1, A rev 2 and B rev 1 gives [A, B]. Ids can
		// repeat when several revisions of one patch are new.
		List<String> differenceOfList = reportPatchIdsAndRevNo.stream()
				.filter(element -> eulaStatusPatchIds.stream()
						.allMatch(eulaStatus -> !eulaStatus.getPatchId().equals(element.getUpdateId())
								|| (eulaStatus.getRevisionNo()) != (element.getRevisionNumber())))
				.map(UpdateIdsToDownloadDTO::getUpdateId).collect(Collectors.toList());
		QHLOGGER.info("Difference between reportPatchIds and eulaStatusPatchIds - " + differenceOfList);

		if (!differenceOfList.isEmpty()) {
			// The request is rebuilt by patch id alone, so every reported revision of a qualifying
			// id is sent, including ones already stored; in the example above A rev 1, A rev 2 and
			// B rev 1 are all requested.
			eulaRequestDto = ltPatchScanDTO.stream().filter(element -> differenceOfList.contains(element.getPatchId()))
					.map(patchScanDTO -> new UpdateIdsToDownloadDTO(patchScanDTO.getRevisionNo(),
							patchScanDTO.getPatchId()))
					.collect(Collectors.toList());
			QHLOGGER.info("Payload for GetEulaInformation API - " + eulaRequestDto);

			// Calling API GetEulaInformation on PatchManagement
			PatchServerDTO patchServerDto = patchServerService
					.findByPMServerGUID(ltPatchScanDTO.get(0).getPmServerGuid(), null);
			QHLOGGER.info("PatchScanDto - " + patchServerDto);
			// The server comes from the first report's pmServerGuid, so the whole batch is treated
			// as belonging to one server. get(0) cannot fail here because a non-empty difference
			// implies a non-empty input. A missing server aborts the insert with the generic
			// failure code.
			if (null == patchServerDto) {
				QHLOGGER.error("Patch Server info not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}

			List<EulaUrlRespDTO> eulaUrlRespDTO = null;
			try {
				// Only QHEPSException is handled below; any other exception from the API call
				// propagates up through insertPatchScanReports.
				eulaUrlRespDTO = patchManagementApiService.callGetEulaUrlApi(patchServerDto, eulaRequestDto);
				QHLOGGER.info("Response from GetEulaInformation API - " + eulaUrlRespDTO);
			} catch (QHEPSException e) {
				// When the first error carries the server-unreachable code, an offline mail is
				// sent with the last reported entry as context and the exception is rethrown, so
				// no EULA record is saved and no scan report is inserted.
				Optional<QHError> error = e.getErrors().stream().findFirst();
				if (error.isPresent()
						&& error.get().getErrorCode() == EPSError.QH_ERROR_PM_SERVER_NOT_REACHABLE.getErrorCode()) {
					PatchScanDTO patchScanDTO = ltPatchScanDTO.get((ltPatchScanDTO.size()) - 1);
					reportsTaskPerformerService.sendMailForPatchServerOffline(tenantId, endpointGuid, clientAgentDTO,
							patchScanDTO);
					throw e;
				}
				QHLOGGER.error("GetEulaInformation API failed :", e);
				// Any other API failure is logged and treated as an empty response. Nothing is
				// saved and no entry is removed, so the reports are still inserted and the same
				// patches will be requested again on the next scan.
				eulaUrlRespDTO = new ArrayList<>();
			}

			for (EulaUrlRespDTO eula : eulaUrlRespDTO) {
				// To push to eulaStatus collection
				EulaStatus eulaStatus = new EulaStatus();

				// Only responses with error code 100000 can produce EULA records, and only when
				// their URL is non-empty; every other code removes the matching patch revision
				// from the reported list.
				if (100000 == eula.getErrorCode()) {

					// To store only non empty eula url records in the database
					if (!eula.getEulaUrl().equals("")) {
						eulaStatus.setPatchId(eula.getUpdateId());
						eulaStatus.setRevisionNo(eula.getRevisionNumber());
						eulaStatus.setEulaAgreement("");
						eulaStatus.setEulaUrl(eula.getEulaUrl());

						// Acceptance values of stored records with the same patch id, any
						// revision, taken from the earlier query rather than a new read.
						List<Integer> eulaAcceptedStatus = eulaStatusPatchIds.stream()
								.filter(element -> element.getPatchId().equals(eula.getUpdateId()))
								.map(EulaStatus::getIsEulaAccepted).collect(Collectors.toList());
						QHLOGGER.info("patch Id - " + eula.getUpdateId());
						QHLOGGER.info("eula status of patch Id - " + eulaAcceptedStatus);
						// The new record always starts as not accepted. When the patch id already
						// had stored records, those matching the id are also set to 0 through the
						// DAO, so acceptance given for another revision no longer counts.
						if (eulaAcceptedStatus.isEmpty()) {
							eulaStatus.setIsEulaAccepted(0);
						} else {
							// Update the eulaStatus field as not accepted (0) for the patch
							Criteria criteria1 = new Criteria();
							criteria1.and("patchId").is(eula.getUpdateId());
							Update update = new Update();
							update.set("isEulaAccepted", 0);
							patchScanDAO.updateEulaStatus(criteria1, update);
							eulaStatus.setIsEulaAccepted(0);
						}
						eulaStatusList.add(eulaStatus);
					}
				} else {
					// The removal below changes the caller's list and drops only entries with both
					// the same patch id and the same revision; an exception while removing is
					// logged and the loop moves on to the next response.
					QHLOGGER.info("Removed PatchId: " + eula.getUpdateId());

					// drop the patch from the reported records
					try {
						ltPatchScanDTO.removeIf(patchScanDTO -> patchScanDTO.getPatchId().equals(eula.getUpdateId())
								&& patchScanDTO.getRevisionNo() == eula.getRevisionNumber());
					} catch (Exception e) {
						QHLOGGER.error("Failed to delete PatchId :", e);
					}
				}

			}
			// Records are saved in one batch after the loop, and only when at least one response
			// qualified.
			if (false == eulaStatusList.isEmpty()) {
				QHLOGGER.info("list to save: " + eulaStatusList);
				List<EulaStatus> list = patchScanDAO.saveEulaStatus(eulaStatusList);
				QHLOGGER.info("Eula status records inserted in eulaStatus collection: " + list);
			}

		} else {
			QHLOGGER.info("Records for all patch ids are present in eulaStatus");
		}
		return ltPatchScanDTO;
	}

	/**
	 * Removes that patch server's rows from rptPatchScanLatestReport only; the rptPatchScan
	 * history is left untouched.
	 */
	@Override
	public void deleteReportsByPMServerGUID(String pmServerGUID, String tenantId) {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		DeleteResult result = patchScanDAO.deleteReportsByPMServerGUID(pmServerGUID,
				"rptPatchScanLatestReport");
		QHLOGGER.info("Records deleted from latest collection: " + result);
	}

	/**
	 * A null tenant or a null or empty GUID list only logs an error and returns. Any exception
	 * from the delete is logged and swallowed, so callers never see a failure.
	 */
	@Override
	public void deleteReportsByClientGUID(List<String> clientGuidList, String tenantId) {
		QHLOGGER.info("Entry");
		try {
			if (null == tenantId || null == clientGuidList || clientGuidList.isEmpty()) {
				QHLOGGER.error("NULL_PARAMETERS");
				return;
			}
			RequestInfoHolder.setTenantId(tenantId);

			DeleteResult result = patchScanDAO.deleteReportsByClientGUID(clientGuidList);
			QHLOGGER.info("Records deleted from latest collection for " + clientGuidList + " = : " + result);
		} catch (Exception e) {
			QHLOGGER.error("Exception occurred " + e);
		}

	}

	/**
	 * Validates the filter, turns its conditions into a Criteria with the caller's time zone
	 * offset, and applies the page and sort from the inherited helpers.
	 */
	@Override
	public List<PatchScanDTO> getPatchScanReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);
		return patchScanDAO.getPatchScanReports(criteria, getPageRequest(pagableSortable), getSort(pagableSortable));
	}

	/**
	 * Same validation and Criteria as getPatchScanReportsByDTO but without paging, so the total
	 * covers every matching row rather than one page.
	 */
	@Override
	public long getPatchScanReportsCountByDTO(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		Criteria criteria = reportFilterService.getCriteria(reportFilterDTO.getFilterConditions(), timeZoneOffset);
		return patchScanDAO.getPatchScanReportsCount(criteria);
	}

	/**
	 * The count is a second, separate query and runs only when isCountRequired is true; otherwise
	 * totalRecordsCount keeps the RecordsDTO default.
	 */
	@Override
	public RecordsDTO<PatchScanDTO> getReportsRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, boolean isCountRequired, String timeZoneOffset)
			throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<PatchScanDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(getPatchScanReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		if (isCountRequired) {
			recordsDTO.setTotalRecordsCount(getPatchScanReportsCountByDTO(genericReportFilter, tenantId, timeZoneOffset));
		}
		return recordsDTO;
	}

	/**
	 * Always fills both the page and the total, and both come from the pipeline of
	 * getAggrigationForPatchInstall: the page with sort and paging added, the total without.
	 */
	@Override
	public RecordsDTO<PatchScanTableData> getpatchInstallRecords(GenericReportFilterDTO genericReportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<PatchScanTableData> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(
				getPatchInstallReportsByDTO(genericReportFilter, pagableSortable, tenantId, timeZoneOffset));
		recordsDTO.setTotalRecordsCount(getpatchInstallRecordsCount(genericReportFilter, tenantId, timeZoneOffset));
		return recordsDTO;
	}

	/**
	 * Each returned row is one patch. The rows come from the grouped pipeline of
	 * getAggrigationForPatchInstall, then the optional sort, then skip and limit.
	 */
	@Override
	public List<PatchScanTableData> getPatchInstallReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		List<AggregationOperation> aggregationOperations = getAggrigationForPatchInstall(reportFilterDTO,
				timeZoneOffset);

		// get the sort criteria from pagableSortable
		if (null != pagableSortable.getSortables()) {
			// The sort must come before skip and limit so that paging follows the requested order;
			// with no sortables the order is whatever the grouping yields.
			aggregationOperations.add(Aggregation.sort(getSort(pagableSortable)));
		}

		// get the page criteria from pagableSortable - number and size
		aggregationOperations
				.add(Aggregation.skip((long) getPageRequest(pagableSortable).getPageNumber()
						* getPageRequest(pagableSortable).getPageSize()));
		// Skip is pageNumber times pageSize, widened to long before multiplying: page 2 with size
		// 25 skips 50 rows, and the limit keeps 25. The limit reads getSize directly while the
		// skip uses the page request, so both must describe the same page size.
		aggregationOperations.add(Aggregation.limit(pagableSortable.getSize().intValue()));
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);

		QHLOGGER.info("Exit");
		return patchScanDAO.getPatchScanReports(aggregation);

	}

	/**
	 * The DAO counts the output of the same pipeline with no sort, skip or limit, so the total
	 * matches the unpaged set of grouped patch rows.
	 */
	@Override
	public long getpatchInstallRecordsCount(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<AggregationOperation> aggregationOperations = getAggrigationForPatchInstall(reportFilterDTO,
				timeZoneOffset);
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);
		QHLOGGER.info("Exit");
		return patchScanDAO.getpatchInstallRecordsCount(aggregation);
	}

	/*
	 * To get Patch Installed report
	 */
	private List<AggregationOperation> getAggrigationForPatchInstall(GenericReportFilterDTO reportFilterDTO,
			String timeZoneOffset) throws QHPlatformException {
		// Builds the patch-install pipeline: filter the report rows, group them by updateId, join
		// eulaStatus, and optionally keep only patches with a given acceptance value.
		QHLOGGER.info("Entry");
		boolean isContainPatchSearch = false;
		int patchSearchValue = 0;
		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		// The conditions are copied so that the removal below leaves the caller's filter DTO
		// unchanged.
		List<ReportFilterConditionDTO> filterConditionList = new ArrayList<>(reportFilterDTO.getFilterConditions());
		// The EULA status condition is taken out before getCriteria and applied after the lookup,
		// because acceptance is read from the joined eulaStatus records. Its value must be an
		// Integer for the cast. The break right after the removal ends the for-each before its
		// iterator is used again, which avoids a ConcurrentModificationException, and only the
		// first such condition is used.
		for (ReportFilterConditionDTO dto : filterConditionList) {
			if (EnumReportCollectionField.EULA_STATUS.name().equals(dto.getKey())) {
				isContainPatchSearch = true;
				patchSearchValue = (int) dto.getObject();
				filterConditionList.remove(dto);
				break;
			}
		}
		Criteria criteria = reportFilterService.getCriteria(filterConditionList, timeZoneOffset);
		// Rows must have an updateId, and their error code must differ from 200000.
		criteria.and("updateId").exists(true);

		criteria.and("errorCode").ne(200000);
		// The three patchTitle conditions share one key, which chained and() calls on one Criteria
		// cannot hold, so they are combined through andOperator; together they require a present,
		// non-empty, non-null title.
		List<Criteria> criteriaList = new LinkedList<>();
		criteriaList.add(Criteria.where("patchTitle").exists(true));
		criteriaList.add(Criteria.where("patchTitle").ne(""));
		criteriaList.add(Criteria.where("patchTitle").ne(null));

		criteria.andOperator(criteriaList);

		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		aggregationOperations.add(Aggregation.match(criteria));
		// Groups by updateId, putting the number of matching rows into count and the first whole
		// document into obj; for example, three matching rows for one patch become one row with
		// count 3.
		aggregationOperations.add(Aggregation.group("updateId").count().as("count").first(Aggregation.ROOT).as("obj"));

		aggregationOperations
				.add(Aggregation.lookup("eulaStatus", "obj.updateId", "patchId", "pmEulaStatusList"));

		// handle eulaacceptedstatus
		if (isContainPatchSearch) {
			// pmEulaStatusList is the array filled by the lookup. The match keeps a patch when any
			// joined record has the requested isEulaAccepted value, so patches with no eulaStatus
			// record drop out whenever this filter is given.
			aggregationOperations.add(Aggregation
					.match(Criteria.where("pmEulaStatusList.isEulaAccepted").is(Integer.valueOf(patchSearchValue))));
		}

		QHLOGGER.info("Exit");
		return aggregationOperations;
	}

	/**
	 * Returns one page of rows plus a total counted over the same pipeline without sort or paging.
	 */
	@Override
	public RecordsDTO<PatchScanLatestReportDTO> getPatchInstallClientDetails(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<PatchScanLatestReportDTO> recordsDTO = new RecordsDTO<>();
		recordsDTO.setRecords(
				getAffectedEndpointReportsByDTO(reportFilterDTO, pagableSortable, tenantId, timeZoneOffset));
		recordsDTO.setTotalRecordsCount(getAffectedEndpointRecordsCount(reportFilterDTO, tenantId, timeZoneOffset));
		return recordsDTO;
	}

	/**
	 * Applies the same sort, skip and limit sequence as getPatchInstallReportsByDTO, but to the
	 * ungrouped pipeline from getAggregationOperations, so each result is a single report row
	 * rather than a patch group.
	 */
	@Override
	public List<PatchScanLatestReportDTO> getAffectedEndpointReportsByDTO(GenericReportFilterDTO reportFilterDTO,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		List<AggregationOperation> aggregationOperations = getAggregationOperations(reportFilterDTO, timeZoneOffset);

		// get the sort criteria from pagableSortable
		if (null != pagableSortable.getSortables()) {
			aggregationOperations.add(Aggregation.sort(getSort(pagableSortable)));
		}
		// get the page criteria from pagableSortable - number and size
		aggregationOperations
				.add(Aggregation.skip((long) getPageRequest(pagableSortable).getPageNumber()
						* getPageRequest(pagableSortable).getPageSize()));
		aggregationOperations.add(Aggregation.limit(pagableSortable.getSize().intValue()));
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);

		return patchScanDAO.getPatchInstallClientDetails(aggregation);
	}

	/**
	 * The total runs the same pipeline without sort, skip or limit.
	 */
	@Override
	public long getAffectedEndpointRecordsCount(GenericReportFilterDTO reportFilterDTO, String tenantId,
			String timeZoneOffset) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		List<AggregationOperation> aggregationOperations = getAggregationOperations(reportFilterDTO, timeZoneOffset);
		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);

		return patchScanDAO.getPatchInstallClientDetailsCount(aggregation);
	}

	/**
	 * Unlike getAggrigationForPatchInstall, this pipeline removes the EULA status condition
	 * without applying it anywhere, and it does no grouping.
	 */
	private List<AggregationOperation> getAggregationOperations(GenericReportFilterDTO reportFilterDTO,
			String timeZoneOffset) throws QHPlatformException {

		reportFilterService.validateReportFilterDTO(reportFilterDTO);
		List<ReportFilterConditionDTO> filterConditionList = new ArrayList<>(reportFilterDTO.getFilterConditions());
		// The conditions were copied first, so the removal does not touch the caller's DTO; the
		// break stops the for-each immediately after the removal.
		for (ReportFilterConditionDTO dto : filterConditionList) {
			if (EnumReportCollectionField.EULA_STATUS.name().equals(dto.getKey())) {
				filterConditionList.remove(dto);
				break;
			}
		}
		Criteria criteria = reportFilterService.getCriteria(filterConditionList, timeZoneOffset);

		// skip records with error code 200000
		criteria.and("errorCode").ne(200000);

		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		aggregationOperations.add(Aggregation.match(criteria));
		// Joins each report row to ptDownStatus records whose patchGuid equals its updateId and
		// puts them in patchStatusDTO.
		aggregationOperations.add(Aggregation.lookup(REPORTPTDOWNSTATUS, "updateId", "patchGuid", "patchStatusDTO"));
		return aggregationOperations;
	}

	/**
	 * Returns EPS error codes instead of throwing: any failure in the database update or in
	 * sending to the patch servers yields the failure code. The update matches by patch id alone
	 * and revNo is only passed on to the sync. Because the update runs first, a failed sync leaves
	 * the stored value already changed.
	 */
	@Override
	public int updateEulaStatus(String patchId, int eulaStatus, int revNo, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		try {

			Criteria criteria = new Criteria();
			criteria.and("patchId").is(patchId);

			// update stored eulaStatus
			Update update = new Update();
			update.set("isEulaAccepted", eulaStatus);
			patchScanDAO.updateEulaStatus(criteria, update);

			// Code for sending EulaStatus to all PMs
			eulaStatusSyncService.sendEulaStatusToAllPMServers(patchId, eulaStatus, revNo, tenantId);
		} catch (Exception e) {
			QHLOGGER.error("Faile to update EULA status :" + e);
			return EPSError.QH_ERROR_EPS_CODE_FAILED.getErrorCode();
		}

		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	/**
	 * Only records whose isEulaAccepted is 0 or 1 are returned; records with any other value, or
	 * none, are left out.
	 */
	@Override
	public List<EulaStatus> getAllEULAStatuses(String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<Integer> eulaStatuses = new ArrayList<>();
		eulaStatuses.add(0);
		eulaStatuses.add(1);

		Criteria criteria = new Criteria();
		criteria.and("isEulaAccepted").in(eulaStatuses);

		List<EulaStatus> eulaStatusList = patchScanDAO.getAllEULAStatuses(criteria);
		QHLOGGER.info("Exit");
		return eulaStatusList;
	}

	/**
	 * Sends the patch server one entry per stored eulaStatus record of the patch, each with its
	 * own revision and the same accepted flag: 0 maps to false and any other value to true. revNo
	 * does not pick the records, and with no stored record an empty list is still sent. The API's
	 * boolean is returned unchanged.
	 */
	@Override
	public boolean sendEulaStatusToPM(String patchId, int eulaStatus, int revNo, String pmsGuid, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		PatchServerDTO patchServerDTO = new PatchServerDTO();
		patchServerDTO = patchServerService.findByPMServerGUID(pmsGuid, tenantId);
		List<EulaStatus> eulaStatusList = new ArrayList<>();
		List<UpdateEulaStatusToPM> updateEulaStatusToPM = new ArrayList<>();
		boolean value = eulaStatus == 0 ? false : true;

		// get EULA status records of the patch id
		Criteria criteria = new Criteria();
		criteria.and("patchId").is(patchId);

		eulaStatusList = patchScanDAO.getPatchIds(criteria);
		for (EulaStatus status : eulaStatusList) {
			EulaUpdateId eulaUpdateId = new EulaUpdateId();
			UpdateEulaStatusToPM eulaStatusToPM = new UpdateEulaStatusToPM();
			eulaUpdateId.setUpdateId(status.getPatchId());
			eulaUpdateId.setRevisionNumber(status.getRevisionNo());
			eulaStatusToPM.setUpdateId(eulaUpdateId);
			eulaStatusToPM.setEulaAccepted(value);
			updateEulaStatusToPM.add(eulaStatusToPM);
		}
		boolean response = patchManagementApiService.callEulaStatusUpdateApi(patchServerDTO, updateEulaStatusToPM);
		QHLOGGER.info(response);
		return response;

	}

	/**
	 * Returns a map with the single key eulaText, or an empty map when fetching fails. Records are
	 * chosen by patch id and revNo is not used.
	 */
	@Override
	public Map<String, String> getEulaText(String patchId, int revNo, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		String resp = "";
		Map<String, String> map = new HashMap<>();

		Criteria criteria = new Criteria();
		criteria.and("patchId").is(patchId);
		EulaStatus eulaStatus = patchScanDAO.getEulaUrl(criteria);

		// StringUtils.isEmpty treats null and empty alike. Records saved by insertEulaStatus start
		// with an empty agreement, so the first request for a patch fetches the text with a GET on
		// its eulaUrl and stores it, and later calls are served from the stored copy.
		if (StringUtils.isEmpty(eulaStatus.getEulaAgreement())) {
			String eulaUrl = eulaStatus.getEulaUrl();

			try {
				resp = patchRestService.callApi(eulaUrl, HttpMethod.GET, null, String.class);

				// save eula agreement
				Criteria criteria1 = new Criteria();
				criteria1.and("patchId").is(patchId);
				Update update = new Update();
				update.set("eulaAgreement", resp);
				patchScanDAO.updateEulaStatus(criteria, update);
				map.put("eulaText", resp);
			} catch (Exception e) {
				QHLOGGER.error("Error in getting EULA url");
			}

		} else {

			resp = eulaStatus.getEulaAgreement();
			map.put("eulaText", resp);
		}

		QHLOGGER.info("Exit");
		return map;

	}

	/**
	 * This method will be used to get sub groups based on groupId
	 * 
	 * @param groupId
	 * @param tenantId
	 * @return List<String>
	 * @throws QHPlatformException
	 */
	@Override
	public List<String> getSubGroups(String groupId, String tenantId) throws QHPlatformException {
		// A null or blank groupId, or an id with no matching group, gives an empty list; otherwise
		// the group's subgroup ObjectIds are returned as their hex strings.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ObjectId> groupIdList = new ArrayList<>();
		List<String> groupIdsStr = new ArrayList<>();
		if (groupId != null && 0 < groupId.trim().length()) {
			GroupDTO group = groupService.get(groupId);
			if (null != group) {
				groupIdList = group.getSubgroup(true, null);
			}
		}
		if (null != groupIdList && groupIdList.size() != 0) {
			for (ObjectId id : groupIdList) {
				groupIdsStr.add(id.toString());
			}
		}
		return groupIdsStr;
	}

	/**
	 * This method will be used to get localized patchScanReports
	 * 
	 * @param reportFilter
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param locale
	 * @return
	 * @throws QHPlatformException
	 */
	@Override
	public List<List<String>> getLocalizedPatchScanReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		// The rows come from getPatchScanReportsByDTO with the caller's paging, so the export
		// holds only the requested page. Each DTO becomes a property map through Jackson and is
		// handed to the localization service with the patch-scan module's CSV field keys. An empty
		// result returns an empty list without loading any metadata.
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		// fetch all records
		List<PatchScanDTO> reports = getPatchScanReportsByDTO(reportFilter, pagableSortable, tenantId, timeZoneOffset);
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// getfile and its attributes details for this module id
			ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_PATCH_SCAN, 0);
			// fetch keys for localization
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.add("lbl-na");
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_PATCH_MANAGEMENT);
			// The labels are loaded once per call for the locale's display language and then
			// reused for every row.
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

			for (PatchScanDTO report : reports) {
				Map<String, Object> PatchScanReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						PatchScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}

	/**
	 * This method will be used to get latest PatchScanReports
	 * 
	 * @param reportFilter
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param locale
	 * @return
	 * @throws QHPlatformException
	 */
	@Override
	public List<List<String>> getLocalizedLatestPatchScanReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {
		// Replaces the caller's sortables with obj.incidentOn descending, so the PagableSortable
		// passed in is changed; obj is the first document kept for each updateId group.
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		List<Sortable> sortables = new ArrayList<>();
		sortables.add(new Sortable("obj.incidentOn", Sort.Direction.DESC));
		pagableSortable.setSortables(sortables);

		// fetch all records
		List<PatchScanTableData> reports = getPatchInstallReportsByDTO(reportFilter, pagableSortable, tenantId,
				timeZoneOffset);
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// getfile and its attributes details for this module id
			ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL, 0);
			// fetch keys for localization
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.add("lbl-na");
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_PATCH_MANAGEMENT);
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

			for (PatchScanTableData report : reports) {
				// Only the grouped document obj is localized; the group count and EULA status are
				// added by hand below.
				Map<String, Object> PatchScanReportMap = oMapper.convertValue(report.getObj(), Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						PatchScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				// The two removals drop the last two columns, because after the first removal the
				// old last column sits at size minus 1. The EULA label and the group count then
				// take their place: for example, a row ending a, b becomes the accepted label and
				// 3. This needs at least two columns. A status that is neither 1 nor 0 adds no
				// label, so that row is one column shorter, while a null status adds an empty
				// string.
				record.remove(record.size() - 2);
				record.remove(record.size() - 1);
				if (null == report.getPmEulaStatus()) {
					record.add("");
				} else if (1 == report.getPmEulaStatus().getIsEulaAccepted()) {
					record.add(localizedResources.get("lbl-accepted"));
				} else if (0 == report.getPmEulaStatus().getIsEulaAccepted()) {
					record.add(localizedResources.get("lbl-not-accepted"));
				}
				record.add(String.valueOf(report.getCount()));
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}

	/**
	 * This method will be used to get details for affected patch endpoints
	 * 
	 * @param reportFilter
	 * @param pagableSortable
	 * @param tenantId
	 * @param timeZoneOffset
	 * @param locale
	 * @return
	 * @throws QHPlatformException
	 */
	@Override
	public List<List<String>> getLocalizedAffetcedEndpointsPatchReportsByDTO(GenericReportFilterDTO reportFilter,
			PagableSortable pagableSortable, String tenantId, String timeZoneOffset, Locale locale)
			throws QHPlatformException {

		// Same export steps as the patch-scan variant, using rows from
		// getAffectedEndpointReportsByDTO and the CSV metadata of the affected-endpoints module.
		QHLOGGER.info("Entry");
		List<List<String>> data = new ArrayList<>();
		// fetch all records
		List<PatchScanLatestReportDTO> reports = getAffectedEndpointReportsByDTO(reportFilter, pagableSortable, tenantId,
				timeZoneOffset);
		if (null != reports && !reports.isEmpty()) {
			ObjectMapper oMapper = new ObjectMapper();

			// getfile and its attributes details for this module id
			ExportCSVDTO exportCSV = reportService
					.getCSVMetaDataForReports(EnumReportModuleId.REPORT_MODULE_ID_PATCH_INSTALL_AFFECTED_ENDPOINTS, 0);
			// fetch keys for localization
			List<String> keysForLocalization = new ArrayList<>();
			keysForLocalization.add("lbl-na");
			keysForLocalization.addAll(ReportConstant.REPORT_LOCALIZATION_KEYS_FOR_PATCH_MANAGEMENT);
			Map<String, String> localizedResources = epsLocalizationService
					.getLocalizedResources(keysForLocalization, locale.getDisplayLanguage());

			for (PatchScanLatestReportDTO report : reports) {
				Map<String, Object> PatchScanReportMap = oMapper.convertValue(report, Map.class);
				List<String> record = epsLocalizationService.getRecordWithLocalizedStrings(localizedResources,
						PatchScanReportMap, exportCSV.getFieldKeys(), exportCSV.getLocalizedFields(), timeZoneOffset,
						locale);
				data.add(record);
			}
			QHLOGGER.info("Exit");
			return data;
		}
		return data;
	}

	/**
	 * This method will be used to get frequencies based on severities
	 * 
	 * @param tenantId
	 * @return
	 */
	@Override
	public Map<String, String> getFrequenciesOfSeverities(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		long totalSeverityCount = 0;
		Map<String, String> severityData = new HashMap<>();
		List<PatchScanTableData> severities = new ArrayList<>();
		List<AggregationOperation> aggregationOperations = new ArrayList<>();

		// The first group collapses rows to one per updateId and keeps its first document, so each
		// patch is counted once, under that document's severity. The second group counts patches
		// per severity, with the severity as the group id.
		aggregationOperations.add(Aggregation.group("updateId").first(Aggregation.ROOT).as("obj"));
		aggregationOperations.add(Aggregation.group("obj.severity").count().as("count"));

		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);
		severities = patchScanDAO.getPatchScanReports(aggregation);

		// Store fetched severity data in a map
		for (PatchScanTableData sev : severities) {
			severityData.put(sev.getId(), Integer.toString(sev.getCount()));
		}

		// Every severity in EnumPatchSeverity ends up in the map, with missing ones set to "0".
		// The total adds only severities listed in the enum, so a stored severity outside it stays
		// in the map but not in the total. Example: counts 4 and 2 for two enum severities plus 1
		// for an unlisted value give a total of 6.
		for (EnumPatchSeverity severity : EnumPatchSeverity.values()) {
			String sev = severityData.get(severity.getPatchSeverity());
			if (null == sev) {
				severityData.put(severity.getPatchSeverity(), "0");
			} else {
				totalSeverityCount += Long.parseLong(sev);
			}
		}

		severityData.put("total", String.valueOf(totalSeverityCount));
		return severityData;
	}

	@Override
	public List<PatchScanLatestReportDTO> getAllPatchScanLatestReports(List<String> updateIdList, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return patchScanDAO.getAllPatchScanLatestReports(updateIdList);
	}

	/**
	 * Counts eulaStatus records among the given patch ids whose acceptance is 0.
	 */
	@Override
	public int getEulaNotAcceptedCount(List<String> patchIds, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		Criteria criteria = new Criteria();
		criteria.and("patchId").in(patchIds);
		criteria.and("isEulaAccepted").is(0);

		return patchScanDAO.getEulaNotAcceptedCount(criteria);
	}

	@Override
	public void updateErrCodeStatus(List<String> updateId, String ClientGuid, String tenantId) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		patchScanDAO.updateErrCodeStatus(updateId, ClientGuid);
		QHLOGGER.info("Exit");
	}

	/**
	 * Same as the overload above, but passes an explicit error code to the DAO.
	 */
	@Override
	public void updateErrCodeStatus(List<String> updateId, String ClientGuid, String tenantId, int errorCode) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		patchScanDAO.updateErrCodeStatus(updateId, ClientGuid, errorCode);
		QHLOGGER.info("Exit");
	}

	/**
	 * This method will be used to fetch the counts for the Patch Compliance graph:
	 * endpoints with missing patches, not scanned endpoints and up to date
	 * endpoints.
	 * 
	 * @param String
	 *            tenantId
	 * @return Map<String, String>
	 * @throws QHEPSException
	 */
	@Override
	public Map<String, String> getPatchScanOverview(String tenantId) throws QHEPSException {
		// Produces three endpoint counts as strings: endpoints with missing patches, endpoints
		// with no scan rows, and the rest derived by subtraction.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// To get missing patch endpoints.
		List<Integer> missingErrorCodeList = new ArrayList<>();
		missingErrorCodeList.add(200000);
		missingErrorCodeList.add(100001);

		Criteria criteria1 = Criteria.where("errorCode").nin(missingErrorCodeList);
		// Excludes error codes 200000 and 100001 as well as the whole range 100101 to 113002
		// inclusive; for example, 105000 is excluded by the range, while 100100 counts as missing.
		Criteria criteria2 = new Criteria().orOperator(Criteria.where("errorCode").lt(100101),
				Criteria.where("errorCode").gt(113002));
		Criteria criteriaForMissing = new Criteria().andOperator(criteria1, criteria2);

		List<AggregationOperation> aggregationOperationsMissing = new ArrayList<>();
		aggregationOperationsMissing.add(Aggregation.match(criteriaForMissing));
		aggregationOperationsMissing
				.add(Aggregation.lookup("clients", "endpointGuid", "clientGuid", "client_rpt"));
		aggregationOperationsMissing
				.add(Aggregation.match(Criteria.where("client_rpt.clientAgent.isRemoved").is(Integer.valueOf(0))));
		// Each report row is joined to its client by GUID. Rows whose client has isRemoved 0 are
		// kept, and grouping by endpointGuid then yields one document per endpoint, so the count
		// is of endpoints, not patches.
		aggregationOperationsMissing.add(Aggregation.group("endpointGuid"));
		Aggregation aggregationMissing = Aggregation.newAggregation(aggregationOperationsMissing);

		long missingPatchEndpoints = patchScanDAO.getpatchInstallRecordsCount(aggregationMissing);

		// To get Not Scanned endpoints.
		Criteria criteriaForNotScanned = new Criteria();
		// Not-scanned endpoints are counted from the clients side: non-removed clients with
		// clientOs, clientAgent and platformId 0 whose lookup into rptPatchScanLatestReport finds
		// nothing.
		criteriaForNotScanned.and("clientAgent.isRemoved").is(0);
		criteriaForNotScanned.and("clientOs").exists(true);
		criteriaForNotScanned.and("clientAgent").exists(true);
		criteriaForNotScanned.and("clientOs.platformId").is(0);

		List<AggregationOperation> aggregationOperationsNotScanned = new ArrayList<>();
		aggregationOperationsNotScanned.add(Aggregation.match(criteriaForNotScanned));
		aggregationOperationsNotScanned
				.add(Aggregation.lookup("rptPatchScanLatestReport", "clientGuid", "endpointGuid", "obj"));
		// size(0) keeps only clients whose joined array is empty, meaning no latest report row
		// carries their GUID.
		aggregationOperationsNotScanned.add(Aggregation.match(Criteria.where("obj").size(0)));
		Aggregation aggregationNotScanned = Aggregation.newAggregation(aggregationOperationsNotScanned);

		long notScannedEndpoints = clientService.getClientsNotScanned(aggregationNotScanned, tenantId);

		// To get UpToDate endpoints.
		long uptoDateEndpoints = clientService.getWindowsOsClientCountNotRemoved(tenantId)
				- (missingPatchEndpoints + notScannedEndpoints);

		// The up-to-date count is derived by subtraction: for example, 50 clients from
		// getWindowsOsClientCountNotRemoved, minus 12 with missing patches and 8 not scanned,
		// gives 30.
		Map<String, String> overviewData = new HashMap<>();
		overviewData.put("missingPatches", String.valueOf(missingPatchEndpoints));
		overviewData.put("notScanned", String.valueOf(notScannedEndpoints));
		overviewData.put("uptoDate", String.valueOf(uptoDateEndpoints));

		return overviewData;
	}

	/**
	 * This method will be used to store patch install records of an endpoint
	 */
	@Override
	public int insertPatchInstallReports(String endpointGuid, ClientAgentDTO clientAgentDTO,
			List<PatchScanDTO> ltPatchScanDTO) throws QHEPSException {

		// Like insertPatchScanReports but without the EULA step, and with error code 205004
		// handled separately. The other records replace this endpoint's existing rows for the same
		// patch ids and are written to both collections. Each 205004 record instead rebuilds a
		// matching stored row into history only. The returned count excludes the 205004 records.
		QHLOGGER.info("Entry");

		PatchScanDTO patchScanDTO = null;
		List<PatchScanDTO> patchScanReports = new ArrayList<>();
		List<PatchScanDTO> patchInstallReportsInvalid = new ArrayList<>();
		int recordsSaved = 0;
		// This variable will be used to keep only the latest records for the endpoint
		Date maxDate = new Date(0);

		Iterator<PatchScanDTO> itrPatchScan = ltPatchScanDTO.iterator();

		while (itrPatchScan.hasNext()) {

			patchScanDTO = itrPatchScan.next();
			if (null == clientAgentDTO.getDomainName()) {
				patchScanDTO.setDomainName("");
			} else {
				patchScanDTO.setDomainName(clientAgentDTO.getDomainName());
			}
			if (false == ObjectUtil.isNullOrEmpty(clientAgentDTO.getTags())
					&& null != clientAgentDTO.getTags().get(0)) {
				patchScanDTO.setTags(clientAgentDTO.getTags());
			} else {
				patchScanDTO.setTags(null);
			}
			patchScanDTO.setEndpointName(clientAgentDTO.getEndpointName());
			if (null != clientAgentDTO.getGroup()) {
				patchScanDTO.setGroupId(clientAgentDTO.getGroup().getId());
				patchScanDTO.setGroupName(clientAgentDTO.getGroup().getGroupName());
			}
			patchScanDTO.setEndpointGuid(endpointGuid);
			patchScanDTO.setIpAddress(clientAgentDTO.getIpAddressFromClient());
			if (maxDate.compareTo(patchScanDTO.getIncidentOn()) < 0) {
				QHLOGGER.info(true);
				QHLOGGER.info(maxDate);
				maxDate = patchScanDTO.getIncidentOn();
			}
			patchScanDTO.setIsEndpointSelected(1);
			// Records with error code 205004 stay out of the normal insert, the delete by patch id
			// and recordsSaved.
			if (205004 == patchScanDTO.getErrorCode()) {
				patchInstallReportsInvalid.add(patchScanDTO);
			} else {
				patchScanReports.add(patchScanDTO);
				recordsSaved++;
			}
		}
		// delete existing records of these patches for the endpoint
		List<String> patchGuid = new ArrayList<>();
		// Only patch ids of the normal records are passed, and the DAO delete is called even when
		// no normal record remains.
		patchGuid = patchScanReports.stream().map(PatchScanDTO::getPatchId).collect(Collectors.toList());
		QHLOGGER.info(patchGuid);
		patchScanDAO.deletePatchInstalledReportsForEndpoint(patchGuid, endpointGuid);

		if (false == patchScanReports.isEmpty()) {
			List<PatchScanDTO> insertedReport = patchScanDAO.insertPatchScanReports(patchScanReports,
					"rptPatchScan");
			QHLOGGER.debug("Patch Scan records inserted in historical collection: " + insertedReport);
			insertedReport = patchScanDAO.insertPatchScanReports(patchScanReports,
					"rptPatchScanLatestReport");
			QHLOGGER.debug("Patch Scan records inserted in latest collection: " + insertedReport);
		}

		QHLOGGER.debug("patchInstallReportsInvalid -: " + patchInstallReportsInvalid);

		if (false == patchInstallReportsInvalid.isEmpty()) {

			List<PatchScanDTO> result = new ArrayList<>();
			List<String> recordsForDeletion = new ArrayList<>();

			for (PatchScanDTO patchscDto : patchInstallReportsInvalid) {
				// For each 205004 record the DAO looks up a matching stored row. When one is
				// found, a new row is built from its patch and endpoint fields, with the incoming
				// error code and incidentOn, and the stored row's id is queued for deletion;
				// records with no match are skipped.
				PatchScanLatestReportDTO record = patchScanDAO.getInvalidPatchRecord(patchscDto, 205004);

				if (null != record) {
					PatchScanDTO newRecord = new PatchScanDTO();
					newRecord.setScanType(record.getScanType());
					newRecord.setPatchId(record.getPatchId());
					newRecord.setRevisionNo(record.getRevisionNo());
					newRecord.setErrorCode(patchscDto.getErrorCode());
					newRecord.setBootRequired(record.getBootRequired());
					newRecord.setPatchTitle(record.getPatchTitle());
					newRecord.setSeverity(record.getSeverity());
					newRecord.setCategoryType(record.getCategoryType());
					newRecord.setCategoryName(record.getCategoryName());
					newRecord.setKbid(record.getKbid());
					newRecord.setDownloadSize(record.getDownloadSize());
					newRecord.setRefrenceLink(record.getRefrenceLink());
					newRecord.setIsEndpointSelected(record.getIsEndpointSelected());
					newRecord.setPmServerGuid(record.getPmServerGuid());
					newRecord.setIncidentOn(patchscDto.getIncidentOn());
					newRecord.setEndpointGuid(record.getEndpointGuid());
					newRecord.setEndpointName(record.getEndpointName());
					newRecord.setDomainName(record.getDomainName());
					newRecord.setIpAddress(record.getIpAddress());
					newRecord.setGroupId(record.getGroupId());
					newRecord.setGroupName(record.getGroupName());
					newRecord.setBuiltinId(record.getBuiltinId());
					newRecord.setEulaUpdate(record.getEulaUpdate());
					newRecord.setTags(record.getTags());
					result.add(newRecord);
					recordsForDeletion.add(record.getId());
				}

			}

			// The rebuilt rows go only to rptPatchScan, and the matched stored rows are deleted by
			// id afterwards, so their data is copied into history before the source rows are
			// removed.
			List<PatchScanDTO> insertedReport = patchScanDAO.insertPatchScanReports(result,
					"rptPatchScan");
			QHLOGGER.debug("Patch Scan records inserted in historical collection: " + insertedReport);

			patchScanDAO.deleteRecordsByIds(recordsForDeletion);
		}
		QHLOGGER.info("Exit");
		return recordsSaved;
	}

}
