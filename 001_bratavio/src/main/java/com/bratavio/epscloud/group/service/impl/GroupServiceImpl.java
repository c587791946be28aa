/*
 * Manages a tenant's tree of groups through GroupDAO: creating, renaming, moving and deleting
 * groups, assigning policies, assigning groups to group admins, and building groups from an AD
 * organisational-unit sync. The top group of the tree is the one whose parentGroupUId is the
 * literal "root". The default group created under it is refused as a rename target, a delete
 * target, a move source or destination, and a parent for new groups, and it can take policies only
 * when the caller skips that check. Policy changes and client moves rewrite each affected client's
 * clientAgent.policyStatus and effectiveFeaturePolicyIDs in the "clients" collection through
 * DatabaseUtilsService. They then post a policy-changed action to CS and record the outcome per
 * client with CSPendingClientActionService. Most entry points set the tenant on RequestInfoHolder
 * before their first lookup, and sub-group trees are walked breadth-first by appending each
 * group's sub groups to the list being iterated.
 */
package com.bratavio.epscloud.group.service.impl;

import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.EpsBaseDTO;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.cs.model.OUGroupInfoDTO;
import com.bratavio.epscloud.cs.model.SyncGroupDTO;
import com.bratavio.epscloud.databaseutils.service.DatabaseUtilsService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.dao.GroupDAO;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.model.ShGroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.reports.filters.model.GenericReportFilterDTO;
import com.bratavio.epscloud.reports.filters.service.GenericReportFilterService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.constant.UserStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.stereotype.Service;

/**
 * Class to implement method of Group Service
 */
@Service
@EnableMongoAuditing
public class GroupServiceImpl extends BaseServiceImpl<GroupDTO> implements GroupService<GroupDTO> {

	/**
	 * Computes effective feature policy ids, supplies the default EPS and MSSP policies, and lists
	 * the GUIDs of a group's clients that CS actions are recorded for.
	 */
	@Autowired
	PolicyService<PolicyDTO> policyService;
	/**
	 * Loads the clients of a group, either all of them or only those with custom policies.
	 */
	@Autowired
	ClientService<ClientDTO> clientService;
	/**
	 * Reads and writes groups, group admins' group lists and sync flags; every persistent change
	 * in this class goes through it or through databaseUtilsService.
	 */
	@Autowired
	private GroupDAO<GroupDTO> groupDAO;

	/**
	 * Posts policy-changed actions to CS; its return code is compared with the CS post failure
	 * code to pick the failure or success path.
	 */
	@Autowired
	private CSActionService csActionService;
	/**
	 * Records a pending client action per client after each CS post, on either the failure or the
	 * success path.
	 */
	@Autowired
	private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;
	/**
	 * Supplies the maximum group count that save() enforces.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Used only by changeGroupAdminGroup to validate the target groups and load the user and its
	 * group-admin record.
	 */
	@Autowired
	private EPSUserService<EPSUserDTO> userService;

	/**
	 * Writes single fields or field lists straight into documents of the "clients" collection,
	 * matched by clientGuid.
	 */
	@Autowired
	DatabaseUtilsService<EpsBaseDTO> databaseUtilsService;

