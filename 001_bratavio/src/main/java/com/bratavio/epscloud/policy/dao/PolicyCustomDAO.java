/*
 * Declares the custom persistence operations for PolicyDTO on top of CustomDAO. They cover
 * policies and global policies, per-feature settings, AppCtrl categories and sub-categories, Dlp
 * and Dar lookup tables, and lookups of the groups and clients tied to a policy. Every member is
 * abstract, so behaviour comes from an implementing class, and PolicyDAO merges this interface
 * with BaseDAO. Policy ids travel as String lists, while group ids for client lookups travel as
 * ObjectId. Wherever a PageRequest is taken, a separate Sort is taken beside it.
 */
package com.bratavio.epscloud.policy.dao;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationSubCategoryDTO;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.AppIdMax;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.DlpAppCategoryDTO;
import com.bratavio.epscloud.policy.model.DlpApplicationCategoryMap;
import com.bratavio.epscloud.policy.model.DlpApplicationDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeCategoryDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeCategoryMapDTO;
import com.bratavio.epscloud.policy.model.DlpFileTypeDTO;
import com.bratavio.epscloud.policy.model.EndpointThreatHuntingSettingsDTO;
import com.bratavio.epscloud.policy.model.FeaturePolicyDTO;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettingsDTO;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.PatchServerSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateSettingsDTO;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.epscloud.telemetry.model.TelemetryDTO;
import com.bratavio.platform.core.dao.CustomDAO;

