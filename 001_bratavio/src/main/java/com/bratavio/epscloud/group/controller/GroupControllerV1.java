/*
 * Exposes REST endpoints under /v1/group for creating, renaming, moving, deleting and listing
 * groups, and for changing a group's policies and a group admin's assigned groups. Each handler
 * takes the caller's tenant from EpsUserService's authentication details and passes it to
 * GroupService or PolicyService, which do the persistence. Handlers that depend on the caller's
 * role branch on the "Group Admin" role name and, for that role, limit the groups they act on to
 * those listed in the user's GroupAdminDTO. Most mutating handlers validate and normalise input
 * first, then call the service, and write an activity log entry only after that call returns
 * without throwing.
 */
package com.bratavio.epscloud.group.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.model.ShGroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.model.ShPolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.mongo.driver.dto.MongoDTO;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Spring REST controller built on the generic CrudController for GroupDTO. Several inherited CRUD
 * operations are overridden only to hide them from the API documentation with ApiIgnore, while the
 * custom endpoints carry their own permission checks.
 */
@CrossOrigin
@RestController()
@RequestMapping(value = "/v1/group")
public class GroupControllerV1<T extends GroupDTO> extends CrudController<GroupDTO> {
	/**
	 * Runs the validation constraints declared on GroupDTO when a new group is saved.
	 */
	@Autowired
	ValidationProvider validationProvider;
	@Autowired
	private GroupService<GroupDTO> groupService;
	/**
	 * Supplies the caller's EpsAuthDetails (tenant id, user id, role); many handlers call it
	 * several times in one request.
	 */
	@Autowired
	private EpsUserService epsUserService;
	/**
	 * Writes audit entries made of a label category, a message key and the values that fill the
	 * message.
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;
	@Autowired
	private PolicyService<PolicyDTO> policyService;
	/**
	 * Used only to decrypt a user's stored email before that user's sessions are invalidated.
	 */
	@Autowired
	private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;

	/**
	 * Looks up user records and group admin assignments; this is separate from epsUserService,
	 * which supplies the authentication details.
	 */
	@Autowired
	EPSUserService<EPSUserDTO> userService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(GroupControllerV1.class);

