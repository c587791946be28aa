/*
 * Manages saved endpoint threat hunting (ETH) searches: named lists of MD5, SHA1 and SHA256 hex
 * hashes with a description, an action type and a search mode. Creation and update pass through
 * validateAndUpdateEthSearchDTO. An update then re-saves every policy whose ETH settings reference
 * the search and sends one policy-changed action for the affected clients. Import picks save or
 * update by looking up the search name. Deletion skips searches still referenced by ETH reports or
 * policies. Every public method except formQueryDTO stores the tenant id in RequestInfoHolder
 * before any data access.
 */
package com.bratavio.epscloud.configuration.ethsearch.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.ethsearch.dao.EthSearchDAO;
import com.bratavio.epscloud.configuration.ethsearch.model.EthSearchDTO;
import com.bratavio.epscloud.configuration.ethsearch.service.EthSearchService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.model.BulkEthSettingsDTO;
import com.bratavio.epscloud.ethssettings.model.QueryDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.dao.PolicyDAO;
import com.bratavio.epscloud.policy.model.EndpointThreatHuntingSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthActionType;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthHashType;
import com.bratavio.epscloud.reports.ethscan.constant.EnumEthSearchMode;
import com.bratavio.epscloud.reports.ethscan.dao.EthScanDAO;
import com.bratavio.epscloud.reports.ethscan.model.EthScanDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class EthSearchServiceImpl extends BaseServiceImpl<EthSearchDTO> implements EthSearchService<EthSearchDTO> {

	@Autowired
	EthSearchDAO<EthSearchDTO> ethSearchDAO;

	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Looks up a document id by exact searchName; used both to enforce unique names and to choose
	 * between save and update on import.
	 */
	@Autowired
	DatabaseUtilsDAO<PolicyDTO> databaseUtilsDAO;

	@Autowired
	PolicyService<PolicyDTO> policyService;

	@Autowired
	private CSActionService csActionService;

	@Autowired
	private EthScanDAO<EthScanDTO> ethScanDAO;

	@Autowired
	private PolicyDAO<PolicyDTO> policyDAO;

	/**
	 * Records, per client GUID, whether sending the policy-changed action succeeded or failed.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(EthSearchServiceImpl.class);

	@Override
	public SaveResponseDTO saveEthSearch(EthSearchDTO ethSearch, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		// isCreate is true, so any existing document with this name is a conflict. The returned
		// DTO is the same object, so its result is not needed.
		validateAndUpdateEthSearchDTO(ethSearch, true);

		SaveResponseDTO saveResponseDTO = new SaveResponseDTO();

		EthSearchDTO ethSavedSearch = ethSearchDAO.saveEthSearch(ethSearch);

		saveResponseDTO.setId(ethSavedSearch.getId());
		saveResponseDTO.setCreatedTs(ethSavedSearch.getCreatedTs());

		return saveResponseDTO;
	}

	/**
	 * Segregate hashes passed via client based on hashtypes(MD5,SHA1,SHA256).
	 * 
	 * @param tenantId
	 * @param bulkEthSettings
	 * @return QueryDTO List
	 * @throws QHEPSException
	 */
	@Override
	public List<QueryDTO> formQueryDTO(String tenantId, BulkEthSettingsDTO bulkEthSettings) throws QHEPSException {

		// Unlike the save and update paths, this one does not set the tenant, because it only
		// parses input and reads configuration.
		QHLOGGER.info("Entry");

		if ((null == bulkEthSettings) || (false == bulkEthSettings.getQuery().containsKey("hashcode"))) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_CSV_FILE);
		}

		// Hashes are classified by length alone and are not trimmed, so a value with surrounding
		// spaces matches none of the patterns.
		List<String> hashcodes = Arrays.asList(bulkEthSettings.getQuery().get("hashcode"));

		List<String> md5List = new ArrayList<>();
		List<String> sha1List = new ArrayList<>();
		List<String> sha256List = new ArrayList<>();

		long hashCount = 0;

		for (String hashcode : hashcodes) {
			// Pattern.matches needs the whole string to match: 32 hex characters go to MD5, 40 to
			// SHA1 and 64 to SHA256. A repeat of a hash already in its list falls through to the
			// log branch and is not counted. For example, ["abc", h32, h32] keeps one MD5 hash
			// with hashCount 1, and logs "abc" and the second h32.
			if (Pattern.matches("^[a-fA-F0-9]{32}+$", hashcode) && !md5List.contains(hashcode)) {
				md5List.add(hashcode);
				hashCount += 1;
			} else if (Pattern.matches("^[a-fA-F0-9]{40}+$", hashcode) && !sha1List.contains(hashcode)) {
				sha1List.add(hashcode);
				hashCount += 1;
			} else if (Pattern.matches("^[a-fA-F0-9]{64}+$", hashcode) && !sha256List.contains(hashcode)) {
				sha256List.add(hashcode);
				hashCount += 1;
			} else {
				QHLOGGER.info("The following hashcode is invalid/duplicate: " + hashcode);
			}
			// Checked inside the loop so parsing stops at the first hash past the limit. With a
			// limit of 100, the 101st distinct valid hash throws, and exactly 100 is accepted.
			if (hashCount > epsProperties.getMaxLimitBulkEthSearch()) {
				QHLOGGER.error("Hashcodes limit exceeded: " + hashCount);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_HASHCODE_LIMIT_EXCEEDED);
			}
		}

		// Groups are added in the order SHA1, SHA256, MD5, with byte codes 1, 2 and 3, and only
		// for non-empty lists.
		List<QueryDTO> query = new ArrayList<QueryDTO>();

		if (false == sha1List.isEmpty()) {
			query.add(new QueryDTO((byte) 1, sha1List));
		}
		if (false == sha256List.isEmpty()) {
			query.add(new QueryDTO((byte) 2, sha256List));
		}
		if (false == md5List.isEmpty()) {
			query.add(new QueryDTO((byte) 3, md5List));
		}
		// Reached when every supplied value was invalid or a duplicate.
		if (query.isEmpty()) {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_HASHCODE);
		}

		return query;

	}

	/**
	 * Validate EthSearchDTO.
	 * 
	 * @param ethSearch
	 * @param isCreate
	 * @return EthSearchDTO
	 * @throws QHEPSException
	 */
	private EthSearchDTO validateAndUpdateEthSearchDTO(EthSearchDTO ethSearch, boolean isCreate) throws QHEPSException {

		QHLOGGER.info("Entry");

		if (null == ethSearch) {
			QHLOGGER.error("Invalid Input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		// The uniqueness lookup uses the raw name, before the null, empty and whitespace checks
		// below.
		String documentId = databaseUtilsDAO.getDocumentIdByValue("searchName",
				ethSearch.getSearchName(), false, false, EthSearchDTO.class);

		// On update, finding the name is a conflict only if it belongs to a different document.
		// This needs a non-null id, which updateEthSearch sets before calling.
		if (null != documentId && (isCreate || !ethSearch.getId().equals(documentId))) {
			QHLOGGER.error("Record with search name '" + ethSearch.getSearchName() + "' already exists");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ETH_SCAN_ALREADY_EXISTS);
		}

		String searchName = ethSearch.getSearchName();
		String description = ethSearch.getDescription();
		List<QueryDTO> queryList = ethSearch.getQuery();

		if (null == searchName || searchName.isEmpty()) {
			QHLOGGER.error("Empty Search Name field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_SEARCH_NAME_FIELD);
		}

		if (null == description || description.isEmpty()) {
			QHLOGGER.error("Empty Description field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_DESCRIPTION_FIELD);
		}

		if (null == queryList || queryList.isEmpty()) {
			QHLOGGER.error("Empty Hashcode field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

		// Runs of spaces collapse and ends are trimmed before the length limits. "  My   Scan "
		// becomes "My Scan" (7 characters). The normalized strings are used only for these checks,
		// and the DTO keeps its values as given.
		searchName = searchName.trim().replaceAll(" +", " ");
		description = description.trim().replaceAll(" +", " ");

		if (50 < searchName.length()) {
			QHLOGGER.error("Search name length is greater than 50");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_SEARCH_NAME_LIMIT_EXCEEDED);
		}

		if (null != description && 100 < description.length()) {
			QHLOGGER.error("Description length is greater than 100");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DESCRIPTION_LIMIT_EXCEEDED);
		}

		// The action type must fall in the inclusive range from the NO_ACTION value to the UNBLOCK
		// value.
		if (!((EnumEthActionType.NO_ACTION.getActionType() <= ethSearch.getActionType())
				&& (EnumEthActionType.UNBLOCK.getActionType() >= ethSearch.getActionType()))) {
			QHLOGGER.error("Invalid Action Type: " + ethSearch.getActionType());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_TYPE);
		}

		// The search mode must equal exactly the MANUAL or BULK value.
		if ((!(EnumEthSearchMode.MANUAL.getSearchMode() == ethSearch.getSearchMode()
				|| EnumEthSearchMode.BULK.getSearchMode() == ethSearch.getSearchMode()))) {
			QHLOGGER.error("Invalid Search Mode: " + ethSearch.getSearchMode());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_SEARCH_MODE);
		}

		long hashcodeCount = 0;
		for (QueryDTO query : queryList) {
			// Counts every key, including repeats, so duplicates count toward the limit here,
			// unlike in formQueryDTO.
			hashcodeCount += query.getQueryKey().size();
			for (String hashcode : query.getQueryKey()) {
				// Only the trimmed copy is checked. The stored list keeps the untrimmed string.
				hashcode = hashcode.trim();
				if (hashcode.isEmpty()) {
					QHLOGGER.error("Hashcode is empty");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_HASHCODE);
				}
				if (((query.getQueryType() == EnumEthHashType.SHA1.getEthHashType())
						&& !(Pattern.matches("^[a-fA-F0-9]{40}+$", hashcode)))
						|| ((query.getQueryType() == EnumEthHashType.SHA256.getEthHashType())
								&& !(Pattern.matches("^[a-fA-F0-9]{64}+$", hashcode)))
						|| ((query.getQueryType() == EnumEthHashType.MD5.getEthHashType())
								&& !(Pattern.matches("^[a-fA-F0-9]{32}+$", hashcode)))) {
					QHLOGGER.error("Invalid hashcode: " + hashcode);
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_HASHCODE);
				}
			}
		}

		// The total across all hash groups is checked against the same maximum that bulk parsing
		// uses.
		if (hashcodeCount > epsProperties.getMaxLimitBulkEthSearch()) {
			QHLOGGER.error("Hashcodes limit exceeded: " + hashcodeCount);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_HASHCODE_LIMIT_EXCEEDED);
		}

		return ethSearch;
	}

	@Override
	public UpdateResponseDTO updateEthSearch(EthSearchDTO ethSearch, String id, String tenantId)
			throws QHPlatformException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		UpdateResponseDTO updateResponse = new UpdateResponseDTO();

		// The existing document must exist. Its createdTs is carried over and the path id is
		// forced onto the DTO, so a client cannot change either.
		EthSearchDTO ethSearchFromDb = get(id);
		if (null == ethSearchFromDb) {
			QHLOGGER.error("No record found for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		ethSearch.setCreatedTs(ethSearchFromDb.getCreatedTs());
		ethSearch.setId(id);

		ethSearchDAO.update(validateAndUpdateEthSearchDTO(ethSearch, false), id);

		// The timestamp is read from the DTO after the update call.
		updateResponse.setUpdatedTs(ethSearch.getUpdatedTs());

		// Runs only after the search is stored, so policies that reference it are re-saved with
		// the updated search.
		updatePolicyForEthSearch(tenantId, ethSearch.getId());

		return updateResponse;
	}

	@Override
	public long unblockEthSearches(List<String> idList, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		// Sets actionType to UNBLOCK on all listed ids in one update. getModifiedCount counts only
		// documents actually changed, so 3 ids with one missing and one already UNBLOCK return 1.
		Criteria criteria = Criteria.where("id").in(idList);

		Update update = new Update();
		update.set("actionType", EnumEthActionType.UNBLOCK.getActionType());

		return ethSearchDAO.updateMany(criteria, update).getModifiedCount();
	}

	private void updatePolicyForEthSearch(String tenantId, String searchId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		PolicyDTO policy = null;
		List<String> clientGUIDs = null;
		Set<String> uniqueClientGuidList = new HashSet<String>();

		// Returns every ETH settings entry that references this search. Each one leads to its
		// policy, which is re-saved, has its AV client GUIDs collected and its clients marked
		// pending.
		List<EndpointThreatHuntingSettingsDTO> endpointThreatHuntingSettings = policyService
				.getEthSettingsForSearch(tenantId, searchId);

		if ((null != endpointThreatHuntingSettings) && (false == endpointThreatHuntingSettings.isEmpty())) {

			for (EndpointThreatHuntingSettingsDTO endpointThreatHuntingSetting : endpointThreatHuntingSettings) {

				policy = policyService.getPolicyByFeatureId(tenantId, endpointThreatHuntingSetting.getId(),
						EnumPolicyFeatureId.POLICY_FEATURE_ID_ENDPOINT_THREAT_HUNTING_SETTINGS);

				policyService.updatePolicyByFeature(tenantId, policy,
						EnumPolicyFeatureId.POLICY_FEATURE_ID_ENDPOINT_THREAT_HUNTING_SETTINGS);

				clientGUIDs = policyService.getClientsGuidWithAVByPolicy(policy.getId(), tenantId);

				// A set merges clients shared by several policies. Policies A {c1,c2} and B
				// {c2,c3} give {c1,c2,c3}.
				uniqueClientGuidList.addAll(clientGUIDs);

				policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
			}

		} else {
			QHLOGGER.debug("ETH: No record to update for searchId: " + searchId);
		}

		// clientGUIDs holds the last policy's list and is null when no settings matched. It is
		// reused as the payload container: cleared, then filled with the merged set, so its order
		// follows the HashSet.
		if ((null != clientGUIDs) && (false == uniqueClientGuidList.isEmpty())) {

			clientGUIDs.clear();
			clientGUIDs.addAll(uniqueClientGuidList);

			QHLOGGER.info("Unique Client GUIDs: " + uniqueClientGuidList);

			EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
			EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
			epsCloudPolicyActionDetails
					.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_DICTIONARY.getPolicyChangedCaseId());
			epsCloudPolicyActionDetails.setPayload(clientGUIDs);

			epsPolicyAction.setTenantId(tenantId);
			epsPolicyAction.setApplication(AgentType.EPS_SERVER);
			epsPolicyAction.setCommandAction((byte) 0);
			epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
			epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

			// The send result is compared with the policy-change failure code. Only that code
			// routes every client to the failure handler, and any other result is treated as
			// success.
			if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService
					.sendPolicyChangeToCS(epsPolicyAction)) {

				for (String clientGUID : clientGUIDs) {
					CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
					csPendingCommandAction.setClientGuid(clientGUID);
					csPendingCommandAction
							.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
					csPendingCommandAction.setAdminSetting(false);
					csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
				}

			} else {

				for (String clientGUID : clientGUIDs) {
					CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
					csPendingCommandAction.setClientGuid(clientGUID);
					csPendingCommandAction
							.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
					csPendingCommandAction.setAdminSetting(false);
					csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
				}
			}

		}
		QHLOGGER.info("Exit");
	}

	@Override
	public List<Object> deleteEthSearch(Map<String, String> ethSearches, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		List<String> ethSearchNameList = new ArrayList<>();
		int successCode;
		List<String> ethIdList = new ArrayList<>();
		Set<Integer> response = new HashSet<>();

		// Map keys are search ids and values are search names. A report match, checked by name,
		// takes priority over a policy match, checked by id. Only entries with neither are queued
		// for deletion and add code 0.
		ethSearches.forEach((id, searchName) -> {

			try {
				Criteria criteria = new Criteria();
				criteria.and("searchName").is(searchName);
				EthScanDTO ethSearchReportResult = ethScanDAO.getEthScanHistoryReport(criteria);

				List<EndpointThreatHuntingSettingsDTO> ethSearchPolicyResult = policyDAO
						.getEthSettingsForSearch(id);

				if (null != ethSearchReportResult) {

					QHLOGGER.info("Cannot delete search because it is present in ETH historical reports.");
					response.add(
							EPSError.QH_ERROR_EPS_CODE_CAN_NOT_DELETE_ETH_SEARCH_PRESENT_IN_REPORT.getErrorCode());

				} else if (ethSearchPolicyResult.size() != 0) {
					QHLOGGER.info("Cannot delete search because it is present in ETH scan policy.");
					response.add(EPSError.QH_ERROR_EPS_CODE_CAN_NOT_DELETE_ETH_SEARCH_PRESENT_IN_POLICY.getErrorCode());

				} else {
					ethIdList.add(id);
					ethSearchNameList.add(searchName);
					response.add(0);
				}
			} catch (QHEPSException e) {
				QHLOGGER.error("Error while getting ETH scan historical report with search name: " + searchName);
			}
		});

		// One bulk delete runs after the loop, even when no id qualified.
		ethSearchDAO.deleteEthSearch(ethIdList);

		// A single shared outcome is returned as is, so 0 means all entries were deleted. Mixed
		// outcomes, or none because every lookup failed, give 1. For example, {0, report code}
		// gives 1.
		successCode = response.size() == 1 ? response.iterator().next() : 1;
		// Returns a two-element list: the deleted names, then the outcome code.
		return Arrays.asList(ethSearchNameList, successCode);
	}

	@Override
	public EthSearchDTO getEthSearch(Serializable primaryKey, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		// Reads through the inherited base service for the current tenant and treats an absent
		// record as an error.
		EthSearchDTO ethSearch = get(primaryKey);
		if (null == ethSearch) {
			QHLOGGER.error("No record found in ethSearch collection for Id: " + primaryKey);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		return ethSearch;
	}

	@Override
	public List<EthSearchDTO> getAllEthSearch(PagableSortable pagableSortable, String tenantId,
			List<String> columnsList, String searchKey, Map<String, List<Integer>> filterMap) throws QHEPSException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		Criteria criteria = null;

		// Each filter field must match one of its listed values, and the fields are combined with
		// AND. An empty map leaves criteria null.
		if (!filterMap.isEmpty()) {
			criteria = new Criteria();
			for (String field : filterMap.keySet()) {
				criteria.and(field).in(filterMap.get(field));
			}

		}
		return ethSearchDAO.getAll(getPageRequest(pagableSortable), getSort(pagableSortable), columnsList, searchKey,
				criteria);

	}

	@Override
	public long getSearchCount(String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");

		RequestInfoHolder.setTenantId(tenantId);

		return ethSearchDAO.getSearchCount();
	}

	@Override
	public boolean importEthSearch(EthSearchDTO ethSearch, String tenantId)
			throws QHEPSException, QHPlatformException {

		RequestInfoHolder.setTenantId(tenantId);

		// The exact stored name decides the path. A new name goes through full create validation.
		// An existing name updates that document, which also re-saves the linked policies and
		// notifies clients. Failures come back as exceptions, so the result is always true.
		String documentId = databaseUtilsDAO.getDocumentIdByValue("searchName",
				ethSearch.getSearchName(), false, false, EthSearchDTO.class);

		if (null == documentId) {

			saveEthSearch(ethSearch, tenantId);

			return true;

		}

		updateEthSearch(ethSearch, documentId, tenantId);

		return true;
	}

	@Override
	public RecordsDTO<EthSearchDTO> getRecords(PagableSortable pagableSortable, String tenantId, int searchColumnId,
			String searchKey, Map<String, List<Integer>> filterMap) throws QHPlatformException {

		QHLOGGER.info("Entry" + "getRecords()");

		RequestInfoHolder.setTenantId(tenantId);

		RecordsDTO<EthSearchDTO> records = new RecordsDTO<>();
		List<String> columnsList = new ArrayList<>();

		// Column 1 searches searchName and column 2 searches description. Any other value leaves
		// the column list empty.
		if (0 != searchColumnId) {

			switch (searchColumnId) {

			case 1:
				columnsList.add("searchName");
				break;
			case 2:
				columnsList.add("description");
				break;

			default:
				break;
			}
		}

		List<EthSearchDTO> ethSearch = getAllEthSearch(pagableSortable, tenantId, columnsList, searchKey,
				filterMap);

		// An empty page returns an empty list without setting a total count.
		if ((null == ethSearch) || (true == ethSearch.isEmpty())) {

			records.setRecords(new ArrayList<EthSearchDTO>());
			return records;

		} else {

			// A second fetch without paging takes the same criteria, and the size of its result
			// becomes the total count.
			List<EthSearchDTO> ethSearchCount = getAllEthSearch(null, tenantId, columnsList, searchKey,
					filterMap);

			records.setRecords(ethSearch);
			records.setTotalRecordsCount(ethSearchCount.size());

			QHLOGGER.info("Exit" + "getRecords()");
			return records;

		}
	}

	/**
	 * This method deletes all the records from Eth Search collection which are
	 * older than the given number of days
	 * 
	 * @param tenantId
	 * @param numberOfDays
	 */
	@Override
	public void deleteEthSearches(String tenantId, int numberOfDays) {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Any failure is only logged, so the caller cannot tell whether old searches were removed.
		try {
			ethSearchDAO.deleteEthSearches(numberOfDays);
		} catch (Exception e) {
			QHLOGGER.error("Error occured while deleting ETH Search Records " + e.getMessage());
		}
		QHLOGGER.info("Exit");
	}
}
