/*
 * Declares the policy service contract over PolicyDTO, extending BaseService, for reading,
 * creating, updating and deleting policies and for looking up the feature settings, groups,
 * clients and update agents tied to them. Many methods take a tenant id string. Failures are
 * reported through QHPlatformException or QHEPSException, though a few methods declare the broad
 * Exception or IOException and several declare no checked exception. Lookups come in paired forms:
 * short ShPolicyDTO against full PolicyDTO results, guid lists against ClientDTO lists, and paged
 * RecordsDTO results against long counts.
 */
package com.bratavio.epscloud.policy.service;

import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationCategories;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationSubCategoryDTO;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.AppIdMax;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.policy.model.DataAtRestScanSettings;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.EndpointThreatHuntingSettingsDTO;
import com.bratavio.epscloud.policy.model.FeaturePolicyDTO;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettingsDTO;
import com.bratavio.epscloud.policy.model.FirewallIcmpSettings;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PatchServerSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDetailsDTO;
import com.bratavio.epscloud.policy.model.RansomeWareBackupDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateManagerBasicInfo;
import com.bratavio.epscloud.policy.model.UserDefinedDisctionarySettings;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.BaseService;
import com.bratavio.platform.service.user.role.constant.RoleType;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface PolicyService<T extends PolicyDTO> extends BaseService<PolicyDTO>{
	/**
	 * Looks up one policy by tenant and guid; the overload that follows is keyed by an int policy
	 * id and a license type instead.
	 */
	public PolicyDTO get(String tenantId,String guid) throws QHPlatformException; 
	
	/**
	 * Unlike the guid overload, this declares the broad checked Exception, so callers must handle
	 * more than the platform exception.
	 */
	public PolicyDTO get(String tenantId,int policyId, String licenseType) throws Exception;

	/**
	 * Return preconfig feature policy based on featureId type.
	 * @param featureId
	 * @param tenantId
	 * @throws Exception 
	 */
	public PolicyDTO getPreconfigPolicyByFeature(int featureId,String tenantId) throws Exception;
	
	/**
	 * Returns an UpdateResponseDTO rather than the policy itself; a separate overload saves
	 * GlobalPolicyDTO and throws QHEPSException instead.
	 */
	public UpdateResponseDTO updatePolicy(PolicyDTO policyDTO,String tenantId) throws QHPlatformException;

    /**
     * Builds and saves a policy from a short ShPolicyDTO, an OS id passed as a byte, a group id, a
     * name, a description and the caller's RoleType.
     */
    public SaveResponseDTO createPolicyFromGlobalPolicy(ShPolicyDTO policy, byte osId, String groupId, String tenantId,
                                                        String policyName, String description,
                                                        RoleType roleType) throws QHPlatformException;
	
	/**
	 * Returns an int for the guids given. The other arguments carry the requester's name, role id,
	 * a group-admin flag passed as a String rather than a boolean, an admin name, a group list and
	 * a RoleType.
	 */
	public int deletePolicies(List<String> guids,String tenantID,String userName,String roleId, String isGroupAdmin, String adminName, List<String> groups, RoleType roleType) throws QHEPSException, QHPlatformException;
	
	public List<PolicyDTO> getPolicyListByTenantId(String tenantId)throws QHPlatformException;

    public PolicyDTO getDefaultMSSPPolicy(String tenantId) throws QHPlatformException;
	
	/**
	 * This is the EPS counterpart of getDefaultMSSPPolicy; both take only the tenant id.
	 */
	public PolicyDTO getDefaultEPSPolicy(String tenantId) throws QHPlatformException;
	
	/**
	 * This is the tenant-scoped form; the overload that follows takes no tenant id at all.
	 */
	public GlobalPolicyDTO getGlobalPolicy(String tenantId) throws QHEPSException; 
	
	public GlobalPolicyDTO getGlobalPolicy() throws QHEPSException;

	public UpdateResponseDTO updatePolicy(GlobalPolicyDTO globalPolicy, String tenantId) throws QHEPSException;
	
	/**
	 * Returns an Integer-to-String map built from short policies.
	 * getEffectiveFeaturePoliciesForClient takes a map of that same type plus policy guids and
	 * returns the same map type.
	 */
	public Map<Integer, String> getEffectiveFeaturePolicies(List<ShPolicyDTO> queriedPolicies) throws QHEPSException;
	
	public Map<Integer, String> getEffectiveFeaturePoliciesForClient(Map<Integer, String> featureGuidMap, List<String> policyGuids) throws QHEPSException;
	
	/**
	 * The flag is an int, not a boolean, so callers pass a numeric value; paging and sorting come
	 * from the PagableSortable condition.
	 */
	public List<ShPolicyDTO> getShortPolicies(int flagToGetOnlyShPolicies, String tenantID,	PagableSortable condition) throws QHEPSException;
	
	/**
	 * The result is paged in a RecordsDTO. A later overload adds a group string list and a user id
	 * and throws QHPlatformException instead.
	 */
	public RecordsDTO<PolicyDetailsDTO> getPolicyDetails(PagableSortable condition, String tenantId) throws QHEPSException;
	
	public long getPolicyCount(String tenantId) throws QHEPSException;
	
	/**
	 * The String-to-String map pairs guids with policy types, as its parameter name states, and is
	 * passed alongside the tenant id.
	 */
	public SaveResponseDTO createEPSDefaultPolicy(String tenantId, Map<String,String> guidPolicyTypeMap) throws QHPlatformException;

	/**
	 * Unlike updatePolicy, this returns a PolicyDTO. The boolean fromSync and a name-to-guid map
	 * of feature policies are supplied by the caller.
	 */
	public PolicyDTO updateMSSPPolicy(PolicyDTO policyDTO,boolean fromSync,String tenantId, Map<String, String> featurePoliciesNameGuidMapping) throws QHPlatformException;

    /**
     * This declares no checked exception and returns short ShPolicyDTO forms;
     * getClientPoliciesByIDs takes the same id list and returns full PolicyDTO objects.
     */
    public List<ShPolicyDTO> getPoliciesByIDs(List<String> uniquePolicyIds);

    public List<PolicyDTO> getClientPoliciesByIDs(List<String> uniquePolicyIds);

    /**
     * The boolean availFeature and the free-form key and value strings travel with the role id;
     * the save result comes back as a SaveResponseDTO.
     */
    public SaveResponseDTO createPolicy(ShPolicyDTO policyDetails, byte osId, boolean availFeature, String groupId,
                                        String roleId, String key, String value) throws QHPlatformException;

	/**
	 * This is declared without the public modifier, which an interface member has anyway.
	 */
	List<FirewallIcmpSettings> getDefaultICMPSettings(String tenantId)
			throws QHEPSException;
	
	/**
	 * Takes two Integer-keyed maps, one of feature policy ids and one of feature policy types, and
	 * returns a single PolicyDTO for the tenant.
	 */
	public PolicyDTO getPolicyByFeaturePolicyIDMap(Map<Integer, String> featurePolicyIDMap, Map<Integer, String> featurePolicyTypeMap, String tenantId) throws QHPlatformException;
	
	/**
	 * This needs only the type map and no tenant id.
	 */
	public PolicyDTO getClientMiscellaneousPolicyByID(Map<Integer, String> featurePolicyTypeMap) throws QHPlatformException;

	/**
	 * Returns void, so any result must show up as a change to the passed settings object or
	 * elsewhere.
	 */
	public void updateDarFileTypeMongoIDs(DataAtRestScanSettings settings);
	
	/**
	 * Takes a list of policy ids and returns a list of guids.
	 */
	public List<String> getPolicyGuidFromPolicyID(List<String> policyIDs) throws QHEPSException;

	/**
	 * The int file type id is the only argument; there is no tenant and no checked exception.
	 */
	public DarFileTypeDTO getFileType(int fileTypeId);

	public List<UserDefinedDisctionarySettings> getUserDefinedDictionaryList(
			List<UserDefinedDisctionarySettings> convertedList, String tenantId) throws QHEPSException;

	/**
	 * This and getDLPSettingsForDictionary both look up settings by the same data dictionary id
	 * within a tenant.
	 */
	public List<ScheduleSettingsDTO> getScheduleSettingsForDictionary(
			String dataDictionaryId, String tenantId) throws QHEPSException;

	public List<DataLossPreventionSettingsDTO> getDLPSettingsForDictionary(
			String dataDictionaryId, String tenantId) throws QHEPSException;

	/**
	 * The feature is chosen by an EnumPolicyFeatureId value; the license type is passed as a
	 * String.
	 */
	public PolicyDTO getPolicyByFeatureId(String featurePolicyId, String licenseType, EnumPolicyFeatureId enumPolicyFeatureId) throws QHEPSException;

	/**
	 * The enum parameter is named systemHardening, but any EnumPolicyFeatureId value fits its
	 * type.
	 */
	public void updatePolicyByFeature(String tenantId, PolicyDTO updatedPolicy, EnumPolicyFeatureId systemHardening);
	
	/**
	 * Takes and returns a byte, so the permitted-device value is carried as a single byte both
	 * ways.
	 */
	public byte getDeviceApplicablePermissions(byte policyControlPermittedDevices, String tenantId) throws QHEPSException;

	public List<DeviceControlSettingsDTO> getDeviceControlSettingsForDevice(
			String deviceName, String tenantId) throws QHEPSException;

	/**
	 * includeSubgroup is a String rather than a boolean. getGroupsByPolicyId and
	 * getGroupsCountByPolicyId take the same policy id and includeSubgroup pair and return a plain
	 * list or a long count.
	 */
	public RecordsDTO<GroupDTO> getGroupRecordsByPolicyId(String policyId, String includeSubgroup, PagableSortable sortable, boolean checkSearch) throws QHEPSException;

	public List<GroupDTO> getGroupsByPolicyId(String policyId, String includeSubgroup, PagableSortable sortable) throws QHEPSException;

	public long getGroupsCountByPolicyId(String policyId, String includeSubgroup) throws QHEPSException;

    public List<ClientDTO> getClientsByClientSpecificPolicyId(String clientId);

	public List<ClientDTO> getClientsByPolicyIdAndFeatureId(String policyId,
                                                            int featureId);

    /**
     * The policy form declares QHEPSException, while the group form that follows declares none and
     * needs a tenant id.
     */
    public List<String> getClientsGuidWithAVByPolicy(String policyId,
                                                     String includeSubgroup) throws QHEPSException;

    public List<String> getClientsGuidWithAVByGroup(String groupId, String tenantId);

    public void updateUDDSettingsFromStatus(List<UserDefinedDisctionarySettings> listFromDB);

	/**
	 * Returns a list, so more than one policy may share the given name.
	 */
	public List<PolicyDTO> getPoliciesByName(String policyName, String tenantId);

    public List<UpdateManagerBasicInfo> getAllUpdateAgents(String tenantId);

	/**
	 * Takes only a group id and returns FeaturePolicyDTO objects rather than full policies.
	 */
	public List<FeaturePolicyDTO> getMiscellaneousPoliciesWhereVirusDbOn(
			String groupId) throws QHEPSException;

	public List<PolicyDTO> getPolicyListByGUIDList(List<String> policyList,
                                                   String tenantId);

    /**
     * Adds an int feature id to the policy id and includeSubgroup pair used by
     * getClientsGuidWithAVByPolicy.
     */
    public List<String> getClientsGuidWithAVByPolicyConsideringFeaturePolicy(
			String policyId, int featureid, String includeSubgroup) throws QHEPSException;
	
	/**
	 * Reset update agent url when update agent removed
	 * @param clientGuid
	 * @param tenantId
	 */
	public void updatePolicyOnRemovalUA(String clientGuid, String tenantId);
    
    /**
     * Takes an AppCtrlApplicationCategories object; deleteApplicationCategoryAndSubCategory takes
     * only the tenant id.
     */
    public void updateApplicationCategoryAndSubCategory(String tenantId, AppCtrlApplicationCategories acAppCategories);

    public void deleteApplicationCategoryAndSubCategory(String tenantId);
    
    /**
     * Returns PolicyDTO objects, not ids, for the given id list.
     */
    public List<PolicyDTO> getPolicyIds(List<String> policyIds);

	public List<AppCtrlCategoryDTO> getAppCtrlCategory();

	/**
	 * Sub-categories are looked up by an int feature id, a guid and a tenant.
	 */
	public List<AppCtrlApplicationSubCategoryDTO> getAppCtrlSubCategories(int policyFeatureId, String guid, String tenantId) throws QHEPSException;
	
	/**
	 * Returns a String feature policy id for an int feature id, read from the given PolicyDTO.
	 */
	public String getFeaturePolicyIdFromPolicyDTO(int featureId, PolicyDTO policy) throws QHEPSException;

	/**
	 * Method to add custom application in application control policies
	 * @param application
	 * @param tenantId
	 * @param locale
	 */
    public void addCustomApplicationInPolicies(CustomApplicationDTO application, String tenantId, Locale locale) throws QHPlatformException;
    
	/**
	 * Method to update custom applications name in application control policies
	 * @param cusApp
	 * @param tenantID
	 * @param isNameUpdated
	 * @param locale
	 */
	public void updateCustomApps(CustomApplicationDTO cusApp, String tenantID, boolean isNameUpdated, Locale locale) throws QHPlatformException;
	
	/**
	 * Returns a boolean for a policy and tenant and declares QHEPSException.
	 */
	public boolean isPolicyVersionSameAsGlobal(PolicyDTO policyDTO, String tenantID) throws QHEPSException;

	/**
	 * This has the same parameter types as the method of the same name in PolicyAsyncService,
	 * without the final modifiers.
	 */
	public void updatePolicyStatusOfClients(String tenantId,
			PolicyDTO policyDTO, PolicyStatusEnum policyStatus);
	
    public void removeCustomApps(List<String> appIds, String tenantID);

	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsForCustomApplication(String appGuid);

	/**
	 * Takes the modified policy, an MSP group guid and a user id, and returns void.
	 */
	public void updatePolicyForUnauthorizedDevs(String tanantID, PolicyDTO modifiedPolicy, String mspGroupGuid, String userId);
	
	public RecordsDTO<PolicyDetailsDTO> getPolicyDetails(PagableSortable condition, String tenantId, List<String> groupStringList ,String userId) throws QHPlatformException;

    /**
     * Takes a list of group ids, the same int flag that getShortPolicies uses, the tenant and a
     * user id.
     */
    public List<ShPolicyDTO> getShortPoliciesForGA(List<String> gaGroupIds, int flagToGetOnlyShPolicies,
                                                   String tenantID, String userId) throws QHPlatformException;

    /**
     * The boolean isCountRequired is passed with the paging condition; the result is wrapped in a
     * RecordsDTO.
     */
    public RecordsDTO<GroupDTO> getGroupRecordsByPolicyIdAndGroupIds(List<String> groups, String policyId,
                                                                     String includeSubGroups,
                                                                     PagableSortable pagableSortable,
                                                                     boolean isCountRequired) throws QHEPSException;

	public long getGroupsCountByPolicyIdAndGroupIds(List<String> groupIds, String policyId, String userId) throws QHEPSException;

    /**
     * This returns void, so a rejected check can surface only as a thrown QHPlatformException; the
     * same holds for validateGroupPoliciesForGroupAdmin.
     */
    public void validatePolicyForGroupAdmin(List<String> guidList, String policyGuid, String tenantId) throws QHPlatformException;

    public void validateGroupPoliciesForGroupAdmin(List<String> policyGuidList, List<String> groupGuidList, String tenantId) throws QHPlatformException;

    public String getPolicyUserName(String policyGuid, String tenantId);
    
    /**
     * Returns the ids for a user name; deletePoliciesCreatedByUser then takes a guid list with
     * that same user name.
     */
    public List<String> getPolicyIdsCreatedByUser(String userName, String tenantId);

    public void deletePoliciesCreatedByUser(List<String> guidList, String tenantId, String userName, String isGroupAdmin, String adminName) throws QHPlatformException;
    
    /**
     * Returns a boolean and can throw IOException as well as QHEPSException.
     */
    public boolean testNetworkPath(RansomeWareBackupDTO ransomeWareBackupDTO)throws IOException, QHEPSException;
        
    public void updatePolicyOwnerName(String policyId, String ownerName);

	/**
	 * Method to get update agent's URL, for the specific client
	 * @param clientGUID
	 * @param tenantId - Tenant Id
	 * @param isSecure - true if calling from HTTPS port
	 * @param port
	 * @throws QHEPSException 
	 */
    public String getUAURLbyClientGuid(String clientGUID, String tenantId, boolean isSecure, int port) throws QHEPSException;

    /**
     * Returns void for a locale and an int id.
     */
    public void downloadTool(Locale locale, int id) throws QHEPSException;

	/**
	 * The new port is a long; the result is a list of PatchServerSettingsDTO for the tenant.
	 */
	public List<PatchServerSettingsDTO> updatePortOfPatchServerSettings(String tenantId, long newPort, String patchServerToUpdate);

	/**
	 * The extension setting type is passed as a single byte.
	 */
	List<WebSecuritySettingsDTO> updateExtensionSettingInWebSecuritySettings(
			String tenantId, byte extensionSettingType);

	/**
	 * This and getClientDTOsWithAVByPolicy return ClientDTO objects, matching the guid-returning
	 * AV lookups by group and by policy.
	 */
	public List<ClientDTO> getClientDTOsWithAVByGroup(String groupId, String tenantId);

	public List<ClientDTO> getClientDTOsWithAVByPolicy(String policyId, String includeSubgroup) throws QHEPSException;

	/**
	 * Returns a String-keyed map of FeaturePolicyDTO, the same type that
	 * updateAndReturnPolicyForClient takes as its first argument.
	 */
	public Map<String, FeaturePolicyDTO> getFeaturePoliciesForTenant(String tenantId);

	public Map<String, String> getPolicyGUIDMapForTenant(String tenantId);

	public boolean isPatchServerAssignedToPolicy(String patchServerId, String policyId);
	
	/**
	 * Combines the feature policy map, the stored policy, the feature guid and type maps, the
	 * client agent and a name-to-guid map, and returns an AvPolicyDTO.
	 */
	public AvPolicyDTO updateAndReturnPolicyForClient(Map<String, FeaturePolicyDTO> allFeaturePolicies, PolicyDTO policyFromDB,
			Map<Integer, String> featureGuidMap, Map<Integer, String> featureTypeMap,
			ClientAgentDTO clientAgentDTO, Map<String, String> updatedPolicyFeatureNameGuidMapping, String tenantId) throws QHPlatformException;


    public List<EndpointThreatHuntingSettingsDTO> getEthSettingsForSearch(String tenantId, String finalQuery) throws QHEPSException;
    
    /**
     * The policy type is a byte and the version an int; the save result comes back as a
     * SaveResponseDTO.
     */
    SaveResponseDTO importMigratedPolicy(PolicyDTO policy, byte policyType, String policyName, String description,
    		String userId, int version) throws QHPlatformException;
    
    /**
     * Takes an AV policy and the tenant and returns a PolicyDTO.
     */
    PolicyDTO getDefaultFamSettings(PolicyDTO avPolicy, String tenantId) throws QHPlatformException;

	public List<AppIdMax> getMaxAppId();
	
	/**
	 * Takes a FamConfigurationDTO and returns FileActivityMonitorSettingsDTO objects for the
	 * tenant.
	 */
	public List<FileActivityMonitorSettingsDTO> getFAMSettingsForExclusion(String tenantId, FamConfigurationDTO famConfig) throws QHEPSException;

    public PolicyDTO setSeqriteExtensionSettingsFromConfig(PolicyDTO policy, String tenantId) throws QHEPSException;

	/**
	 * Looks up settings by baseline id; updatePolicyBaselineGuidByBaselineId instead takes a
	 * BaselineDTO and returns void.
	 */
	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsByBaselineId(String baselineId, String tenantId);
	
	public void updatePolicyBaselineGuidByBaselineId(BaselineDTO baselineDeleteDTO, String tenantId);
	
	/**
	 * Sends the given feature policies to the clients of the tenant.
	 * @param tenantID - Tenant Id
	 * @param featureId
	 * @param caseId
	 * @param featurePolicyList
	 */
	public void sendPolicyToClients(String tenantID, EnumPolicyFeatureId featureId, PolicyChangeCaseId caseId,
									List<FeaturePolicyDTO> featurePolicyList);
}