	/**
	 * Used to drop a group admin's report filters and filter categories when the admin's groups
	 * are changed.
	 */
	@Autowired
	private GenericReportFilterService<GenericReportFilterDTO> reportFilterService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GroupServiceImpl.class);
	/**
	 * Prefix for "not found" log messages; the id is appended to it.
	 */
	private static final String NO_GROUP_FOUND_STR = "No group found for Id: ";

	// ******************** CRUD Services ********************//

	@Override
	public void delete(Serializable id, String tenantId) throws QHPlatformException {
		// Deletes a group and its whole subtree. Every refusal (group admin assigned, AD sync,
		// root, default group, missing parent) happens before anything is written. After the
		// checks, the clients of all removed groups move to the parent group, the parent's
		// sub-group list is updated, and the groups are deleted.
		QHLOGGER.info("Entry");
		// The tenant is set before the first lookup so that get(), the DAO and moveClients all act
		// for this tenant.
		RequestInfoHolder.setTenantId(tenantId);

		GroupDTO group = get(id.toString());
		if (null == group) {
			QHLOGGER.error(NO_GROUP_FOUND_STR + id.toString());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		if (null!=group) {
			// Only admins assigned directly to this group are checked here; descendants are
			// checked inside the loop below.
			List<String> groupAdminUserIdList = getGroupAdminUserIdListByGroupId(group.getId());
			if (null != groupAdminUserIdList && !groupAdminUserIdList.isEmpty()) {
				QHLOGGER.info("Cannot delete the group. Group Administrator is assigned to this group.");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED_FOR_GRP_WITH_GA_ASSIGNED);
			}
		}

		// A group synced with AD has to have its sync removed (removeSync) before it can be
		// deleted.
		if(null!=group && group.isSynch()){
			QHLOGGER.info("Cannot delete the group. Group is Sync with AD.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CAN_NOT_DELETE_GROUP_ASSIGN_TO_AD);
		}

		// Receives the id of the group that the orphaned clients are moved into.
		Serializable parentGroupId = null;

		// A group whose parent is the literal "root" is the tenant's top group, and it cannot be
		// deleted.
		if (group.getParentGroupUId().equalsIgnoreCase("root")) {
			QHLOGGER.error("Group operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}

		if (group.getIsDefaultGroup()) {
			QHLOGGER.error("Group is default");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		} else {
			// getParentGroupUId() is dereferenced above without a null check, so a stored group is
			// expected to always carry a parent id.
			GroupDTO parentGroup = get(group.getParentGroupUId());
			if (null == parentGroup) {
				QHLOGGER.error("ParentGroup not present for groupId: " + id.toString());
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}
			// Clients are not moved into the top group. For example, deleting A directly under the
			// top group sends A's clients to the default group, while deleting B under A sends
			// them to A.
			if (parentGroup.getParentGroupUId().equalsIgnoreCase("root"))
				parentGroupId = groupDAO.getDefaultGroup().getId();
			else
				parentGroupId = parentGroup.getId();

			// Holds the target and every descendant as ObjectIds; it is used both to fetch the
			// clients to move and to delete the groups in one call.
			List<ObjectId> groupIdList = new ArrayList<ObjectId>();
			List<GroupDTO> groupList = group.getSubGroups();
			//adding target group as well
			groupIdList.add(new ObjectId(group.getId()));
			if (null != groupList && !groupList.isEmpty()) {
				// The size is re-read on every pass, so grandchildren appended at the end are
				// visited too. For A with sub groups [B, C] where B has [D], the list grows to [B,
				// C, D] and groupIdList becomes [A, B, C, D].
				for (int i = 0; i < groupList.size(); i++) {
					GroupDTO subGroup = groupList.get(i);
					//adding subgroups for list of Ids
					groupIdList.add(new ObjectId(subGroup.getId()));
					// One descendant with an assigned group admin is enough to refuse the whole
					// delete.
					if (null!= subGroup) {
						List<String> groupAdminUserIdList = getGroupAdminUserIdListByGroupId(subGroup.getId());
						if (null != groupAdminUserIdList && !groupAdminUserIdList.isEmpty()) {
							QHLOGGER.info("Cannot delete the group. Group Administrator is assigned to this group.");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED_FOR_GRP_WITH_GA_ASSIGNED);
						}
					}
					// Add Exception while subgroup in SYNC with AD.
					if(subGroup.isSynch()){
						// A synced descendant also refuses the delete; because these checks run
						// before moveClients, a refusal leaves clients and groups unchanged.
						QHLOGGER.info("Sub group of this group is sync with AD. Cannot delete this group."+subGroup.getId());
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DELETE_OPERATION_NOT_ALLOWED_FOR_GRP_SYNC_WITH_AD);
					}
					List<GroupDTO> subGroupList = subGroup.getSubGroups();
					if (null != subGroupList && !subGroupList.isEmpty()) {
						groupList.addAll(subGroupList);
					}
				}

			}

			// move clients
			List<ClientDTO> clientList = clientService.getClientsByGroupIds(groupIdList,true);
			// Clients are moved while their old groups still exist; the removed groups' ids are
			// then deleted in the call below.
			moveClients(clientList, parentGroupId.toString(), tenantId);

			// Only the deleted group's entry is removed from the parent's list, matched by id
			// ignoring case; the loop stops at the first match.
			List<GroupDTO> subGroupList = parentGroup.getSubGroups();
			if (null != subGroupList) {
				for (int index = 0; index < subGroupList.size(); index++) {
					if (group.getId().equalsIgnoreCase(subGroupList.get(index).getId())) {
						subGroupList.remove(index);
						break;
					}
				}

				parentGroup.setSubGroups(subGroupList);
				// The parent is saved without the child before the subtree is deleted.
				groupDAO.updateGroup(parentGroup);
			}

			groupDAO.deleteGroup(groupIdList);

		}

	}

	/**
	 * Replaces the stored group with the caller's version, keeping the stored creation time and
	 * re-validating the policies. The response carries the updatedTs read from the passed object
	 * after the DAO update; the update's return value is not used.
	 */
	@Override
	public UpdateResponseDTO updateGroup(GroupDTO group, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO groupInDB = null;

		groupInDB = get(group.getId());
		if (null != groupInDB) {
			// The caller's createdTs is overwritten so that a full update cannot change the
			// creation time.
			group.setCreatedTs(groupInDB.getCreatedTs());
		} else {
			QHLOGGER.error(NO_GROUP_FOUND_STR + group.getId());
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// Mode 2 is the same value that changeGroupPolicies and updateGroupName pass on update
		// paths; the create paths pass 1.
		List<ShPolicyDTO> shPolicyList = groupDAO.validateGroupPolicies(group.getGrpPolicies(), 2);
		group.setGrpPolicies(shPolicyList);
		// Effective feature policy ids are derived from the validated list, so they match what is
		// stored.
		group.setEffectiveFeaturePolicyIDs(policyService.getEffectiveFeaturePolicies(shPolicyList));
		groupDAO.updateGroup(group);
		UpdateResponseDTO updateResponseDTO = new UpdateResponseDTO();
		updateResponseDTO.setUpdatedTs(group.getUpdatedTs());
		return updateResponseDTO;
	}

	/**
	 * Creates a group under an existing parent. It refuses when the limit is reached or the parent
	 * is the default group. It then delegates validation and insertion, and adds the new id to
	 * every group admin assigned to the parent. syncGroups also uses this for each new OU group.
	 */
	@Override
	public SaveResponseDTO save(GroupDTO group, String tenantId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		// The limit is inclusive. With a maximum of 50 and 50 groups already stored, 50 <= 50
		// refuses; with 49 stored, creation goes ahead.
		if (epsProperties.getMaxLimitGroup() <= getAllGroupCount(tenantId)) {
			QHLOGGER.error("Group creation limit exceeded.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
		}

		SaveResponseDTO saveResponse = new SaveResponseDTO();
		GroupDTO groupResponse = null;
		GroupDTO defaultGroup = groupDAO.getDefaultGroup();
		// New groups cannot be placed under the default group; the parent id must be non-null when
		// a default group exists, because equals is called on it.
		if (null != defaultGroup && group.getParentGroupUId().equals(defaultGroup.getId())) {
			QHLOGGER.error("Invalid parent guid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_INVALID_PARENT_GUID);
		} else
			groupResponse = validateAndCreateGroup(group);

		// adding newly create group to GA's dashboard group List in case
		// created group parent group match with GA assign group
		List<GroupAdminDTO> groupAdminList = groupDAO.getGroupAdminsByGroupId(group.getParentGroupUId());
		if (null != groupAdminList && !groupAdminList.isEmpty()) {
			for (GroupAdminDTO groupAdmin : groupAdminList) {
				// A new list is built from the admin's current groups plus the new id and passed
				// to updateGroupAdmin, so an admin of the parent also gets the child.
				List<String> groupIds = new ArrayList<>();
				groupIds.addAll(groupAdmin.getGroups());
				groupIds.add(groupResponse.getId());
				groupDAO.updateGroupAdmin(groupAdmin.getId(), groupIds);
			}
		}
		// Only the new id and its creation time are returned.
		saveResponse.setCreatedTs(groupResponse.getCreatedTs());
		saveResponse.setId(groupResponse.getId());
		return saveResponse;
	}

	// ******************** Get Services ********************//
	@Override
	public List<GroupDTO> get() throws QHEPSException {
		// Does not set the tenant itself, so it reads whatever tenant the request context already
		// holds; moveGroup calls it after setting the tenant.
		QHLOGGER.info("Entry");
		List<GroupDTO> groupList = groupDAO.get();
		// The whole list is written to the info log.
		QHLOGGER.info("Group All List  :" + (ObjectUtil.isNullOrEmpty(groupList) ? "[]" : groupList.toString()));
		return groupList;

	}

	@Override
	public GroupDTO get(String id, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The tenant is set first, then the inherited single-id lookup is used.
		RequestInfoHolder.setTenantId(tenantId);
		return get(id);
	}

	@Override
	public List<GroupDTO> getGroupsByPolicyName(String policyName) throws QHPlatformException {
		// Sets no tenant; the DAO query runs under the tenant already in the request context.
		QHLOGGER.info("Entry");
		List<GroupDTO> groupList = groupDAO.getGroupsByPolicyName(policyName);
		QHLOGGER.info("Group All List  :" + (ObjectUtil.isNullOrEmpty(groupList) ? "[]" : groupList.toString()));
		return groupList;
	}

	@Override
	public List<ShGroupDTO> getShGroupDTOList(String tenantId) {

		// Flattens the tree into id/name pairs and leaves out the top group. If the DAO returned
		// only the top group R, with sub groups [Default, A] where A has [B], the result would be
		// [Default, A, B].
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<GroupDTO> groupList = groupDAO.get();
		List<ShGroupDTO> shGroupList = new ArrayList<ShGroupDTO>();
		for (int i = 0; i < groupList.size(); i++) {
			GroupDTO group = groupList.get(i);
			ShGroupDTO shgroup = new ShGroupDTO();
			shgroup.setId(group.getId());
			shgroup.setGroupName(group.getGroupName());
			// The top group is skipped by its literal "root" parent id but is still expanded
			// below, so its children are listed.
			if (!group.getParentGroupUId().equals("root"))
				shGroupList.add(shgroup);
			List<GroupDTO> subGroupList = group.getSubGroups();
			if (null != subGroupList && !subGroupList.isEmpty()) {
				// Appending to the DAO's list while iterating by index is what makes this walk
				// breadth-first through every level.
				groupList.addAll(subGroupList);
			}
		}
		QHLOGGER.info("Exit");
		return shGroupList;

	}

	@Override
	// Get Default Group for Selection
	public GroupDTO getdefaultGroup() throws QHEPSException {

		QHLOGGER.info("Entry");
		// Throws instead of returning null, so callers can use the result directly.
		GroupDTO group = groupDAO.getDefaultGroup();
		if (group == null) {
			QHLOGGER.error("No default group found ");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);

		} else {
			return group;
		}

	}

	@Override
	// Search Group by Name.
	public List<GroupDTO> getGroupsByGroupName(String groupname, boolean caseSensitive, boolean partialSearch)
			throws QHEPSException {
		QHLOGGER.info("Entry");
		// Matching rules (case, partial) are decided entirely by the DAO from the two flags.
		return groupDAO.getGroupsByGroupName(groupname, caseSensitive, partialSearch);
	}

	@Override
	public UpdateResponseDTO updateGroupName(String groupName, String id, String tenantId) throws QHPlatformException {
		// Renames a group after rejecting missing and default groups. The name is validated with
		// the parent group in mode 2, and the updatedTs of the group returned by the DAO is
		// reported.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO group = get(id);
		if (null == group) {
			QHLOGGER.error(NO_GROUP_FOUND_STR + id);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_NOT_FOUND);
		}

		if (group.getIsDefaultGroup()) {
			QHLOGGER.error("Default group cannot be renamed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}

		// The new name is set before validation so that validateGroupName sees the name being
		// requested.
		group.setGroupName(groupName);
		GroupDTO parentGroup = get(group.getParentGroupUId());
		groupDAO.validateGroupName(2, group, parentGroup);
		group = groupDAO.updateGroup(group);
		UpdateResponseDTO updateResponse = new UpdateResponseDTO();
		updateResponse.setUpdatedTs(group.getUpdatedTs());
		return updateResponse;
	}

	@Override
	public UpdateResponseDTO changeGroupPolicies(String groupId, List<String> policyList, String tenantId, boolean skipDefaultGroupCheck)
			throws QHPlatformException {

		// Replaces a group's policies and propagates the change to its clients: custom-policy
		// clients get recalculated effective ids, and every client gets a rebuilt policyStatus
		// map. A CS policy-changed action is then posted, and a pending action is recorded for
		// each client GUID returned for the group.
		QHLOGGER.info("Entry");
		List<String> clientGuids = new ArrayList<String>();
		RequestInfoHolder.setTenantId(tenantId);
		// A null or empty policy list ends in EMPTY_POLICY in the outermost else.
		if (null != policyList && !policyList.isEmpty()) {
			GroupDTO group = get(groupId);
			if (null == group) {
				QHLOGGER.error(NO_GROUP_FOUND_STR + groupId);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			// A group with a null parent is refused like the top group, via the outer else.
			if (null != group.getParentGroupUId() && !group.getParentGroupUId().equalsIgnoreCase("root")) {
				// skipDefaultGroupCheck lets a caller apply policies to the default group; without
				// it the default group is refused.
				if (!skipDefaultGroupCheck && group.getIsDefaultGroup()) {
					QHLOGGER.error("Can't apply policy to selected group");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				} else {
					// Only ids are filled in here; the list returned by validateGroupPolicies
					// replaces it and is what gets stored.
					List<ShPolicyDTO> shPolicyList = new ArrayList<ShPolicyDTO>();
					for (String policyId : policyList) {
						ShPolicyDTO shPolicy = new ShPolicyDTO();
						shPolicy.setId(policyId);
						shPolicyList.add(shPolicy);
					}

					shPolicyList = groupDAO.validateGroupPolicies(shPolicyList, 2);
					group.setGrpPolicies(shPolicyList);
					group.setEffectiveFeaturePolicyIDs(policyService.getEffectiveFeaturePolicies(shPolicyList));
					// The group returned by the DAO replaces the local one, so the later reads of
					// grpPolicies, effectiveFeaturePolicyIDs and updatedTs use it.
					group = groupDAO.updateGroup(group);

					// Updates clients with custom policy by groupId. This will
					// set
					// clientAgent.effectiveFeaturePolicyIDs and
					// clientAgent.policyStatus for clients which has custom
					// policy.

					List<ClientDTO> clients = clientService.getClientsWithCustomPolicyByGroup(groupId, false, null,
							tenantId);
					for (ClientDTO client : clients) {
						List<String> policies = new ArrayList<>();
						// Null policies and policies without an id are skipped before the client's
						// own ids are merged with the group's effective ids.
						for (ShPolicyDTO policy : client.getClientAgent().getPolicies()) {
							if (null != policy && null != policy.getId())
								policies.add(policy.getId());
						}
						Map<Integer, String> effectiveFeaturePolicyIdMap = policyService
								.getEffectiveFeaturePoliciesForClient(group.getEffectiveFeaturePolicyIDs(), policies);
						updateClientFieldByClientGuid(tenantId, client.getClientGuid(),
								"clientAgent.effectiveFeaturePolicyIDs", effectiveFeaturePolicyIdMap);
						clientGuids.add(client.getClientGuid());
					}

					// Updates all clients in group and adds removed custom
					// policy features to policyStatus map
					List<ClientDTO> clientsAll = clientService.getClientsByGroup(groupId, false, null, tenantId);
					for (ClientDTO client : clientsAll) {
						if (null != client.getClientAgent().getPolicyStatus()) {

							// Keeps only the entries whose feature id is listed in
							// clientSpecificPoliciesApplied, removing the rest through the
							// iterator. For example, keys {1, 2, 3} with specific [2] leave {2};
							// the group loop below then adds PENDING entries for features 1 and 3.
							Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = client.getClientAgent().getPolicyStatus()
									.entrySet().iterator();
							while (it.hasNext()) {
								@SuppressWarnings("rawtypes")
								Map.Entry entry = (Map.Entry) it.next();
								// The list is created only when the map has entries, so the
								// indexOf call on the next line has a list to search.
								if (null == client.getClientAgent().getClientSpecificPoliciesApplied()) {
									client.getClientAgent().setClientSpecificPoliciesApplied(new ArrayList<>());
								}
								if (client.getClientAgent().getClientSpecificPoliciesApplied()
										.indexOf(entry.getKey()) == -1) {
									it.remove();
								}

							}

						}

						// A group policy whose feature is already covered by a client-specific
						// policy is skipped, so the client's own status entry for that feature is
						// kept.
						for (ShPolicyDTO shPolicy : group.getGrpPolicies()) {
							// Adding grp level policy features to clients
							// policies map only if clientspecificpolicy is not
							// applied on client for that feature policy.
							if (null != client.getClientAgent().getClientSpecificPoliciesApplied()
									&& client.getClientAgent().getClientSpecificPoliciesApplied()
											.indexOf(shPolicy.getPolicyFeatureId()) != -1) {
								continue;
							} else {
								PolicyStatusDTO policyStatus = new PolicyStatusDTO();
								policyStatus.setPolicyId(shPolicy.getId());
								policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
								// A client with no policyStatus map gets a new one before the
								// group's entries are put in.
								if (null == client.getClientAgent().getPolicyStatus()) {
									client.getClientAgent().setPolicyStatus(new HashMap<Integer, PolicyStatusDTO>());
								}
								client.getClientAgent().getPolicyStatus().put(shPolicy.getPolicyFeatureId(),
										policyStatus);
							}
						}
						// The whole map is written back as one field, replacing the stored
						// policyStatus.
						updateClientFieldByClientGuid(tenantId, client.getClientGuid(), "clientAgent.policyStatus",
								client.getClientAgent().getPolicyStatus());

					}
					EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
					EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();

					// The action's data id marks the "policy applied to group" case, and its
					// payload is the group id instead of a client list.
					epsCloudPolicyActionDetails
							.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_APPLIED_TO_GROUP.getPolicyChangedCaseId());
					epsCloudPolicyActionDetails.setPayload(groupId);
					epsPolicyAction.setTenantId(tenantId);
					epsPolicyAction.setApplication(AgentType.EPS_SERVER);
					epsPolicyAction.setCommandAction((byte) 0);
					epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
					epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
					epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

					List<String> clientGUIDs = null;

					// Getting all client unique id associated to the group Id
					// for CS
					// Pending Client Action
					clientGUIDs = policyService.getClientsGuidWithAVByGroup(groupId, tenantId);

					// Send Action to CS for Policy Change Pending Client
					// Action
					if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE
							.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
						for (String clientGUID : clientGUIDs) {
							// A fresh DTO is built for each GUID, so each handler call gets its
							// own object.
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

					UpdateResponseDTO updateResponse = new UpdateResponseDTO();
					// Reports the updatedTs of the group returned by the DAO.
					updateResponse.setUpdatedTs(group.getUpdatedTs());
					return updateResponse;
				}
			} else {
				QHLOGGER.error("Operation is not allowed");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
		} else {
			QHLOGGER.error("Policy list empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_POLICY);
		}
	}

	@Override
	public void createDefaultGroups(String tenantId, String companyName, Map<String, String> localizedResources)
			throws QHPlatformException {
		// Sets up a tenant's top group and default group. It returns at once if a default group
		// exists, so repeated calls do not duplicate it. The top group is created only when no
		// group has the parent "root".
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		PolicyDTO msspPolicy = null;
		ShPolicyDTO shPolicy = new ShPolicyDTO();
		List<ShPolicyDTO> grpPolicyList = new ArrayList<ShPolicyDTO>();

		/*
		 * If default group is present, return from here.
		 */
		try {
			// A DAO error while looking for the default group is only logged, and creation goes
			// on.
			GroupDTO group = groupDAO.getDefaultGroup();
			if (null != group) {
				return;
			}
		} catch (QHEPSException e) {
			QHLOGGER.error("createDefaultGroups(1): " + e);
		}
		try {
			// A missing MSSP policy is not fatal; the default group then falls back to the EPS
			// policy.
			msspPolicy = policyService.getDefaultMSSPPolicy(tenantId);
		} catch (QHPlatformException e) {
			QHLOGGER.error("createDefaultGroups(2): " + e);
		}
		PolicyDTO policy = policyService.getDefaultEPSPolicy(tenantId);
		// The default EPS policy is required, because it is the top group's policy and the
		// fallback for the default group.
		if (null == policy) {
			QHLOGGER.error("Default policy not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		GroupDTO group = new GroupDTO();
		// A fixed id is used for a newly created top group. If a top group already exists, this
		// same value still becomes the default group's parent id.
		String strGroupId = "5892c39a02c13833b8842927";
		// Looks for an existing top group; the top group and its child are both created only on a
		// tenant's first run.
		List<GroupDTO> groupList = groupDAO.getGroupsByParentGroupId("root");
		if (null == groupList || groupList.isEmpty()) {
			// Create root group once when tenant is created.
			// Default group is created under root group.

			group.setId(strGroupId);
			group.setGroupName(companyName);
			shPolicy.setId(policy.getId());
			grpPolicyList.add(shPolicy);
			group.setGrpPolicies(grpPolicyList);
			group.setParentGroupUId("root");
			group = validateAndCreateGroup(group);
			if (null == group) {
				QHLOGGER.error("Code failed");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
			}
			// The id returned by the DAO becomes the default group's parent.
			strGroupId = group.getId();

		}
		// The same GroupDTO is reused for the default group; a fresh ObjectId replaces the top
		// group's id, so the insert below creates a second record.
		group.setId(new ObjectId().toString());
		// The name comes from the "lbl-default" entry of the supplied resources.
		group.setGroupName(localizedResources.get("lbl-default"));
		group.setIsDefaultGroup(true);
		if (null != msspPolicy) {
			shPolicy.setId(msspPolicy.getId());
		} else {
			shPolicy.setId(policy.getId());
		}
		// The list and the ShPolicyDTO are reused, so the top group object built above no longer
		// reflects its own policies after this.
		grpPolicyList.clear();
		grpPolicyList.add(shPolicy);
		group.setGrpPolicies(grpPolicyList);
		group.setParentGroupUId(strGroupId);
		validateAndCreateGroup(group);
	}

	// Validates group name and policies, then creates the group under its parent.
	private GroupDTO validateAndCreateGroup(GroupDTO group) throws QHEPSException {
		// Shared create path for save and createDefaultGroups. The parent is loaded first because
		// both name validation and createGroup receive it; name validation uses mode 1, then the
		// policies are validated and effective ids derived before the insert.
		QHLOGGER.info("Entry");

		GroupDTO parentGroup = groupDAO.getGroupById(group.getParentGroupUId());

		groupDAO.validateGroupName(1, group, parentGroup);

		// Only a null list is refused here; an empty list goes on to validateGroupPolicies.
		if (null == group.getGrpPolicies()) {
			QHLOGGER.error("Group policies empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_POLICY);
		}

		List<ShPolicyDTO> shPolicyList = groupDAO.validateGroupPolicies(group.getGrpPolicies(), 1);
		group.setGrpPolicies(shPolicyList);
		group.setEffectiveFeaturePolicyIDs(policyService.getEffectiveFeaturePolicies(shPolicyList));

		// Returns the created group, whose id and createdTs the callers copy into their responses.
		return groupDAO.createGroup(group, parentGroup);

	}

	@Override
	//To move groups(sub groups or only group) from one group to another
	//Requires source group Id and mandatory destination group Id
	public UpdateResponseDTO moveGroup(String sourceGroupId, String destinationGroupId, String tenantId)
			throws QHEPSException {
		// Moves one group, with its subtree, under another group. Every refusal and the
		// duplicate-name check happen before the three DAO updates, so a refusal writes nothing.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Any null or empty id is answered with EMPTY_FIELD.
		if (null != sourceGroupId && !sourceGroupId.isEmpty() && null != destinationGroupId
				&& !destinationGroupId.isEmpty()) {
			UpdateResponseDTO updateResponse = new UpdateResponseDTO();
			// Moving a group onto itself is a no-op that reports the current time.
			if (sourceGroupId.equals(destinationGroupId)) {
				// If source and destination are same.
				updateResponse.setUpdatedTs(new Date());
			} else {

				// sourceGroupId should not be the root group.
				GroupDTO group = get().get(0);
				// The first group returned by get() is treated as the top group, and moving it is
				// refused.
				if (sourceGroupId.equals(group.getId())) {
					QHLOGGER.error("Cannot perform move on root group");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_CANNOT_PERFORM_MOVE_ON_ROOT_GROUP);
				}

				GroupDTO sourceGroup = groupDAO.getGroupById(sourceGroupId);
				GroupDTO destinationGroup = groupDAO.getGroupById(destinationGroupId);
				if (null != destinationGroup && null != sourceGroup) {
					// Locate default group. It should neither be used as source
					// group nor destination group
					if (sourceGroup.getIsDefaultGroup()) {
						QHLOGGER.error("Cannot perform move the default group");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_CANNOT_PERFORM_MOVE_ON_DEFAULT_GROUP);
					}
					if (destinationGroup.getIsDefaultGroup()) {
						QHLOGGER.error("Cannot perform move to default group");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_CANNOT_MOVE_TO_DEFAULT_GROUP);
					}
					// A group cannot be moved under one of its own descendants.
					for (GroupDTO descendant : getAllSubGroupsRecusrsively(sourceGroupId, tenantId)) {
						// The descendants come breadth-first from getAllSubGroupsRecusrsively. For
						// A → B → C, moving A under C is refused because C is in [B, C].
						if (destinationGroupId.equals(descendant.getId())) {
							QHLOGGER.error("Cannot move a group into its own sub group");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
						}
					}
					// If the destination is already the parent, nothing is written and the current
					// time is reported.
					GroupDTO parentGroup = groupDAO.getGroupById(sourceGroup.getParentGroupUId());
					if (destinationGroupId.equals(parentGroup.getId())) {

						updateResponse.setUpdatedTs(new Date());
						return updateResponse;
					}

					List<GroupDTO> subGroupList = parentGroup.getSubGroups();

					if (null != subGroupList) {
						// List.remove uses GroupDTO.equals, so the entry must compare equal to the
						// freshly loaded source group; otherwise FAILED is thrown.
						if (!subGroupList.remove(sourceGroup)) {
							QHLOGGER.error("Code failed for subgroups");
							throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

						}
					}
					parentGroup.setSubGroups(subGroupList);
					// The new parent id is stored on the source group itself, and the destination
					// list gains the group object.
					sourceGroup.setParentGroupUId(destinationGroupId);
					subGroupList = destinationGroup.getSubGroups();

					if (null == subGroupList) {
						subGroupList = new ArrayList<>();
					}

					else {
						for (GroupDTO subGroup : subGroupList) {
							// Names clash ignoring case, so moving "Sales" next to an existing
							// "sales" is refused with DUPLICATE_RECORD before any write.
							if (subGroup.getGroupName().equalsIgnoreCase(sourceGroup.getGroupName())) {
								QHLOGGER.error("Duplicate group for groupName: " + subGroup.getGroupName());
								throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
							}
						}
					}
					subGroupList.add(sourceGroup);
					destinationGroup.setSubGroups(subGroupList);

					// The old parent, the source and the destination are saved in this order; the
					// destination's returned updatedTs is reported.
					groupDAO.updateGroup(parentGroup);
					groupDAO.updateGroup(sourceGroup);
					group = groupDAO.updateGroup(destinationGroup);
					updateResponse.setUpdatedTs(group.getUpdatedTs());

				} else {
					QHLOGGER.error("SourceGroupDTO or destinationGroupDTO is empty ");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
				}

			}
			return updateResponse;

		} else {
			QHLOGGER.error("Empty field");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
	}

	@Override
	public List<GroupDTO> getChildrenOfGroup(String id, String tenantId) throws QHEPSException {
		// Returns the direct children only; a null or empty DAO result becomes an empty list, so
		// callers get no null.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null != id && !id.isEmpty()) {
			List<GroupDTO> groupList = groupDAO.getGroupsByParentGroupId(id);
			if (groupList != null && !groupList.isEmpty()) {
				return groupList;
			} else {
				return new ArrayList<>();
			}
		} else {
			QHLOGGER.error("Id field is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}

	}

	/**
	 * Sets the PolicyStatus map for the clients list to the group policies
	 * passed and moves the clients to the corresponding group Id and then sends
	 * the policy change action for the moved clients that have AV.
	 */
	@Override
	public void moveClients(List<ClientDTO> clientList, String groupId, String tenantId) throws QHPlatformException {
		// Re-homes clients to a group and recomputes their policy state. Clients without
		// client-specific policies all receive the same group-level status map instance and the
		// group's effective ids. Clients with such policies keep their specific entries and get
		// PENDING entries for the other group features. One CS action then covers the AV clients.
		QHLOGGER.info("Entry");

		// Sets no tenant; callers such as delete set it before calling.
		GroupDTO group = get(groupId);
		List<String> clientGuidList = new ArrayList<String>();
		Map<Integer, String> effectiveFeaturePolicyIdMap = null;

		if (null == group) {
			QHLOGGER.error("No group found for groupId: " + groupId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		Map<Integer, PolicyStatusDTO> policyStatusMap = new HashMap<>();
		// The group's policy list must be non-null. Policies p1 (feature 1) and p2 (feature 4)
		// give {1: p1 PENDING, 4: p2 PENDING}.
		for (int i = 0; i < group.getGrpPolicies().size(); i++) {
			PolicyStatusDTO policyStatus = new PolicyStatusDTO();
			policyStatus.setPolicyId(group.getGrpPolicies().get(i).getId());
			policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
			policyStatusMap.put(group.getGrpPolicies().get(i).getPolicyFeatureId(), policyStatus);
		}

		// An empty client list still posts the CS action, with an empty payload.
		for (ClientDTO client : clientList) {
			// The group object is set only in memory; the database receives just its id through
			// the group.$id field below.
			client.getClientAgent().setGroup(group);
			if (null == client.getClientAgent().getPolicyStatus()) {
				client.getClientAgent().setPolicyStatus(new HashMap<>());
			}
			if (null != client.getClientAgent().getClientSpecificPoliciesApplied()
					&& !client.getClientAgent().getClientSpecificPoliciesApplied().isEmpty()) {

				// remove previous common policy features from the policies map
				// if client specific policy present.
				Iterator<Map.Entry<Integer, PolicyStatusDTO>> it = client.getClientAgent().getPolicyStatus().entrySet()
						.iterator();
				while (it.hasNext()) {
					@SuppressWarnings("rawtypes")
					Map.Entry entry = (Map.Entry) it.next();
					// Only the status entries of features with a client-specific policy survive;
					// for example, specific [2] with keys {1, 2} leaves {2}.
					if (client.getClientAgent().getClientSpecificPoliciesApplied().indexOf(entry.getKey()) == -1) {
						it.remove();
					}

				}
				//Recalculating Effective Feature PolicyId for the client,If a client has client specific policies applied,
				//else simply setting group effective feature policy Id.
				List<String> policies = new ArrayList<>();
				for (ShPolicyDTO policy : client.getClientAgent().getPolicies()) {
					policies.add(policy.getId());
				}
				// The group's effective ids and the client's own policy ids are merged into a
				// client-level map that is stored on the client below.
				effectiveFeaturePolicyIdMap = policyService
						.getEffectiveFeaturePoliciesForClient(group.getEffectiveFeaturePolicyIDs(), policies);
				client.getClientAgent().setEffectiveFeaturePolicyIDs(effectiveFeaturePolicyIdMap);

				for (ShPolicyDTO shPolicy : group.getGrpPolicies()) {
					// Adding grp level policies to clients policy map only if
					// clientspecificpolicy is not applied on client for that
					// feature policy
					if (client.getClientAgent().getClientSpecificPoliciesApplied()
							.indexOf(shPolicy.getPolicyFeatureId()) != -1) {
						continue;
					} else {
						PolicyStatusDTO policyStatus = new PolicyStatusDTO();
						policyStatus.setPolicyId(shPolicy.getId());
						policyStatus.setPolicyStatus(PolicyStatusEnum.POLICY_STATUS_PENDING);
						client.getClientAgent().getPolicyStatus().put(shPolicy.getPolicyFeatureId(), policyStatus);
					}
				}

			} else {
				// set policy map on the previously set clients list after
				// updating the grp information and group policies
				client.getClientAgent().setPolicyStatus(policyStatusMap);
				// policyStatusMap is one instance created before the loop, so each client without
				// specific policies receives that same map.
				client.getClientAgent().setEffectiveFeaturePolicyIDs(group.getEffectiveFeaturePolicyIDs());
			}

			// Updating the policy status list and client's grp on Move Clients
			// at both the places

			// updateField EPS for grp
			Criteria criteria = new Criteria();
			criteria.and("clientGuid").is(client.getClientGuid());
			FieldValueDTO fieldValue = new FieldValueDTO();
			List<FieldValueDTO> listFieldValue = new ArrayList<FieldValueDTO>();

			// Writes only the id part of the MongoDB DBRef to the group, as an ObjectId, so the
			// reference points at the new group.
			fieldValue.setLabel("clientAgent.group.$id");
			fieldValue.setValue(new ObjectId(group.getId()));
			listFieldValue.add(fieldValue);

			fieldValue = new FieldValueDTO();
			fieldValue.setLabel("clientAgent.effectiveFeaturePolicyIDs");
			// A client without client-specific policies gets the new group's effective map.
			fieldValue.setValue(client.getClientAgent().getEffectiveFeaturePolicyIDs());
			listFieldValue.add(fieldValue);

			fieldValue = new FieldValueDTO();
			fieldValue.setLabel("clientAgent.policyStatus");
			fieldValue.setValue(client.getClientAgent().getPolicyStatus());
			listFieldValue.add(fieldValue);

			// The three fields are written together for the client matched by clientGuid in the
			// "clients" collection.
			databaseUtilsService.updateFields(tenantId, criteria, listFieldValue, "clients");

			// Adding clientGUID to the list only if anti virus installed on
			// client machine adding to send AV policy change command
			if (null != client.getClientAV()) {
				clientGuidList.add(client.getClientGuid());
			}
		}

		// send Apply policy command for all the changed clients in the list to
		// CS
		EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
		EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();

		// The payload here is the list of moved client GUIDs, unlike the group id used in
		// changeGroupPolicies.
		epsCloudPolicyActionDetails.setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_CLIENTS_MOVED_TO_GROUP.getPolicyChangedCaseId());
		epsCloudPolicyActionDetails.setPayload(clientGuidList);
		epsPolicyAction.setTenantId(tenantId);
		epsPolicyAction.setApplication(AgentType.EPS_SERVER);
		epsPolicyAction.setCommandAction((byte) 0);
		epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
		epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
		epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);

		// Create a CSPendingClientActionDTO instance
		CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
		// A single DTO is reused. On failure its clientGuid is overwritten before each handler
		// call; on success the whole GUID list is set once and handled in one call.
		csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED.getCsActionId());
		csPendingCommandAction.setAdminSetting(false);

		// Send action to CS for Policy Change Pending Client Action. If it is
		// failed then insert into the
		// CS Pending Client Action list
		if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE
				.getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
			for (String clientGUID : clientGuidList) {
				csPendingCommandAction.setClientGuid(clientGUID);
				csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction, tenantId);
			}
		} else {
			// Sending SEND ACTION to CS True for APPLY POLICY command
			csPendingCommandAction.setClientGuidList(clientGuidList);
			csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction, tenantId);
		}
	}

	@Override
	public List<GroupDTO> getGroupsByPolicyIds(String tenantId, List<ObjectId> policiesIds) {
		// Sets the tenant and then delegates to the DAO.
		RequestInfoHolder.setTenantId(tenantId);
		return groupDAO.getGroupsByPolicyIds(policiesIds);
	}

	@Override
	public long updateRootGroupName(String groupName, String tenantId) {
		RequestInfoHolder.setTenantId(tenantId);
		// The DAO's count of updated records is widened to long.
		return (long) groupDAO.updateRootGroupName(groupName);
	}

	@Override
	public long getAllGroupCount(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// save() compares this count with the configured group limit.
		return groupDAO.getAllGroupCount();
	}

	private long updateClientFieldByClientGuid(String tenantId, String clientGuid, String field, Object value) {

		Criteria criteria = new Criteria();
		// Updates one field of the client matched by clientGuid in "clients" and returns the DAO's
		// update count.
		criteria.and("clientGuid").is(clientGuid);
		FieldValueDTO fieldValue = new FieldValueDTO();
		fieldValue.setLabel(field);
		fieldValue.setValue(value);

		return databaseUtilsService.updateField(tenantId, criteria, fieldValue, "clients");
	}

	/************************
	 * Methods for Group Admin's
	 *******************************/

	@Override
	public void updateGroupForAdmin(List<String> groupIds, boolean groupAdminStatus) throws QHPlatformException {

		// Marks groups as assigned to or freed from a group admin. groupIds must be non-empty, and
		// only the first id is checked for existence. Each id must be valid ObjectId hex, or the
		// ObjectId constructor throws. No tenant is set here.
		GroupDTO group = get(groupIds.get(0));
		if (null == group) {
			QHLOGGER.error(NO_GROUP_FOUND_STR + groupIds.get(0));
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		List<ObjectId> groupIdList = new ArrayList<>();
		for (int i = 0; i < groupIds.size(); i++) {
			groupIdList.add(new ObjectId(groupIds.get(i)));
		}

		groupDAO.updateGroupsForAdmin(groupIdList, groupAdminStatus);
	}

	/**
	 * Use for get Group group object for login user which is logged in as a
	 * group admin.
	 */
	@Override
	public List<GroupDTO> getGroupAdminsGroupList(GroupAdminDTO groupAdminDTO) throws QHEPSException {
		// Builds a one-item list holding the first group from groupDAO.get(), with its id replaced
		// by the admin's group id and its sub groups replaced by that admin group alone. The admin
		// thus sees a single branch under the tenant group.
		QHLOGGER.info("Entry");
		List<GroupDTO> groupAdminsGroupList = new ArrayList<>();
		List<GroupDTO> groupAdminsSubGroupList = new ArrayList<>();
		if (null != groupAdminDTO && null != groupAdminDTO.getGroups()) {
			List<GroupDTO> tenantGroupList = groupDAO.get();
			GroupDTO tenantGroup = tenantGroupList.get(0);
			tenantGroup.setSubGroups(new ArrayList<GroupDTO>());

			// Only the first entry of the admin's groups is used.
			GroupDTO adminGroup = getGAGroup(groupAdminDTO);
			tenantGroup.setId(adminGroup.getId());
			groupAdminsSubGroupList.add(adminGroup);
			tenantGroup.setSubGroups(groupAdminsSubGroupList);
			groupAdminsGroupList.add(tenantGroup);

			QHLOGGER.info("Exit");
			return groupAdminsGroupList;

		} else {
			QHLOGGER.error("Group Admin group list not available");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
	}

	/**
	 * Get child list of sub group
	 */
	@Override
	public List<GroupDTO> getGroupAdminsChildGroupList(GroupAdminDTO groupAdminDTO, String gaGroupId)
			throws QHEPSException {
		// Returns the groups that share the admin group's parent. If the first of them is the
		// default group, only the admin's own group is returned instead.
		QHLOGGER.info("Entry");
		if (null != groupAdminDTO && null != groupAdminDTO.getGroups()) {

			if (null != gaGroupId && !gaGroupId.isEmpty()) {

				List<GroupDTO> groupAdminGroupList = new ArrayList<>();
				GroupDTO groupDTO = null;
				List<GroupDTO> groupList = new ArrayList<>();
				groupDTO = groupDAO.getGroupById(gaGroupId);
				// The lookup is by the admin group's parent, so the result contains the admin
				// group and its siblings.
				groupList = groupDAO.getGroupsByParentGroupId(groupDTO.getParentGroupUId());

				if (null != groupList.get(0) && groupList.get(0).getIsDefaultGroup()) {
					groupAdminGroupList.add(groupDTO);

				} else {

					groupAdminGroupList.addAll(groupList);
				}

				QHLOGGER.info("Exit");
				return groupAdminGroupList;

			} else {
				QHLOGGER.error("gaGroupId field is empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
			}

		} else {
			QHLOGGER.error("Group Admin group list not available");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
	}

	/*
	 * get GAGrp for gA
	 */
	private GroupDTO getGAGroup(GroupAdminDTO groupAdminDTO) throws QHEPSException {

		// The admin's first assigned group stands for the admin; its stored sub groups are
		// returned with it.
		String gaGroupId = groupAdminDTO.getGroups().get(0);
		GroupDTO groupDTO = groupDAO.getGroupById(gaGroupId);
		groupDTO.setSubGroups(groupDTO.getSubGroups());
		return groupDTO;
	}

	@Override
	public List<String> getGroupAdminUserIdListByGroupId(String groupId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// A null or empty id is answered with INVALID_INPUT rather than an empty list.
		if (groupId != null && !groupId.isEmpty()) {
			return groupDAO.getGroupAdminUserIdListByGroupId(groupId);
		} else {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
	}

	@Override
	public List<String> getShortPolicyIdsForGroup(String groupId, String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		// Returns only the ids of the group's short policies. A null list is answered with
		// EMPTY_POLICY, while an empty list returns an empty result.
		GroupDTO group = get(groupId);
		if (null == group) {
			QHLOGGER.error(NO_GROUP_FOUND_STR + groupId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		List<ShPolicyDTO> shortPolicies = group.getGrpPolicies();
		List<String> shPolicyIds = new ArrayList<String>();
		if (shortPolicies != null) {
			for (ShPolicyDTO shortPolicy : shortPolicies) {
				shPolicyIds.add(shortPolicy.getId());
			}
			QHLOGGER.info("Exit");
			return shPolicyIds;
		}
		QHLOGGER.error("No Policy found for group: " + groupId);
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_POLICY);

	}

	/*
	 * Method to get all the group information in the tenant from DB
	 * contains details of each group like its groupId OUID,LDAP and Sync status
	 * for AD
	 */
	@Override
	public List<GroupDTO> getAllGroupInfoForAD(String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		// The tenant id is checked before it is set on the request context; an empty one gets
		// INVALID_TENANT_CODE.
		if (tenantId != null && !tenantId.isEmpty()) {
			RequestInfoHolder.setTenantId(tenantId);
			List<GroupDTO> groupList = groupDAO.getAllGroupInfoForAD();
			QHLOGGER.info("All Group List for AD   :"
					+ (ObjectUtil.isNullOrEmpty(groupList) ? "[]" : groupList.toString()));
			QHLOGGER.info("Exit");
			return groupList;
		} else {
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}
	}

	@Override
	public List<ShGroupDTO> getShGroupListForGA(List<String> groupIdList, String tenantId) throws QHEPSException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		List<ShGroupDTO> groupList = new ArrayList<ShGroupDTO>();
		// A null or empty id list returns an empty list without querying.
		if (null != groupIdList && !groupIdList.isEmpty()) {
			groupList = groupDAO.getGroupsByGroupId(groupIdList);
		} 
		QHLOGGER.info("Exit");
		return groupList;
	}

	/*
	 * Method takes input as parentId and returns cumulative sub group list as
	 * an output
	 */
	private List<GroupDTO> getAllSubGroupsRecusrsively(String groupId, String tenantId) {
		// Returns every descendant of a group breadth-first, without the group itself, and an
		// empty list when the lookup throws. For A with [B, C] and B with [D], the result is [B,
		// C, D].
		QHLOGGER.info("Entry");
		GroupDTO group = null;
		List<GroupDTO> subGroupList = null;
		List<GroupDTO> cumulativeSubGroupList = new ArrayList<>();
		RequestInfoHolder.setTenantId(tenantId);
		try {
			group = get(groupId);
		} catch (QHPlatformException e) {
			// In case Group not found return empty group list
			return cumulativeSubGroupList;
		}

		subGroupList = group.getSubGroups();
		if (null != subGroupList) {
			cumulativeSubGroupList.addAll(subGroupList);
		}

		if (!cumulativeSubGroupList.isEmpty()) {
			// The size is re-read each pass, so the sub groups appended at the end are expanded as
			// well.
			for (int i = 0; i < cumulativeSubGroupList.size(); i++) {
				group = cumulativeSubGroupList.get(i);
				subGroupList = group.getSubGroups();
				if (null != subGroupList && !subGroupList.isEmpty()) {
					cumulativeSubGroupList.addAll(subGroupList);
				}
			}
		}
		QHLOGGER.info("Exit");
		return cumulativeSubGroupList;

	}

	/*
	 * fetch all the OuIds and their corresponding MongoIds
	 */
	private Map<String, String> getGroupOUIdsAndMongoIdsByParentId(String parentId, String tenantId) {
		// Maps the OU id of each descendant to its group id, using the list from
		// getAllSubGroupsRecusrsively, for syncGroups to resolve groups that already exist. If two
		// groups share an OU id, the later one in breadth-first order wins.
		QHLOGGER.info("Entry");
		Map<String, String> mapOUIdsAndGroupIds = new HashMap<>();
		List<GroupDTO> lstGroups = getAllSubGroupsRecusrsively(parentId, tenantId);
		QHLOGGER.debug("lstGroups size:" + lstGroups.size());
		if (lstGroups.isEmpty()) {
			return mapOUIdsAndGroupIds;
		}
		for (GroupDTO group : lstGroups) {
			mapOUIdsAndGroupIds.put(group.getOuId(), group.getId());
		}
		QHLOGGER.info("Exit");
		return mapOUIdsAndGroupIds;
	}

	/*
	 * Method to take group info input for AD (Groups input) and ldap
	 * input(Whether they want to keep ldap same for full tree or only root)
	 */
	@Override
	public void syncGroups(SyncGroupDTO syncGroupDTO, String tenantId, int dataId) throws QHPlatformException {
		// Builds a group subtree from AD OU data under an existing group. dataId 1 requires the
		// target to have no children, and dataId 3 preloads the existing OU-to-group mapping. All
		// OU entries are processed while holding a per-tenant lock. At the end, every mapped group
		// is flagged as synced.
		Map<String, String> mapOUIdsAndGroupIds = null;
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		if (null != tenantId && !tenantId.isEmpty()) {
			// The DTO's own validate() decides whether the input is acceptable.
			if (!syncGroupDTO.validate()) {
				QHLOGGER.error("Invalid input");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}

			// With dataId 1 and a target that already has, for example, 2 children, the sync is
			// refused; other dataId values skip this check.
			if ((dataId == 1) && (groupDAO.getGroupsCountByParentGroupId(syncGroupDTO.getGroupID()) != 0)) {
				QHLOGGER.error("Group does not Empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_GROUP_DOES_NOT_EMPTY);
			} else if (dataId == 3) {
				// Getting all the mongoIds for each particular OUId under this
				// group tree
				mapOUIdsAndGroupIds = getGroupOUIdsAndMongoIdsByParentId(syncGroupDTO.getGroupID(), tenantId);
			}

			// Maps each AD OU id to the group id that represents it; later entries look up their
			// parent here.
			Map<String, String> mapOUGrpIdsAndIds = new HashMap<>();
			// intern() returns one shared String instance per distinct tenant id in this JVM, so
			// syncs of the same tenant run one at a time while other tenants do not wait.
			Object syncObjTenantId = tenantId.intern();

			// Fetching default epspolicy and adding it as short policy
			// in all sync groups.
			PolicyDTO policy = policyService.getDefaultEPSPolicy(tenantId);
			if (null == policy) {
				QHLOGGER.error("Default policy not found");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
			}
			ShPolicyDTO shPolicyDTO = new ShPolicyDTO();
			shPolicyDTO.setId(policy.getId());
			shPolicyDTO.setIndex(policy.getIndex());
			shPolicyDTO.setPolicyName(policy.getPolicyName());
			shPolicyDTO.setPolicyDescription(policy.getPolicyDescription());
			shPolicyDTO.setPolicyFeatureId(policy.getPolicyFeatureId());

			synchronized (syncObjTenantId) {

				for (OUGroupInfoDTO ouInfo : syncGroupDTO.getListOfGroups()) {
					String grpName = ouInfo.getGroupName();
					String parentOUGrpID = ouInfo.getParentID();
					
					// An entry without a parent is the top OU, and it is bound to the existing
					// target group rather than creating a new one.
					if (null == parentOUGrpID|| parentOUGrpID.isEmpty()) {
						mapOUGrpIdsAndIds.put(ouInfo.getOuID(), syncGroupDTO.getGroupID());
						GroupDTO group = groupDAO.getGroupById(syncGroupDTO.getGroupID());
						group.setlDap(ouInfo.getlDap());
						group.setOuId(ouInfo.getOuID());
						group.setToken(syncGroupDTO.getToken());
						// The target group's AD fields and sync-removable flag are written
						// straight away.
						group.setSyncRemoveable(true);
						groupDAO.updateGroup(group);

					} else {
						GroupDTO group = new GroupDTO();
						group.setGroupName(grpName);
						// Parents must come before their children in the list. For [top, a (parent
						// top), b (parent a)], a is created under the target and b under a; if b
						// came before a, PARENT_GROUP_ID_NOT_FOUND would be thrown.
						if (mapOUGrpIdsAndIds.get(parentOUGrpID) != null) {
							group.setParentGroupUId(mapOUGrpIdsAndIds.get(parentOUGrpID));
						} else {
							QHLOGGER.error("Error while featching parent group ID: " + group.getGroupName());
							throw new QHEPSException(EPSError.QH_ERROR_EPS_PARENT_GROUP_ID_NOT_FOUND);
						}
						group.setGrpPolicies(Collections.singletonList(shPolicyDTO));
						group.setlDap(ouInfo.getlDap());
						group.setOuId(ouInfo.getOuID());
						group.setToken(syncGroupDTO.getToken());
						try {
							// Each new group goes through save(), so the group limit, the
							// default-parent check and name validation apply to every OU.
							SaveResponseDTO saveResponseDTO = save(group, tenantId);
							if (null != saveResponseDTO.getId()) {
								mapOUGrpIdsAndIds.put(group.getOuId(), saveResponseDTO.getId());
							} else {
								QHLOGGER.error("Error while saving group: " + group.getGroupName());
								throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_SAVE_GROUP_FAIL);
							}
						} catch (QHEPSException e) {

							// Only a duplicate-record error is handled here. Any other
							// QHEPSException from save(), including the one thrown just above for
							// a missing id, is thrown on and ends the sync.
							if (e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD)) {
								QHLOGGER.info("Group already created:" + group.getGroupName());
								// Without the preloaded map (dataId other than 3), a duplicate
								// leaves this OU unmapped, so a later entry naming it as parent
								// throws PARENT_GROUP_ID_NOT_FOUND.
								if (null != mapOUIdsAndGroupIds && null != mapOUIdsAndGroupIds.get(group.getOuId())) {
									QHLOGGER.info("Found group Id in map");
									mapOUGrpIdsAndIds.put(group.getOuId(), mapOUIdsAndGroupIds.get(group.getOuId()));
								} else {
									QHLOGGER.error("Group id not found in map");
								}
							} else {
								throw e;
							}

						}
					}
				}

				//Set isSync field to true for all groups after sync is done.
				long cnt = groupDAO.setSyncGroup(new ArrayList<>(mapOUGrpIdsAndIds.values()), true);
				// A zero count is only logged; the sync itself is not failed.
				if (0 >= cnt) {
					QHLOGGER.error("setSyncGroup failed. #Groups:" + mapOUGrpIdsAndIds.values().size());
				}

			}
			QHLOGGER.info("Exit");
		} else {
			QHLOGGER.error("Invalid tenant id");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_TENANT_CODE);
		}
	}

	/*
	 * Method to change the groups assigned to a Group Admin
	 */
	@Override
	public long changeGroupAdminGroup(String userId, List<String> groupIdList, String tenantId)
			throws QHPlatformException {

		// Replaces the groups of a user whose role is "Group Admin". It refuses empty input,
		// default or root or invalid groups, and deleted users, and returns the DAO's update
		// count.
		if (null != userId && null != groupIdList && !userId.isEmpty() && !groupIdList.isEmpty()) {

			// The user service returns true when the list holds a group that may not be assigned,
			// so true leads to a refusal.
			if (userService.checkforDefaultOrRootGroupOrValidGroup(groupIdList)) {
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
			}
			EPSUserDTO userFromDb = userService.get(userId);

			if (null != userFromDb) {

				if (userFromDb.getStatus() == UserStatus.DELETED) {
					QHLOGGER.error("User is deleted for change group of group Admin");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
				}

				// The role is matched by its exact name.
				if (userFromDb.getUserRole().getRoleName().equals("Group Admin")) {
					GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(userId);
					if (null != groupAdmin && null != groupAdmin.getGroups()) {
						long count = groupDAO.updateGroupAdmin(groupAdmin.getId(), groupIdList);
						// Report filters and filter categories are deleted only when exactly one
						// admin record was updated.
						if (count == 1) {
							//Delete all report filters and categories of group admin on change group of group admin if group is changed
							reportFilterService.deleteAllReportFiltersOfUser(tenantId, userId);
							reportFilterService.deleteAllFilterCategoriesOfUser(tenantId, userId);
						}
						return count;
					} else {
						QHLOGGER.error("group admin user not found  for change group of group Admin");
						throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_USER_DOES_NOT_EXIST);
					}
				} else {
					QHLOGGER.error("Role User is not Group Admin for change group of group Admin");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
				}

			} else {
				QHLOGGER.error("Invalid user Id  for change group of group Admin");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}

		else {
			QHLOGGER.error("invalid input for change group of group admin");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

	}

	@Override
	public void removeSync(String id, String tenantId) throws QHPlatformException {
		// Clears the AD sync flag from a group and its whole subtree in one DAO call; a group that
		// is not synced is refused.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		GroupDTO group = get(id);
		if(!group.isSynch()){
			QHLOGGER.error("removeSync on Group:" +id+"not possible,Already sync is remove.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);			
		}
		List<String> groupIdList = new ArrayList<String>();
		// Collects the ids breadth-first as strings, appending each sub group's children to the
		// loaded group's list, as in delete.
		List<GroupDTO> groupList = group.getSubGroups();
		groupIdList.add(group.getId());

		if (null != groupList && !groupList.isEmpty()) {
			for (int i = 0; i < groupList.size(); i++) {
				GroupDTO subGroup = groupList.get(i);
				groupIdList.add(subGroup.getId());
				List<GroupDTO> subGroupList = subGroup.getSubGroups();
				if (null != subGroupList && !subGroupList.isEmpty()) {
					groupList.addAll(subGroupList);
				}
			}
		}

		long cnt = groupDAO.removeSync(groupIdList);
		// A zero count is only logged.
		if (0 >= cnt) {
			QHLOGGER.error("removeSyncGroup failed. #Groups:" + id);
		}
		QHLOGGER.info("Exit");
	}

	//Method to get Root Group for tenant
	@Override
	public GroupDTO getRootGroup() throws QHPlatformException {
		QHLOGGER.info("Entry");

		// The DAO decides which group is the root.
		return groupDAO.getRootGroup();
	}

	@Override
	public SaveResponseDTO saveMigratedGroups(GroupDTO group, String tenantId, GroupDTO defaultGroup,GroupDTO parentGroup)
			throws QHPlatformException {
		// Creates a group for migration, with the default and parent groups supplied by the
		// caller. Unlike save(), there is no group limit check, and the policies are neither
		// validated nor used to derive effective ids. Group admins of the parent still receive the
		// new id.
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);

		SaveResponseDTO saveResponse = new SaveResponseDTO();
		GroupDTO groupResponse = null;

		// The same default-parent refusal as save() applies, using the caller's default group.
		if (null != defaultGroup && group.getParentGroupUId().equals(defaultGroup.getId())) {
			QHLOGGER.error("Invalid parent guid");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_INVALID_PARENT_GUID);
		} else {
			// Mode 1 is the create mode, as in validateAndCreateGroup; only a null policy list is
			// refused.
			groupDAO.validateGroupName(1, group, parentGroup);

			if (null == group.getGrpPolicies()) {
				QHLOGGER.error("Group policies empty");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_POLICY);
			}

			groupResponse = groupDAO.createGroup(group, parentGroup);
		}
		// adding newly create group to GA's dashboard group List in case
		// created group parent group match with GA assign group
		List<GroupAdminDTO> groupAdminList = groupDAO.getGroupAdminsByGroupId(group.getParentGroupUId());
		if (null != groupAdminList && !groupAdminList.isEmpty()) {
			for (GroupAdminDTO groupAdmin : groupAdminList) {
				List<String> groupIds = new ArrayList<>();
				groupIds.addAll(groupAdmin.getGroups());
				groupIds.add(groupResponse.getId());
				groupDAO.updateGroupAdmin(groupAdmin.getId(), groupIds);
			}
		}
		saveResponse.setCreatedTs(groupResponse.getCreatedTs());
		saveResponse.setId(groupResponse.getId());
		QHLOGGER.info("Exit");
		return saveResponse;
	}

	@Override
	public GroupDTO getGroupByNameAndParentId(String groupName, String parentId) throws QHPlatformException {
		// Delegates to the DAO; whether a missing group gives null or an error is decided there.
		QHLOGGER.info("Entry");

		return groupDAO.getGroupByNameAndParentId(groupName, parentId);
	}

}
