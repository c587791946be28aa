/*
 * Manages a tenant's endpoint policies: reading them, creating them from the global policy,
 * another policy or migrated data, updating and deleting them, and working out which feature
 * settings reach each endpoint. A policy links one settings document per feature, and the GETTERS
 * and SETTERS tables, keyed by feature id, let one loop copy, update, delete or filter every
 * feature the same way. Most DAO calls act on the tenant selected through RequestInfoHolder, so
 * public methods select it first and select it again after calls into other services. A policy
 * update marks the affected endpoints pending and posts one policy-changed action to the
 * communication server, keeping a pending-action record per endpoint whether or not the post
 * succeeds.
 */
package com.bratavio.epscloud.policy.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.dao.ClientDAO;
import com.bratavio.epscloud.client.model.ClientAgentDTO;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.configuration.fam.model.FamConfigurationDTO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.model.SeqriteExtensionSettingsDTO;
import com.bratavio.epscloud.configuration.seqriteextensionsettings.service.SeqriteExtensionSettingsService;
import com.bratavio.epscloud.configuration.udd.dao.DlpDictionaryDAO;
import com.bratavio.epscloud.configuration.udd.model.DlpDictionaryDTO;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.deployment.constants.ClientPackagerConstant;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.constant.EnumPolicyType;
import com.bratavio.epscloud.policy.constant.PolicyConstant;
import com.bratavio.epscloud.policy.constant.PolicySettingFieldConstant;
import com.bratavio.epscloud.policy.dao.PolicyDAO;
import com.bratavio.epscloud.policy.model.AdcDevCategory;
import com.bratavio.epscloud.policy.model.AdcDevType;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationCategories;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationSubCategoryDTO;
import com.bratavio.epscloud.policy.model.AppCtrlApplicationsDTO;
import com.bratavio.epscloud.policy.model.AppCtrlCategoryDTO;
import com.bratavio.epscloud.policy.model.AppIdMax;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeDTO;
import com.bratavio.epscloud.policy.model.DarFileTypeSettings;
import com.bratavio.epscloud.policy.model.DataAtRestScanSettings;
import com.bratavio.epscloud.policy.model.DataLossPreventionSettingsDTO;
import com.bratavio.epscloud.policy.model.DeviceControlSettingsDTO;
import com.bratavio.epscloud.policy.model.EmailSettingsDTO;
import com.bratavio.epscloud.policy.model.EndpointThreatHuntingSettingsDTO;
import com.bratavio.epscloud.policy.model.FeaturePolicyDTO;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettings;
import com.bratavio.epscloud.policy.model.FileActivityMonitorSettingsDTO;
import com.bratavio.epscloud.policy.model.FirewallException;
import com.bratavio.epscloud.policy.model.FirewallIcmpSettings;
import com.bratavio.epscloud.policy.model.FirewallSettingsDTO;
import com.bratavio.epscloud.policy.model.GlobalPolicyDTO;
import com.bratavio.epscloud.policy.model.IdsIpsSettingsDTO;
import com.bratavio.epscloud.policy.model.InternetSettingsDTO;
import com.bratavio.epscloud.policy.model.MiscellaneousSettingsDTO;
import com.bratavio.epscloud.policy.model.PatchServerSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.PolicyDetailsDTO;
import com.bratavio.epscloud.policy.model.RansomeWareBackupDTO;
import com.bratavio.epscloud.policy.model.ScanSettingsDTO;
import com.bratavio.epscloud.policy.model.ScheduleSettingsDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.model.UpdateManagerBasicInfo;
import com.bratavio.epscloud.policy.model.UpdateSettingsDTO;
import com.bratavio.epscloud.policy.model.UserDefinedDisctionarySettings;
import com.bratavio.epscloud.policy.model.WebSecuritySettings;
import com.bratavio.epscloud.policy.model.WebSecuritySettingsDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.validate.PolicyValidator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;
import com.bratavio.platform.service.user.role.constant.RoleType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Policies of a tenant. A policy holds each feature's settings in its own feature policy document,
 * and every change to a feature policy gives it a fresh fpGUID, which endpoints send back to say
 * what they already have. New policies start from the global policy: the tenant's own copy when it
 * has one, else the one of the "global" database seeded from preconfig/policy.json.
 */
