/*
 * Stores and queries security policies in MongoDB through the inherited mongoTemplate: full policy
 * documents, a short copy of each policy, per-feature settings documents, global policies, and
 * reference data for application control and data loss prevention. Each create or update of a full
 * policy is followed by a save of its short copy under the same id. Bulk deletes and owner-name
 * updates touch both collections, so the two documents of a pair stay in step. Feature settings
 * are linked from policies, groups and clients by database references, and many lookups match on a
 * reference's "$id" to find who uses a given settings document, device, dictionary, search or
 * custom application. Array edits use positional paths built from caller-supplied indexes or the
 * "$" operator, so those indexes must follow the stored array order.
 */
package com.bratavio.epscloud.policy.dao.impl;

import static org.springframework.data.mongodb.core.query.Criteria.where;

import com.mongodb.client.result.UpdateResult;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.BaselineDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.constant.EnumPolicyType;
import com.bratavio.epscloud.policy.dao.PolicyCustomDAO;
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
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.dao.impl.CustomDAOImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bson.types.ObjectId;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

/**
 * MongoDB backed implementation for managing policies and feature policies.
 */
public class PolicyDAOImpl extends CustomDAOImpl<PolicyDTO> implements PolicyCustomDAO {

	/**
	 * Shared by every method for its Entry and Exit trace lines; being static, all instances log
	 * under this class.
	 */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PolicyDAOImpl.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.bratavio.epscloud.policy.dao.PolicyCustomDAO#getPolicyById(java.lang.
	 * String)
	 */
	@Override
	public PolicyDTO getPolicyById(String policyUId) {

		QHLOGGER.info("Entry");
		// findById returns null when no policy has this id, so callers must handle a missing
		// policy.
		return mongoTemplate.findById(policyUId, PolicyDTO.class);

	}

	@Override
	public List<PolicyDTO> get() {
		QHLOGGER.info("Entry");
		// Loads every full policy document with no paging or projection, so the result grows with
		// the collection.
		return mongoTemplate.findAll(PolicyDTO.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#createPolicy(com.
	 * bratavio.epscloud.policy.model.PolicyDTO)
	 */
	@Override
	public PolicyDTO createPolicy(PolicyDTO policy) {
		QHLOGGER.info("Entry");

		// Saving Policy
		mongoTemplate.save(policy);

		// The policy is saved first because save assigns the generated id to a new document, and
		// the short copy must carry that same id; built earlier, a new policy's short copy would
		// have no id.
		ShPolicyDTO shPolicy = setShortPolicyDTO(policy);
		// Saving Short policy
		mongoTemplate.save(shPolicy);

		// Returns the same instance that was passed in, now holding its stored id.
		return policy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#updatePolicy(com.
	 * bratavio.epscloud.policy.model.PolicyDTO)
	 */
	@Override
	public PolicyDTO updatePolicy(PolicyDTO policy) {

		QHLOGGER.info("Entry");

		// Saving Policy
		mongoTemplate.save(policy);

		// Re-derives the short copy from the updated policy and saves it under the same id,
		// replacing the old copy so name, description, index and owner match the full document.
		ShPolicyDTO shPolicy = setShortPolicyDTO(policy);
		// Saving Short policy
		mongoTemplate.save(shPolicy);

		QHLOGGER.info("Exit");
		return policy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#deletePolicies(java.
	 * util.List)
	 */
	@Override
	public int deletePolicies(final List<String> policyIDs) {
		QHLOGGER.info("Entry");
		// A null or empty id list skips both removes.
		if ((null != policyIDs) && (!policyIDs.isEmpty())) {
			// Full and short documents are removed for the same ids so that neither collection
			// keeps half of a pair.
			mongoTemplate.remove(new Query(where("_id").in(policyIDs)), PolicyDTO.class);
			mongoTemplate.remove(new Query(where("_id").in(policyIDs)), ShPolicyDTO.class);
		}
		// Always returns the success code; the number removed is not reported and unknown ids are
		// not an error.
		return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
	}

	@Override
	public void createFeaturePolicySettings(FeaturePolicyDTO featurePolicy) {
		QHLOGGER.info("Entry");
		// A null settings object is ignored; otherwise save inserts it, or replaces the stored
		// document when it already has an id.
		if (featurePolicy != null)
			mongoTemplate.save(featurePolicy);
	}

	@Override
	public void updateApplicationCategory(List<AppCtrlCategoryDTO> appCatList) {
		QHLOGGER.info("Entry");
		if (appCatList != null) {
			for (int i = 0; i < appCatList.size(); i++) {
				// Categories are saved one at a time, so a failure part way through leaves the
				// earlier ones written.
				mongoTemplate.save(appCatList.get(i));
			}
		}
	}

	@Override
	public void updateApplicationSubCategory(List<AppCtrlApplicationSubCategoryDTO> appSubCatList) {
		if (appSubCatList != null) {
			for (AppCtrlApplicationSubCategoryDTO appCtrlApplicationSubCategory : appSubCatList) {
				// Each item goes through the single-item upsert, so bulk and single writes share
				// one save path.
				upsertApplicationSubCategory(appCtrlApplicationSubCategory);
			}
		}
	}

	@Override
	public void upsertApplicationSubCategory(AppCtrlApplicationSubCategoryDTO appCtrlSubCategory) {
		mongoTemplate.save(appCtrlSubCategory);
	}

	@Override
	public void deleteApplicationSubCategory() {
		Query query = new Query();
		// An empty query matches every document, so this clears the whole "appctrl_sub_categories"
		// collection.
		mongoTemplate.remove(query, "appctrl_sub_categories");
	}

	@Override
	public void deleteApplicationCategory() {
		Query query = new Query();
		// An empty query clears every document in "appctrl_categories".
		mongoTemplate.remove(query, "appctrl_categories");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#
	 * updateFeaturePolicySettings( com.bratavio.epscloud.policy.model.
	 * FeaturePolicyDTO, com.bratavio.epscloud.policy.model.FeaturePolicyDTO)
	 */
	@Override
	public FeaturePolicyDTO updateFeaturePolicySettings(FeaturePolicyDTO featurePolicyFromDB,
			FeaturePolicyDTO featurePolicy) {

		QHLOGGER.info("Entry");

		// With no incoming settings there is nothing to save; null tells the caller that no write
		// happened.
		if (null == featurePolicy) {
			QHLOGGER.info("featurePolicyDTO is null. ");
			return null;
		}

		// Taking the stored id makes save replace the existing document instead of inserting a
		// second one; when no stored document is given, the incoming object is saved with whatever
		// id it already holds.
		if (null != featurePolicyFromDB)
			featurePolicy.setId(featurePolicyFromDB.getId());

		// A fresh GUID is generated on every call, so each saved version gets a new fpGUID even if
		// no setting changed.
		featurePolicy.setFpGUID(CommonUtils.generateGuid());

		mongoTemplate.save(featurePolicy);

		QHLOGGER.info("Exit");

		return featurePolicy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#
	 * deleteFeaturePolicySettings( com.bratavio.epscloud.policy.model.
	 * FeaturePolicyDTO)
	 */
	@Override
	public void deleteFeaturePolicySettings(FeaturePolicyDTO featurePolicy) {
		QHLOGGER.info("Entry");

		if (null != featurePolicy) {

			// Only the object's id is used; the document with that id is removed from
			// "featurepolicies".
			mongoTemplate.remove(new Query(where("_id").is(featurePolicy.getId())), "featurepolicies");

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#
	 * deleteFeaturePolicySettings(java.util.List)
	 */
	@Override
	public void deleteFeaturePolicySettings(List<String> featurePolicyIDs) {
		QHLOGGER.info("Entry");
		// A null or empty id list is skipped.
		if ((null != featurePolicyIDs) && (!featurePolicyIDs.isEmpty())) {
			mongoTemplate.remove(new Query(where("_id").in(featurePolicyIDs)), "featurepolicies");
		}

	}

	@Override
	public void deleteGlobalPolicy() {
		QHLOGGER.info("Entry");
		// The referenced feature settings are deleted first, because once the global documents are
		// removed their references can no longer be read.
		List<GlobalPolicyDTO> globalPolicies = getGlobalPolicies();

		if ((null != globalPolicies) && (!globalPolicies.isEmpty())) {

			for (GlobalPolicyDTO globalPolicy : globalPolicies) {

				// Both deleteFeaturePolicySettings overloads ignore null, so a global policy
				// lacking some settings is still handled.
				deleteFeaturePolicySettings(globalPolicy.getScanSettings());
				deleteFeaturePolicySettings(globalPolicy.getEmailSettings());
				deleteFeaturePolicySettings(globalPolicy.getIdsIpsSettings());
				deleteFeaturePolicySettings(globalPolicy.getWebSecuritySettings());
				deleteFeaturePolicySettings(globalPolicy.getFirewallSettings());
				deleteFeaturePolicySettings(globalPolicy.getDeviceControlSettings());
				deleteFeaturePolicySettings(globalPolicy.getDataLossPreventionSettings());
				deleteFeaturePolicySettings(globalPolicy.getUpdateSettings());
				deleteFeaturePolicySettings(globalPolicy.getInternetSettings());
				deleteFeaturePolicySettings(globalPolicy.getMiscellaneousSettings());
				deleteFeaturePolicySettings(globalPolicy.getScheduleSettings());
				deleteFeaturePolicySettings(globalPolicy.getApplicationControlSettings());
			}

			// Reached only when at least one global policy existed; the empty query then clears
			// the whole "global_policies" collection.
			mongoTemplate.remove(new Query(), "global_policies");

		}
	}

	@Override
	public PolicyDTO getDefaultPolicy(byte policyType, boolean ignoreMSSP) {
		QHLOGGER.info("Entry");
		Query mongoQuery = new Query(where("policyType").is(policyType));

		List<PolicyDTO> policies = mongoTemplate.find(mongoQuery, PolicyDTO.class);
		// Example: with ignoreMSSP true and the MSSP default type, finding nothing falls back to
		// the EPS default; the recursive call passes false, so the fallback happens at most once.
		// Any other type, or ignoreMSSP false, returns null.
		if (ObjectUtil.isNullOrEmpty(policies)) {
			if (ignoreMSSP && (EnumPolicyType.POLICY_TYPE_MSSP_DEFAULT.getPolicyType() == policyType)) {
				// Getting the 'EPS default' policy for the specific MSSP
				return getDefaultPolicy(EnumPolicyType.POLICY_TYPE_EPS_DEFAULT.getPolicyType(), false);
			}
			return null;
		} else {
			QHLOGGER.info("Exit");
			// When several policies share the type, the first document returned is used; no sort
			// is applied, so the query does not fix which one that is.
			return policies.get(0);
		}
	}

	@Override
	public GlobalPolicyDTO createPolicy(GlobalPolicyDTO globalPolicy) {

		QHLOGGER.info("Entry");
		// Global policies have no short copy; save inserts or replaces by id.
		mongoTemplate.save(globalPolicy);
		return globalPolicy;

	}

	@Override
	public List<GlobalPolicyDTO> getGlobalPolicies() {

		QHLOGGER.info("Entry");

		return mongoTemplate.findAll(GlobalPolicyDTO.class);

	}

	@Override
	public GlobalPolicyDTO updatePolicy(GlobalPolicyDTO globalPolicy) {

		QHLOGGER.info("Entry");

		mongoTemplate.save(globalPolicy);

		return globalPolicy;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.bratavio.epscloud.policy.dao.PolicyCustomDAO#getPolicySettings(java
	 * .util.List)
	 */
	@Override
	public List<PolicyDTO> getPolicySettings(List<String> policyIDs) {
		QHLOGGER.info("Entry");
		Query query = new Query(where("_id").in(policyIDs));

		// Ids with no document are simply absent from the result, and the order is not tied to the
		// input list.
		return mongoTemplate.find(query, PolicyDTO.class);

	}

	@Override
	public List<PolicyDTO> getPolicyIds(List<String> policyIDs) {

		QHLOGGER.info("Entry");
		Query query = new Query(where("_id").in(policyIDs));
		// Spring maps the "id" property to "_id", so only the id is loaded and every other field
		// of the returned objects stays at its default.
		query.fields().include("id");

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, PolicyDTO.class);
	}

	/**
	 * Builds the listing copy of a policy from seven of its fields; copying the id pairs the short
	 * and full documents one to one.
	 */
	private ShPolicyDTO setShortPolicyDTO(PolicyDTO policy) {

		QHLOGGER.debug("Entry");

		ShPolicyDTO shPolicy = new ShPolicyDTO();
		shPolicy.setId(policy.getId());
		shPolicy.setPolicyFeatureId(policy.getPolicyFeatureId());
		shPolicy.setPolicyName(policy.getPolicyName());
		shPolicy.setPolicyDescription(policy.getPolicyDescription());
		shPolicy.setIndex(policy.getIndex());
		shPolicy.setPolicyCreatedBy(policy.getPolicyCreatedBy());
		shPolicy.setOwnerName(policy.getOwnerName());
		return shPolicy;
	}

	@Override
	public List<ShPolicyDTO> getShPolicies(int flag, PageRequest pageRequest, Sort sort) throws QHEPSException {
		QHLOGGER.info("Entry");

		Query query;
		// The flag picks the filter: 0 lists all short policies, 1 only those whose
		// policyFeatureId is the all-settings id, 2 only those with any other feature id; any
		// other value throws.
		switch (flag) {

		// all policies
		case 0:

			// An empty Criteria adds no condition, so only the paging and sort narrow the result.
			query = createQuery(new Criteria(), pageRequest, sort);
			break;

		// policies with all feature settings
		case 1:
			query = createQuery(
					where("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId()),
					pageRequest, sort);
			break;

		// policies with specific feature settings
		case 2:
			query = createQuery(
					where("policyFeatureId").ne(EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId()),
					pageRequest, sort);
			break;

		default:
			QHLOGGER.error("Invalid Filter");
			// An unknown flag raises the invalid-filter error instead of returning an empty list.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_INVALID_FILTER);
		}
		return mongoTemplate.find(query, ShPolicyDTO.class);
	}

	@Override
	public List<PolicyDTO> get(PageRequest pageRequest, Sort sort) {

		QHLOGGER.info("Entry");

		Query query = createQuery(new Criteria(), pageRequest, sort);

		// Only these five fields are loaded; the rest of each PolicyDTO stays at defaults, which
		// keeps list pages small.
		query.fields().include("id");
		query.fields().include("policyName");
		query.fields().include("policyDescription");
		query.fields().include("policyType");
		query.fields().include("policyFeatureId");

		return mongoTemplate.find(query, PolicyDTO.class);

	}

	@Override
	public List<PolicyDTO> get(PageRequest pageRequest, Sort sort, List<String> policyIds, String policyCreatedBy) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Example: ids [a, b] with creator "u1" returns policies a and b plus any created by "u1",
		// each once, since $or matches a document at most once.
		criteria.orOperator(where("_id").in(policyIds),
				where("policyCreatedBy").is(policyCreatedBy));

		Query query = createQuery(criteria, pageRequest, sort);

		query.fields().include("id");
		query.fields().include("policyName");
		query.fields().include("policyDescription");
		query.fields().include("policyType");
		query.fields().include("policyFeatureId");
		// The creator is also loaded here, unlike in the unfiltered listing.
		query.fields().include("policyCreatedBy");

		return mongoTemplate.find(query, PolicyDTO.class);

	}

	@Override
	public long getPolicyCount(List<String> policyIds, String policyCreatedBy) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Uses the same OR filter as the paged listing but without paging, so the count is the
		// total behind those pages.
		criteria.orOperator(where("_id").in(policyIds),
				where("policyCreatedBy").is(policyCreatedBy));

		Query query = createQuery(criteria);

		return mongoTemplate.count(query, PolicyDTO.class);
	}

	@Override
	public long getPolicyCount() {

		QHLOGGER.info("Entry");

		Query query = new Query();
		// Counts every document in the "policies" collection, addressed by name.
		return mongoTemplate.count(query, "policies");

	}

	@Override
	public List<ShPolicyDTO> getPoliciesByIDs(List<String> policies) {
		QHLOGGER.info("Entry");

		// Reads from the short collection, so only the fields copied by setShortPolicyDTO are
		// filled.
		return mongoTemplate.find(new Query(where("_id").in(policies)), ShPolicyDTO.class);
	}

	@Override
	public List<ShPolicyDTO> getShPoliciesByIDsAndFeatureCategory(List<String> policyIds, int featureCategoryFlag)
			throws QHEPSException {

		QHLOGGER.info("Entry");
		Criteria criteria = where("_id").in(policyIds);

		// The id filter is combined with the feature filter; the flag values mean the same as in
		// getShPolicies.
		Query query = getQueryForFeatureCategory(criteria, featureCategoryFlag);

		QHLOGGER.info("Exit");

		return mongoTemplate.find(query, ShPolicyDTO.class);
	}

	/**
	 * Keeps the caller's criteria and adds the feature condition to it: andOperator extends that
	 * same Criteria and returns it. Example: ids [a, b] with flag 2 gives _id in [a, b] and
	 * policyFeatureId not equal to the all-settings id.
	 */
	private Query getQueryForFeatureCategory(Criteria criteria, int featureCategoryFlag) throws QHEPSException {

		Query query;
		QHLOGGER.info("Entry");

		switch (featureCategoryFlag) {

		// all policies
		case 0:

			query = createQuery(criteria);
			break;

		// policies with all feature settings
		case 1:

			query = createQuery(criteria.andOperator(
					where("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId())));

			break;

		// policies with specific feature settings
		case 2:

			query = createQuery(criteria.andOperator(
					where("policyFeatureId").ne(EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId())));
			break;

		default:
			QHLOGGER.error("Invalid Filter");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_POLICY_INVALID_FILTER);

		}
		QHLOGGER.info("Exit");

		return query;
	}

	@Override
	public long getPoliciesCountByIDs(List<String> policies) {
		QHLOGGER.info("Entry");

		// Counts in the short collection; short and full documents share ids, so this matches the
		// full count while the pairs are in step.
		return mongoTemplate.count(new Query(where("_id").in(policies)), ShPolicyDTO.class);
	}

	@Override
	public void createFileTypes(List<DarFileTypeDTO> darFileTypeDTOs) {

		QHLOGGER.info("Entry");

		if (null != darFileTypeDTOs) {

			// File types are saved one at a time; a null list writes nothing.
			for (int index = 0; index < darFileTypeDTOs.size(); index++) {
				mongoTemplate.save(darFileTypeDTOs.get(index));
			}
		}

	}

	@Override
	public DarFileTypeDTO getFileType(int fileTypeId) {
		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("fileTypeId").is(fileTypeId));
		// findOne returns the first match, or null when no file type has this fileTypeId.
		return mongoTemplate.findOne(query, DarFileTypeDTO.class);

	}

	@Override
	public Object getFeaturePolicySettingsbyID(String fpolicyID) {
		QHLOGGER.info("Entry");

		// Typed as Object for callers; null when no feature policy has this id.
		return mongoTemplate.findById(fpolicyID, FeaturePolicyDTO.class);
	}

	@Override
	public List<FeaturePolicyDTO> getFeaturePolicies(List<String> fpolicyIDs) {
		QHLOGGER.info("Entry");
		// Spring maps "id" to "_id", so this is the same id match that other methods write as
		// "_id".
		Query query = createQuery(where("id").in(fpolicyIDs));

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, FeaturePolicyDTO.class);
	}

	@Override
	public List<PolicyDTO> getPoliciesFromPolicyID(List<String> policyIDs) {
		QHLOGGER.info("Entry");

		Query query = createQuery(where("id").in(policyIDs));

		return mongoTemplate.find(query, PolicyDTO.class);
	}

	@Override
	public List<PolicyDTO> getPolicyGuidsFromPolicyID(List<String> policyIDs) {
		QHLOGGER.info("Entry");

		Query query = createQuery(where("id").in(policyIDs));
		// Only policyGUID is requested; MongoDB also returns _id unless it is excluded.
		query.fields().include("policyGUID");

		return mongoTemplate.find(query, PolicyDTO.class);
	}

	@Override
	public List<ScheduleSettingsDTO> getScheduleSettingsForDictionary(String dictionaryId) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Matches schedule-settings documents that reference the dictionary with status 1; new
		// ObjectId throws IllegalArgumentException if dictionaryId is not a valid hexadecimal id.
		// Field paths must match the stored keys exactly, spelling included.
		criteria.and("policyFeatureId")
				.is(EnumPolicyFeatureId.POLICY_FEATURE_ID_SCHEDULE_SETTINGS.getFeatureId());
		criteria.and(
				"settings.dataAtRestScanSettings.dataAtRestScanSettings.userDefinedDisctionarySettings.dlpDictionary.$id")
				.is(new ObjectId(dictionaryId));
		criteria.and(
				"settings.dataAtRestScanSettings.dataAtRestScanSettings.userDefinedDisctionarySettings.status")
				.is(1);

		Query query = createQuery(criteria);
		return mongoTemplate.find(query, ScheduleSettingsDTO.class);
	}

	@Override
	public List<EndpointThreatHuntingSettingsDTO> getEthSettingsForSearch(String ethSearchId) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Matches endpoint-threat-hunting settings whose search list references the given search
		// by its ObjectId.
		criteria.and("policyFeatureId").is(
				EnumPolicyFeatureId.POLICY_FEATURE_ID_ENDPOINT_THREAT_HUNTING_SETTINGS.getFeatureId());
		criteria.and("settings.ethSearchList.$id").is(new ObjectId(ethSearchId));

		Query query = createQuery(criteria);
		return mongoTemplate.find(query, EndpointThreatHuntingSettingsDTO.class);
	}

	@Override
	public List<DataLossPreventionSettingsDTO> getDLPSettingsForDictionary(String dictionaryId) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Matches DLP settings with DLP enabled that reference the dictionary with status 1.
		criteria.and("policyFeatureId").is(
				EnumPolicyFeatureId.POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS.getFeatureId());
		criteria.and("settings.dlpMasterSettings.enableDLP").is(1);
		criteria.and("settings.dlpDictionaryList.dlpDictionary.$id").is(new ObjectId(dictionaryId));
		criteria.and("settings.dlpDictionaryList.status").is(1);

		Query query = createQuery(criteria);
		return mongoTemplate.find(query, DataLossPreventionSettingsDTO.class);
	}

	@Override
	public List<DeviceControlSettingsDTO> getDeviceControlSettingsForDevice(final String deviceId) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Matches device-control settings whose exception list references the device by its
		// ObjectId.
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS.getFeatureId());
		criteria.and("settings.deviceExceptionList.device.$id").is(new ObjectId(deviceId));

		Query query = createQuery(criteria);
		return mongoTemplate.find(query, DeviceControlSettingsDTO.class);

	}

	@Override
	@SuppressWarnings("squid:MethodCyclomaticComplexity")
	public PolicyDTO getPolicyByFeatureId(String featurePolicyMongoId, EnumPolicyFeatureId featureId) {

		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();

		// Each feature id maps to the policy field that holds the reference to that feature's
		// settings, matched on the reference's $id. Feature ids without a case, such as the
		// all-settings id, return null without querying.
		switch (featureId) {

		case POLICY_FEATURE_ID_SCAN_SETTINGS:
			criteria.and("scanSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_EMAIL_SETTINGS:
			criteria.and("emailSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_IDS_IPS_SETTINGS:
			criteria.and("idsIpsSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_FIREWALL_SETTINGS:
			criteria.and("firewallSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_WEB_SECURITY_SETTINGS:
			criteria.and("webSecuritySettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_DEVICE_CONTROL_SETTINGS:
			criteria.and("deviceControlSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_DATA_LOSS_PREVENTION_SETTINGS:
			criteria.and("dataLossPreventionSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_UPDATE_SETTINGS:
			criteria.and("updateSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_INTERNET_SETTINGS:
			criteria.and("internetSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS:
			criteria.and("miscellaneousSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_SCHEDULE_SETTINGS:
			criteria.and("scheduleSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		case POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS:
			criteria.and("applicationControlSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;
			
		case POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS:
			criteria.and("patchServerSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;
			
		case POLICY_FEATURE_ID_ENDPOINT_THREAT_HUNTING_SETTINGS:
			criteria.and("endpointThreatHuntingSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;
			
		case POLICY_FEATURE_ID_FAM_SETTINGS:
			criteria.and("fileActivityMonitorSettings.$id").is(new ObjectId(featurePolicyMongoId));
			break;

		default:
			return null;
		}

		Query query = createQuery(criteria);
		// Returns the first policy that references this settings document, or null.
		return mongoTemplate.findOne(query, PolicyDTO.class);

	}

	@Override
	public void deleteDlpAppCategoryMapping() {
		QHLOGGER.info("Entry");

		Query query = new Query();
		// Clears all of "dlp_app_category_map"; updateDlpApplicationCategoryMap then saves the new
		// entries one at a time.
		mongoTemplate.remove(query, "dlp_app_category_map");

	}

	@Override
	public void updateDlpApplicationCategoryMap(List<DlpApplicationCategoryMap> dlpApplicationCategoryMapping) {
		QHLOGGER.info("Entry");

		if (null != dlpApplicationCategoryMapping) {

			for (int index = 0; index < dlpApplicationCategoryMapping.size(); index++) {

				// Each mapping entry is saved on its own; a null list writes nothing.
				mongoTemplate.save(dlpApplicationCategoryMapping.get(index));

			}

		}

	}

	@Override
	public DlpAppCategoryDTO getDlpAppCategory(int id) {
		QHLOGGER.info("Entry");

		// Looks up by categoryId rather than by document id; null when absent.
		Query query = new Query(Criteria.where("categoryId").is(id));
		return mongoTemplate.findOne(query, DlpAppCategoryDTO.class);

	}

	@Override
	public DlpApplicationDTO getDlpApplication(int id) {
		QHLOGGER.info("Entry");

		// Looks up by localAppId rather than by document id; null when absent.
		Query query = new Query(Criteria.where("localAppId").is(id));
		return mongoTemplate.findOne(query, DlpApplicationDTO.class);

	}

	@Override
	public void createDlpAppCategories(List<DlpAppCategoryDTO> dlpCategories) {
		QHLOGGER.info("Entry");

		if (null != dlpCategories) {

			for (int index = 0; index < dlpCategories.size(); index++) {

				mongoTemplate.save(dlpCategories.get(index));

			}

		}

	}

	@Override
	public void createDlpApplications(List<DlpApplicationDTO> dlpApplications) {
		QHLOGGER.info("Entry");

		if (null != dlpApplications) {

			for (int index = 0; index < dlpApplications.size(); index++) {

				mongoTemplate.save(dlpApplications.get(index));

			}

		}

	}

	@Override
	public void deleteDlpFileTypeCategoryMapping() {
		QHLOGGER.info("Entry");

		Query query = new Query();
		// Clears all of "dlp_filetype_category_map" before new mappings are saved.
		mongoTemplate.remove(query, "dlp_filetype_category_map");

	}

	@Override
	public void updateDlpFileTypeCategoryMap(List<DlpFileTypeCategoryMapDTO> dlpFileTypeCategoryMapping) {
		QHLOGGER.info("Entry");

		if (null != dlpFileTypeCategoryMapping) {

			for (int index = 0; index < dlpFileTypeCategoryMapping.size(); index++) {

				mongoTemplate.save(dlpFileTypeCategoryMapping.get(index));

			}

		}

	}

	@Override
	public DlpFileTypeCategoryDTO getDlpFileTypeCategory(int id) {
		QHLOGGER.info("Entry");

		// Looks up by categoryId; null when absent.
		Query query = new Query(Criteria.where("categoryId").is(id));
		return mongoTemplate.findOne(query, DlpFileTypeCategoryDTO.class);

	}

	@Override
	public DlpFileTypeDTO getDlpFileType(int id) {
		QHLOGGER.info("Entry");

		// Looks up by fileTypeId; null when absent.
		Query query = new Query(Criteria.where("fileTypeId").is(id));
		return mongoTemplate.findOne(query, DlpFileTypeDTO.class);

	}

	@Override
	public void createDlpFileTypeCategories(List<DlpFileTypeCategoryDTO> dlpFileTypeCategories) {
		QHLOGGER.info("Entry");

		if (null != dlpFileTypeCategories) {

			for (int index = 0; index < dlpFileTypeCategories.size(); index++) {

				mongoTemplate.save(dlpFileTypeCategories.get(index));

			}

		}

	}

	@Override
	public void createDlpFileTypes(List<DlpFileTypeDTO> dlpFileTypes) {
		QHLOGGER.info("Entry");

		if (null != dlpFileTypes) {

			for (int index = 0; index < dlpFileTypes.size(); index++) {

				mongoTemplate.save(dlpFileTypes.get(index));

			}

		}

	}

	@Override
	public void deleteDlpCustomExtensions(List<String> extIDs) {

		QHLOGGER.info("Entry");
		if ((null != extIDs) && (!extIDs.isEmpty())) {
			// Removes the given ids from "dlp_filetypes"; a null or empty list is skipped.
			mongoTemplate.remove(new Query(where("_id").in(extIDs)), "dlp_filetypes");

		}

	}

	@Override
	public List<GroupDTO> getGroupsByPolicyId(final String policyId, final PageRequest pageRequest, final Sort sort) {
		QHLOGGER.info("Entry");

		// Finds groups whose grpPolicies reference the policy, leaving out groups whose
		// parentGroupUId is "root"; $ne also keeps groups that have no parentGroupUId.
		Criteria criteria = where("grpPolicies.$id").is(new ObjectId(policyId));
		criteria.and("parentGroupUId").ne("root");

		Query query = createQuery(criteria, pageRequest, sort);

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, GroupDTO.class);
	}

	@Override
	public List<GroupDTO> getGroupsByPolicyIdAndGroupIds(final List<String> groupIds, final String policyId,
			final PageRequest pageRequest, final Sort sort) {
		QHLOGGER.info("Entry");

		Criteria criteria = where("grpPolicies.$id").is(new ObjectId(policyId));
		// Further limits the result to the given group ids.
		criteria.and("_id").in(groupIds);
		criteria.and("parentGroupUId").ne("root");

		Query query = createQuery(criteria, pageRequest, sort);

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, GroupDTO.class);
	}

	@Override
	public long getGroupsCountByPolicyId(final String policyId) {

		QHLOGGER.info("Entry");

		// Same filter as getGroupsByPolicyId without paging, so it gives the total behind those
		// pages.
		Criteria criteria = where("grpPolicies.$id").is(new ObjectId(policyId));
		criteria.and("parentGroupUId").ne("root");

		Query query = createQuery(criteria);

		return mongoTemplate.count(query, GroupDTO.class);
	}

	@Override
	public long getGroupsCountByPolicyIdAndGroupIds(final String policyId, final List<String> groupIds) {

		QHLOGGER.info("Entry");

		Criteria criteria = where("grpPolicies.$id").is(new ObjectId(policyId));
		criteria.and("_id").in(groupIds);
		criteria.and("parentGroupUId").ne("root");

		Query query = createQuery(criteria);

		return mongoTemplate.count(query, GroupDTO.class);
	}

	@Override
	public List<ClientDTO> getClientsByClientSpecificPolicyId(final String policyId) {

		QHLOGGER.info("Entry");
		// A null id returns an empty list without querying; otherwise it must be a valid ObjectId,
		// and only clients whose isRemoved is 0 are returned.
		if (null == policyId)
			return Collections.emptyList();
		Criteria criteria = new Criteria();
		criteria.and("clientAgent.policies.$id").is(new ObjectId(policyId));
		criteria.and("clientAgent.isRemoved").is(0);
		QHLOGGER.info("Exit");
		return mongoTemplate.find(createQuery(criteria), ClientDTO.class);
	}

	@Override
	public List<ClientDTO> getClientsByPolicyIdAndFeatureId(final String policyId, int policyFeatureId) {
		QHLOGGER.info("Entry");
		if (null == policyId)
			return Collections.emptyList();
		// Example: feature id 7 builds "clientAgent.policyStatus.7.policyId"; here the policy id
		// is compared as a plain string, not as an ObjectId.
		String key = "clientAgent.policyStatus." + policyFeatureId + "." + "policyId";
		Criteria criteria = where(key).is(policyId);
		return mongoTemplate.find(createQuery(criteria), ClientDTO.class);
	}

	@Override
	public List<ClientDTO> getClientsGuidByGroup(final List<ObjectId> groupIdList) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		// Matches clients whose group reference is in the list and that are not marked removed;
		// only three fields plus _id are loaded.
		criteria.and("clientAgent.group.$id").in(groupIdList);
		criteria.and("clientAgent.isRemoved").is(0);
		Query query = createQuery(criteria);
		query.fields().include("clientGuid");
		query.fields().include("clientAV");
		query.fields().include("clientAgent");

		QHLOGGER.info("Exit");
		return mongoTemplate.find(query, ClientDTO.class);
	}

	@Override
	public int getNewIndex(PageRequest pageRequest, Sort sort) {
		QHLOGGER.info("Entry");

		int index = 0;

		Query query = createQuery(where("policyType").is(EnumPolicyType.POLICY_TYPE_EPS_CUSTOM.getPolicyType()),
				pageRequest, sort);

		// findOne takes the first custom policy under the caller's sort, so the sort decides which
		// index is read.
		PolicyDTO policy = mongoTemplate.findOne(query, PolicyDTO.class);

		if (null != policy) {
			// Example: if that policy's index is 4, the new index is 5; with no custom policy the
			// result stays 0.
			index = policy.getIndex() + 1;
		}
		QHLOGGER.info("Exit");
		return index;
	}

	@Override
	public List<PolicyDTO> getPoliciesByName(String policyName) {
		Criteria criteria = new Criteria();
		// policyName is used as a case-insensitive regular expression, so it matches anywhere
		// within a name, and characters such as "." or "*" act as pattern syntax.
		criteria.and("policyName").regex(policyName, "i");
		Query query = new Query(criteria);
		return mongoTemplate.find(query, PolicyDTO.class);

	}

	@Override
	public List<ClientDTO> getClientsByUpdateAgent() {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("clientAgent.isRemoved").is(0);
		// $ne null leaves out clients whose updateAgent is missing or null.
		criteria.and("updateAgent").ne(null);
		Query query = new Query(criteria);
		// Only these three paths, plus _id, are loaded.
		query.fields().include("clientGuid");
		query.fields().include("clientAgent.endpointName");
		query.fields().include("updateAgent.siteUrl");

		return mongoTemplate.find(query, ClientDTO.class);
	}

	@Override
	public List<FeaturePolicyDTO> getMiscellaneousPoliciesWhereVirusDbOn() {
		QHLOGGER.info("Entry");

		Criteria criteriaForFeaturePolicyId = new Criteria();
		// Matches documents whose feature id is either the all-settings id or the miscellaneous
		// id.
		criteriaForFeaturePolicyId.orOperator(
				where("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_ALL_SETTINGS.getFeatureId()),
				where("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_MISCELLANEOUS_SETTINGS.getFeatureId()));

		Criteria criteria1 = new Criteria();
		criteria1.and("settings").exists(true);
		criteria1.and("settings.notifications").is(1);
		// $ne 0 also matches documents that have no virusDefinition field.
		criteria1.and("settings.virusDefinition").ne(0);

		Criteria andCriteria = new Criteria();
		// The feature-id alternatives stay in their own $or, joined by AND with the settings
		// conditions.
		andCriteria.andOperator(criteriaForFeaturePolicyId, criteria1);
		Query query = new Query(andCriteria);
		return mongoTemplate.find(query, FeaturePolicyDTO.class);

	}

	@Override
	public List<PolicyDTO> getPolicyListByGUIDList(List<String> policyGUIDList) {

		QHLOGGER.info("Entry");
		Query query = new Query(Criteria.where("policyGUID").in(policyGUIDList));
		return mongoTemplate.find(query, PolicyDTO.class);
	}

	@Override
	public List<UpdateSettingsDTO> getUpdatePoliciesForClient(String clientGuid) {
		Criteria criteria = new Criteria();
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_UPDATE_SETTINGS.getFeatureId());
		criteria.and("settings.updateManagerBasicInfoList").exists(true);
		criteria.and("settings.updateManagerBasicInfoList.umGUID").is(clientGuid);
		// Reads "featurepolicies" by name into UpdateSettingsDTO; a document matches when any
		// element of updateManagerBasicInfoList has this umGUID.
		return mongoTemplate.find(new Query(criteria), UpdateSettingsDTO.class, "featurepolicies");

	}

	@Override
	public List<AppCtrlCategoryDTO> getApplicationCategores() {

		return mongoTemplate.findAll(AppCtrlCategoryDTO.class);
	}

	@Override
	public List<AppCtrlApplicationSubCategoryDTO> getAppCtrlSubCategores(int id) {

		// Returns the subcategories of one cid, without the cid field, sorted by nm ascending.
		Query query = createQuery(where("cid").is(id));
		query.fields().exclude("cid");
		query.with(Sort.by(Sort.Direction.ASC, "nm"));

		return mongoTemplate.find(query, AppCtrlApplicationSubCategoryDTO.class);
	}

	@Override
	public List<AppCtrlApplicationSubCategoryDTO> getUserAddedSubCategory(int categoryId) {

		// Only subcategories with this cid and sbctid 1 are returned.
		Criteria criteria = where("cid").is(categoryId).and("sbctid")
				.is(1);
		Query query = new Query(criteria);
		return mongoTemplate.find(query, AppCtrlApplicationSubCategoryDTO.class);

	}

	@Override
	public void removeApplicationFromSubCategories(List<ObjectId> customAppIds) {
		// First pulls, from every subcategory, each app whose customApplication reference is in
		// the list; then deletes subcategories whose apps array is now empty. The order matters:
		// removing first would miss subcategories emptied by the pull. Subcategories already empty
		// are deleted too.
		mongoTemplate.updateMulti(new Query(), new Update()
				.pull("apps", Query.query(Criteria.where("customApplication.$id").in(customAppIds))),
				AppCtrlApplicationSubCategoryDTO.class);
		mongoTemplate.remove(new Query(Criteria.where("apps").is(new ArrayList<>())),
				AppCtrlApplicationSubCategoryDTO.class);
	}

	@Override
	public List<ApplicationControlSettingsDTO> getFeaturesByFeatureId(EnumPolicyFeatureId policyFeatureId) {

		// Every document with this feature id is mapped as application-control settings, whatever
		// the feature.
		return mongoTemplate.find(
				new Query(where("policyFeatureId").is(policyFeatureId.getFeatureId())),
				ApplicationControlSettingsDTO.class);
	}

	@Override
	public void removeUnauthorisedAppsFromPolicy(int categoryIndex, int subCategoryIndex,
			List<ObjectId> customAppIds, String featurePolicyId) {

		Query queryForUpdate = new Query(where("_id").is(featurePolicyId));
		Query queryForPull = Query.query(Criteria.where("customApplication.$id").in(customAppIds));
		// Example: categoryIndex 2 and subCategoryIndex 0 build "settings.cat.2.sbct.0.apps"; the
		// indexes must match the stored positions, or the pull hits another subcategory or
		// nothing.
		String pullAppsQueryKey = "settings.cat." + categoryIndex + "." + "sbct" + "." + subCategoryIndex + "."
				+ "apps";

		Update pullAppsUpdate = new Update().pull(pullAppsQueryKey, queryForPull);

		// Applies the pull to the one feature document with this id.
		mongoTemplate.updateFirst(queryForUpdate, pullAppsUpdate, ApplicationControlSettingsDTO.class);

	}

	@Override
	public void pullCustomSubcategoryWithEmptyApps(int categoryIndex) {
		// Example: categoryIndex 3 builds "settings.cat.3.sbct"; in every document of the
		// collection mapped to ApplicationControlSettingsDTO, elements with sbctid 1 and an empty
		// apps array are pulled.
		String pullQueryKey = "settings.cat." + categoryIndex + "." + "sbct";

		Query pullSubCatQuery = Query.query(Criteria.where("sbctid").is(1)
				.and("apps").is(new ArrayList<>()));

		Update pullSubCategoryUpdate = new Update().pull(pullQueryKey, pullSubCatQuery);

		mongoTemplate.updateMulti(new Query(), pullSubCategoryUpdate, ApplicationControlSettingsDTO.class);

	}

	@Override
	public void updateApplicationName(String customAppName, String customAppId) {

		// Finds the first subcategory whose apps reference this custom app; "apps.$.nm" renames
		// the first matching element in that one document.
		Criteria criteria = where("apps.customApplication.$id").is(new ObjectId(customAppId));
		Query query = new Query(criteria);

		Update update = new Update().set("apps.$.nm", customAppName);
		mongoTemplate.updateFirst(query, update, AppCtrlApplicationSubCategoryDTO.class);
	}

	@Override
	public List<ApplicationControlSettingsDTO> getApplicationControlFeatureByCustomAppId(String id) {

		// The dotted path reaches through the cat, sbct and apps arrays, so a document matches if
		// any app anywhere references the id.
		Criteria criteria = where(
				"settings.cat.sbct.apps.customApplication.$id")
						.is(new ObjectId(id));
		return mongoTemplate.find(new Query(criteria), ApplicationControlSettingsDTO.class);

	}

	@Override
	public void updateCustomAppinAppCtrlFeature(int subCategoryIndex, int appIdex, String appName,
			String categoryId, String appCtrlSettingsId) {

		// The categoryId argument is compared with the custom application reference id, and
		// appCtrlSettingsId with _id as a string.
		Criteria criteria = where(
				"settings.cat.sbct.apps.customApplication.$id")
						.is(new ObjectId(categoryId))
						.and("_id").is(appCtrlSettingsId);

		Query query = new Query(criteria);

		// "$" resolves to the cat element matched by the query. Example: subCategoryIndex 1 and
		// appIdex 3 build "settings.cat.$.sbct.1.apps.3.nm".
		String subcatQuery = "settings.cat.$.sbct." + subCategoryIndex + "." + "apps" + "." + appIdex + "."
				+ "nm";
		Update update = new Update().set(subcatQuery, appName);

		mongoTemplate.updateFirst(query, update, ApplicationControlSettingsDTO.class);

	}

	@Override
	public List<AppIdMax> getMaxAppId() {

		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		// Unwind turns each element of apps into its own document so the sort sees every app;
		// subcategories with no apps produce nothing.
		aggregationOperations.add(Aggregation.unwind("apps"));
		aggregationOperations.add(
				Aggregation.project("apps.appid")
						.and("apps.appid")
						.as("apps.appid"));

		aggregationOperations.add(Aggregation.sort(Sort.Direction.DESC, "appid"));
		// Sorting by appid in descending order and limiting to one leaves at most one element; the
		// list is empty when no app exists.
		aggregationOperations.add(Aggregation.limit(1));

		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);

		return mongoTemplate.aggregate(aggregation, "appctrl_sub_categories", AppIdMax.class)
				.getMappedResults();

	}

	@Override
	public List<AppCtrlApplicationSubCategoryDTO> getUserAddedSubCategory(List<Integer> excludeCategories) {

		Criteria criteria = where("sbctid").is(1);
		// Returns subcategories with sbctid 1 whose cid is not in the excluded list.
		criteria.and("cid").nin(excludeCategories);

		Query query = new Query(criteria);
		return mongoTemplate.find(query, AppCtrlApplicationSubCategoryDTO.class);

	}

	@Override
	public void removeUnauthorizedDevices(String featurePolicyId, String deviceId,
			DeviceControlSettingsDTO featurePolicy) {

		Query queryForUpdate = new Query(where("_id").is(featurePolicyId));
		// Pulls from the one feature document every exception-list entry whose device reference
		// has this id.
		Query queryForPull = Query
				.query(where("device.$id").is(new ObjectId(deviceId)));

		String pullDeviceQueryKey = "settings.deviceExceptionList";

		Update pullDeviceUpdate = new Update().pull("settings.deviceExceptionList", queryForPull);

		mongoTemplate.updateFirst(queryForUpdate, pullDeviceUpdate, DeviceControlSettingsDTO.class);

	}

	@Override
	public long getPoliciesCountByUserId(String policyCreatedBy) {

		QHLOGGER.info("Entry");

		// Counts in the short collection by creator.
		return mongoTemplate.count(new Query(Criteria.where("policyCreatedBy").is(policyCreatedBy)), ShPolicyDTO.class);
	}

	@Override
	public List<PolicyDTO> getPolicyIdsCreatedByGA(String userId) {
		QHLOGGER.info("Entry");
		// in with a single value matches the same documents as an equality check.
		Query query = new Query(Criteria.where("policyCreatedBy").in(userId));
		return mongoTemplate.find(query, PolicyDTO.class);
	}

	@Override
	public void updatePolicyOwnerName(String policyCreatedBy, String policyOwnerName) {
		QHLOGGER.info("Entry");
		// The same filter is applied to the full and the short collections so ownerName stays
		// equal in each pair.
		Query queryForUpdate = new Query(Criteria.where("policyCreatedBy").is(policyCreatedBy));

		Update update = new Update().set("ownerName", policyOwnerName);

		mongoTemplate.updateMulti(queryForUpdate, update, PolicyDTO.class);
		mongoTemplate.updateMulti(queryForUpdate, update, ShPolicyDTO.class);
		QHLOGGER.info("Exit");

	}
		
	@Override
	public List<PatchServerSettingsDTO> updatePortOfPatchServerSettings(long port, String pmServerGuid){
		QHLOGGER.info("Entry");
		Criteria criteria = where("settings.patchServerGruid").is(pmServerGuid);
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS.getFeatureId());
		Query query = new Query(criteria);
		Update update = new Update().set("settings.pmServerPort", port);
		// Updates every matching patch server settings document, then re-runs the same query to
		// return them; the port is not part of the filter, so the read finds the same set with the
		// new port.
		mongoTemplate.updateMulti(query, update, PatchServerSettingsDTO.class);
		List<PatchServerSettingsDTO> listOfPatchServerSettings = mongoTemplate.find(query, PatchServerSettingsDTO.class);
		QHLOGGER.info("Entry");
		return listOfPatchServerSettings;
	}
	
	@Override
	public List<WebSecuritySettingsDTO> updateExtensionSettingInWebSecuritySettings(byte protectSeqriteExtension) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();

		Criteria criteriaForGAC = where("settings.enableGoogleAccessController").is(1);

		Criteria criteriaForYAL = where("settings.restrictYoutubeCategory").is(1);
		// Matches documents where either of the two flags is 1; no feature-id condition is added,
		// so the scope is the collection mapped to WebSecuritySettingsDTO.
		criteria.orOperator(criteriaForGAC, criteriaForYAL);

		Query query = new Query(criteria);

		Update update = new Update().set("settings.enableProtectExtension",
				protectSeqriteExtension);

		mongoTemplate.updateMulti(query, update, WebSecuritySettingsDTO.class);
		// The re-read uses the same filter, which the update does not change, so it returns the
		// documents just updated.
		List<WebSecuritySettingsDTO> listOfWebSecuritySettings = mongoTemplate.find(query,
				WebSecuritySettingsDTO.class);
		QHLOGGER.info("Exit");
		return listOfWebSecuritySettings;
	}

	@Override
	public boolean isPatchServerAssignedToPolicy(String patchServerGUID) {
		QHLOGGER.info("Entry");
		Criteria criteria = where("settings.patchServerGruid").is(patchServerGUID);
		criteria.and("policyFeatureId")
				.is(EnumPolicyFeatureId.POLICY_FEATURE_ID_PATCH_SERVER_SETTINGS.getFeatureId());
		Query query = new Query(criteria);
		List<FeaturePolicyDTO> featurePolicies = mongoTemplate.find(query, FeaturePolicyDTO.class);
		// True when at least one patch server settings document names this server.
		return !featurePolicies.isEmpty();
	}

	@Override
	public List<FeaturePolicyDTO> getFeaturePoliciesForTenant() {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// An empty query returns every feature policy in the mapped collection.
		return mongoTemplate.find(query, FeaturePolicyDTO.class);
	}

	@Override
	public List<PolicyDTO> getPoliciesForTenant() {
		QHLOGGER.info("Entry");
		Query query = new Query();
		// Only policyGUID and _id are loaded.
		query.fields().include("policyGUID");
		query.fields().include("_id");
		return mongoTemplate.find(query, PolicyDTO.class);
	}

	@Override
	public DlpFileTypeDTO getDlpFileType(String fileTypeName) {
		QHLOGGER.info("Entry");

		Query query = new Query(Criteria.where("fileTypeName").is(fileTypeName));
		// Looks up by fileTypeName; null when absent.
		return mongoTemplate.findOne(query, DlpFileTypeDTO.class);
	}
	
	@Override
	public List<FileActivityMonitorSettingsDTO> getFAMSettingsForExclusion(String exclusionBy) {
		QHLOGGER.info("Entry");

		Criteria criteria = new Criteria();
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_FAM_SETTINGS.getFeatureId());
		criteria.and("settings.famStatus").is(1);
		// "EXT" is compared ignoring case: "ext" selects the drive-list flag, while any other
		// value, including null, selects inheritGlobalPath.
		if("EXT".equalsIgnoreCase(exclusionBy)) {
			criteria.and("settings.driveList.inheritGlobal").is(1);
		} else {
			criteria.and("settings.inheritGlobalPath").is(1);
		}
		Query query = createQuery(criteria);
		return mongoTemplate.find(query, FileActivityMonitorSettingsDTO.class);

	}
	
	@Override
	public List<TelemetryDTO.FeaturePoliciesGroupById> getGroupByFeatures() {

		QHLOGGER.info("Entry");

		List<AggregationOperation> aggregationOperations = new ArrayList<>();
		// Produces one entry per distinct policyFeatureId, with that id as _id and every full
		// document of the feature in data. Example: three documents with feature id 2 give one
		// entry whose data holds three documents.
		aggregationOperations
				.add(Aggregation.group("policyFeatureId").push(Aggregation.ROOT).as("data"));

		Aggregation aggregation = Aggregation.newAggregation(aggregationOperations);

		return mongoTemplate
				.aggregate(aggregation, "featurepolicies", TelemetryDTO.FeaturePoliciesGroupById.class)
				.getMappedResults();

	}
	
	@Override
	public boolean isBaselinePresentInPolicy(List<String> ids) {
		QHLOGGER.info("Entry");
		// elemMatch needs one baselineIds element whose _id is in the list, limited to
		// application-control settings.
		Criteria criteria = where("settings.baselineSettings.baselineIds").elemMatch(where("_id").in(ids));
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS.getFeatureId());
		Query query = new Query(criteria);
		QHLOGGER.info(query.toString());
		List<FeaturePolicyDTO> featurePolicies = mongoTemplate.find(query, FeaturePolicyDTO.class);
		// True when at least one such document exists.
		return (null != featurePolicies) && (featurePolicies.size() != 0);
	}
	
	@Override
	public List<ApplicationControlSettingsDTO> getApplicationControlSettingsByBaselineId(String baselineId) {
		Criteria criteria = new Criteria();
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS.getFeatureId());
		// Matches application-control settings in which any baselineIds element has this _id.
		criteria.and("settings.baselineSettings.baselineIds._id").is(baselineId);
		return mongoTemplate.find(new Query(criteria), ApplicationControlSettingsDTO.class);
	}
	
	@Override
	public void updatePolicyBaselineGuidById(BaselineDTO baselineDTO) {
		QHLOGGER.info("Entry");
		Criteria criteria = new Criteria();
		criteria.and("policyFeatureId").is(EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS.getFeatureId());
		criteria.and("settings.baselineSettings.baselineIds._id").is(baselineDTO.getId());
		Update update = new Update();
		// In each matched document, "$" targets the first baselineIds element with this id; the
		// three sets are applied together in one update.
		update.set("settings.baselineSettings.baselineIds.$.baselineGuid", baselineDTO.getBaselineGuid());
		update.set("settings.baselineSettings.baselineIds.$.title", baselineDTO.getTitle());
		update.set("settings.baselineSettings.baselineIds.$.desc", baselineDTO.getDescription());
		// updateMulti applies the change to every matching document; no upsert is requested, so
		// the logged upserted id is null.
		UpdateResult updateResult = mongoTemplate.updateMulti(new Query(criteria), update, ApplicationControlSettingsDTO.class);
		QHLOGGER.info("Matched count and modified count for updateding baselineGuid is " + updateResult.getMatchedCount() + 
				" " + updateResult.getModifiedCount() + " " + updateResult.getUpsertedId());
	}
}
