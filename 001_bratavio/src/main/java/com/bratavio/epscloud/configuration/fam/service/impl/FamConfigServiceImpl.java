/*
 * Stores per-tenant file activity monitor exclusions and keeps the policies that use them in step.
 * Adding or deleting an exclusion first validates and saves it, or reads it back before deleting
 * it. It then edits each policy whose FAM settings match the exclusion and marks that policy's
 * clients pending. Finally it sends one policy-changed action for the merged client list and
 * records each client through a success or failure handler. The tenant is set in RequestInfoHolder
 * before DAO work. getFamSettings briefly switches that tenant to "global" so it can seed an empty
 * tenant from the global settings.
 */
package com.bratavio.epscloud.configuration.fam.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.fam.dao.FamConfigDAO;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.fam.service.FamConfigService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.databaseutils.dao.DatabaseUtilsDAO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.DriveDTO;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

/**
 * Spring service over the FAM configuration DAO; Mongo auditing is switched on here, and saved
 * records carry a creation timestamp.
 */
@Service
@EnableMongoAuditing
public class FamConfigServiceImpl extends BaseServiceImpl<FamConfigurationDTO> implements FamConfigService<FamConfigurationDTO> {

	/** Logger Object */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(FamConfigServiceImpl.class);

	/**
	 * DAO for the exclusion and setting records; the tenant it works on comes from
	 * RequestInfoHolder, not from a parameter.
	 */
	@Autowired
	FamConfigDAO<FamConfigurationDTO> famConfigDAO;
	
	@Autowired
	private CSActionService csActionService;
	
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	
	@Lazy
	@Autowired
	PolicyService<PolicyDTO> policyService;
	
	/**
	 * Used only for the duplicate-value lookup during validation.
	 */
	@Autowired
	DatabaseUtilsDAO<PolicyDTO> databaseUtilsDAO;

	/**
	 * Logged when a tenant has no FAM settings of its own and the global copy is tried.
	 */
	private static final String FAM_SETTING_NOT_PRESENT = "Fam settings not present";