	/**
	 * Deletes the group with the passed id.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'DELETE')")
	@RequestMapping(value = "/delete/{id}", method = RequestMethod.DELETE)
	public boolean deleteGroupById(@PathVariable("id") Serializable id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The group is read before deletion so that its name is still available for the activity
		// log entry written afterwards.
		GroupDTO group = get(id);
		groupService.delete(id, epsUserService.getAuthenticationDetails().getTenantId());
		epsActivityLogService.epsLog("lbl-group", "lbl-group-deletion",
				Arrays.asList(group.getGroupName()));
		return true;
	}

	/**
	 * Creates a new group under the passed parent group.
	 **/
	@Override
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'MANAGE')")
	@RequestMapping(value = "", method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody GroupDTO group) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Default groups are rejected before any other validation, so a request flagged as default
		// never reaches the service.
		if (group.getIsDefaultGroup()) {
			QHLOGGER.error("Group operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}

		Validator.validateNull(group.getGroupName());

		String groupName = group.getGroupName();

		// Decodes URL escapes, trims, then collapses runs of spaces. For example,
		// "Sales+Team%20%20East" decodes to "Sales Team  East" and becomes "Sales Team East". An
		// encoding failure is reported as an invalid input error.
		try {
			groupName = URLDecoder.decode(group.getGroupName(), "UTF-8");
			groupName = groupName.trim().replaceAll(" +", " ");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}
		group.setGroupName(groupName);

		// The pattern needs at least one character and rejects any name containing ? = [ ] < > / \
		// " or *. It runs on the normalised name, so escapes that decode to these characters are
		// caught as well.
		Validator.validatePattern(group.getGroupName(), "^[^?=\\]\\[<>/\\\\\"*]+$", 0, true);

		// A parent id is required because a new group is always created under an existing parent
		// group.
		Validator.validateNull(group.getParentGroupUId());

		validationProvider.validate(group);

		QHLOGGER.info("GroupDTO: " + group.toString());
		QHLOGGER.info("Short Policies : " + group.getGrpPolicies().toString());

		// The parent lookup is scoped by the caller's tenant id, and a null result stops the save
		// with a no-record error.
		GroupDTO parentGroup = groupService.get(group.getParentGroupUId(),
				epsUserService.getAuthenticationDetails().getTenantId());
		if (null == parentGroup) {
			QHLOGGER.error("parentGroup not found");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}

		// No group may be added under a parent whose synch flag is set; renameGroup applies the
		// same parent check.
		if (parentGroup.isSynch()) {
			QHLOGGER.error("Group ADD operation not allowe on AD sync group");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}

		SaveResponseDTO saveResponse = this.groupService.save(group,
				epsUserService.getAuthenticationDetails().getTenantId());
		// The log uses the normalised name that was written back into the DTO, not the raw request
		// value.
		epsActivityLogService.epsLog("lbl-group", "lbl-group-creation",
				Arrays.asList(group.getGroupName()));

		return saveResponse;

	}

	/**
	 * Returns all groups, or only the group admin's groups for a group admin.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP||COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/getallgroups", method = RequestMethod.GET)
	public List<GroupDTO> getAllGroups() throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		List<GroupDTO> groupList;
		// The role name is compared case-insensitively and the role type is not checked. A Group
		// Admin gets only the groups derived from their admin record, and every other role gets
		// the full list.
		if (epsAuthDetails.getUserRole().getRoleName().equalsIgnoreCase("Group Admin")) {
			GroupAdminDTO groupAdminDTO = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			groupList = groupService.getGroupAdminsGroupList(groupAdminDTO);
		} else {
			groupList = groupService.get();
		}
		return groupList;
	}

	/**
	 * Renames the group with the passed id.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'MANAGE')")
	@RequestMapping(value = "rename/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO renameGroup(@RequestBody String groupName, @PathVariable("id") String id)
			throws QHPlatformException {
		QHLOGGER.info("Entry");

		// The raw request body is normalised the same way as in save, so the 1 to 100 length limit
		// applies to the decoded, trimmed, space-collapsed name.
		String updatedGroupName = groupName;
		try {
			updatedGroupName = URLDecoder.decode(updatedGroupName, "UTF-8");
			updatedGroupName = updatedGroupName.trim().replaceAll(" +", " ");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error" + e);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		Validator.validatePattern(updatedGroupName, "^[^?=\\]\\[<>/\\\\\"*]+$", 0, true);
		Validator.validateNull(updatedGroupName);
		// Example: a 101-character name is rejected here. A name made only of spaces trims to an
		// empty string and is refused by the checks above or by this one.
		if (updatedGroupName.length() < 1 || updatedGroupName.length() > 100) {
			QHLOGGER.error("Invalid input");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
		}

		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		// This check is case-sensitive and ignores the role type, so any role named exactly "Group
		// Admin" may not rename groups.
		if ("Group Admin".equals(epsAuthDetails.getUserRole().getRoleName())) {
			QHLOGGER.error("Group operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}
		// Both the group and its parent are loaded through get. The parent's synch flag, not the
		// group's own, decides whether the rename is allowed.
		GroupDTO group = get(id);
		GroupDTO parentGroup = get(group.getParentGroupUId());

		if (parentGroup.isSynch()) {
			QHLOGGER.error("Group Rename operation not allowed");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_GROUP_OPERATION_NOT_ALLOWED);
		}
		UpdateResponseDTO updateResponse = groupService.updateGroupName(updatedGroupName, id,
				epsAuthDetails.getTenantId());
		// The old name was captured before the update, so the log entry records both the previous
		// name and the new one.
		epsActivityLogService.epsLog("lbl-group", "lbl-group-updation-rename",
				Arrays.asList(group.getGroupName(), updatedGroupName));
		return updateResponse;
	}

	/**
	 * Returns the short group list.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP||COMPUTER_DEPLOYMENT||REPORTS', 'READ')")
	@RequestMapping(value = "/groupnamelist", method = RequestMethod.GET)
	public List<ShGroupDTO> getshortGroupList() throws QHEPSException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = epsAuthDetails.getUserRole();

		// Only a system-defined Group Admin role is scoped here; a custom role with the same name
		// falls through to the full tenant list.
		if ("Group Admin".equalsIgnoreCase(userRole.getRoleName())
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
			// Only the first of the admin's assigned group ids is passed on. If the admin record
			// or its groups list is null, an empty list is passed instead.
			List<String> groupIds = new ArrayList<>();
			GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				groupIds.add(groupAdmin.getGroups().get(0));
			}

			return groupService.getShGroupListForGA(groupIds, epsAuthDetails.getTenantId());
		} else {
			return groupService.getShGroupDTOList(epsUserService.getAuthenticationDetails().getTenantId());
		}
	}

	/**
	 * Replaces the policies of the group.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'MANAGE')")
	@RequestMapping(value = "changepolicies/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO changePolicies(@RequestBody List<String> policyList,
			@PathVariable("id") String groupId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The existing policy ids are captured before the change so that, afterwards, only newly
		// added policies are logged.
		GroupDTO groupBeforeUpdate = get(groupId);
		if (null == groupBeforeUpdate) {
			QHLOGGER.error("No group found for Id: " + groupId);
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
		}
		List<ShPolicyDTO> policyListBeforeUpdate = groupBeforeUpdate.getGrpPolicies();
		List<String> policyIdListBeforeUpdate = policyListBeforeUpdate.stream().map(MongoDTO::getId)
				.collect(Collectors.toList());

		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = epsAuthDetails.getUserRole();
		// For a system-defined Group Admin, the change is allowed only when groupId is among the
		// admin's assigned groups. Otherwise, or when the admin has no groups, an invalid input
		// error is thrown before anything changes.
		if (userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			List<String> groupIdList = new ArrayList<>();
			GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				groupIdList.addAll(groupAdmin.getGroups());
			}
			if (null != groupIdList && !groupIdList.isEmpty()) {
				if (groupIdList.contains(groupId)) {
					UpdateResponseDTO updateResponse = groupService.changeGroupPolicies(groupId, policyList,
							epsUserService.getAuthenticationDetails().getTenantId(), false);
					// removeAll changes the request list in place, leaving only ids that were not
					// assigned before. For example, before [p1, p2] with request [p2, p3], only p3
					// is logged; removed policies produce no log entry.
					policyList.removeAll(policyIdListBeforeUpdate);
					List<ShPolicyDTO> polList = policyService.getPoliciesByIDs(policyList);
					for (ShPolicyDTO shPolicyDTO : polList) {
						// The group is fetched again for each logged policy to get its current
						// name.
						epsActivityLogService.epsLog("lbl-policy",
								"lbl-policy-assignment-to-group",
								Arrays.asList(shPolicyDTO.getPolicyName(), groupService.get(groupId).getGroupName()));
					}
					return updateResponse;
				} else {
					QHLOGGER.error("Group not found for Group Admin user");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// Callers outside the Group Admin branch change policies with no group restriction; the
		// steps match the branch above.
		UpdateResponseDTO updateResponse = groupService.changeGroupPolicies(groupId, policyList,
				epsUserService.getAuthenticationDetails().getTenantId(), false);
		policyList.removeAll(policyIdListBeforeUpdate);
		List<ShPolicyDTO> polList = policyService.getPoliciesByIDs(policyList);
		for (ShPolicyDTO shPolicyDTO : polList) {
			epsActivityLogService.epsLog("lbl-policy", "lbl-policy-assignment-to-group",
					Arrays.asList(shPolicyDTO.getPolicyName(), groupService.get(groupId).getGroupName()));
		}

		return updateResponse;
	}

	/**
	 * Moves the source group under the destination group.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'MANAGE')")
	@RequestMapping(value = "/movegroup/", method = RequestMethod.POST)
	public UpdateResponseDTO moveGroup(@RequestParam String sourceGroupId, @RequestBody String destinationGroupId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// The names are looked up only after the move call has returned, so the log entry records
		// both groups by name. A failing lookup throws after the move call has completed.
		UpdateResponseDTO updateResponse = groupService.moveGroup(sourceGroupId, destinationGroupId,
				epsUserService.getAuthenticationDetails().getTenantId());

		String sourceGroupName = get(sourceGroupId).getGroupName();
		String destinationGroupName = get(destinationGroupId).getGroupName();
		epsActivityLogService.epsLog("lbl-group", "lbl-group-move",
				Arrays.asList(sourceGroupName, destinationGroupName));
		return updateResponse;
	}

	/**
	 * Returns all children groups of the passed group.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'READ')")
	@RequestMapping(value = "/children/{id}", method = RequestMethod.GET)
	public List<GroupDTO> getChildren(@PathVariable("id") String id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());
		List<GroupDTO> groupList;
		// The role name is compared case-insensitively without a role type check, so this scoping
		// differs from getshortGroupList. Group Admins get children filtered through their admin
		// record.
		if (epsAuthDetails.getUserRole().getRoleName().equalsIgnoreCase("Group Admin")) {
			GroupAdminDTO groupAdminDTO = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			groupList = groupService.getGroupAdminsChildGroupList(groupAdminDTO, id);
		} else {
			groupList = groupService.getChildrenOfGroup(id, epsAuthDetails.getTenantId());
		}

		return groupList;
	}

	/**
	 * Returns the group with the passed id.
	 **/
	@Override
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'READ')")
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public GroupDTO get(@PathVariable("id") Serializable id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Sets the tenant on the request holder before delegating, because the inherited lookup
		// receives only the id. The result is cast to GroupDTO for callers in this class.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		return (GroupDTO) super.get(id);
	}

	/**
	 * Returns paged group records for a policy id. A system-defined Group Admin only sees records
	 * among their own groups and gets an invalid input error when none are assigned. The paging
	 * criteria and isCountRequired are passed to PolicyService unchanged.
	 */
	@PreAuthorize("hasPermission('MANAGE_GROUP||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getbypolicy/{id}/{isCountRequired}", method = RequestMethod.GET)
	public RecordsDTO<GroupDTO> getGroupsByPolicy(@PathVariable("id") String id,
			PagableSortable pagableSortable,
			@PathVariable("isCountRequired") boolean isCountRequired) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		QHUserRoleDTO userRole = epsAuthDetails.getUserRole();
		if (userRole.getRoleName().equals("Group Admin")
				&& userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			List<String> groupIdList = new ArrayList<>();
			GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				groupIdList.addAll(groupAdmin.getGroups());
			}
			if (null != groupIdList && !groupIdList.isEmpty()) {
				return policyService.getGroupRecordsByPolicyIdAndGroupIds(groupIdList, id,
						epsAuthDetails.getTenantId(), pagableSortable, isCountRequired);
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		} else {
			return policyService.getGroupRecordsByPolicyId(id, epsAuthDetails.getTenantId(), pagableSortable,
					isCountRequired);
		}
	}

	/**
	 * Counts the groups for a policy across the whole tenant; unlike getGroupsByPolicy, it applies
	 * no Group Admin scoping.
	 */
	@PreAuthorize("hasPermission('MANAGE_GROUP||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getcountbypolicy/{id}", method = RequestMethod.GET)
	public long getGroupsCountByPolicy(@PathVariable("id") String id) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return policyService.getGroupsCountByPolicyId(id, epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Updates the group with the passed id.
	 **/
	@ApiIgnore
	@PreAuthorize("hasPermission('MANAGE_GROUP', 'MANAGE')")
	@RequestMapping(value = "/{id}", method = RequestMethod.POST)
	public UpdateResponseDTO update(@RequestBody GroupDTO group, @PathVariable("id") String id)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Trims the name and collapses its spaces but, unlike save and renameGroup, does not
		// URL-decode it. The path id overrides any id in the body.
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		group.setGroupName(group.getGroupName().trim().replaceAll(" +", " "));
		Validator.validatePattern(group.getGroupName(), "^[^?=\\]\\[<>/\\\\\"*]+$", 0, false);
		group.setId(id);
		return this.groupService.updateGroup(group, epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Inherited operations are re-declared here only to attach ApiIgnore, and each one delegates
	 * straight to CrudController.
	 */
	@ApiIgnore
	@Override
	public UpdateResponseDTO update(GroupDTO dto) throws QHPlatformException {
		return super.update(dto);
	}

	@ApiIgnore
	@Override
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	/**
	 * Criteria-based delete is hidden the same way; deleteGroupById is the documented endpoint for
	 * deleting a group.
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	/**
	 * Returns the count of all groups.
	 **/
	@PreAuthorize("hasPermission('MANAGE_GROUP||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/groupcount", method = RequestMethod.GET)
	public long getAllGroupCount() throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Counts every group in the caller's tenant, with no Group Admin scoping.
		return groupService.getAllGroupCount(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Changes the groups assigned to a group admin user.
	 **/
	@PreAuthorize("hasPermission('MANAGE_USER', 'MANAGE')")
	@RequestMapping(value = "/changegagroup", method = RequestMethod.POST)
	public long changeGroupAdminGroup(@RequestParam("uid") String userId, @RequestParam("gid") String... groupIdList)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		RequestInfoHolder.setTenantId(epsAuthDetails.getTenantId());

		List<String> subGroupdIds = new ArrayList<>();
		List<String> groupIds = new ArrayList<>();
		// Only the exact role names "Super Admin" and "Admin" may reassign a group admin's groups;
		// every other role gets a no-rights error.
		if (!epsAuthDetails.getUserRole().getRoleName().equals("Super Admin")
				&& !epsAuthDetails.getUserRole().getRoleName().equals("Admin")) {
			QHLOGGER.error("Not allowed to change group for Group Admin.");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RIGHTS);
		}

		// Only the first gid is used: its children are loaded, and userService.getSubGroups
		// combines that id with them into the final list. For example, gid=g1&gid=g2 ignores g2.
		// With no gid values, an empty list is passed to the service.
		List<String> groupIDs = Arrays.asList(groupIdList);
		if (!groupIDs.isEmpty()) {
			List<GroupDTO> groupList = groupService.getChildrenOfGroup(groupIDs.get(0),
					epsAuthDetails.getTenantId());
			subGroupdIds.add(groupIDs.get(0));
			groupIds = userService.getSubGroups(subGroupdIds, groupList);
		}
		long count = groupService.changeGroupAdminGroup(userId, groupIds, epsAuthDetails.getTenantId());
		// Only a count of exactly 1 leads on: the stored email is decrypted for the tenant, the
		// user's sessions are invalidated, and the change is logged against that email.
		if (count == 1L) {
			EPSUserDTO userFromDb = userService.get(userId);
			List<String> emailIds = Arrays
					.asList(dataEncryptionService.ultraDecryptData(userFromDb.getEmail(), epsAuthDetails.getTenantId()));

			// Invalidate the user's sessions as the user has been moved to another group
			userService.invalidateUserSessionWithEmail(emailIds);
			epsActivityLogService.epsLog("lbl-user", "lbl-user-updation", emailIds);

		}
		QHLOGGER.info("Exit");
		return count;
	}

}