import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public interface PolicyCustomDAO extends CustomDAO<PolicyDTO> {
	
	public PolicyDTO getPolicyById(String policyId);

	public PolicyDTO updatePolicy(PolicyDTO policyDTO);

	public PolicyDTO createPolicy(PolicyDTO policyDTO);
	
	/**
	 * The only delete here that returns a value, an int; every other delete is void.
	 */
	public int deletePolicies(List<String> policyIds);
	
	/**
	 * Overloaded three ways: this unpaged form, a PageRequest and Sort form, and a form that also
	 * narrows by policy ids and a search filter.
	 */
	public List<PolicyDTO> get();

	public PolicyDTO getDefaultPolicy(byte productCategory, boolean isDefaultPolicy);

	public void createFeaturePolicySettings(FeaturePolicyDTO featurePolicyDTO);

	public void updateApplicationCategory(List<AppCtrlCategoryDTO> appctrlCatDTOList);
	
	public void updateApplicationSubCategory(List<AppCtrlApplicationSubCategoryDTO> appctrlSubCatDTOList);
	
	public void deleteApplicationSubCategory();

	public void deleteApplicationCategory();

	public void deleteFeaturePolicySettings(FeaturePolicyDTO featurePolicySettingsList);

	/**
	 * Overloads the FeaturePolicyDTO form above, taking policy ids instead; Java picks between
	 * them by argument type.
	 */
	public void deleteFeaturePolicySettings(List<String> policyIds);
	
	/**
	 * Both parameters share one type, so the compiler cannot catch them swapped; pass the feature
	 * policy first and the policy's feature policy second, as the names give.
	 */
	public FeaturePolicyDTO updateFeaturePolicySettings(FeaturePolicyDTO featurePolicyDTO,
			FeaturePolicyDTO policyFeaturePolicyDTO);

	/**
	 * These GlobalPolicyDTO forms overload createPolicy and updatePolicy; Java picks between them
	 * and the PolicyDTO forms by the argument's declared type.
	 */
	public GlobalPolicyDTO createPolicy(GlobalPolicyDTO globalPolicyDTO);

	public GlobalPolicyDTO updatePolicy(GlobalPolicyDTO globalPolicyDTO);
	
	public List<GlobalPolicyDTO> getGlobalPolicies();
	
	public void deleteGlobalPolicy();

	public List<PolicyDTO> getPolicySettings(List<String> policyIds);

	/**
	 * One of two methods here that declare QHEPSException; getShPoliciesByIDsAndFeatureCategory is
	 * the other.
	 */
	public List<ShPolicyDTO> getShPolicies(int productCategoryId, PageRequest pageable, Sort sort) throws QHEPSException;

	public List<PolicyDTO> get(PageRequest pageRequest, Sort sort);

	/**
	 * Unfiltered count; the overload further down narrows by policy ids and a name.
	 */
	public long getPolicyCount();

	public List<ShPolicyDTO> getShPoliciesByIDsAndFeatureCategory(List<String> finalPolicyIDs, int productCategoryId) throws QHEPSException;

	public void createFileTypes(List<DarFileTypeDTO> darFileTypeDTOList);

	public DarFileTypeDTO getFileType(int fileId);
	
	/**
	 * Declared to return Object, so callers cast to the settings type they expect, and a wrong
	 * cast fails only at run time with ClassCastException.
	 */
	public Object getFeaturePolicySettingsbyID(String policyId);

	public List<FeaturePolicyDTO> getFeaturePolicies(List<String> policyIds);

	public List<PolicyDTO> getPoliciesFromPolicyID(List<String> policyIds);

	public List<ScheduleSettingsDTO> getScheduleSettingsForDictionary(String uniqueName);

	/**
	 * Takes the feature id as a String and the kind of feature as an EnumPolicyFeatureId value.
	 */
	public PolicyDTO getPolicyByFeatureId(String featureId, EnumPolicyFeatureId policyFeatureId);

	public List<DataLossPreventionSettingsDTO> getDLPSettingsForDictionary(String uniqueName);

	public List<DeviceControlSettingsDTO> getDeviceControlSettingsForDevice(String string);

	public void deleteDlpAppCategoryMapping();

	public void updateDlpApplicationCategoryMap(List<DlpApplicationCategoryMap> dlpApplicationCategoryMapDTOList);

	public DlpAppCategoryDTO getDlpAppCategory(int appCatId);

	public void createDlpAppCategories(List<DlpAppCategoryDTO> dlpAppCategoryDTOList);

	public DlpApplicationDTO getDlpApplication(int appId);

	public void createDlpApplications(List<DlpApplicationDTO> dlpAppDTOList);

	public void deleteDlpFileTypeCategoryMapping();

	public void updateDlpFileTypeCategoryMap(List<DlpFileTypeCategoryMapDTO> dlpFileTypeCategoryMapDTOList);

	public DlpFileTypeCategoryDTO getDlpFileTypeCategory(int categoryId);

	public void createDlpFileTypeCategories(List<DlpFileTypeCategoryDTO> dlpFileTypeCategoryDTOList);

	/**
	 * Overloaded by a String groupName form further down; an int argument selects this one.
	 */
	public DlpFileTypeDTO getDlpFileType(int fileTypeId);

	public void createDlpFileTypes(List<DlpFileTypeDTO> dlpFileTypeDTOList);
	
	public void deleteDlpCustomExtensions(List<String> listOfCustomExtensionsToBeDeleted);

	public List<GroupDTO> getGroupsByPolicyId(String policyId,PageRequest pageRequest,Sort sort);

	public long getGroupsCountByPolicyId(String policyId);

	public List<ClientDTO> getClientsByClientSpecificPolicyId(String clientId);

	public List<ClientDTO> getClientsByPolicyIdAndFeatureId(String policyId, int policyFeatureType);

	/**
	 * Takes group ids as ObjectId, not the String ids the policy methods use.
	 */
	public List<ClientDTO> getClientsGuidByGroup(List<ObjectId> groupsIds);

	public int getNewIndex(PageRequest pageRequest, Sort sort);

	public List<PolicyDTO> getPoliciesByName(String name);

	public List<ClientDTO> getClientsByUpdateAgent();

	public List<FeaturePolicyDTO> getMiscellaneousPoliciesWhereVirusDbOn();

	public List<PolicyDTO> getPolicyListByGUIDList(List<String> policyIdList);

	public List<UpdateSettingsDTO> getUpdatePoliciesForClient(String clientId);

	public List<PolicyDTO> getPolicyGuidsFromPolicyID(List<String> policyIds);

	public List<PolicyDTO> getPolicyIds(List<String> policyIds);

	public List<AppCtrlCategoryDTO> getApplicationCategores();

	public List<AppCtrlApplicationSubCategoryDTO> getAppCtrlSubCategores(int catId);

	/**
	 * Overloaded by a List<Integer> form further down that takes several category ids at once.
	 */
	public List<AppCtrlApplicationSubCategoryDTO> getUserAddedSubCategory(int categoryId);

	public void upsertApplicationSubCategory(AppCtrlApplicationSubCategoryDTO appCtrlApplicationSubCategoryDTO);

	public void removeApplicationFromSubCategories(List<ObjectId> removeFromList);

	public List<ApplicationControlSettingsDTO> getFeaturesByFeatureId(EnumPolicyFeatureId featureId);

	/**
	 * Takes app references as ObjectId together with int category and sub-category ids and a
	 * String guid.
	 */
	public void removeUnauthorisedAppsFromPolicy(int categoryId,int subCategoryId,List<ObjectId> listOfAppRefId,String guid);

	public void pullCustomSubcategoryWithEmptyApps(int categoryId);

	public void updateApplicationName(String applicationId, String applicationName);

	public List<ApplicationControlSettingsDTO> getApplicationControlFeatureByCustomAppId(String customAppId);

	/**
	 * The last three parameters are all String, so the compiler cannot catch them reordered; keep
	 * oldAppName, customAppId, updateAppName in that order.
	 */
	public void updateCustomAppinAppCtrlFeature(int categoryId, int subCategoryId, String oldAppName,
			String customAppId, String updateAppName);

	public List<AppIdMax> getMaxAppId();

	public List<AppCtrlApplicationSubCategoryDTO> getUserAddedSubCategory(List<Integer> listOfApplicationCategoryInPolicies);

	public void removeUnauthorizedDevices(String policyId, String deviceTypeId, DeviceControlSettingsDTO deviceControlSettingsDTO);

	/**
	 * The widest get overload: paging plus a policy id list and a search filter.
	 */
	public List<PolicyDTO> get(PageRequest pageable, Sort sort, List<String> policyIds, String searchFilter);
	
	public long getPoliciesCountByIDs(List<String> policyIds);

	public List<ShPolicyDTO> getPoliciesByIDs(List<String> policyIds);
	
	/**
	 * Group ids come first here but last in getGroupsCountByPolicyIdAndGroupIds, so check the
	 * order when pairing the two calls.
	 */
	public List<GroupDTO> getGroupsByPolicyIdAndGroupIds(List<String> groupIds, String policyId,
			PageRequest pageable, Sort sort);
	
	public long getGroupsCountByPolicyIdAndGroupIds(String policyId, List<String> groupIds);

	public long getPoliciesCountByUserId(String string);

	public List<PolicyDTO> getPolicyIdsCreatedByGA(String guid);

	public long getPolicyCount(List<String> policyIds, String name);

	public void updatePolicyOwnerName(String policyOwnerName, String policyId);

	/**
	 * Declared without public, but interface methods are implicitly public, so it is as visible as
	 * the others; the port is a long.
	 */
	List<PatchServerSettingsDTO> updatePortOfPatchServerSettings(long port, String patchServerId);

	List<WebSecuritySettingsDTO> updateExtensionSettingInWebSecuritySettings(byte extensionStatus);

	public List<FeaturePolicyDTO> getFeaturePoliciesForTenant();

	public boolean isPatchServerAssignedToPolicy(String patchServerId);

	public List<PolicyDTO> getPoliciesForTenant();

	public List<EndpointThreatHuntingSettingsDTO> getEthSettingsForSearch(String searchText);

	public DlpFileTypeDTO getDlpFileType(String groupName);

	public List<FileActivityMonitorSettingsDTO> getFAMSettingsForExclusion(String deviceGuId);
	
	public List<TelemetryDTO.FeaturePoliciesGroupById> getGroupByFeatures();

	/**
	 * Takes a list of baseline guids and answers with a single boolean for the whole list.
	 */
	public boolean isBaselinePresentInPolicy(List<String> baselineGuid);

	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsByBaselineId(String baselineGuid);

	/**
	 * Takes a whole BaselineDTO rather than separate id and guid values.
	 */
	public void updatePolicyBaselineGuidById(BaselineDTO baselineDTO);

}
