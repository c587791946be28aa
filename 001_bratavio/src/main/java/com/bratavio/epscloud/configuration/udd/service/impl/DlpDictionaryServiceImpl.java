/*
 * Implements the dictionary service on top of a dictionary DAO and a generic lookup DAO. Each
 * public entry point first records the tenant id on RequestInfoHolder. Save checks a per-tenant
 * count limit and then validation, which also normalizes the contents, before storing the
 * dictionary. Update and delete also go through updatePolicyForDictionary. That method re-saves
 * each schedule (DAR) and DLP policy that references the dictionary and marks its clients pending.
 * It then sends one policy-change action for the unique set of clients and records the outcome for
 * each client. Import uses a name lookup to choose between save and update.
 */
package com.bratavio.epscloud.configuration.udd.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.udd.dao.DlpDictionaryDAO;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.configuration.udd.service.DlpDictionaryService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * This class provides implementation for the DLPDictionary related APIs that
 * allows users to save dictionaries in database
 * 
 * @see BaseServiceImpl.java
 **/

@Service
@EnableMongoAuditing
public class DlpDictionaryServiceImpl extends BaseServiceImpl<DlpDictionaryDTO>
		implements DlpDictionaryService<DlpDictionaryDTO> {

	/**
	 * Stores dictionary documents: save, update, delete, count and paged listing.
	 */
	@Autowired
	DlpDictionaryDAO<DlpDictionaryDTO> dlpDictionaryDAO;

	/**
	 * Used here to find an existing document id by dictionaryName, for the duplicate check and for
	 * import.
	 */
	@Autowired
	DatabaseUtilsDAO<PolicyDTO> databaseUtilsDAO;
	
	/**
	 * Spring resolves this dependency lazily, on first use, instead of when the bean is created.
	 */
	@Lazy
	@Autowired
	PolicyService<PolicyDTO> policyService;
	
	@Autowired
	private CSActionService csActionService;

    @Autowired
    private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	/**
	 * Provides the maximum number of user-defined dictionaries each tenant may have.
	 */
	@Autowired
	private EpsProperties epsProperties;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(DlpDictionaryServiceImpl.class);

	

    /**
     * save DLP Dictionary details into database
     */
    @Override
    public SaveResponseDTO saveDlpDictionary(DlpDictionaryDTO dlpDictionary, String tenantId)
	    throws QHPlatformException {
    	QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A count equal to or above the maximum rejects the save. With a maximum of 50, a tenant
		// with 49 dictionaries may create its 50th, but not a 51st.
		if(epsProperties.getMaxLimitUserDefinedDictionary() <= getDictionaryCount(tenantId)) {
			QHLOGGER.error("UDD creation limit exceeded.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
		}	
	    // Passing true means any stored dictionary with this name counts as a duplicate.
	    // Validation also rewrites the contents of the passed object in place.
	    validateAndUpdateDlpDictionaryDTO(dlpDictionary, true);
		SaveResponseDTO saveResponseDTO = new SaveResponseDTO();
		// The response takes the id and creation timestamp from the object the DAO returns, not
		// from the input.
		DlpDictionaryDTO dlpDictionarySaved = dlpDictionaryDAO.saveDlpDictionary(dlpDictionary);
		saveResponseDTO.setId(dlpDictionarySaved.getId());
		saveResponseDTO.setCreatedTs(dlpDictionarySaved.getCreatedTs());
		return saveResponseDTO;
    }

    /**
     * update DLP Dictionary details into database based on id
     */
	@Override
	public UpdateResponseDTO updateDlpDictionary(DlpDictionaryDTO dlpDictionary, String id, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		// get comes from the base service and returns null when no document has this id.
		DlpDictionaryDTO dlpDictionaryFromDb = (DlpDictionaryDTO) get(id);
		if (null == dlpDictionaryFromDb) {
			QHLOGGER.error("No record found for id: " + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Copying the stored creation time keeps it unchanged. The id from the argument overrides
		// any id in the body, and it must be set before validation because the duplicate check
		// compares it.
		dlpDictionary.setCreatedTs(dlpDictionaryFromDb.getCreatedTs());
		dlpDictionary.setId(id);
		dlpDictionaryDAO.update(validateAndUpdateDlpDictionaryDTO(dlpDictionary, false), id);
		// The timestamp is read from the passed object after the DAO update; the document is not
		// read again.
		updateResponse.setUpdatedTs(dlpDictionary.getUpdatedTs());

		// This runs only after the update has been persisted.
		updatePolicyForDictionary(tenantId, dlpDictionary.getId());

		return updateResponse;
	}

	/**
	 * fetches all DB policy having DAR/DLP settings enabled for the dictionary
	 * and subsequently trigger command action send on-wire policy
	 * @param tenantId tenant Identifier
	 * @param dictId dictionary identifier
	 * @throws QHPlatformException
	 */
	private void updatePolicyForDictionary(String tenantId, String dictId) throws QHPlatformException {
		// Handles both feature types in the same way. It loads each policy that holds a setting
		// referencing the dictionary, re-saves the policy for that feature, collects the policy's
		// client GUIDs and marks those clients pending. At most one change action is then sent,
		// covering every collected client.
		QHLOGGER.debug("Entry");
		PolicyDTO policy = null;
		List<String> clientGUIDs = null;
		// This set gathers clients across both loops, so a client under several affected policies
		// is notified once.
		Set<String> uniqueClientGuidList = new HashSet<String>();

		/***
		 * For {@EnumPolicyFeatureId} DAR
		 * 
		 */
		List<ScheduleSettingsDTO> scheduleSettings = policyService.getScheduleSettingsForDictionary(tenantId, dictId);
		// A null or empty result skips the DAR step and only logs.
		if (null != scheduleSettings && !scheduleSettings.isEmpty()) {
			for (ScheduleSettingsDTO scheduleSetting : scheduleSettings) {
				policy = policyService.getPolicyByFeatureId(tenantId, scheduleSetting.getId(),
						EnumPolicyFeatureId.POLICY_FEATURE_ID_SCHEDULE_SETTINGS);
				policyService.updatePolicyByFeature(tenantId, policy,
						EnumPolicyFeatureId.POLICY_FEATURE_ID_SCHEDULE_SETTINGS);
				clientGUIDs = policyService.getClientsGuidWithAVByPolicy(policy.getId(), tenantId);
				// convert the list to a unique set and back to a list
				uniqueClientGuidList.addAll(clientGUIDs);

				// Update policystatus of clients assigned with updated policy
				policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
			}
		}else {
			QHLOGGER.debug("DAR: No record to update for dictionaryId: "+ dictId);
		}
		/***
		 * For {@EnumPolicyFeatureId} DLP
		 * 
		 */
		List<DataLossPreventionSettingsDTO> dlpSettings = policyService.getDLPSettingsForDictionary(tenantId, dictId);			 
		// Same steps as the DAR loop, for DLP settings that reference the dictionary.
		if (null != dlpSettings && !dlpSettings.isEmpty()) {

			for (DataLossPreventionSettingsDTO dlpSetting : dlpSettings) {
				policy = policyService.getPolicyByFeatureId(tenantId, dlpSetting.getId(),
						EnumPolicyFeatureId.POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS);
				policyService.updatePolicyByFeature(tenantId, policy,
						EnumPolicyFeatureId.POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS);
				clientGUIDs = policyService.getClientsGuidWithAVByPolicy(policy.getId(), tenantId);
				uniqueClientGuidList.addAll(clientGUIDs);

				policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
			}
		}else {
			QHLOGGER.debug("DLP:: No record to update for dictionaryId: "+ dictId);
		}
		
		// clientGUIDs holds the list returned by the last loop iteration, or null if neither loop
		// ran, in which case nothing is sent. That list is reused as the payload: it is cleared
		// and refilled from the set. For example, policy A with clients [c1,c2] and policy B with
		// [c2,c3] give a payload of c1, c2 and c3, in HashSet order.
		if (null != clientGUIDs && !uniqueClientGuidList.isEmpty()) {
			clientGUIDs.clear();
			clientGUIDs.addAll(uniqueClientGuidList);
			QHLOGGER.info("Unique Client GUIDs: " + uniqueClientGuidList);
			// send command action with specific plugin action code to trigger on wire policy
			// change
			EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
			EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
			// The data id tells the receiver that the policy changed because of a dictionary
			// update.
			epsCloudPolicyActionDetails.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_DICTIONARY
					.getPolicyChangedCaseId());
			epsCloudPolicyActionDetails.setPayload(clientGUIDs);
			// set other params for CS API
			epsPolicyAction.setTenantId(tenantId);
			epsPolicyAction.setApplication(AgentType.EPS_SERVER);
			epsPolicyAction.setCommandAction((byte) 0);
			epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
			epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);
			// update status report
			if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
				// Each client gets its own pending-action record with the policy-changed action
				// id, narrowed to a byte.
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
		QHLOGGER.debug("Exit");
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.bratavio.epscloud.configuration.udd.service.DlpDictionaryService#
     * deleteDlpDictionary(java.io.Serializable, java.lang.String)
     */

    /**
     * delete Dlp Dictionary details from database for given primary key
     */
    @Override
    public void deleteDlpDictionary(Serializable primaryKey, String tenantId) throws QHPlatformException {
	QHLOGGER.info("Entry");
	RequestInfoHolder.setTenantId(tenantId);
	// Policies are refreshed while the dictionary document still exists; deletion follows. The
	// primary key's string form serves as the dictionary id.
	updatePolicyForDictionary(tenantId, primaryKey.toString());
	dlpDictionaryDAO.deleteDlpDictionaryDTO(primaryKey);

    }



	@Override
	public DlpDictionaryDTO getDlpDictionary(Serializable primaryKey, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		DlpDictionaryDTO dlpDictionary = (DlpDictionaryDTO) get(primaryKey);
		// A missing document is reported as an exception, never as a null return.
		if (null == dlpDictionary) {
			QHLOGGER.error("No record found in dlpDictonary collection for Id: " + primaryKey);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		return dlpDictionary;
	}



	@Override
	public List<DlpDictionaryDTO> getAllDlpDictionary(PagableSortable pagableSortable, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The base-class helpers turn the request into a page request and a sort.
		return dlpDictionaryDAO.getAll(getPageRequest(pagableSortable), getSort(pagableSortable));

	}

    /**
     * This method validates the dictionary fields, rejects duplicate dictionary
     * names and duplicate contents, and stores the contents sorted
     * case-insensitively
     * 
     * @param dlpDictionary -DLPDictionary parameters
     * @param isCreate      -create true or false
     * @return dlpDictionary dlpDictionary fields
     * @throws QHEPSException exception thrown
     */
    public DlpDictionaryDTO validateAndUpdateDlpDictionaryDTO(DlpDictionaryDTO dlpDictionary, boolean isCreate)
	    throws QHEPSException {
	QHLOGGER.info("Entry");

	if (null == dlpDictionary) {
	    QHLOGGER.error("Invalid Input");
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
	}
		// The lookup uses the name exactly as it is held on the DTO, which the setter has already
		// trimmed. This check runs before the empty-name check below.
		String documentId = databaseUtilsDAO.getDocumentIdByValue("dictionaryName", dlpDictionary.getDictionaryName(),
				false, false, DlpDictionaryDTO.class);
	// On create, any match is a duplicate. On update, a match is a duplicate only when it belongs
	// to another document, so a dictionary that keeps its own name passes.
	if (null != documentId && (isCreate || !dlpDictionary.getId().equals(documentId))) {
	    QHLOGGER.error("Duplicate record for Id: " + documentId);
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_UDD);
	}

	String dictionaryName = dlpDictionary.getDictionaryName();
	String description = dlpDictionary.getDescription();
	List<String> contents = dlpDictionary.getContents();

	if (dictionaryName == null || dictionaryName.isEmpty() || null == contents || contents.isEmpty()) {
	    QHLOGGER.error("Empty field");
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
	}
	// Runs of spaces collapse to one, so "My   Dict" becomes "My Dict". These normalized copies
	// are local and feed only the length checks; the DTO keeps its own name and description.
	dictionaryName = dictionaryName.trim().replaceAll(" +", " ");

	if (description != null) {
	    description = description.trim().replaceAll(" +", " ");
	}
	// The name may have at most 116 characters after normalization, and the description at most
	// 256.
	if (116 < dictionaryName.length()) {
	    QHLOGGER.error("Invalid field limit for dictonaryName");
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FIELD_LIMIT);
	}
	if (null != description && 256 < description.length()) {
	    QHLOGGER.error("Invalid field limit for description");
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FIELD_LIMIT);
	}
	// The size is checked before deduplication, so repeated entries count toward the limit of 100.
	if (100 < contents.size()) {
	    QHLOGGER.error("Invalid field limit for content");
	    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FIELD_LIMIT);
	}
	// The case-insensitive TreeSet both sorts and deduplicates. ["beta","Alpha"] becomes
	// ["Alpha","beta"], while "Apple" next to "apple" fails as a duplicate record.
	Set<String> sortedContents = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	for (String content : contents) {
	    // An entry made only of whitespace becomes empty here and is rejected. Entries are stored
	    // trimmed, with at most 100 characters each.
	    content = content.trim();
	    if (content.isEmpty()) {
		QHLOGGER.error("Content is empty");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
	    }
	    if (100 < content.length()) {
		QHLOGGER.error("Invalid field limit for content");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FIELD_LIMIT);
	    }
	    boolean bRet = sortedContents.add(content);
	    if (!bRet) {
		QHLOGGER.error("Duplicate record while content insertion");
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
	    }
	}
	// The caller's own list object is cleared and refilled, so the change is visible through any
	// other reference to it.
	contents.clear();
	contents.addAll(sortedContents);
	dlpDictionary.setContents(contents);
	return dlpDictionary;

    }



	@Override
	public long getDictionaryCount(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The count covers only the tenant set just above, and save uses it for the limit check.
		return dlpDictionaryDAO.getDictionaryCount();
	}



    /**
     * save Dlp dictionary detais into DB if it is not present,
     * 
     * Otherwise update the existing dictionary
     * 
     * @param dlpDictionary
     *            dictionary to import
     * 
     * @param tenantId
     *            tenant identifier
     * @return boolean true if save
     * @throws QHEPSException
     * @throws QHPlatformException
     */
    @Override
    public boolean importDictionary(DlpDictionaryDTO dlpDictionary, String tenantId)
	    throws QHPlatformException {
	RequestInfoHolder.setTenantId(tenantId);

		// An unknown name goes to save, which applies the count limit. A known name goes to update
		// with the matching id, so the duplicate check passes and the policies are refreshed.
		String documentId = databaseUtilsDAO.getDocumentIdByValue("dictionaryName", dlpDictionary.getDictionaryName(),
				false, false, DlpDictionaryDTO.class);

	if (null == documentId) {
	    // save record
	    saveDlpDictionary(dlpDictionary, tenantId);
	} else {
	    // update record
	    updateDlpDictionary(dlpDictionary, documentId, tenantId);
	}
	// The result is true whenever the method returns; failures surface only as exceptions.
	return true;
    }
    
    
    @Override
    public RecordsDTO<DlpDictionaryDTO> getRecords(PagableSortable pagableSortable, String tenantId)
	    throws QHPlatformException {
	QHLOGGER.info("EntrygetRecords()");
	RequestInfoHolder.setTenantId(tenantId);
	RecordsDTO<DlpDictionaryDTO> records = new RecordsDTO<DlpDictionaryDTO>();
	List<DlpDictionaryDTO> dictionary = getAllDlpDictionary(pagableSortable, tenantId);
	// The total count is queried only when the page has entries. An empty or null page returns an
	// empty list with no total set.
	if (null != dictionary && !dictionary.isEmpty()) {
	    records.setRecords(dictionary);
	    records.setTotalRecordsCount(getDictionaryCount(tenantId));
	    QHLOGGER.info("ExitgetRecords()");
	    return records;
	}
	records.setRecords(new ArrayList<DlpDictionaryDTO>());
	return records;

    }

}