@Service
public class PolicyServiceImpl extends BaseServiceImpl<PolicyDTO> implements PolicyService<PolicyDTO> {

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyServiceImpl.class);

	private static final String GLOBAL = "global";
	/**
	 * The all-settings feature id. A policy with it carries every feature, and as a featureId
	 * argument it means no filtering by feature.
	 */
	private static final int ALL = EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId();
	/**
	 * Subcategory id that marks the tenant's own subcategory of custom applications inside a
	 * category; the application control code finds, creates and clears that subcategory by this id
	 * alone.
	 */
	private static final int USER_ADDED_SUB_CATEGORY_ID = 1;
	/**
	 * Localization key for the name of a newly added subcategory; the key itself is used as the
	 * name when no translation comes back.
	 */
	private static final String KEY_CUSTOM_APPLICATIONS = "lbl-custom-applications";
	/**
	 * Port probed by testNetworkPath, the standard SMB port; a connect attempt gives up after
	 * CONNECT_TIMEOUT_MS, five seconds.
	 */
	private static final int SMB_PORT = 445;
	private static final int CONNECT_TIMEOUT_MS = 5000;

	/** Feature id to the PolicyDTO property that holds that feature's settings. */
	private static final Map<Integer, Function<PolicyDTO, FeaturePolicyDTO>> GETTERS = new LinkedHashMap<>();
	/**
	 * Has the same keys as GETTERS but is only looked up by key, so a plain HashMap is enough; the
	 * insertion order of GETTERS is what drives every loop over features.
	 */
	private static final Map<Integer, BiConsumer<PolicyDTO, FeaturePolicyDTO>> SETTERS = new HashMap<>();

	static {
		// Each call registers one feature id with its property getter and a setter that casts the
		// generic feature policy to that property's type, so a feature policy of another class
		// under that id fails with ClassCastException. A feature not registered here is skipped by
		// every loop, copy, update, delete and endpoint lookup in this class.
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_SCAN_SETTINGS, PolicyDTO::getScanSettings,
				(policy, settings) -> policy.setScanSettings((ScanSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_EMAIL_SETTINGS, PolicyDTO::getEmailSettings,
				(policy, settings) -> policy.setEmailSettings((EmailSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_IDS_IPS_SETTINGS, PolicyDTO::getIdsIpsSettings,
				(policy, settings) -> policy.setIdsIpsSettings((IdsIpsSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_FIREWALL_SETTINGS, PolicyDTO::getFirewallSettings,
				(policy, settings) -> policy.setFirewallSettings((FirewallSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_WEB_SECURITY_SETTINGS, PolicyDTO::getWebSecuritySettings,
				(policy, settings) -> policy.setWebSecuritySettings((WebSecuritySettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS, PolicyDTO::getDeviceControlSettings,
				(policy, settings) -> policy.setDeviceControlSettings((DeviceControlSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS, PolicyDTO::getDataLossPreventionSettings,
				(policy, settings) -> policy.setDataLossPreventionSettings((DataLossPreventionSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS, PolicyDTO::getUpdateSettings,
				(policy, settings) -> policy.setUpdateSettings((UpdateSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_INTERNET_SETTINGS, PolicyDTO::getInternetSettings,
				(policy, settings) -> policy.setInternetSettings((InternetSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS, PolicyDTO::getMiscellaneousSettings,
				(policy, settings) -> policy.setMiscellaneousSettings((MiscellaneousSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_SCHEDULE_SETTINGS, PolicyDTO::getScheduleSettings,
				(policy, settings) -> policy.setScheduleSettings((ScheduleSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS, PolicyDTO::getApplicationControlSettings,
				(policy, settings) -> policy.setApplicationControlSettings((ApplicationControlSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_FAM_SETTINGS, PolicyDTO::getFileActivityMonitorSettings,
				(policy, settings) -> policy.setFileActivityMonitorSettings((FileActivityMonitorSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS, PolicyDTO::getPatchServerSettings,
				(policy, settings) -> policy.setPatchServerSettings((PatchServerSettingsDTO) settings));
		feature(EnumPolicyFeatureId.POLICY_FEATURE_ID_ENDPOINT_THREAT_HUNTING_SETTINGS, PolicyDTO::getEndpointThreatHuntingSettings,
				(policy, settings) -> policy.setEndpointThreatHuntingSettings((EndpointThreatHuntingSettingsDTO) settings));
	}

	/**
	 * The DAO calls in this class take no tenant argument, so most public methods select the
	 * tenant through RequestInfoHolder first, and several select it again after calling another
	 * service.
	 */
	@Autowired
	private PolicyDAO<PolicyDTO> policyDAO;
	@Autowired
	private ClientDAO<ClientDTO> clientDAO;
	@Autowired
	private DlpDictionaryDAO<DlpDictionaryDTO> dlpDictionaryDAO;
	@Autowired
	private GroupService<GroupDTO> groupService;
	@Autowired
	private CSActionService csActionService;
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	@Autowired
	private DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;
	@Autowired
	private SeqriteExtensionSettingsService<SeqriteExtensionSettingsDTO> seqriteExtensionSettingsService;
	@Autowired
	private EPSLocalizationService epsLocalizationService;
	@Autowired
	private TimeZoneService<TimeZoneDTO> timeZoneService;
	@Autowired
	private EpsProperties epsProperties;

	// ******************** Policy lookups ********************//

	/**
	 * An all-settings policy whose version differs from the global policy's gets the features it
	 * lacks copied from the global policy and takes the global version, and is saved so.
	 */
	@Override
	public PolicyDTO get(String policyId, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		PolicyDTO policy = policyDAO.getPolicyById(policyId);
		// Only all-settings policies are merged; a feature-specific policy is returned as stored,
		// whatever its version.
		if (null != policy && ALL == policy.getPolicyFeatureId()) {
			GlobalPolicyDTO globalPolicy = getGlobalPolicy(tenantId);
			// Versions compare ignoring case, and two null versions count as equal. Example: a
			// stored version of null against a set global version triggers a merge, while the same
			// string in a different case does not.
			if (!StringUtils.equalsIgnoreCase(globalPolicy.getPolicyVersion(), policy.getPolicyVersion())) {
				QHLOGGER.info("Merging policy " + policyId + " with global policy " + globalPolicy.getPolicyVersion());
				// copyFeatures only fills features the policy lacks, so settings the policy
				// already holds survive; each added feature becomes its own new feature document
				// before the policy is saved with the global version.
				copyFeatures(globalPolicy, policy, ALL);
				policy.setPolicyVersion(globalPolicy.getPolicyVersion());
				policyDAO.updatePolicy(policy);
			}
		}
		return policy;
	}

	/**
	 * The policy with only the asked feature's settings; all of them for the all-settings id.
	 */
	@Override
	public PolicyDTO get(String policyId, int featureId, String tenantId) throws Exception {
		PolicyDTO policy = get(policyId, tenantId);
		if (null == policy) {
			QHLOGGER.error("No policy found for id: " + policyId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_NOT_FOUND);
		}
		// The filter works on the returned object after get has saved any merge, so the stored
		// policy keeps all its features. Example: the firewall feature id keeps only the firewall
		// settings, while the all-settings id skips the loop body and keeps everything.
		for (int id : GETTERS.keySet()) {
			if (ALL != featureId && id != featureId) {
				setFeature(policy, id, null);
			}
		}
		return policy;
	}

	@Override
	public PolicyDTO getPreconfigPolicyByFeature(int featureId, String tenantId) throws Exception {
		GlobalPolicyDTO globalPolicy = getGlobalPolicy(tenantId);
		// The all-settings id returns the global policy object itself, with every feature it has.
		if (ALL == featureId) {
			return globalPolicy;
		}
		FeaturePolicyDTO featurePolicy = getFeature(globalPolicy, featureId);
		if (null == featurePolicy) {
			QHLOGGER.error("No preconfig settings for feature: " + featureId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		// Otherwise a bare policy carrying only that feature is built; it has no id, name or GUID
		// and is not stored.
		PolicyDTO policy = new PolicyDTO();
		policy.setPolicyFeatureId(featureId);
		setFeature(policy, featureId, featurePolicy);
		return policy;
	}

	@Override
	public List<PolicyDTO> getPolicyListByTenantId(String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.get();
	}

	@Override
	public PolicyDTO getDefaultMSSPPolicy(String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getDefaultPolicy(EnumPolicyType.POLICY_TYPE_MSSP_DEFAULT.getPolicyType(), true);
	}

	@Override
	public PolicyDTO getDefaultEPSPolicy(String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getDefaultPolicy(EnumPolicyType.POLICY_TYPE_EPS_DEFAULT.getPolicyType(), false);
	}

	/**
	 * The tenant's own global policy, else the one of the "global" database. Leaves the tenant
	 * selected.
	 */
	@Override
	public GlobalPolicyDTO getGlobalPolicy(String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		// Only the first element of the returned list is used.
		List<GlobalPolicyDTO> globalPolicies = policyDAO.getGlobalPolicies();
		if (null == globalPolicies || globalPolicies.isEmpty()) {
			return getGlobalPolicy();
		}
		return globalPolicies.get(0);
	}

	/**
	 * Reads the "global" database and selects the caller's tenant again afterwards.
	 */
	@Override
	public GlobalPolicyDTO getGlobalPolicy() throws QHEPSException {
		// setGlobalDbInsideTenantInfo returns the tenant selected before the switch; the finally
		// block restores it even when the not-found exception is thrown, so callers keep working
		// on their own tenant.
		String tenantId = CommonUtils.setGlobalDbInsideTenantInfo();
		try {
			List<GlobalPolicyDTO> globalPolicies = policyDAO.getGlobalPolicies();
			if (null == globalPolicies || globalPolicies.isEmpty()) {
				QHLOGGER.error("Global policy not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			return globalPolicies.get(0);
		} finally {
			CommonUtils.setTenantDbInsideTenantInfo(tenantId);
		}
	}

	@Override
	public List<ShPolicyDTO> getPoliciesByIDs(List<String> policyIds) {
		return policyDAO.getPoliciesByIDs(policyIds);
	}

	@Override
	public List<PolicyDTO> getClientPoliciesByIDs(List<String> policyIds) {
		return policyDAO.getPolicySettings(policyIds);
	}

	@Override
	public List<PolicyDTO> getPoliciesByName(String tenantId, String policyName) {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getPoliciesByName(policyName);
	}

	@Override
	public List<PolicyDTO> getPolicyListByGUIDList(List<String> policyGuids, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getPolicyListByGUIDList(policyGuids);
	}

	@Override
	public List<PolicyDTO> getPolicyIds(List<String> policyIds) {
		return policyDAO.getPolicyIds(policyIds);
	}

	@Override
	public List<String> getPolicyGuidFromPolicyID(List<String> policyIds) throws QHEPSException {
		List<String> policyGuids = new ArrayList<>();
		for (PolicyDTO policy : policyDAO.getPolicyGuidsFromPolicyID(policyIds)) {
			policyGuids.add(policy.getPolicyGUID());
		}
		return policyGuids;
	}

	@Override
	public PolicyDTO getPolicyByFeatureId(String tenantId, String featurePolicyId,
			EnumPolicyFeatureId policyFeatureId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getPolicyByFeatureId(featurePolicyId, policyFeatureId);
	}

	@Override
	public String getFeaturePolicyIdFromPolicyDTO(int featureId, PolicyDTO policy) throws QHEPSException {
		// Null when the policy is null, lacks the feature, or the id is not a registered feature.
		FeaturePolicyDTO featurePolicy = getFeature(policy, featureId);
		return null == featurePolicy ? null : featurePolicy.getId();
	}

	@Override
	public long getPolicyCount(String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getPolicyCount();
	}

	@Override
	public List<ShPolicyDTO> getShortPolicies(int featureCategoryFlag, String tenantId, PagableSortable condition)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		// Paging and sorting come from the inherited getPageRequest and getSort helpers;
		// featureCategoryFlag goes to the DAO unchanged.
		return policyDAO.getShPolicies(featureCategoryFlag, getPageRequest(condition), getSort(condition));
	}

	/**
	 * A group administrator sees the policies of his groups and those he created.
	 */
	@Override
	public List<ShPolicyDTO> getShortPoliciesForGA(List<String> groupIds, int featureCategoryFlag, String tenantId,
			String userId) throws QHPlatformException {
		// Group policies come first, then the policies the user created; the LinkedHashSet below
		// drops duplicates while keeping first-seen order, e.g. [p1, p2] plus [p2, p3] becomes
		// [p1, p2, p3].
		List<String> policyIds = getGroupPolicyIds(groupIds, tenantId);
		for (PolicyDTO policy : policyDAO.getPolicyIdsCreatedByGA(userId)) {
			policyIds.add(policy.getId());
		}
		return policyDAO.getShPoliciesByIDsAndFeatureCategory(new ArrayList<>(new LinkedHashSet<>(policyIds)),
				featureCategoryFlag);
	}

	@Override
	public RecordsDTO<PolicyDetailsDTO> getPolicyDetails(PagableSortable condition, String tenantId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		// The page and the total are two separate DAO calls, so the total covers all policies of
		// the tenant, not just this page.
		return toPolicyDetails(policyDAO.get(getPageRequest(condition), getSort(condition)),
				policyDAO.getPolicyCount());
	}

	@Override
	public RecordsDTO<PolicyDetailsDTO> getPolicyDetails(PagableSortable condition, String tenantId,
			List<String> groupIds, String userId) throws QHPlatformException {
		List<String> policyIds = getGroupPolicyIds(groupIds, tenantId);
		// Records and total both take the group policy ids and userId, so they are filtered the
		// same way.
		return toPolicyDetails(policyDAO.get(getPageRequest(condition), getSort(condition), policyIds, userId),
				policyDAO.getPolicyCount(policyIds, userId));
	}

	/**
	 * Builds one summary per policy; each costs two extra queries, a pending-endpoint count and a
	 * group count, so a page of 20 policies issues 40 more queries.
	 */
	private RecordsDTO<PolicyDetailsDTO> toPolicyDetails(List<PolicyDTO> policies, long totalCount) {
		List<PolicyDetailsDTO> details = new ArrayList<>();
		for (PolicyDTO policy : policies) {
			PolicyDetailsDTO detail = new PolicyDetailsDTO();
			detail.setId(policy.getId());
			detail.setPolicyName(policy.getPolicyName());
			detail.setPolicyDescription(policy.getPolicyDescription());
			detail.setPolicyFeatureId(policy.getPolicyFeatureId());
			detail.setPolicyType(policy.getPolicyType());
			// The pending-endpoint count comes back as long and is narrowed to int.
			detail.setPolicyStatusPendingOn((int) clientDAO.getClientsCountByPolicyStatus(policy.getPolicyFeatureId(),
					policy.getId(), PolicyStatusEnum.POLICY_STATUS_PENDING));
			// The assigned field is set to a constant only when at least one group uses the
			// policy; otherwise it keeps its default.
			if (0 < policyDAO.getGroupsCountByPolicyId(policy.getId())) {
				detail.setPolicyAssignedToGroup(PolicyConstant.POLICY_DETAILS_DTO_FIELD_POLICY_ASSIGNED_TO_GROUP);
			}
			details.add(detail);
		}
		RecordsDTO<PolicyDetailsDTO> records = new RecordsDTO<>();
		records.setRecords(details);
		records.setTotalRecordsCount(totalCount);
		return records;
	}

	/**
	 * Collects the short policy ids of each group with duplicates kept; an empty group list gives
	 * an empty list. The returned list is mutable, which getShortPoliciesForGA relies on when it
	 * appends.
	 */
	private List<String> getGroupPolicyIds(List<String> groupIds, String tenantId) throws QHPlatformException {
		List<String> policyIds = new ArrayList<>();
		for (String groupId : groupIds) {
			policyIds.addAll(groupService.getShortPolicyIdsForGroup(groupId, tenantId));
		}
		// Selects the tenant again after the group service calls, so the DAO calls that follow run
		// on this tenant whatever those calls selected.
		RequestInfoHolder.setTenantId(tenantId);
		return policyIds;
	}

	// ******************** Create, update, delete ********************//

	@Override
	public SaveResponseDTO createPolicyFromGlobalPolicy(ShPolicyDTO shPolicy, byte policyType, String tenantId,
			String userId, String ownerName, String roleName, RoleType roleType) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A group administrator is checked against his own limit and the tenant's; other roles
		// pass null and only the tenant limit applies. Both limit checks and the name check run
		// before anything is written.
		checkPolicyLimit(isGroupAdmin(roleName, roleType) ? userId : null);
		checkDuplicateName(shPolicy.getPolicyName(), null);
		// Also leaves the tenant selected, so the feature documents created below land in this
		// tenant.
		GlobalPolicyDTO globalPolicy = getGlobalPolicy(tenantId);
		PolicyDTO policy = newPolicy(shPolicy.getPolicyName(), shPolicy.getPolicyDescription(),
				shPolicy.getPolicyFeatureId(), policyType, userId, ownerName, globalPolicy.getPolicyVersion());
		// Zero copies means the global policy has no settings for the requested feature id, or the
		// id is not registered; no feature document was created then, and the policy document is
		// not created either.
		if (0 == copyFeatures(globalPolicy, policy, shPolicy.getPolicyFeatureId())) {
			QHLOGGER.error("No settings for feature: " + shPolicy.getPolicyFeatureId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		return toSaveResponse(policyDAO.createPolicy(policy));
	}

	/**
	 * Copies the policy refPolicyId under the new name.
	 */
	@Override
	public SaveResponseDTO createPolicy(ShPolicyDTO shPolicy, byte policyType, boolean availFeature,
			String refPolicyId, String tenantId, String userId, String ownerName) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Unlike createPolicyFromGlobalPolicy, no group-administrator limit is checked here, only
		// the tenant-wide one.
		checkPolicyLimit(null);
		checkDuplicateName(shPolicy.getPolicyName(), null);
		PolicyDTO refPolicy = policyDAO.getPolicyById(refPolicyId);
		if (null == refPolicy) {
			QHLOGGER.error("No policy found for id: " + refPolicyId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_NOT_FOUND);
		}
		// The new policy keeps the reference policy's feature id and version, so a
		// feature-specific source yields a feature-specific copy.
		PolicyDTO policy = newPolicy(shPolicy.getPolicyName(), shPolicy.getPolicyDescription(),
				refPolicy.getPolicyFeatureId(), policyType, userId, ownerName, refPolicy.getPolicyVersion());
		// Each feature object of refPolicy gets a null id and a new fpGUID and is stored again, so
		// the copy owns separate feature documents.
		copyFeatures(refPolicy, policy, ALL);
		return toSaveResponse(policyDAO.createPolicy(policy));
	}

	/**
	 * localizedResources gives the name and description of the default policy.
	 */
	@Override
	public SaveResponseDTO createEPSDefaultPolicy(String tenantId, Map<String, String> localizedResources)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// No limit or name check runs here; the name and description come straight from
		// localizedResources and are null when their keys are missing, since Map.get returns null
		// then.
		GlobalPolicyDTO globalPolicy = getGlobalPolicy(tenantId);
		PolicyDTO policy = newPolicy(localizedResources.get(PolicyConstant.KEY_POLICY_NAME_DEFAULT_EPS),
				localizedResources.get(PolicyConstant.KEY_POLICY_DESC_DEFAULT_EPS), ALL,
				EnumPolicyType.POLICY_TYPE_EPS_DEFAULT.getPolicyType(), null, null, globalPolicy.getPolicyVersion());
		copyFeatures(globalPolicy, policy, ALL);
		return toSaveResponse(policyDAO.createPolicy(policy));
	}

	/**
	 * Creates the tenant's MSSP default policy from the given one (features it lacks come from the
	 * global policy), or updates the existing one with the given settings.
	 */
	@Override
	public PolicyDTO updateMSSPPolicy(PolicyDTO policy, boolean fromSync, String tenantId,
			Map<String, String> localizedResources) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// The existing MSSP default is looked up with false here, while getDefaultMSSPPolicy
		// passes true for the same type.
		PolicyDTO msspPolicy = policyDAO.getDefaultPolicy(EnumPolicyType.POLICY_TYPE_MSSP_DEFAULT.getPolicyType(), false);
		if (null != msspPolicy) {
			// With an existing default, the given policy takes its id and goes through the normal
			// update (validation, name check, per-feature writes, endpoint notification), and the
			// stored result is read back.
			policy.setId(msspPolicy.getId());
			updatePolicy(policy, tenantId);
			return policyDAO.getPolicyById(msspPolicy.getId());
		}
		GlobalPolicyDTO globalPolicy = getGlobalPolicy(tenantId);
		// The localized name wins when the key is present, even if its value is null; otherwise
		// the given policy's name is kept. The given description is used either way.
		String policyName = localizedResources.containsKey(PolicyConstant.KEY_POLICY_NAME_DEFAULT_MSSP)
				? localizedResources.get(PolicyConstant.KEY_POLICY_NAME_DEFAULT_MSSP) : policy.getPolicyName();
		msspPolicy = newPolicy(policyName, policy.getPolicyDescription(), ALL,
				EnumPolicyType.POLICY_TYPE_MSSP_DEFAULT.getPolicyType(), null, null, globalPolicy.getPolicyVersion());
		// Order matters: copyFeatures skips features the target already has, so the given policy's
		// features are linked first and the global policy only fills the gaps. No name or limit
		// check runs on this path.
		copyFeatures(policy, msspPolicy, ALL);
		copyFeatures(globalPolicy, msspPolicy, ALL);
		return policyDAO.createPolicy(msspPolicy);
	}

	/**
	 * A policy whose name is taken gets "_" and the current time in the given time zone appended.
	 */
	@Override
	public SaveResponseDTO importMigratedPolicy(PolicyDTO migratedPolicy, byte policyType, String tenantId,
			String userId, String ownerName, int timeZoneId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		String policyName = migratedPolicy.getPolicyName();
		// exactName anchors and quotes the name, so a name like A.B matches only a policy named
		// A.B, not AxB.
		if (!policyDAO.getPoliciesByName(exactName(policyName)).isEmpty()) {
			// The offset of timeZoneId sets the clock for the suffix: a taken name gets an
			// underscore and 14 digits, year through second.
			String offset = timeZoneService.getTimeZone(timeZoneId, null, null, null).get(0).getOffSet();
			policyName = policyName + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(CommonUtils.getDate(offset));
			// Selects the tenant again after the time zone service call, before the index lookup
			// and feature copies run.
			RequestInfoHolder.setTenantId(tenantId);
		}
		PolicyDTO policy = newPolicy(policyName, migratedPolicy.getPolicyDescription(),
				migratedPolicy.getPolicyFeatureId(), policyType, userId, ownerName, migratedPolicy.getPolicyVersion());
		// The migrated policy's features are stored as new feature documents with fresh fpGUIDs;
		// nothing comes from the global policy, so features it lacks stay absent.
		copyFeatures(migratedPolicy, policy, ALL);
		return toSaveResponse(policyDAO.createPolicy(policy));
	}

	/**
	 * Only the features the given policy carries are written; a feature-specific policy takes only
	 * its own feature. The policy's endpoints are set pending and told through the communication
	 * server.
	 */
	@Override
	public UpdateResponseDTO updatePolicy(PolicyDTO policy, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// A request without an id fails like an unknown id.
		PolicyDTO policyFromDB = null == policy.getId() ? null : policyDAO.getPolicyById(policy.getId());
		if (null == policyFromDB) {
			QHLOGGER.error("No policy found for id: " + policy.getId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_NOT_FOUND);
		}
		// Validation and the extension flag run before any write, so an invalid request leaves the
		// stored policy untouched.
		validatePolicy(policy);
		setSeqriteExtensionSettingsFromConfig(policy, tenantId);
		if (null != policy.getPolicyName()) {
			// The policy's own id is excluded, so saving under its current name passes.
			checkDuplicateName(policy.getPolicyName(), policyFromDB.getId());
			policyFromDB.setPolicyName(policy.getPolicyName());
		}
		for (int id : GETTERS.keySet()) {
			FeaturePolicyDTO featurePolicy = getFeature(policy, id);
			// Features absent from the request stay as stored, and a feature-specific policy
			// ignores every feature but its own. Example: a firewall-only policy sent scan and
			// firewall settings writes only the firewall ones.
			if (null == featurePolicy || (ALL != policyFromDB.getPolicyFeatureId() && id != policyFromDB.getPolicyFeatureId())) {
				continue;
			}
			// The feature id is set from the table key whatever the request carried.
			// updateFeaturePolicySettings gets the stored feature, null when the policy had none,
			// with the new settings, and its result replaces the property.
			featurePolicy.setPolicyFeatureId(id);
			setFeature(policyFromDB, id,
					policyDAO.updateFeaturePolicySettings(getFeature(policyFromDB, id), featurePolicy));
		}
		if (null != policy.getPolicyDescription()) {
			policyFromDB.setPolicyDescription(policy.getPolicyDescription());
		}
		// Saved once after all feature writes, so the policy document points at the feature
		// documents just returned.
		policyDAO.updatePolicy(policyFromDB);
		// Endpoints are told only after the save, so one that fetches in response gets the new
		// settings.
		notifyClients(tenantId, Collections.singletonList(policyFromDB), PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(policyFromDB.getUpdatedTs());
		return updateResponse;
	}

	/**
	 * Features the given global policy leaves out keep their stored settings; a tenant without a
	 * global policy of its own takes them from the "global" database.
	 */
	@Override
	public UpdateResponseDTO updatePolicy(GlobalPolicyDTO globalPolicy, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<GlobalPolicyDTO> storedPolicies = policyDAO.getGlobalPolicies();
		// An empty list means the tenant has no global policy of its own yet.
		GlobalPolicyDTO globalPolicyFromDB = storedPolicies.isEmpty() ? null : storedPolicies.get(0);
		for (int id : GETTERS.keySet()) {
			FeaturePolicyDTO featurePolicy = getFeature(globalPolicy, id);
			FeaturePolicyDTO featurePolicyFromDB = getFeature(globalPolicyFromDB, id);
			// New settings are written against the stored feature; a feature left out carries over
			// the stored one, so the saved object holds every stored feature.
			if (null != featurePolicy) {
				featurePolicy.setPolicyFeatureId(id);
				setFeature(globalPolicy, id, policyDAO.updateFeaturePolicySettings(featurePolicyFromDB, featurePolicy));
			} else if (null != featurePolicyFromDB) {
				setFeature(globalPolicy, id, featurePolicyFromDB);
			}
		}
		// An existing document keeps its id and creation time, so the save targets that document.
		if (null != globalPolicyFromDB) {
			globalPolicy.setId(globalPolicyFromDB.getId());
			globalPolicy.setCreatedTs(globalPolicyFromDB.getCreatedTs());
		} else if (!GLOBAL.equals(tenantId)) {
			copyFeatures(getGlobalPolicy(), globalPolicy, ALL);
		}
		policyDAO.updatePolicy(globalPolicy);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(globalPolicy.getUpdatedTs());
		return updateResponse;
	}

	/**
	 * Renews the feature policy of the given feature (a new fpGUID), so endpoints fetch it again.
	 */
	@Override
	public void updatePolicyByFeature(String tenantId, PolicyDTO policy, EnumPolicyFeatureId policyFeatureId) {
		RequestInfoHolder.setTenantId(tenantId);
		// An unregistered feature id or a policy without that feature does nothing.
		FeaturePolicyDTO featurePolicy = getFeature(policy, policyFeatureId.getFeatureId());
		if (null != featurePolicy) {
			policyDAO.updateFeaturePolicySettings(featurePolicy, featurePolicy);
		}
	}

	/**
	 * Pulls the device from the exceptions of the device control feature policy featurePolicyId
	 * and renews that feature policy; the policy object carries the result.
	 */
	@Override
	public void updatePolicyForUnauthorizedDevs(String tenantId, PolicyDTO policy, String featurePolicyId,
			String deviceId) {
		RequestInfoHolder.setTenantId(tenantId);
		// The DAO also gets the in-memory device control settings when there are any; the removal
		// comes before the re-read below, so the renewal works on the stored state after the pull.
		policyDAO.removeUnauthorizedDevices(featurePolicyId, deviceId,
				null == policy ? null : policy.getDeviceControlSettings());
		DeviceControlSettingsDTO featurePolicy = (DeviceControlSettingsDTO) policyDAO
				.getFeaturePolicySettingsbyID(featurePolicyId);
		// A missing feature policy leaves the policy object unchanged.
		if (null != featurePolicy) {
			policyDAO.updateFeaturePolicySettings(featurePolicy, featurePolicy);
			if (null != policy) {
				policy.setDeviceControlSettings(featurePolicy);
			}
		}
	}

	/**
	 * Policies that are not custom, that a group administrator did not create himself, or that are
	 * assigned to an endpoint or a group are skipped. A policy a group administrator created and
	 * that only groups outside his own use is handed over to the super administrator instead. One
	 * skipped policy out of one throws its reason; otherwise skipping is reported by the returned
	 * code.
	 */
	@Override
	public int deletePolicies(List<String> policyIds, String tenantId, String ownerName, String superAdminUserId,
			String userId, String roleName, List<String> groupIds, RoleType roleType)
			throws QHEPSException, QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		boolean isGroupAdmin = isGroupAdmin(roleName, roleType);
		List<PolicyDTO> deletablePolicies = new ArrayList<>();
		EPSError skipReason = null;
		// Checks run in order and the first failing one decides the reason: existence, custom
		// type, creator for group administrators, endpoint assignment, group assignment.
		for (String policyId : policyIds) {
			PolicyDTO policy = policyDAO.getPolicyById(policyId);
			EPSError reason = null;
			if (null == policy) {
				reason = EPSError.QH_ERROR_EPS_CODE_POLICY_NOT_FOUND;
			} else if (EnumPolicyType.POLICY_TYPE_EPS_CUSTOM.getPolicyType() != policy.getPolicyType()) {
				reason = EPSError.QH_ERROR_EPS_CODE_POLICY_DELETE_OPERATION_NOT_ALLOWED;
			} else if (isGroupAdmin && !StringUtils.equals(userId, policy.getPolicyCreatedBy())) {
				reason = EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED_GA_CANNOT_CHANGE_OTHER_POLICIES;
			} else if (!policyDAO.getClientsByClientSpecificPolicyId(policyId).isEmpty()) {
				reason = EPSError.QH_ERROR_EPS_CODE_POLICY_IS_ASSIGNED_TO_CLIENT;
			} else if (0 < policyDAO.getGroupsCountByPolicyId(policyId)) {
				if (!isGroupAdmin) {
					reason = EPSError.QH_ERROR_EPS_CODE_POLICY_IS_ASSIGNED_TO_GROUP;
				} else if (0 < policyDAO.getGroupsCountByPolicyIdAndGroupIds(policyId, groupIds)) {
					reason = EPSError.QH_ERROR_EPS_CODE_POLICY_IS_ASSIGNED_TO_GA_GROUP;
				} else {
					handOverPolicy(policy, superAdminUserId, ownerName);
					continue;
				}
			}
			if (null == reason) {
				deletablePolicies.add(policy);
			} else {
				QHLOGGER.error("Policy " + policyId + " skipped from deletion: " + reason);
				// Only the last skip reason is kept; it is thrown only when one id was given.
				skipReason = reason;
			}
		}
		// Deletable policies are removed in one batch after all checks; when a single id is
		// skipped the batch is empty, so the exception below follows no deletion.
		deletePolicies(deletablePolicies);
		if (null == skipReason) {
			return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
		}
		// Example: three ids with one assigned to a group returns the some-skipped code and
		// deletes the other two; one id assigned to a group throws the group-assigned error
		// instead.
		if (1 == policyIds.size()) {
			throw new QHEPSException(skipReason);
		}
		return EPSError.QH_ERROR_EPS_CODE_POLICY_SOME_POLICIES_ARE_SKIPPED_FROM_DELETION.getErrorCode();
	}

	/**
	 * Policies of a removed user: those in use by an endpoint or a group are handed over to the
	 * super administrator, the others are deleted.
	 */
	@Override
	public void deletePoliciesCreatedByUser(List<String> policyIds, String tenantId, String ownerName,
			String superAdminUserId, String userId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<PolicyDTO> deletablePolicies = new ArrayList<>();
		// Only policies the given user created are touched; the other ids are passed over without
		// a report.
		for (PolicyDTO policy : policyDAO.getPolicySettings(policyIds)) {
			if (!StringUtils.equals(userId, policy.getPolicyCreatedBy())) {
				continue;
			}
			// An endpoint using it as its own policy or any group using it keeps the policy alive
			// under the super administrator.
			if (!policyDAO.getClientsByClientSpecificPolicyId(policy.getId()).isEmpty()
					|| 0 < policyDAO.getGroupsCountByPolicyId(policy.getId())) {
				handOverPolicy(policy, superAdminUserId, ownerName);
			} else {
				deletablePolicies.add(policy);
			}
		}
		deletePolicies(deletablePolicies);
	}

	/**
	 * Only the creator and owner name change on the given object before it is saved; settings and
	 * assignments stay as they are.
	 */
	private void handOverPolicy(PolicyDTO policy, String userId, String ownerName) {
		QHLOGGER.info("Handing over policy " + policy.getId() + " to " + userId);
		policy.setPolicyCreatedBy(userId);
		policy.setOwnerName(ownerName);
		policyDAO.updatePolicy(policy);
	}

	/**
	 * Feature documents are deleted before the policy documents. Their ids are collected from the
	 * objects passed in, so these must have been loaded with their features.
	 */
	private void deletePolicies(List<PolicyDTO> policies) {
		List<String> policyIds = new ArrayList<>();
		List<String> featurePolicyIds = new ArrayList<>();
		for (PolicyDTO policy : policies) {
			policyIds.add(policy.getId());
			for (int featureId : GETTERS.keySet()) {
				FeaturePolicyDTO featurePolicy = getFeature(policy, featureId);
				if (null != featurePolicy) {
					featurePolicyIds.add(featurePolicy.getId());
				}
			}
		}
		policyDAO.deleteFeaturePolicySettings(featurePolicyIds);
		policyDAO.deletePolicies(policyIds);
	}

	@Override
	public List<String> getPolicyIdsCreatedByUser(String userId, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		List<String> policyIds = new ArrayList<>();
		for (PolicyDTO policy : policyDAO.getPolicyIdsCreatedByGA(userId)) {
			policyIds.add(policy.getId());
		}
		return policyIds;
	}

	@Override
	public void updatePolicyOwnerName(String userId, String ownerName) {
		policyDAO.updatePolicyOwnerName(userId, ownerName);
	}

	/**
	 * The owner name shown for a policy: first and last name of the user.
	 */
	@Override
	public String getPolicyUserName(String firstName, String lastName) {
		// Example: " A " and " B " give "A B"; a blank last name gives the trimmed first name
		// alone, and a null first name with a blank last name gives an empty string.
		return StringUtils.isBlank(lastName) ? StringUtils.trimToEmpty(firstName)
				: StringUtils.trimToEmpty(firstName) + " " + lastName.trim();
	}

	// ******************** Feature policies for endpoints ********************//

	/**
	 * Feature id to feature policy id. A feature-specific policy wins over an all-settings policy.
	 */
	@Override
	public Map<Integer, String> getEffectiveFeaturePolicies(List<ShPolicyDTO> shPolicies) throws QHEPSException {
		List<String> policyIds = new ArrayList<>();
		for (ShPolicyDTO shPolicy : shPolicies) {
			policyIds.add(shPolicy.getId());
		}
		return putFeaturePolicyIds(new HashMap<>(), policyIds);
	}

	/**
	 * The group's map overlaid with the features of the endpoint's own policies.
	 */
	@Override
	public Map<Integer, String> getEffectiveFeaturePoliciesForClient(Map<Integer, String> groupFeaturePolicyIds,
			List<String> policyIds) throws QHEPSException {
		// Group entries go in first and the endpoint's own entries overwrite them. Example: group
		// {1:g1, 2:g2} and endpoint {2:c2} give {1:g1, 2:c2}; a null group map gives only the
		// endpoint's entries.
		Map<Integer, String> featurePolicyIds = new HashMap<>();
		Map<Integer, String> clientFeaturePolicyIds = putFeaturePolicyIds(new HashMap<>(), policyIds);
		if (null != groupFeaturePolicyIds) {
			featurePolicyIds.putAll(groupFeaturePolicyIds);
		}
		featurePolicyIds.putAll(clientFeaturePolicyIds);
		return featurePolicyIds;
	}

	/**
	 * A feature-specific policy overwrites whatever is in the map, an all-settings policy only
	 * fills empty slots. Example: all-settings P with scan a1 and scan-only Q with scan q1 give
	 * scan q1 in either order; two feature-specific policies for one feature leave the one the DAO
	 * returns later.
	 */
	private Map<Integer, String> putFeaturePolicyIds(Map<Integer, String> featurePolicyIds, List<String> policyIds) {
		for (PolicyDTO policy : policyDAO.getPolicySettings(policyIds)) {
			for (int featureId : GETTERS.keySet()) {
				FeaturePolicyDTO featurePolicy = getFeature(policy, featureId);
				if (null == featurePolicy) {
					continue;
				}
				if (ALL == policy.getPolicyFeatureId()) {
					featurePolicyIds.putIfAbsent(featureId, featurePolicy.getId());
				} else {
					featurePolicyIds.put(featureId, featurePolicy.getId());
				}
			}
		}
		return featurePolicyIds;
	}

	/**
	 * The endpoint's policy from its feature policy ids. A feature is left out when the endpoint
	 * already holds it, that is when clientFpGuids gives its current fpGUID.
	 */
	@Override
	public PolicyDTO getPolicyByFeaturePolicyIDMap(Map<Integer, String> featurePolicyIds,
			Map<Integer, String> clientFpGuids, String tenantId) throws QHPlatformException {
		RequestInfoHolder.setTenantId(tenantId);
		PolicyDTO policy = new PolicyDTO();
		// A null map gives an empty policy rather than an error.
		if (null == featurePolicyIds) {
			return policy;
		}
		Map<String, Integer> featureIds = new HashMap<>();
		// Inverts the map so each loaded document can be traced back to its feature; if two
		// features share one feature policy id, the later entry wins.
		featurePolicyIds.forEach((featureId, featurePolicyId) -> featureIds.put(featurePolicyId, featureId));
		for (FeaturePolicyDTO featurePolicy : policyDAO.getFeaturePolicies(new ArrayList<>(featurePolicyIds.values()))) {
			Integer featureId = featureIds.get(featurePolicy.getId());
			// Example: the endpoint reports fpGUID X for feature n and the stored document for n
			// still has X, so n is left out; a changed fpGUID or a null clientFpGuids sends it.
			if (null == clientFpGuids || !StringUtils.equals(featurePolicy.getFpGUID(), clientFpGuids.get(featureId))) {
				setFeature(policy, featureId, featurePolicy);
			}
		}
		return policy;
	}

	@Override
	public PolicyDTO getClientMiscellaneousPolicyByID(Map<Integer, String> featurePolicyIds)
			throws QHPlatformException {
		// Reads from whichever tenant is currently selected; no tenant is set here.
		PolicyDTO policy = new PolicyDTO();
		String featurePolicyId = null == featurePolicyIds ? null
				: featurePolicyIds.get(EnumPolicyFeatureId.POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS.getFeatureId());
		if (null != featurePolicyId) {
			policy.setMiscellaneousSettings(
					(MiscellaneousSettingsDTO) policyDAO.getFeaturePolicySettingsbyID(featurePolicyId));
		}
		return policy;
	}

	/**
	 * Batch form of getPolicy for an endpoint, from feature policies and policy GUIDs read before.
	 */
	@Override
	public AvPolicyDTO updateAndReturnPolicyForClient(Map<String, FeaturePolicyDTO> allFeaturePolicies,
			PolicyDTO policyFromDB, Map<Integer, String> featurePolicyIds, Map<Integer, String> clientFpGuids,
			ClientAgentDTO clientAgent, Map<String, String> policyGuids, String tenantId) throws QHPlatformException {
		AvPolicyDTO avPolicy = new AvPolicyDTO();
		List<String> guids = new ArrayList<>();
		// Collects the GUIDs of the policies named in the endpoint's per-feature statuses; a
		// policy named for several features is added once per feature, and policy ids missing from
		// policyGuids are skipped.
		if (null != clientAgent && null != clientAgent.getPolicyStatus()) {
			for (PolicyStatusDTO policyStatus : clientAgent.getPolicyStatus().values()) {
				if (null != policyGuids.get(policyStatus.getPolicyId())) {
					guids.add(policyGuids.get(policyStatus.getPolicyId()));
				}
			}
		}
		PolicyDTO policy = new PolicyDTO();
		if (null != featurePolicyIds) {
			// Same fpGUID filter as getPolicyByFeaturePolicyIDMap, but served from the preloaded
			// map with no DAO call; feature policy ids missing from allFeaturePolicies are left
			// out.
			featurePolicyIds.forEach((featureId, featurePolicyId) -> {
				FeaturePolicyDTO featurePolicy = allFeaturePolicies.get(featurePolicyId);
				if (null != featurePolicy && (null == clientFpGuids
						|| !StringUtils.equals(featurePolicy.getFpGUID(), clientFpGuids.get(featureId)))) {
					setFeature(policy, featureId, featurePolicy);
				}
			});
		}
		avPolicy.setPolicyGUIDs(guids);
		avPolicy.setPolicy(policy);
		return avPolicy;
	}

	@Override
	public Map<String, FeaturePolicyDTO> getFeaturePoliciesForTenant(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		Map<String, FeaturePolicyDTO> featurePolicies = new HashMap<>();
		for (FeaturePolicyDTO featurePolicy : policyDAO.getFeaturePoliciesForTenant()) {
			// Keyed by document id, the form updateAndReturnPolicyForClient looks feature policies
			// up by.
			featurePolicies.put(featurePolicy.getId(), featurePolicy);
		}
		return featurePolicies;
	}

	@Override
	public Map<String, String> getPolicyGUIDMapForTenant(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		Map<String, String> policyGuids = new HashMap<>();
		for (PolicyDTO policy : policyDAO.getPoliciesForTenant()) {
			// Policy id to policy GUID, the form updateAndReturnPolicyForClient expects as
			// policyGuids.
			policyGuids.put(policy.getId(), policy.getPolicyGUID());
		}
		return policyGuids;
	}

	/**
	 * True when the policy's version differs from the global policy's, i.e. the global settings
	 * changed since the policy was last merged with them (see get): its endpoints need it again.
	 */
	@Override
	public boolean isPolicyVersionSameAsGlobal(PolicyDTO policy, String tenantId) throws QHEPSException {
		// A null policy returns false without reading the global policy.
		return null != policy && !StringUtils.equalsIgnoreCase(policy.getPolicyVersion(),
				getGlobalPolicy(tenantId).getPolicyVersion());
	}

	@Override
	public void updatePolicyStatusOfClients(String tenantId, PolicyDTO policy, PolicyStatusEnum policyStatus) {
		if (null == policy) {
			return;
		}
		// Example: a policy with feature id n matches endpoints whose
		// clientAgent.policyStatus.n.policyId equals the policy id and sets
		// clientAgent.policyStatus.n.policyStatus to the enum's name, such as
		// POLICY_STATUS_PENDING. The update goes to the tenant's clients collection through the
		// utility service, not the policy DAO.
		String statusKey = "clientAgent.policyStatus." + policy.getPolicyFeatureId() + ".";
		databaseUtilsService.updateCollectionByCriteria(Criteria.where(statusKey + "policyId").is(policy.getId()),
				new Update().set(statusKey + "policyStatus", policyStatus.name()), "clients", tenantId);
	}

	@Override
	public void sendPolicyToClients(String tenantId, EnumPolicyFeatureId featureId, PolicyChangeCaseId caseId,
			List<FeaturePolicyDTO> featurePolicies) {
		RequestInfoHolder.setTenantId(tenantId);
		List<PolicyDTO> policies = new ArrayList<>();
		for (FeaturePolicyDTO featurePolicy : featurePolicies) {
			// Each feature policy is mapped back to its owning policy; notifyClients skips a null
			// result.
			policies.add(policyDAO.getPolicyByFeatureId(featurePolicy.getId(), featureId));
		}
		notifyClients(tenantId, policies, caseId);
	}

	/**
	 * Sets the policies' endpoints pending and sends them one policy-changed action; when the
	 * communication server cannot be reached the action is kept as pending for each endpoint.
	 */
	private void notifyClients(String tenantId, Collection<PolicyDTO> policies, PolicyChangeCaseId caseId) {
		// A set, so an endpoint reached through several policies appears once in the single action
		// sent.
		Set<String> clientGuids = new HashSet<>();
		for (PolicyDTO policy : policies) {
			if (null == policy) {
				continue;
			}
			List<ClientDTO> clients = policyDAO.getClientsByPolicyIdAndFeatureId(policy.getId(),
					policy.getPolicyFeatureId());
			// Status is set pending only for policies that have endpoints; endpoints are matched
			// by the policy's own feature id, which is the all-settings id for an all-settings
			// policy.
			if (!clients.isEmpty()) {
				clients.forEach(client -> clientGuids.add(client.getClientGuid()));
				updatePolicyStatusOfClients(tenantId, policy, PolicyStatusEnum.POLICY_STATUS_PENDING);
			}
		}
		// No endpoints means no action and no pending records.
		if (clientGuids.isEmpty()) {
			return;
		}
		EPSCloudPolicyActionDetailsDTO actionDetails = new EPSCloudPolicyActionDetailsDTO();
		actionDetails.setDataId(caseId.getPolicyChangedCaseId());
		// The endpoint GUIDs travel as the payload and the change case id as the data id.
		actionDetails.setPayload(clientGuids);
		EPSCloudPolicyActionDTO policyAction = new EPSCloudPolicyActionDTO();
		policyAction.setTenantId(tenantId);
		policyAction.setApplication(AgentType.EPS_SERVER);
		policyAction.setCommandAction((byte) 0);
		policyAction.setEpsPolActionDetails(actionDetails);
		policyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
		policyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);
		int failed = EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE.getErrorCode();
		int result;
		try {
			result = csActionService.sendPolicyChangeToCS(policyAction);
		} catch (QHPlatformException e) {
			QHLOGGER.error("Sending policy change failed: " + e);
			result = failed;
		}
		// Every endpoint gets a pending-action record through the failure or the success handler;
		// only a result equal to the post-failed code counts as failure, any other value as
		// success.
		for (String clientGuid : clientGuids) {
			CSPendingClientActionDTO pendingAction = new CSPendingClientActionDTO();
			pendingAction.setClientGuid(clientGuid);
			pendingAction.setActionId((byte) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
			pendingAction.setAdminSetting(false);
			if (failed == result) {
				csPendingClientActionService.handleSendActionToCSFailure(pendingAction, tenantId);
			} else {
				csPendingClientActionService.handleSendActionToCSSuccess(pendingAction, tenantId);
			}
		}
	}

	// ******************** Groups and endpoints of a policy ********************//

	@Override
	public RecordsDTO<GroupDTO> getGroupRecordsByPolicyId(String policyId, String tenantId, PagableSortable sortable,
			boolean isCountRequired) throws QHEPSException {
		RecordsDTO<GroupDTO> records = new RecordsDTO<>();
		records.setRecords(getGroupsByPolicyId(policyId, tenantId, sortable));
		if (isCountRequired) {
			// The count, when asked for, is a separate query over all groups of the policy, not
			// just the returned page.
			records.setTotalRecordsCount(policyDAO.getGroupsCountByPolicyId(policyId));
		}
		return records;
	}

	@Override
	public List<GroupDTO> getGroupsByPolicyId(String policyId, String tenantId, PagableSortable sortable)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getGroupsByPolicyId(policyId, getPageRequest(sortable), getSort(sortable));
	}

	@Override
	public long getGroupsCountByPolicyId(String policyId, String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getGroupsCountByPolicyId(policyId);
	}

	@Override
	public RecordsDTO<GroupDTO> getGroupRecordsByPolicyIdAndGroupIds(List<String> groupIds, String policyId,
			String tenantId, PagableSortable sortable, boolean isCountRequired) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		RecordsDTO<GroupDTO> records = new RecordsDTO<>();
		records.setRecords(policyDAO.getGroupsByPolicyIdAndGroupIds(groupIds, policyId, getPageRequest(sortable),
				getSort(sortable)));
		if (isCountRequired) {
			records.setTotalRecordsCount(policyDAO.getGroupsCountByPolicyIdAndGroupIds(policyId, groupIds));
		}
		return records;
	}

	@Override
	public long getGroupsCountByPolicyIdAndGroupIds(List<String> groupIds, String policyId, String tenantId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getGroupsCountByPolicyIdAndGroupIds(policyId, groupIds);
	}

	/**
	 * The policy must be one of the policies of the group administrator's groups.
	 */
	@Override
	public void validatePolicyForGroupAdmin(List<String> groupIds, String policyId, String tenantId)
			throws QHPlatformException {
		validateGroupPoliciesForGroupAdmin(Collections.singletonList(policyId), groupIds, tenantId);
	}

	@Override
	public void validateGroupPoliciesForGroupAdmin(List<String> policyIds, List<String> groupIds, String tenantId)
			throws QHPlatformException {
		// Every given policy id must be among the short policy ids of the group administrator's
		// groups; one outside them fails the whole list, and an empty policy list passes.
		if (!getGroupPolicyIds(groupIds, tenantId).containsAll(policyIds)) {
			QHLOGGER.error("Policy is not of the group administrator's groups");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED_GA_CANNOT_CHANGE_OTHER_POLICIES);
		}
	}

	@Override
	public List<ClientDTO> getClientsByClientSpecificPolicyId(String policyId) {
		return policyDAO.getClientsByClientSpecificPolicyId(policyId);
	}

	@Override
	public List<ClientDTO> getClientsByPolicyIdAndFeatureId(String policyId, int featureId) {
		return policyDAO.getClientsByPolicyIdAndFeatureId(policyId, featureId);
	}

	@Override
	public List<String> getClientsGuidWithAVByPolicy(String policyId, String tenantId) throws QHEPSException {
		return toClientGuids(getClientDTOsWithAVByPolicy(policyId, tenantId));
	}

	@Override
	public List<String> getClientsGuidWithAVByGroup(String groupId, String tenantId) {
		return toClientGuids(getClientDTOsWithAVByGroup(groupId, tenantId));
	}

	@Override
	public List<ClientDTO> getClientDTOsWithAVByGroup(String groupId, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// The group id is wrapped as an ObjectId, which throws IllegalArgumentException for a
		// string that is not a valid ObjectId.
		return withAV(policyDAO.getClientsGuidByGroup(Collections.singletonList(new ObjectId(groupId))));
	}

	/**
	 * Endpoints of the groups that have the policy and endpoints that have it as their own.
	 */
	@Override
	public List<ClientDTO> getClientDTOsWithAVByPolicy(String policyId, String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		List<ObjectId> groupIds = new ArrayList<>();
		// Passes no page request or sort.
		for (GroupDTO group : policyDAO.getGroupsByPolicyId(policyId, null, null)) {
			groupIds.add(new ObjectId(group.getId()));
		}
		List<ClientDTO> clients = new ArrayList<>(policyDAO.getClientsGuidByGroup(groupIds));
		// An endpoint found both through a group and by its own policy is listed twice here;
		// withAV keeps the first.
		clients.addAll(policyDAO.getClientsByClientSpecificPolicyId(policyId));
		return withAV(clients);
	}

	/**
	 * Endpoints that take the given feature from the policy: by the feature itself, or by the
	 * policy's all settings when no other policy gives them that feature.
	 */
	@Override
	public List<String> getClientsGuidWithAVByPolicyConsideringFeaturePolicy(String policyId, int featureId,
			String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		List<ClientDTO> clients = new ArrayList<>(policyDAO.getClientsByPolicyIdAndFeatureId(policyId, featureId));
		// An endpoint under the all-settings policy is added only when its status map has no entry
		// for featureId; a null status map counts as having no entry.
		for (ClientDTO client : policyDAO.getClientsByPolicyIdAndFeatureId(policyId, ALL)) {
			if (null == client.getClientAgent().getPolicyStatus()
					|| !client.getClientAgent().getPolicyStatus().containsKey(featureId)) {
				clients.add(client);
			}
		}
		return toClientGuids(withAV(clients));
	}

	/**
	 * Keeps endpoints that carry antivirus details, one per GUID, in first-seen order.
	 */
	private static List<ClientDTO> withAV(List<ClientDTO> clients) {
		Map<String, ClientDTO> clientsWithAV = new LinkedHashMap<>();
		for (ClientDTO client : clients) {
			if (null != client.getClientAV()) {
				clientsWithAV.putIfAbsent(client.getClientGuid(), client);
			}
		}
		return new ArrayList<>(clientsWithAV.values());
	}

	private static List<String> toClientGuids(List<ClientDTO> clients) {
		List<String> clientGuids = new ArrayList<>();
		clients.forEach(client -> clientGuids.add(client.getClientGuid()));
		return clientGuids;
	}

	// ******************** Settings inside feature policies ********************//

	/**
	 * ICMP entries of the ICMP exceptions of the global policy's firewall settings.
	 */
	@Override
	public List<FirewallIcmpSettings> getDefaultICMPSettings(String tenantId) throws QHEPSException {
		List<FirewallIcmpSettings> icmpSettings = new ArrayList<>();
		FirewallSettingsDTO firewallSettings = getGlobalPolicy(tenantId).getFirewallSettings();
		if (null != firewallSettings && null != firewallSettings.getSettings()
				&& null != firewallSettings.getSettings().getExceptions()) {
			for (FirewallException exception : firewallSettings.getSettings().getExceptions()) {
				// Only exceptions with the ICMP protocol that carry ICMP entries contribute;
				// entries from several exceptions are appended in order.
				if (PolicySettingFieldConstant.PROTOCOL_ICMP == exception.getProtocol()
						&& null != exception.getICMPSettings()) {
					icmpSettings.addAll(exception.getICMPSettings());
				}
			}
		}
		return icmpSettings;
	}

	/**
	 * The permissions the global policy's device control settings allow for the device type; 0
	 * when the type is not listed.
	 */
	@Override
	public byte getDeviceApplicablePermissions(byte deviceType, String tenantId) throws QHEPSException {
		DeviceControlSettingsDTO deviceControlSettings = getGlobalPolicy(tenantId).getDeviceControlSettings();
		if (null != deviceControlSettings && null != deviceControlSettings.getSettings()
				&& null != deviceControlSettings.getSettings().getDeviceCategoryList()) {
			for (AdcDevCategory category : deviceControlSettings.getSettings().getDeviceCategoryList()) {
				// Categories without a type list are passed over; the first matching type in
				// category order decides.
				for (AdcDevType type : null == category.getDeviceTypeList() ? Collections.<AdcDevType>emptyList()
						: category.getDeviceTypeList()) {
					if (deviceType == type.getDeviceTypeID()) {
						return type.getApplicablePermissions();
					}
				}
			}
		}
		return 0;
	}

	/**
	 * The policy's FAM settings get the default and custom folder paths of the global policy; a
	 * policy without FAM settings gets the global ones whole.
	 */
	@Override
	public PolicyDTO getDefaultFamSettings(PolicyDTO policy, String tenantId) throws QHPlatformException {
		FileActivityMonitorSettingsDTO globalFamSettings = getGlobalPolicy(tenantId).getFileActivityMonitorSettings();
		if (null == globalFamSettings || null == globalFamSettings.getSettings()) {
			return policy;
		}
		if (null == policy.getFileActivityMonitorSettings() || null == policy.getFileActivityMonitorSettings().getSettings()) {
			// The global FAM object itself is attached, with its id cleared so the policy does not
			// carry the global document's id.
			globalFamSettings.setId((String) null);
			policy.setFileActivityMonitorSettings(globalFamSettings);
			return policy;
		}
		FileActivityMonitorSettings famSettings = policy.getFileActivityMonitorSettings().getSettings();
		FileActivityMonitorSettings defaults = globalFamSettings.getSettings();
		// The policy's other FAM settings stay. The path lists are copied into new lists so later
		// edits on the policy do not reach the global object's lists, and a null global list
		// becomes an empty one.
		famSettings.setDefFolderPaths(null == defaults.getDefFolderPaths() ? new ArrayList<>()
				: new ArrayList<>(defaults.getDefFolderPaths()));
		famSettings.setCustFolderPaths(null == defaults.getCustFolderPaths() ? new ArrayList<>()
				: new ArrayList<>(defaults.getCustFolderPaths()));
		return policy;
	}

	/**
	 * Web security settings that control Google access or YouTube take the protect-extension flag
	 * of the tenant's browser extension settings.
	 */
	@Override
	public PolicyDTO setSeqriteExtensionSettingsFromConfig(PolicyDTO policy, String tenantId) throws QHEPSException {
		WebSecuritySettings settings = null == policy.getWebSecuritySettings() ? null
				: policy.getWebSecuritySettings().getSettings();
		// The flag is taken from configuration only when one of the two options equals 1;
		// otherwise whatever the request sent is kept. updatePolicy calls this before any write.
		if (null != settings && (1 == settings.getEnableGoogleAccessController() || 1 == settings.getRestrictYoutubeCategory())) {
			settings.setEnableProtectExtension(
					seqriteExtensionSettingsService.getSeqriteExtensionSetting(tenantId).getProtectSeqriteExtension());
		}
		return policy;
	}

	/**
	 * Points each DAR file type at its stored document.
	 */
	@Override
	public void updateDarFileTypeMongoIDs(DataAtRestScanSettings settings) {
		if (null == settings || null == settings.getDarFileTypeSettings()) {
			return;
		}
		for (DarFileTypeSettings fileTypeSettings : settings.getDarFileTypeSettings()) {
			// A DAR file type with no stored match keeps its current id.
			DarFileTypeDTO fileType = null == fileTypeSettings.getDarFileType() ? null
					: policyDAO.getFileType(fileTypeSettings.getDarFileType().getFileTypeId());
			if (null != fileType) {
				fileTypeSettings.getDarFileType().setId(fileType.getId());
			}
		}
	}

	@Override
	public DarFileTypeDTO getFileType(int fileTypeId) {
		return policyDAO.getFileType(fileTypeId);
	}

	/**
	 * Each entry's dictionary is read again from the tenant; entries whose dictionary it does not
	 * have are dropped.
	 */
	@Override
	public List<UserDefinedDisctionarySettings> getUserDefinedDictionaryList(
			List<UserDefinedDisctionarySettings> dictionarySettings, String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		List<UserDefinedDisctionarySettings> resolvedSettings = new ArrayList<>();
		for (UserDefinedDisctionarySettings setting : null == dictionarySettings
				? Collections.<UserDefinedDisctionarySettings>emptyList() : dictionarySettings) {
			if (null != setting.getDlpDictionary() && null != setting.getDlpDictionary().getId()) {
				// The stored dictionary replaces the given one on the same entry object; entries
				// without a dictionary id are dropped as well.
				dlpDictionaryDAO.findById(setting.getDlpDictionary().getId()).ifPresent(dictionary -> {
					setting.setDlpDictionary(dictionary);
					resolvedSettings.add(setting);
				});
			}
		}
		return resolvedSettings;
	}

	/**
	 * Drops the entries whose dictionary no longer exists.
	 */
	@Override
	public void updateUDDSettingsFromStatus(List<UserDefinedDisctionarySettings> dictionarySettings) {
		if (null != dictionarySettings) {
			// Changes the given list in place.
			dictionarySettings.removeIf(setting -> null == setting.getDlpDictionary());
		}
	}

	@Override
	public List<ScheduleSettingsDTO> getScheduleSettingsForDictionary(String tenantId, String dictionaryId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getScheduleSettingsForDictionary(dictionaryId);
	}

	@Override
	public List<DataLossPreventionSettingsDTO> getDLPSettingsForDictionary(String tenantId, String dictionaryId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getDLPSettingsForDictionary(dictionaryId);
	}

	@Override
	public List<DeviceControlSettingsDTO> getDeviceControlSettingsForDevice(String tenantId, String deviceId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getDeviceControlSettingsForDevice(deviceId);
	}

	@Override
	public List<EndpointThreatHuntingSettingsDTO> getEthSettingsForSearch(String tenantId, String searchId)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getEthSettingsForSearch(searchId);
	}

	@Override
	public List<FileActivityMonitorSettingsDTO> getFAMSettingsForExclusion(String tenantId,
			FamConfigurationDTO famConfig) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getFAMSettingsForExclusion(famConfig.getExclusionBy());
	}

	@Override
	public List<FeaturePolicyDTO> getMiscellaneousPoliciesWhereVirusDbOn(String tenantId) throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getMiscellaneousPoliciesWhereVirusDbOn();
	}

	@Override
	public List<PatchServerSettingsDTO> updatePortOfPatchServerSettings(String tenantId, long port,
			String patchServerGuid) {
		RequestInfoHolder.setTenantId(tenantId);
		// The DAO changes the patch server port inside the feature policies, which then get new
		// fpGUIDs.
		return renew(policyDAO.updatePortOfPatchServerSettings(port, patchServerGuid));
	}

	@Override
	public List<WebSecuritySettingsDTO> updateExtensionSettingInWebSecuritySettings(String tenantId,
			byte protectExtension) {
		RequestInfoHolder.setTenantId(tenantId);
		return renew(policyDAO.updateExtensionSettingInWebSecuritySettings(protectExtension));
	}

	@Override
	public boolean isPatchServerAssignedToPolicy(String patchServerGuid, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.isPatchServerAssignedToPolicy(patchServerGuid);
	}

	@Override
	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsByBaselineId(String baselineId,
			String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getApplicationControlSettingsByBaselineId(baselineId);
	}

	@Override
	public void updatePolicyBaselineGuidByBaselineId(BaselineDTO baseline, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		policyDAO.updatePolicyBaselineGuidById(baseline);
		// The renewal follows the baseline update, so the new fpGUIDs mark settings that already
		// carry the new baseline GUID.
		renew(policyDAO.getApplicationControlSettingsByBaselineId(baseline.getId()));
	}

	/**
	 * Gives feature policies changed in place a new fpGUID.
	 */
	private <T extends FeaturePolicyDTO> List<T> renew(List<T> featurePolicies) {
		// Works through the DAO only and returns the same list, so callers can pass the result on.
		featurePolicies.forEach(featurePolicy -> policyDAO.updateFeaturePolicySettings(featurePolicy, featurePolicy));
		return featurePolicies;
	}

	// ******************** Update agents ********************//

	@Override
	public List<UpdateManagerBasicInfo> getAllUpdateAgents(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		List<UpdateManagerBasicInfo> updateAgents = new ArrayList<>();
		for (ClientDTO client : policyDAO.getClientsByUpdateAgent()) {
			UpdateManagerBasicInfo updateAgent = new UpdateManagerBasicInfo();
			updateAgent.setUmGUID(client.getClientGuid());
			// The name is null when the endpoint has no agent record; the URL is the update
			// agent's site URL.
			updateAgent.setUmName(null == client.getClientAgent() ? null : client.getClientAgent().getEndpointName());
			updateAgent.setUmUpdateURL(client.getUpdateAgent().getSiteUrl());
			updateAgents.add(updateAgent);
		}
		return updateAgents;
	}

	/**
	 * Takes the removed update agent out of the update settings that list it, and sets their
	 * policies' endpoints pending.
	 */
	@Override
	public void updatePolicyOnRemovalUA(String clientGuid, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		for (UpdateSettingsDTO updateSettings : policyDAO.getUpdatePoliciesForClient(clientGuid)) {
			// Every entry with this endpoint's GUID is removed, then the document is renewed and
			// the owning policy's endpoints set pending; when no policy owns the feature policy,
			// no status changes.
			updateSettings.getSettings().getUpdateManagerBasicInfoList()
					.removeIf(updateAgent -> clientGuid.equals(updateAgent.getUmGUID()));
			policyDAO.updateFeaturePolicySettings(updateSettings, updateSettings);
			updatePolicyStatusOfClients(tenantId, policyDAO.getPolicyByFeatureId(updateSettings.getId(),
					EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS), PolicyStatusEnum.POLICY_STATUS_PENDING);
		}
	}

	/**
	 * The URL of the first update agent of the endpoint's update settings, when they use update
	 * agents.
	 */
	@Override
	public String getUAURLbyClientGuid(String clientGuid, String tenantId, boolean isSecure, int port)
			throws QHEPSException {
		RequestInfoHolder.setTenantId(tenantId);
		ClientDTO client = clientDAO.getClientByGuid(clientGuid);
		if (null == client || null == client.getClientAgent()) {
			return null;
		}
		// The endpoint's own effective map wins; the group's map is used only when the endpoint
		// has none.
		Map<Integer, String> featurePolicyIds = null != client.getClientAgent().getEffectiveFeaturePolicyIDs()
				? client.getClientAgent().getEffectiveFeaturePolicyIDs()
				: null == client.getClientAgent().getGroup() ? null
						: client.getClientAgent().getGroup().getEffectiveFeaturePolicyIDs();
		String featurePolicyId = null == featurePolicyIds ? null
				: featurePolicyIds.get(EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS.getFeatureId());
		UpdateSettingsDTO updateSettings = null == featurePolicyId ? null
				: (UpdateSettingsDTO) policyDAO.getFeaturePolicySettingsbyID(featurePolicyId);
		// Any missing piece, another update mode or an empty agent list gives null; otherwise only
		// the first agent's URL is returned.
		if (null == updateSettings || null == updateSettings.getSettings()
				|| PolicyConstant.POLICY_UPDATE_SETTINGS_UPDATING_MODE_DOWNLOAD_FROM_UPDATE_SERVERS != updateSettings
						.getSettings().getUpdateMode()
				|| null == updateSettings.getSettings().getUpdateManagerBasicInfoList()
				|| updateSettings.getSettings().getUpdateManagerBasicInfoList().isEmpty()) {
			return null;
		}
		return updateSettings.getSettings().getUpdateManagerBasicInfoList().get(0).getUmUpdateURL();
	}

	// ******************** Application control ********************//

	@Override
	public void updateApplicationCategoryAndSubCategory(String tenantId, AppCtrlApplicationCategories categories) {
		RequestInfoHolder.setTenantId(tenantId);
		// Categories are written before subcategories.
		policyDAO.updateApplicationCategory(categories.getAppCatList());
		policyDAO.updateApplicationSubCategory(categories.getAppSubCatList());
	}

	@Override
	public void deleteApplicationCategoryAndSubCategory(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// Subcategories are deleted before categories, the reverse of the update order.
		policyDAO.deleteApplicationSubCategory();
		policyDAO.deleteApplicationCategory();
	}

	/**
	 * The categories of the "global" database; the caller's tenant is selected again afterwards.
	 */
	@Override
	public List<AppCtrlCategoryDTO> getAppCtrlCategory() {
		// Returns the previously selected tenant, which the finally block restores even if the
		// read throws.
		String tenantId = CommonUtils.setGlobalDbInsideTenantInfo();
		try {
			return policyDAO.getApplicationCategores();
		} finally {
			CommonUtils.setTenantDbInsideTenantInfo(tenantId);
		}
	}

	/**
	 * The category's subcategories of the "global" database and those the tenant added, each in
	 * the state the application control feature policy gives it when that policy has it.
	 */
	@Override
	public List<AppCtrlApplicationSubCategoryDTO> getAppCtrlSubCategories(int categoryId, String featurePolicyId,
			String tenantId) throws QHEPSException {
		// Switches to the shared database for the built-in subcategories, then selects the given
		// tenant for its added subcategories and its feature policy; that tenant stays selected
		// afterwards.
		CommonUtils.setGlobalDbInsideTenantInfo();
		List<AppCtrlApplicationSubCategoryDTO> subCategories = new ArrayList<>(policyDAO.getAppCtrlSubCategores(categoryId));
		RequestInfoHolder.setTenantId(tenantId);
		subCategories.addAll(policyDAO.getUserAddedSubCategory(categoryId));
		AppCtrlCategoryDTO policyCategory = getCategory(
				(ApplicationControlSettingsDTO) policyDAO.getFeaturePolicySettingsbyID(featurePolicyId), categoryId);
		// When the feature policy or its category is missing, the list is returned as loaded.
		if (null != policyCategory && null != policyCategory.getSubCatList()) {
			for (AppCtrlApplicationSubCategoryDTO policySubCategory : policyCategory.getSubCatList()) {
				// An entry is replaced only when both subcategory id and name match the policy's
				// entry; a policy entry matching several entries replaces each of them.
				subCategories.replaceAll(subCategory -> subCategory.getSubCatId() == policySubCategory.getSubCatId()
						&& StringUtils.equals(subCategory.getSubCatName(), policySubCategory.getSubCatName())
								? policySubCategory : subCategory);
			}
		}
		return subCategories;
	}

	/**
	 * Adds the custom application to the tenant's added subcategory of its category, and to that
	 * subcategory in every application control feature policy that has the category.
	 */
	@Override
	public void addCustomApplicationInPolicies(CustomApplicationDTO application, String tenantId, Locale locale)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		int categoryId = Integer.parseInt(application.getCategoryId());
		List<AppIdMax> maxAppId = policyDAO.getMaxAppId();
		AppCtrlApplicationsDTO app = new AppCtrlApplicationsDTO();
		// Example: highest stored application id 120 gives 121; no stored ids give 1.
		app.setApplicationId((null == maxAppId || maxAppId.isEmpty() ? 0 : maxAppId.get(0).getAppid()) + 1);
		app.setAppName(application.getApplicationName());
		app.setCustomApplication(application);
		List<AppCtrlApplicationSubCategoryDTO> userSubCategories = policyDAO.getUserAddedSubCategory(categoryId);
		AppCtrlApplicationSubCategoryDTO subCategory;
		// The first added subcategory of the category is reused; without one, a new subcategory
		// with id 1 is named from the localized label, falling back to the key itself.
		if (userSubCategories.isEmpty()) {
			String name = epsLocalizationService
					.getLocalizedResources(Collections.singletonList(KEY_CUSTOM_APPLICATIONS), locale.getDisplayLanguage())
					.getOrDefault(KEY_CUSTOM_APPLICATIONS, KEY_CUSTOM_APPLICATIONS);
			// Reselects the tenant after the localization call, before the DAO calls below.
			RequestInfoHolder.setTenantId(tenantId);
			subCategory = newUserSubCategory(categoryId, name);
		} else {
			subCategory = userSubCategories.get(0);
		}
		addApp(subCategory, app);
		// The added subcategory is upserted with the new application before the feature policies
		// are touched.
		policyDAO.upsertApplicationSubCategory(subCategory);
		for (ApplicationControlSettingsDTO appCtrlSettings : policyDAO
				.getFeaturesByFeatureId(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS)) {
			AppCtrlCategoryDTO category = getCategory(appCtrlSettings, categoryId);
			// Feature policies that do not list the category are left alone; those that do get
			// subcategory id 1 created when missing, named like the tenant's added subcategory.
			if (null == category) {
				continue;
			}
			if (null == category.getSubCatList()) {
				category.setSubCatList(new ArrayList<>());
			}
			AppCtrlApplicationSubCategoryDTO policySubCategory = category.getSubCatList().stream()
					.filter(sub -> USER_ADDED_SUB_CATEGORY_ID == sub.getSubCatId()).findFirst().orElse(null);
			if (null == policySubCategory) {
				policySubCategory = newUserSubCategory(categoryId, subCategory.getSubCatName());
				category.getSubCatList().add(policySubCategory);
			}
			// The same application object goes into every matching policy, and each document is
			// renewed after the change.
			addApp(policySubCategory, app);
			policyDAO.updateFeaturePolicySettings(appCtrlSettings, appCtrlSettings);
		}
	}

	/**
	 * A changed category moves the application; otherwise its new name is written wherever it is
	 * listed.
	 */
	@Override
	public void updateCustomApps(CustomApplicationDTO application, String tenantId, boolean isCategoryChanged,
			Locale locale) throws QHPlatformException {
		// Moving removes the application everywhere and adds it again under the new category, so
		// it receives a new application id.
		if (isCategoryChanged) {
			removeCustomApps(Collections.singletonList(application.getId()), tenantId);
			addCustomApplicationInPolicies(application, tenantId, locale);
			return;
		}
		RequestInfoHolder.setTenantId(tenantId);
		policyDAO.updateApplicationName(application.getApplicationName(), application.getId());
		for (ApplicationControlSettingsDTO appCtrlSettings : policyDAO
				.getApplicationControlFeatureByCustomAppId(application.getId())) {
			// Every copy of the application in the document is renamed, then the document is
			// renewed once.
			for (AppCtrlCategoryDTO category : appCtrlSettings.getSettings().getApplicationList()) {
				for (AppCtrlApplicationSubCategoryDTO subCategory : listOf(category.getSubCatList())) {
					for (AppCtrlApplicationsDTO app : listOf(subCategory.getAppList())) {
						if (null != app.getCustomApplication() && application.getId().equals(app.getCustomApplication().getId())) {
							app.setAppName(application.getApplicationName());
						}
					}
				}
			}
			policyDAO.updateFeaturePolicySettings(appCtrlSettings, appCtrlSettings);
		}
	}

	/**
	 * Pulls the applications from the added subcategories and from the feature policies, drops
	 * added subcategories left empty, and renews the feature policies.
	 */
	@Override
	public void removeCustomApps(List<String> appIds, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		List<ObjectId> customAppIds = CommonUtils.convertToObjectIds(appIds);
		// The applications are first pulled from the tenant's added subcategories, then from each
		// feature policy below.
		policyDAO.removeApplicationFromSubCategories(customAppIds);
		List<ApplicationControlSettingsDTO> appCtrlSettingsList = policyDAO
				.getFeaturesByFeatureId(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS);
		int categoryCount = 0;
		Set<String> changedIds = new HashSet<>();
		for (ApplicationControlSettingsDTO appCtrlSettings : appCtrlSettingsList) {
			List<AppCtrlCategoryDTO> categories = null == appCtrlSettings.getSettings() ? null
					: appCtrlSettings.getSettings().getApplicationList();
			for (int categoryIndex = 0; null != categories && categoryIndex < categories.size(); categoryIndex++) {
				List<AppCtrlApplicationSubCategoryDTO> subCategories = listOf(categories.get(categoryIndex).getSubCatList());
				for (int subCategoryIndex = 0; subCategoryIndex < subCategories.size(); subCategoryIndex++) {
					// Pulls by position: the category index and subcategory index of each
					// subcategory with id 1 go to the DAO with the application ids, and the
					// document counts as changed even when it held none of them.
					if (USER_ADDED_SUB_CATEGORY_ID == subCategories.get(subCategoryIndex).getSubCatId()) {
						policyDAO.removeUnauthorisedAppsFromPolicy(categoryIndex, subCategoryIndex, customAppIds,
								appCtrlSettings.getId());
						changedIds.add(appCtrlSettings.getId());
					}
				}
				// Tracks the longest category list across all feature policies. Example: policies
				// with 3 and 5 categories give 5, so the empty-subcategory pull runs for positions
				// 0 to 4.
				categoryCount = Math.max(categoryCount, categoryIndex + 1);
			}
		}
		for (int categoryIndex = 0; categoryIndex < categoryCount; categoryIndex++) {
			policyDAO.pullCustomSubcategoryWithEmptyApps(categoryIndex);
		}
		// Changed documents are read again after the pulls, so the renewal works on the stored
		// state.
		for (String changedId : changedIds) {
			FeaturePolicyDTO featurePolicy = (FeaturePolicyDTO) policyDAO.getFeaturePolicySettingsbyID(changedId);
			policyDAO.updateFeaturePolicySettings(featurePolicy, featurePolicy);
		}
	}

	/**
	 * The application control feature policies of the tenant.
	 */
	@Override
	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsForCustomApplication(String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		return policyDAO.getFeaturesByFeatureId(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS);
	}

	@Override
	public List<AppIdMax> getMaxAppId() {
		return policyDAO.getMaxAppId();
	}

	/**
	 * Null settings or an absent category give null; the first category with the id wins.
	 */
	private static AppCtrlCategoryDTO getCategory(ApplicationControlSettingsDTO appCtrlSettings, int categoryId) {
		if (null == appCtrlSettings || null == appCtrlSettings.getSettings()) {
			return null;
		}
		return listOf(appCtrlSettings.getSettings().getApplicationList()).stream()
				.filter(category -> categoryId == category.getCategoryId()).findFirst().orElse(null);
	}

	private static AppCtrlApplicationSubCategoryDTO newUserSubCategory(int categoryId, String name) {
		AppCtrlApplicationSubCategoryDTO subCategory = new AppCtrlApplicationSubCategoryDTO();
		subCategory.setCatId(categoryId);
		subCategory.setSubCatId(USER_ADDED_SUB_CATEGORY_ID);
		subCategory.setSubCatName(name);
		return subCategory;
	}

	private static void addApp(AppCtrlApplicationSubCategoryDTO subCategory, AppCtrlApplicationsDTO app) {
		if (null == subCategory.getAppList()) {
			subCategory.setAppList(new ArrayList<>());
		}
		subCategory.getAppList().add(app);
	}

	/**
	 * Lets loops run over a missing list as if it were empty; the empty list is immutable, so it
	 * must not be added to.
	 */
	private static <T> List<T> listOf(List<T> list) {
		return null == list ? Collections.emptyList() : list;
	}

	// ******************** Tools ********************//

	/**
	 * Tries the backup share's host on the SMB port. The path must have the form \\host\share and
	 * a user name and password must be given.
	 */
	@Override
	public boolean testNetworkPath(RansomeWareBackupDTO backup) throws IOException, QHEPSException {
		String networkPath = null == backup ? null : backup.getNetworkPath();
		// Paths shorter than two characters are rejected before the validator sees them.
		if (null == networkPath || 2 > networkPath.length() || PolicyValidator.checkIfNetworkPathIsInvalid(networkPath)) {
			QHLOGGER.error("Invalid network path: " + networkPath);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_NETWORK_PATH);
		}
		if (StringUtils.isBlank(backup.getUserName()) || StringUtils.isBlank(backup.getPassword())) {
			QHLOGGER.error("Credentials missing for network path");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_INVALID_CREDENTIALS);
		}
		// The host is the text after the leading two characters up to the next backslash. Example:
		// \\fs01\backup gives fs01.
		String host = networkPath.substring(2, networkPath.indexOf('\\', 2));
		// Try-with-resources closes the socket whether the connect succeeds or not.
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, SMB_PORT), CONNECT_TIMEOUT_MS);
			return true;
		} catch (IOException e) {
			QHLOGGER.error("Network path not reachable: " + e);
			return false;
		}
	}

	/**
	 * Writes the tool's package for the locale into the response. Tool 1 is the device control
	 * configuration tool.
	 */
	@Override
	public void downloadTool(Locale locale, int toolId) throws QHEPSException {
		if (1 != toolId) {
			QHLOGGER.error("Invalid tool id: " + toolId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		// Deployment type "onprem" selects the on-premises packager path; any other value selects
		// the default path.
		String packagerPath = "onprem".equals(epsProperties.getDeploymentType())
				? epsProperties.getClientPackagerPathOnPrem() : epsProperties.getClientPackagerPath();
		// Example: a locale with language en gives the packager path, then /vanilla-packages/en/,
		// then the setup name.
		String toolPath = packagerPath + "/vanilla-packages/" + locale.getLanguage() + "/"
				+ ClientPackagerConstant.DEVICE_CONTROL_CONFIG_TOOL_SETUP_NAME;
		// The response comes from the request bound to the current thread, so this works only
		// while handling a request; outside one, currentRequestAttributes throws
		// IllegalStateException.
		HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes())
				.getResponse();
		CommonUtils.downloadZipppedFile(toolPath, response, ClientPackagerConstant.DEVICE_CONTROL_CONFIG_TOOL_SETUP_NAME);
	}

	// ******************** Helpers ********************//

	private static boolean isGroupAdmin(String roleName, RoleType roleType) {
		// The role name must match exactly and the role must be system-defined; a custom role with
		// the same name does not count.
		return "Group Admin".equals(roleName) && RoleType.SYSTEM_DEFINED.equals(roleType);
	}

	/**
	 * The tenant may hold at most maxLimitPolicy policies, and so may a group administrator
	 * (gaUserId) of his own.
	 */
	private void checkPolicyLimit(String gaUserId) throws QHEPSException {
		// The group-administrator limit is checked first, so he sees his own error. Example: with
		// maxLimitPolicy 50, 50 policies created by him give the group-administrator error, and 50
		// in the tenant give the tenant error; reaching the limit already fails.
		if (null != gaUserId && epsProperties.getMaxLimitPolicy() <= policyDAO.getPoliciesCountByUserId(gaUserId)) {
			QHLOGGER.error("Policy limit of group administrator reached");
			throw new QHEPSException(EPSError.QH_ERROR_FOR_GA_POLICY_RECORD_LIMIT_EXCEEDED);
		}
		if (epsProperties.getMaxLimitPolicy() <= policyDAO.getPolicyCount()) {
			QHLOGGER.error("Policy limit reached");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
		}
	}

	/**
	 * Policy names are unique within a tenant, ignoring case.
	 */
	private void checkDuplicateName(String policyName, String ownId) throws QHEPSException {
		// With ownId null, as on create, any match is a duplicate; on update the policy's own id
		// is skipped.
		for (PolicyDTO policy : policyDAO.getPoliciesByName(exactName(policyName))) {
			if (!policy.getId().equals(ownId)) {
				QHLOGGER.error("Policy name already used: " + policyName);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
			}
		}
	}

	private static String exactName(String policyName) {
		// Example: "  Sales " becomes ^\QSales\E$, trimmed, quoted and anchored, so only the whole
		// name matches.
		return "^" + Pattern.quote(StringUtils.trimToEmpty(policyName)) + "$";
	}

	private PolicyDTO newPolicy(String name, String description, int featureId, byte policyType, String userId,
			String ownerName, String version) {
		PolicyDTO policy = new PolicyDTO();
		policy.setPolicyName(name);
		policy.setPolicyDescription(description);
		policy.setPolicyFeatureId(featureId);
		policy.setPolicyType(policyType);
		policy.setPolicyCreatedBy(userId);
		policy.setOwnerName(ownerName);
		policy.setPolicyVersion(version);
		// Each new policy gets its own newly generated GUID.
		policy.setPolicyGUID(CommonUtils.generateGuid());
		// Default policies take fixed indexes; custom ones get theirs from the DAO, given a
		// one-item page sorted by index descending.
		if (EnumPolicyType.POLICY_TYPE_EPS_DEFAULT.getPolicyType() == policyType) {
			policy.setIndex(PolicyConstant.POLICY_INDEX_FOR_EPS_DEFAULT_POLICY);
		} else if (EnumPolicyType.POLICY_TYPE_MSSP_DEFAULT.getPolicyType() == policyType) {
			policy.setIndex(PolicyConstant.POLICY_INDEX_FOR_MSSP_POLICY);
		} else {
			policy.setIndex(policyDAO.getNewIndex(PageRequest.of(0, 1), Sort.by(Sort.Direction.DESC, "index")));
		}
		return policy;
	}

	private static SaveResponseDTO toSaveResponse(PolicyDTO policy) {
		SaveResponseDTO saveResponse = new SaveResponseDTO();
		saveResponse.setId(policy.getId());
		saveResponse.setCreatedTs(policy.getCreatedTs());
		return saveResponse;
	}

	/**
	 * Stores the source's feature settings (all, or the one featureId) that the target lacks as new
	 * feature policies of the selected tenant and links them to the target. The source's feature
	 * objects are reused. Returns how many were copied.
	 */
	private int copyFeatures(PolicyDTO source, PolicyDTO target, int featureId) {
		int copied = 0;
		for (int id : GETTERS.keySet()) {
			FeaturePolicyDTO featurePolicy = getFeature(source, id);
			// Skipped: other features when one is asked for, features the source lacks, and
			// features the target already has, so existing target settings are never overwritten.
			if ((ALL != featureId && id != featureId) || null == featurePolicy || null != getFeature(target, id)) {
				continue;
			}
			// The id is cleared and a new fpGUID set before the store, so the copy does not carry
			// the source document's identity; these changes land on the source object as well.
			featurePolicy.setId((String) null);
			featurePolicy.setPolicyFeatureId(id);
			featurePolicy.setFpGUID(CommonUtils.generateGuid());
			policyDAO.createFeaturePolicySettings(featurePolicy);
			setFeature(target, id, featurePolicy);
			copied++;
		}
		return copied;
	}

	private static void validatePolicy(PolicyDTO policy) throws QHEPSException {
		// Each present feature goes to its own validator, and the miscellaneous settings are
		// passed even when null; any exception a validator throws stops the update before writing.
		if (null != policy.getScanSettings()) {
			PolicyValidator.validateVirusScanSettingsDTO(policy.getScanSettings());
		}
		if (null != policy.getEmailSettings()) {
			PolicyValidator.validateEmailSettingsDTO(policy.getEmailSettings());
		}
		if (null != policy.getIdsIpsSettings()) {
			PolicyValidator.validateIdsIpsSettingsDTO(policy.getIdsIpsSettings());
		}
		if (null != policy.getFirewallSettings()) {
			PolicyValidator.validateFirewallSettingsDTO(policy.getFirewallSettings());
		}
		if (null != policy.getWebSecuritySettings()) {
			PolicyValidator.validateWebSecuritySettingsDTO(policy.getWebSecuritySettings());
		}
		if (null != policy.getDeviceControlSettings()) {
			PolicyValidator.validateDeviceControlSettingsDTO(policy.getDeviceControlSettings());
		}
		if (null != policy.getDataLossPreventionSettings()) {
			PolicyValidator.validateDataLeakPreventionSettingsDTO(policy.getDataLossPreventionSettings());
		}
		if (null != policy.getUpdateSettings()) {
			PolicyValidator.validateUpdateSettingsDTO(policy.getUpdateSettings());
		}
		if (null != policy.getInternetSettings()) {
			PolicyValidator.validateInternetSettings(policy.getInternetSettings());
		}
		if (null != policy.getScheduleSettings()) {
			PolicyValidator.validateScheduleSettings(policy.getScheduleSettings());
		}
		PolicyValidator.validateMiscellaneousSettings(policy.getMiscellaneousSettings());
	}

	private static FeaturePolicyDTO getFeature(PolicyDTO policy, int featureId) {
		// Null for a null policy or an unregistered feature id, so callers need no further checks.
		return null == policy || !GETTERS.containsKey(featureId) ? null : GETTERS.get(featureId).apply(policy);
	}

	private static void setFeature(PolicyDTO policy, int featureId, FeaturePolicyDTO featurePolicy) {
		// An unregistered id is ignored, so setting an unknown feature does nothing.
		if (SETTERS.containsKey(featureId)) {
			SETTERS.get(featureId).accept(policy, featurePolicy);
		}
	}

	private static void feature(EnumPolicyFeatureId featureId, Function<PolicyDTO, FeaturePolicyDTO> getter,
			BiConsumer<PolicyDTO, FeaturePolicyDTO> setter) {
		// Registering an id twice would replace both entries but keep its first position in
		// GETTERS, since a LinkedHashMap keeps insertion order on re-insert.
		GETTERS.put(featureId.getFeatureId(), getter);
		SETTERS.put(featureId.getFeatureId(), setter);
	}
}