	/**
	 * Saves a Fam exclusion data into db.
	 * 
	 */
	@Override
	public SaveResponseDTO saveFamExclusion(FamConfigurationDTO famExclusion, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Validation normalizes the value in place on the passed DTO, so the record saved next
		// holds the trimmed form, and the returned reference is not needed.
		validateAndUpdateFamConfigDTO(famExclusion, true);
		SaveResponseDTO saveResponseDTO = new SaveResponseDTO();
		FamConfigurationDTO famExclusionSaved = famConfigDAO.saveFamExclusion(famExclusion);
		saveResponseDTO.setId(famExclusionSaved.getId());
		saveResponseDTO.setCreatedTs(famExclusionSaved.getCreatedTs());
		// Policies are edited only after the save returns, so a rejected or failed save leaves
		// every policy untouched.
		updatePolicyForFam(tenantId, famExclusionSaved, 1);
		QHLOGGER.info("Exit");
		return saveResponseDTO;
	}
	
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#getAllFamData(com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String)
	 */
	@Override
	public List<FamConfigurationDTO> getAllFamData(PagableSortable pagableSortable, String tenantId)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Page and sort objects come from the inherited BaseServiceImpl helpers built from the
		// same criteria.
		return famConfigDAO.getAll(getPageRequest(pagableSortable), getSort(pagableSortable));
	}
	
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#getRecords(com.bratavio.platform.core.dto.criteria.PagableSortable, java.lang.String)
	 */
	@Override
	public RecordsDTO<FamConfigurationDTO> getRecords(PagableSortable pagableSortable, String tenantId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<FamConfigurationDTO> records = new RecordsDTO<>();
		List<FamConfigurationDTO> famdata = getAllFamData(pagableSortable, tenantId);
		// On an empty page the total count is never queried or set, and only an empty list is
		// returned.
		if (null == famdata || famdata.isEmpty()) {
			records.setRecords(new ArrayList<>());
			QHLOGGER.info("Exit");
			return records;
		}
		records.setRecords(famdata);
		// The count is a separate query over the whole tenant collection, so it can exceed the
		// size of the returned page.
		records.setTotalRecordsCount(getFamDataCount(tenantId));
		QHLOGGER.info("Exit");
		return records;
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#getFamDataCount(java.lang.String)
	 */
	@Override
	public long getFamDataCount(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		return famConfigDAO.getFamDataCount();
	}
	
	/**
	 * Deletes a Fam exclusion data from the DB.
	 * 
	 */
	@Override
	public void deleteFamExclusion(Serializable primaryKey, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The record is read before deletion because its value and exclusion type are needed to
		// undo the change in the policies; a missing id throws NO_RECORD_FOUND before anything
		// changes.
		FamConfigurationDTO famConfigurationData = getFamData(primaryKey, tenantId);
		updatePolicyForFam(tenantId, famConfigurationData, 2);
		// The tenant is set again so the delete runs under this tenant whatever the policy calls
		// left in the holder.
		RequestInfoHolder.setTenantId(tenantId);
		famConfigDAO.deleteFamExclusion(primaryKey);
	}

	/**
	 * Updates policies for the exclusion added or deleted.
	 * 
	 * @param tenantId
	 * @param famConfigurationData
	 * @param flagType 1 to add the exclusion, 2 to remove it
	 * @throws QHPlatformException
	 */
	private void updatePolicyForFam(String tenantId, FamConfigurationDTO famConfigurationData, int flagType)
			throws QHPlatformException {
		QHLOGGER.debug("Entry");
		PolicyDTO policy = null;
		List<String> clientGUIDs = null;
		Set<String> uniqueClientGuidList = new HashSet<>();
		// Only FAM settings tied to this exclusion are returned; if none match, clientGUIDs stays
		// null and no action is sent.
		List<FileActivityMonitorSettingsDTO> famSettings = policyService.getFAMSettingsForExclusion(tenantId,
				famConfigurationData);
		if (null == famSettings || famSettings.isEmpty()) {
			QHLOGGER.debug("FAM:: No record to update for exclusion value: " + famConfigurationData);
		} else {
			for (FileActivityMonitorSettingsDTO famSetting : famSettings) {
				// Each setting id is resolved to the policy that owns that FAM feature.
				policy = policyService.getPolicyByFeatureId(tenantId, famSetting.getId(),
						EnumPolicyFeatureId.POLICY_FEATURE_ID_FAM_SETTINGS);

				// A policy without FAM settings skips the edit but is still saved below, set to
				// pending, and its clients are still notified.
				if (null != policy.getFileActivityMonitorSettings()
						&& null != policy.getFileActivityMonitorSettings().getSettings()) {
					switch (famConfigurationData.getExclusionBy()) {
					// For "EXT", the value goes to every drive's custom extension list; for
					// example, adding "tmp" to a policy with two drives appends "tmp" to both
					// lists, and flag 2 removes it from both.
					case "EXT":
						if (flagType == 1) {
							for (DriveDTO drive : policy.getFileActivityMonitorSettings().getSettings()
									.getDriveList()) {
								drive.getCustomFileExtensions().add(famConfigurationData.getValue());
							}
						} else if (flagType == 2) {
							for (DriveDTO drive : policy.getFileActivityMonitorSettings().getSettings()
									.getDriveList()) {
								drive.getCustomFileExtensions().remove(famConfigurationData.getValue());
							}
						}
						break;
					// For "FOLDER", the value goes once into the settings-level custom folder path
					// list, not per drive.
					case "FOLDER":
						if (flagType == 1) {
							policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths()
									.add(famConfigurationData.getValue());
						} else if (flagType == 2) {
							policy.getFileActivityMonitorSettings().getSettings().getCustFolderPaths()
									.remove(famConfigurationData.getValue());
						}
						break;
					// Any other exclusion type, or a flag other than 1 or 2, leaves the settings
					// unchanged but still saves the policy.
					default:
						break;
					}
				}
				policyService.updatePolicyByFeature(tenantId, policy,
						EnumPolicyFeatureId.POLICY_FEATURE_ID_FAM_SETTINGS);

				// Get list of all Client Guid with AV configured by getting List of polices
				clientGUIDs = policyService.getClientsGuidWithAVByPolicy(policy.getId(), tenantId);
				// The set merges clients shared by several policies; for example, policy A with
				// {c1,c2} and B with {c2,c3} yields {c1,c2,c3}, so c2 receives one action.
				uniqueClientGuidList.addAll(clientGUIDs);

				// Clients are marked pending per policy inside the loop, before the single
				// notification below.
				policyService.updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);

			}
		}
		// Send policy updated information to clients list
		if (null != clientGUIDs && !uniqueClientGuidList.isEmpty()) {
			// The list returned for the last policy is reused as the payload container, cleared
			// and refilled with the merged unique clients.
			clientGUIDs.clear();
			clientGUIDs.addAll(uniqueClientGuidList);
			QHLOGGER.info("Unique Client GUIDs: " + uniqueClientGuidList);
			EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
			EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
			// The data id tells the receiver that this policy change comes from a FAM exclusion.
			epsCloudPolicyActionDetails.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_FAM_EXCLUSION
					.getPolicyChangedCaseId());
			epsCloudPolicyActionDetails.setPayload(clientGUIDs);
			epsPolicyAction.setTenantId(tenantId);
			epsPolicyAction.setApplication(AgentType.EPS_SERVER);
			epsPolicyAction.setCommandAction((byte) 0);
			epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
			// The action id names the policy-changed action, and the type marks it as a
			// server-performed action.
			epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

			// If CS not available then inserting record in pending table
			if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode() == csActionService
					.sendPolicyChangeToCS(epsPolicyAction)) {
				// On the post-failure code, each client gets its own pending action record through
				// the failure handler.
				for (String clientGUID : clientGUIDs) {
					CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
					csPendingCommandAction.setClientGuid(clientGUID);
					// The action id is unboxed to int and then narrowed to a byte for the pending
					// record.
					csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
							.getCsActionId());
					csPendingCommandAction.setAdminSetting(false);
					csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
				}
			} else {
				// For any other return code, each client is handed to the success handler with the
				// same action fields.
				for (String clientGUID : clientGUIDs) {
					CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
					csPendingCommandAction.setClientGuid(clientGUID);
					csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
							.getCsActionId());
					csPendingCommandAction.setAdminSetting(false);
					csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);

				}
			}
		}
		QHLOGGER.debug("Exit");
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#saveGlobalFamSettings(java.lang.String, java.util.List)
	 */
	@Override
	public int saveGlobalFamSettings(String tenantId, List<FamConfigurationDTO> famSettingsList)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A null or empty list is rejected before the delete, so the existing settings survive a
		// bad request.
		if (null != famSettingsList && !famSettingsList.isEmpty()) {
			int counter = 0;
			// All current records for the tenant are removed first, so the list replaces the
			// settings instead of merging with them.
			famConfigDAO.deleteAll();
			for (FamConfigurationDTO famSettings : famSettingsList) {
				save(famSettings);
				counter++;
			}
			// Counter equals the list size when every save returns.
			return counter;
		} else {
			QHLOGGER.error("Fam settings list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#createDefaultFamSettings(java.lang.String)
	 */
	@Override
	public void createDefaultFamSettings(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Passing "global" as the tenant reads the global settings, with the tenant fallback as
		// well; saveFamSettings then switches the holder to the target tenant.
		List<FamConfigurationDTO> famSettingsList = getFamSettings("global");
		if (null != famSettingsList && !famSettingsList.isEmpty()) {
			saveFamSettings(tenantId, famSettingsList);
		} else {
			QHLOGGER.error("Fam list is empty ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#saveFamSettings(java.lang.String, java.util.List)
	 */
	@Override
	public int saveFamSettings(String tenantId, List<FamConfigurationDTO> famSettingsList) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		int counter = 0;
		// There is no emptiness check here; an empty list saves nothing and returns 0.
		for (FamConfigurationDTO famSettings : famSettingsList) {
			famConfigDAO.save(famSettings);
			counter++;
		}
		return counter;
	}
	 
	/* (non-Javadoc)
	 * @see com.bratavio.epscloud.configuration.fam.service.FamConfigService#getFamSettings(java.lang.String)
	 */
	@Override
	public List<FamConfigurationDTO> getFamSettings(String tenantId) throws QHEPSException {
		QHLOGGER.debug("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<FamConfigurationDTO> famSettingsList = famConfigDAO.getFamSettingList();
		if (null == famSettingsList || famSettingsList.isEmpty()) {
			QHLOGGER.error(FAM_SETTING_NOT_PRESENT);
			try {
				// Fall back to the global settings and copy them to the tenant
				RequestInfoHolder.setTenantId("global");
				List<FamConfigurationDTO> famSettingsListGlobal = famConfigDAO.getFamSettingList();
				if (null != famSettingsListGlobal && !famSettingsListGlobal.isEmpty()) {
					// The tenant is restored before copying so the global records are saved under
					// this tenant.
					RequestInfoHolder.setTenantId(tenantId);
					saveFamSettings(tenantId, famSettingsListGlobal);
					// The list is read back from the tenant so the caller gets the tenant's stored
					// copies, not the global ones.
					famSettingsList = famConfigDAO.getFamSettingList();
				} else {
					QHLOGGER.error("Fam list is empty ");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
				}
			} catch (QHPlatformException e) {
				// Platform exceptions raised during the fallback are reported to the caller as
				// NO_RECORD_FOUND.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
		}
		QHLOGGER.info("Exit");
		return famSettingsList;
	}

	/**
	 * Get a Fam Exclusion data from db.
	 * 
	 */
	@Override
	public FamConfigurationDTO getFamData(Serializable primaryKey, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Inherited lookup by primary key under the tenant just set.
		FamConfigurationDTO famConfigurationData = get(primaryKey);
		if (null == famConfigurationData) {
			QHLOGGER.error("No record found in configFileActivityMonitor collection for Id: " + primaryKey);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		} else {
			return famConfigurationData;
		}
	}
	
	
	/**
	 * It is used to validate FAM Exclusion DTO
	 * 
	 * @param famConfigurationDTO
	 * @param isCreate
	 * @return the validated DTO with its value trimmed
	 * @throws QHEPSException
	 */
	private FamConfigurationDTO validateAndUpdateFamConfigDTO(FamConfigurationDTO famConfigurationDTO, boolean isCreate)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		if (null == famConfigurationDTO) {
			QHLOGGER.error("Invalid Input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		String value = famConfigurationDTO.getValue();
		String exclusionBy = famConfigurationDTO.getExclusionBy();
		String exclusionType = famConfigurationDTO.getExclusionType();
		if (null != value) {
			// Outer whitespace is trimmed and runs of spaces collapsed; for example, "  my   docs
			// " becomes "my docs".
			value = value.trim().replaceAll(" +", " ");
		}
		// The normalized value is written back before the checks, so even a rejected DTO carries
		// it.
		famConfigurationDTO.setValue(value);
		// Fields are checked in order (value, exclusionBy, exclusionType), and the first empty one
		// throws EMPTY_FIELD.
		if (null == value || value.isEmpty()) {
			QHLOGGER.error("Empty Value field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else if (null == exclusionBy || exclusionBy.isEmpty()) {
			QHLOGGER.error("Empty ExclusionBy field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else if (null == exclusionType || exclusionType.isEmpty()) {
			QHLOGGER.error("Empty ExclusionType field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} 
		// The lookup runs on the normalized value, so "my  docs" and "my docs" resolve to the same
		// stored record.
		String documentId = databaseUtilsDAO.getDocumentIdByValue("value",
				famConfigurationDTO.getValue(), false, false, FamConfigurationDTO.class);
		// Looked up by the trimmed value. On create, any existing document with this value is a
		// duplicate. On update, only a document with a different id is.
		if (null != documentId && (isCreate || !famConfigurationDTO.getId().equals(documentId))) {
			QHLOGGER.error("Record with exclusion '" + famConfigurationDTO.getValue() + "' already exists");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_ALREADY_EXISTS);
		}
		// The same instance that was passed in is returned, now holding the normalized value.
		return famConfigurationDTO;
	}
		
}
