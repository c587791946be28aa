/*
 * Exposes REST endpoints under /v1/client that search, count, export, move, tag, delete and update
 * the endpoint clients of the caller's tenant. Each endpoint is guarded by a permission check and
 * hands the real work to ClientService. Every handler reads the caller's tenant, role, locale and
 * time zone from EpsUserService's authentication details, so the tenant never comes from the
 * request except in getActiveclientCount. A repeated Group Admin block narrows requests to the
 * admin's assigned groups: an assigned group passes, the fixed group id is swapped for the first
 * assigned group, and anything else is rejected as invalid input. Delete, move and roaming actions
 * write activity-log entries afterwards, and exports either return an EpsExportResponse or, for a
 * synchronous on-prem result, stream the file into the servlet response.
 */
package com.bratavio.epscloud.client.controller;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.model.EpsExportResponse;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.model.GroupAdminDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.onprem.rpclient.model.response.RoamingClientResponseDTO;
import com.bratavio.epscloud.policy.model.AvPolicyDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Base path /v1/client. CrossOrigin allows browser calls from other origins. CrudController
 * supplies the inherited get, update and delete handlers that the overrides at the end delegate
 * to.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/client")
public class ClientControllerV1 extends CrudController<ClientDTO> {

	/**
	 * Performs every client query, export and change; the controller only scopes the request and
	 * passes the tenant id along.
	 */
	@Autowired
	private ClientService<ClientDTO> clientService;

	/**
	 * Source of the caller's session: authentication details (tenant, role, user id, names, group
	 * ids, time zone, locale), the user locale and the login token. Most handlers call it again on
	 * each use instead of keeping the result in a local.
	 */
	@Autowired
	private EpsUserService epsUserService;

	/**
	 * Records the audit entries written after delete, move and roaming actions, keyed by label
	 * strings such as lbl-client.
	 */
	@Autowired
	private EpsActivityLogService epsActivityLogService;

	/**
	 * Used only by moveClients, to look up the target group's name for the activity log.
	 */
	@Autowired
	private GroupService<GroupDTO> groupService;

	/**
	 * Its deployment type decides whether exports are written straight into the HTTP response
	 * (value "onprem") or returned as a response object.
	 */
	@Autowired
	private EpsProperties epsProperties;

	/**
	 * Supplies the stored GroupAdminDTO. searchClients and getEndpointNameList use its groups list
	 * instead of the group ids carried in the authentication details.
	 */
	@Autowired
	EPSUserService<EPSUserDTO> userService;

	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientControllerV1.class);

	/**
	 * Returns one page of clients matching the search text and filters. For Group Admins the group
	 * is checked before the text is validated and URL-decoded. The user's locale is stored in the
	 * thread before the query runs.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/search", produces = "application/json; charset=UTF-8", method = RequestMethod.GET)
	public RecordsDTO<ClientDTO> searchClients(
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) List<Integer> filterPlatformIds,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			final PagableSortable pagableSortable)
			throws QHPlatformException, UnsupportedEncodingException {

		QHLOGGER.info("Entry");
		// PagableSortable is bound from query parameters. When no sort is given, a single
		// ascending sort on clientAgent.clientType is installed so the results have a fixed order.
		if (pagableSortable.getSortables() == null) {
			final Sortable sortables = new Sortable("clientAgent.clientType", Sort.Direction.ASC);
			final List<Sortable> sortablesList = new ArrayList<Sortable>();
			sortablesList.add(sortables);
			pagableSortable.setSortables(sortablesList);
		}
		boolean isGroupAdmin = false;
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		// Both the role name and the SYSTEM_DEFINED type must match. A custom role that happens to
		// be named Group Admin therefore takes the ordinary path and sees the whole tenant.
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			final List<String> groupIdList = new ArrayList<String>();
			// The tenant goes into RequestInfoHolder before the GroupAdminDTO lookup, which is
			// given only the user id.
			RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
			final EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
			final GroupAdminDTO groupAdminDTO = userService.getGroupAdminDTO(epsAuthDetails.getUserId());
			// A missing record or a null groups list leaves groupIdList empty, which sends the
			// request to the rejection branch below.
			if (null != groupAdminDTO && null != groupAdminDTO.getGroups())
				groupIdList.addAll(groupAdminDTO.getGroups());
			// An assigned group passes unchanged, and the flag is forwarded to getRecords as its
			// last argument.
			if (null != groupIdList && groupIdList.contains(groupId))
				isGroupAdmin = true;
			// a Group Admin asking for this fixed group id is redirected to the first assigned group
			else if (null != groupIdList && !groupIdList.isEmpty()
					&& groupId.equals("5892c39a02c13833b8842927")) {
				// With assigned groups [g1, g2], a request for the fixed id becomes a request for
				// g1. The order of the stored list decides which group is chosen.
				groupId = groupIdList.get(0);
				isGroupAdmin = true;
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				// Any other group fails with invalid input, and so does the fixed id when no
				// groups are assigned.
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// The 250-character limit is checked on searchText as received, before the URLDecoder step
		// below, so any escape sequences still present count at their full length.
		if (searchText.length() > 250) {
			QHLOGGER.error("Search string is longer than limit : 250");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		QHLOGGER.info("Setting Locale: " + epsUserService.getUserLocale().getLanguage());
		// The user's locale is stored in ThreadLocalUtil and is also passed to getRecords
		// explicitly.
		ThreadLocalUtil.setTenantLocale(epsUserService.getUserLocale());
		// The text is URL-decoded as UTF-8 and then passed through prepareSearchStringForMongoDb,
		// so the service receives the prepared form, not the raw parameter.
		return clientService.getRecords(groupId, searchColumnId, CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8")),
				filterPlatformIds, filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus, pagableSortable,
				epsUserService.getAuthenticationDetails().getTenantId(), epsUserService.getUserLocale(),
				isGroupAdmin);
	}

	/**
	 * Lists clients by their state for a policy feature and policy. The isCountRequired path
	 * segment is forwarded to the service unchanged. Group Admins take a separate service call
	 * limited to their group ids, and a Group Admin with no groups is rejected.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getbypolicystatus/{isCountRequired}", method = RequestMethod.GET)
	public RecordsDTO<ClientDTO> getClientsByPolicyStatus(
			@RequestParam(value = "policyFeatureId", required = false) int policyFeatureId,
			@RequestParam(value = "policyId", required = false) String policyId,
			@RequestParam(value = "policyStatus", required = false) PolicyStatusEnum policyStatus,
			final PagableSortable pagableSortable, @PathVariable("isCountRequired") boolean isCountRequired)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		final EpsAuthDetails authDetails = epsUserService.getAuthenticationDetails();
		final QHUserRoleDTO userRole = authDetails.getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			// Unlike searchClients, this path uses the group ids carried in the authentication
			// details, not the stored GroupAdminDTO, and no requested group is compared.
			final List<String> groupIdList = authDetails.getGroupIds();
			if (null != groupIdList && !groupIdList.isEmpty())
				return clientService.getClientRecordsByPolicyStatusForGA(policyFeatureId, policyId, policyStatus,
					pagableSortable, authDetails.getTenantId(), isCountRequired, groupIdList);
			else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// Every role other than the system Group Admin gets the tenant-wide result.
		return clientService.getClientRecordsByPolicyStatus(policyFeatureId, policyId, policyStatus, pagableSortable,
			authDetails.getTenantId(), isCountRequired);
	}

	/**
	 * Counts clients for a policy feature, policy and status across the whole tenant, with no
	 * Group Admin branch.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS||COMPUTER_POLICIES', 'READ')")
	@RequestMapping(value = "/getcountbypolicystatus", method = RequestMethod.GET)
	public long getClientsCountByPolicyStatus(
			@RequestParam(value = "policyFeatureId", required = false) int policyFeatureId,
			@RequestParam(value = "policyId", required = false) String policyId,
			@RequestParam(value = "policyStatus", required = false) PolicyStatusEnum policyStatus)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		return clientService.getClientsCountByPolicyStatus(policyFeatureId, policyId, policyStatus,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Lists the clients of one group, optionally including its subgroups, one page at a time.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS||MANAGE_GROUP', 'READ')")
	@RequestMapping(value = "/bygroup", method = RequestMethod.GET)
	public List<ClientDTO> getClientListByGroup(
			@RequestParam(value = "groupId", required = true) String groupId,
			@RequestParam(value = "showfromsubgroups", required = true) Boolean showFromSubGroups,
			PagableSortable pagableSortable) throws QHPlatformException {

		QHLOGGER.info("Entry");
		// A null group id is rejected with an empty-field error before any role check.
		if (groupId == null) {
			QHLOGGER.error("GroupId is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
			if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
				final List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
				// For a Group Admin, subgroups are excluded whatever showfromsubgroups asked for,
				// so only the named group's own clients are returned.
				if (null != groupIdList && groupIdList.contains(groupId))
					showFromSubGroups = false;
				else if (null != groupIdList && !groupIdList.isEmpty()
						&& groupId.equals("5892c39a02c13833b8842927")) {
					// Same substitution as in searchClients: the fixed id becomes the first
					// assigned group.
					groupId = groupIdList.get(0);
					showFromSubGroups = false;
				} else {
					QHLOGGER.error("Group not found for Group Admin user");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				}
			}
		}
		return clientService.getClientsByGroup(groupId, showFromSubGroups, pagableSortable,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Removes the given clients and writes one activity-log entry for each removed client with a
	 * non-zero client type. Group Admins are refused before the id list is checked.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/removebyids", method = RequestMethod.DELETE)
	public boolean deleteClientsByIds(@RequestParam("idList") final String... clientGuids)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			QHLOGGER.error("Group Admin can not delete endpoints");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		// A null array and an empty idList are both rejected with an empty-field error.
		if (null == clientGuids || clientGuids.length == 0) {
			QHLOGGER.error("ClientGuidList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		} else {
			final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
			// The acting user's display name is built from whichever names exist. First "First"
			// and last "Last" give "First Last", only last "Last" gives "Last", and with neither
			// name it stays empty.
			String userName = "";
			if (null != epsUserSession.getFirstName() && null != epsUserSession.getLastName()) {
				userName = epsUserSession.getFirstName() + " " + epsUserSession.getLastName();
			} else if (null == epsUserSession.getFirstName() && null != epsUserSession.getLastName()) {
				userName = epsUserSession.getLastName();
			} else if (null != epsUserSession.getFirstName() && null == epsUserSession.getLastName()) {
				userName = epsUserSession.getFirstName();
			}
			// The service returns the clients it deleted. That list, not the requested ids, drives
			// the logging below.
			final List<ClientDTO> clientList = clientService.delete(clientGuids, epsUserService.getAuthenticationDetails().getTenantId(), userName);
			for (final ClientDTO clientDTO : clientList) {
				// Clients with no agent, or whose agent reports client type 0, are deleted without
				// an activity-log entry.
				if (null != clientDTO.getClientAgent() && 0 != clientDTO.getClientAgent().getClientType())
					epsActivityLogService.epsLog("lbl-client",
							"lbl-client-removed",
							Arrays.asList(clientDTO.getClientAgent().getEndpointName()));
			}
		}
		// Returns true whenever no exception was thrown; the number of deleted clients is not
		// reported.
		return true;
	}

	/**
	 * Total number of clients in the caller's tenant, with no group or role scoping.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS||DASHBOARD', 'READ')")
	@RequestMapping(value = "/count", method = RequestMethod.GET)
	public long getTotalCount() throws QHEPSException {

		QHLOGGER.info("Entry");
		return clientService.getCount(epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Counts the clients under a group in the caller's tenant.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS||MANAGE_GROUP', 'READ')")
	@RequestMapping(value = "/countbygroup", method = RequestMethod.GET)
	public long getTotalCountByGroup(
			@RequestParam(value = "groupId", required = true) String groupId,
			@RequestParam(value = "showfromsubgroups", required = true) Boolean showFromSubGroup)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		boolean isShowFromSubGroup = true;
		if (groupId == null) {
			QHLOGGER.error("GroupId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		return clientService.getClientCountByGroupId(groupId, isShowFromSubGroup,
				epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Counts the clients a matching search would page through. It applies the same Group Admin
	 * group substitution and the same 250-character limit as searchClients.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/countbysearch", method = RequestMethod.GET)
	public long getTotalCountBySearch(
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) List<Integer> filterPlatformIds,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		boolean isGroupAdmin = false;
		// Unlike searchClients, this handler rejects a null groupId up front.
		if (groupId == null) {
			QHLOGGER.error("GroupId is null");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			final List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
			if (null != groupIdList && groupIdList.contains(groupId))
				isGroupAdmin = true;
			else if (null != groupIdList && !groupIdList.isEmpty() && groupId.equals("5892c39a02c13833b8842927")) {
				groupId = groupIdList.get(0);
				isGroupAdmin = true;
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// A null searchText is allowed here and skips the length check.
		if (null != searchText && searchText.length() > 250) {
			QHLOGGER.error("Search string is longer than limit : 250");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LENGTH_LIMIT_EXCEEDED);
		}

		QHLOGGER.info("Setting Locale: " + epsUserService.getUserLocale().getLanguage());
		ThreadLocalUtil.setTenantLocale(epsUserService.getUserLocale());
		return clientService.getClientsBySearchCount(groupId, searchColumnId, searchText, filterPlatformIds,
				filterDlpLicense, filterClientUpgrade, filterRoamingEndpoints, filterEndpointStatus,
				epsUserService.getAuthenticationDetails().getTenantId(), isGroupAdmin);
	}

	/**
	 * Creates a client from the request body for the caller's tenant. The whole DTO is written to
	 * the info log through toString before insertion.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@Override
	@RequestMapping(method = RequestMethod.PUT)
	public SaveResponseDTO save(@RequestBody final ClientDTO client) throws QHPlatformException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("ClientDTO: " + client.toString());
		return clientService.insertClient(client, epsUserService.getAuthenticationDetails().getTenantId());
	}

	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/update", method = RequestMethod.POST)
	public UpdateResponseDTO updateClient(@RequestBody final ClientDTO client) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Validator.validateNull runs on the client guid before the service call, so a request
		// without a guid never reaches updateClient.
		Validator.validateNull(client.getClientGuid());
		return clientService.updateClient(client, epsUserService.getAuthenticationDetails().getTenantId(), false);
	}

	/**
	 * Inherited listing of clients. The base get() takes no tenant argument, so the tenant is
	 * placed in RequestInfoHolder first.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@Override
	@RequestMapping(value = "", method = RequestMethod.GET)
	public ListDTO get() throws QHPlatformException {
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(epsUserService.getAuthenticationDetails().getTenantId());
		return super.get();

	}

	/**
	 * Assigns the given policy ids as custom policies for one client and returns the service's
	 * integer result. The acting user's display name is built the same way as in
	 * deleteClientsByIds and passed along.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/custompolicy/{id}", method = RequestMethod.POST)
	public int custompolicy(@RequestBody final List<String> policies,
		@PathVariable("id") final String clientId)
			throws QHPlatformException {
		QHLOGGER.info("Entry");
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		String userName = "";
		if (null != epsUserSession.getFirstName() && null != epsUserSession.getLastName()) {
			userName = epsUserSession.getFirstName() + " " + epsUserSession.getLastName();
		} else if (null == epsUserSession.getFirstName() && null != epsUserSession.getLastName()) {
			userName = epsUserSession.getLastName();
		} else if (null != epsUserSession.getFirstName() && null == epsUserSession.getLastName()) {
			userName = epsUserSession.getFirstName();
		}
		return clientService.customPolicy(clientId, policies, epsUserService.getAuthenticationDetails().getTenantId(), userName);
	}

	/**
	 * Fetches one client's status by id within the caller's tenant, replacing the inherited
	 * lookup.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@Override
	@RequestMapping(value = "/{id}", method = RequestMethod.GET)
	public ClientDTO get(@PathVariable("id") Serializable clientId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		return clientService.getClientStatusById(clientId, epsUserService.getAuthenticationDetails().getTenantId());
	}

	/**
	 * Returns the effective policy for a client. Both parameters are bound by name from the
	 * request. featurePolicyIDs is JSON object text with integer keys: {"1":"p1","3":"p3"} becomes
	 * a map from 1 and 3 to those policy ids.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/effectivepolicy", method = RequestMethod.GET)
	public AvPolicyDTO getPolicy(String clientGuid, String featurePolicyIDs) throws QHPlatformException {
		QHLOGGER.info("Entry");
		Map<Integer, String> featurePolicyIDMap = new HashMap<Integer, String>();
		ObjectMapper mapper = new ObjectMapper();
		try {
			featurePolicyIDMap = mapper.readValue(featurePolicyIDs,
					new TypeReference<Map<Integer, String>>() {
					});
		} catch (IOException e) {
			QHLOGGER.error("Exception caught" + e);
			return new AvPolicyDTO();
		}

		return clientService.getPolicy(epsUserService.getAuthenticationDetails().getTenantId(), clientGuid,
				featurePolicyIDMap);
	}

	/**
	 * Exports the clients that match the same search and filters as searchClients, with the same
	 * Group Admin group substitution.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/export", method = RequestMethod.GET)
	public EpsExportResponse exportCSVByDTO(
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) List<Integer> filterPlatformIds,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			final PagableSortable pagableSortable, HttpServletResponse response)
			throws QHPlatformException, IOException {

		QHLOGGER.info("Entry");
		boolean isGroupAdmin = false;
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The user's time-zone offset is read once and forwarded to the export service.
		final String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			final List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
			if (null != groupIdList && groupIdList.contains(groupId))
				isGroupAdmin = true;
			else if (null != groupIdList && !groupIdList.isEmpty() && groupId.equals("5892c39a02c13833b8842927")) {
				groupId = groupIdList.get(0);
				isGroupAdmin = true;
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// The text is URL-decoded and prepared as in searchClients. The user id and login token
		// are forwarded along with the tenant, offset and locale.
		final EpsExportResponse exportResponse = clientService.exportClientsInCSV(groupId, searchColumnId,
				CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8")),
				filterPlatformIds, filterDlpLicense, filterClientUpgrade,
				filterRoamingEndpoints, filterEndpointStatus, pagableSortable, epsUserSession.getTenantId(),
				timeZoneOffset, epsUserSession.getLocale(), epsUserSession.getUserId(),
				epsUserService.getLoginUserToken(), isGroupAdmin);
		// Only an on-prem deployment whose export finished synchronously gets the CSV bytes
		// written straight to the response. Every other case returns the export response object.
		if ("onprem".equals(epsProperties.getDeploymentType())
				&& exportResponse.isSynchronous()) {
			final byte[] byteArray = exportResponse.getCsvData();
			response.setContentType("application/csv");
			response.setHeader("Content-Disposition", "attachment;");
			// The fileDownload=true cookie is set alongside the attachment header, and path=/
			// makes it visible to every path of the site.
			response.setHeader("Set-Cookie", "fileDownload=true; path=/");
			response.setCharacterEncoding("UTF-8");
			final OutputStream out = response.getOutputStream();
			out.write(byteArray);
			out.flush();
			// The body has already been written and flushed, so the method returns null instead of
			// an export response.
			return null;
		}
		QHLOGGER.info("Exit");
		return exportResponse;

	}

	/**
	 * Moves clients into a group and logs one entry per moved client, naming the endpoint and the
	 * group. Group Admins are refused.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/moveclients/{groupid}", method = RequestMethod.POST)
	public boolean moveClients(@RequestParam("ids") final String[] clientGuids,
			@PathVariable("groupid") final String groupId) throws QHPlatformException {

		QHLOGGER.info("Entry");
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			QHLOGGER.error("Group Admin can not move clients to group");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
		}
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		// The ids array is copied into a modifiable ArrayList before it is handed to the service,
		// which returns the clients it moved.
		final List<ClientDTO> clientList = clientService.moveClients(new ArrayList<String>(Arrays.asList(clientGuids)), groupId, epsUserSession.getTenantId());

		// The tenant is placed in RequestInfoHolder before groupService.get, which is given only
		// the group id.
		RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
		final GroupDTO group = groupService.get(groupId);
		// If the group cannot be found, the move still stands and true is returned, but nothing is
		// logged.
		if (null != group)
			for (ClientDTO client : clientList) {
				epsActivityLogService.epsLog("lbl-client",
						"lbl-client-moved-to-group",
						Arrays.asList(client.getClientAgent().getEndpointName(), group.getGroupName()));
			}
		QHLOGGER.info("Exit");
		return true;
	}

	/**
	 * Exports one client's system details using the locale named in the User-Locale header and the
	 * user's time-zone offset.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/export/clientsystemdetails/{id}", method = RequestMethod.GET)
	public EpsExportResponse exportClientSystemDetails(
			@PathVariable("id") Serializable clientId, @RequestHeader(value = "User-Locale") String localeStr,
			HttpServletResponse response)
			throws QHPlatformException, IOException {

		QHLOGGER.info("Entry");
		// Only the first two hyphen-separated parts are used: "en-US" gives Locale("en", "US"),
		// and "zh-Hant-TW" gives Locale("zh", "Hant"). The header is expected to contain at least
		// one hyphen.
		final Locale locale = new Locale(localeStr.split("-")[0], localeStr.split("-")[1]);
		final EpsAuthDetails epsAuthDetails = epsUserService.getAuthenticationDetails();
		final EpsExportResponse exportResponse = clientService.exportClientDetails(clientId, epsAuthDetails.getTenantId(),
				epsAuthDetails.getTimeZone().getOffSet(), locale);
		// Unlike exportCSVByDTO, an on-prem deployment always has the bytes streamed here; the
		// synchronous flag is not consulted.
		if ("onprem".equals(epsProperties.getDeploymentType())) {
			final byte[] byteArray = exportResponse.getCsvData();
			response.setContentType("application/csv");
			response.setHeader("Content-Disposition", "attachment;");
			response.setHeader("Set-Cookie", "fileDownload=true; path=/");
			final OutputStream out = response.getOutputStream();
			out.write(byteArray);
			out.flush();
			return null;
		}
		return exportResponse;

	}

	/**
	 * Returns endpoint names for reports. A Group Admin with a stored group list gets only the
	 * names from those groups; everyone else gets the tenant-wide list.
	 */
	@PreAuthorize("hasPermission('REPORTS', 'READ')")
	@RequestMapping(value = "/endpointnamelist", method = RequestMethod.GET)
	public List<String> getEndpointNameList() throws QHPlatformException {

		QHLOGGER.info("Entry");
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final QHUserRoleDTO userRole = epsUserSession.getUserRole();
		// The role name comparison here ignores case, unlike the other handlers.
		if ("Group Admin".equalsIgnoreCase(userRole.getRoleName()) && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
			final GroupAdminDTO groupAdmin = userService.getGroupAdminDTO(epsUserSession.getUserId());
			if (null != groupAdmin && null != groupAdmin.getGroups()) {
				QHLOGGER.info("Exit");
				return clientService.getGAEndpointNames(groupAdmin.getGroups(), epsUserSession.getTenantId());
			}
		}
		QHLOGGER.info("Exit");
		return clientService.getEndpointName(epsUserSession.getTenantId());

	}

	/**
	 * Builds the comprehensive report for the clients that match the search and filters. The
	 * filter values reach the service in a map rather than as separate arguments.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/export/custom", method = RequestMethod.GET)
	public EpsExportResponse exportClientCustomCSVDetails(
			@RequestParam(value = "groupId", required = false) String groupId,
			@RequestParam(value = "searchColumn", required = false) int searchColumnId,
			@RequestParam(value = "searchText", required = false) String searchText,
			@RequestParam(value = "filterPlatformId", required = false) List<Integer> filterPlatformIds,
			@RequestParam(value = "filterDlpLicense", required = false) int filterDlpLicense,
			@RequestParam(value = "filterClientUpgrade", required = false) int filterClientUpgrade,
			@RequestParam(value = "filterRoamingEndpoints", required = false) int filterRoamingEndpoints,
			@RequestParam(value = "filterEndpointStatus", required = false) int filterEndpointStatus,
			final PagableSortable pagableSortable,
			final HttpServletResponse response) throws QHPlatformException, UnsupportedEncodingException {

		QHLOGGER.info("Entry");
		boolean isGroupAdmin = false;
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		final Locale locale = epsUserSession.getLocale();
		final String tenantId = epsUserSession.getTenantId();
		final QHUserRoleDTO userRole = epsUserService.getAuthenticationDetails().getUserRole();
		if (userRole.getRoleName().equals("Group Admin") && userRole.getRoleType().equals(RoleType.SYSTEM_DEFINED)) {
			final List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
			if (null != groupIdList && groupIdList.contains(groupId))
				isGroupAdmin = true;
			else if (null != groupIdList && !groupIdList.isEmpty() && groupId.equals("5892c39a02c13833b8842927")) {
				groupId = groupIdList.get(0);
				isGroupAdmin = true;
			} else {
				QHLOGGER.error("Group not found for Group Admin user");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
			}
		}
		// The keys mirror the request parameter names, plus pagableSortable and the computed
		// isGroupAdmin flag. The searchText value is the decoded and prepared text.
		final Map<String, Object> filterParameters = new HashMap<String, Object>();
		filterParameters.put("groupId", groupId);
		filterParameters.put("searchColumn", searchColumnId);
		filterParameters.put("searchText", CommonUtils.prepareSearchStringForMongoDb(URLDecoder.decode(searchText, "UTF-8")));
		filterParameters.put("filterPlatformId", filterPlatformIds);
		filterParameters.put("filterDlpLicense", filterDlpLicense);
		filterParameters.put("filterClientUpgrade", filterClientUpgrade);
		filterParameters.put("filterRoamingEndpoints", filterRoamingEndpoints);
		filterParameters.put("filterEndpointStatus", filterEndpointStatus);
		filterParameters.put("pagableSortable", pagableSortable);
		filterParameters.put("isGroupAdmin", isGroupAdmin);
		// The client id list is null and the filter map is given, the reverse of the call in
		// exportSelectedClientsConsolidatedDetails.
		final EpsExportResponse exportResponse = clientService.getComprehensiveReports(null, tenantId, timeZoneOffset, locale,
				epsUserSession.getUserId(), epsUserService.getLoginUserToken(), filterParameters);
		if ("onprem".equals(epsProperties.getDeploymentType())
				&& exportResponse.isSynchronous()) {
			// A synchronous on-prem export yields a zip file path. The file is sent with
			// CommonUtils.downloadZipppedFile and then deleted so it is not left on disk.
			final String zipFileName = exportResponse.getPathforSynchronousDownloadZipFile();
			CommonUtils.downloadZipppedFile(zipFileName, response, zipFileName);
			CommonUtils.deleteFiles((Arrays.asList(zipFileName)));
			return exportResponse;
		}
		return exportResponse;
	}

	/**
	 * Sets the same asset tag on every client listed in the body.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/assigntag", method = RequestMethod.POST)
	public UpdateResponseDTO assignAssetTag(
			@RequestParam("tag") final String assetTag,
			@RequestBody final String[] clientGuids)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		QHLOGGER.info("Exit");
		String decodedAssetTag = null;
		try {
			// The tag is URL-decoded as UTF-8, so "Rack%2012" is stored as "Rack 12".
			decodedAssetTag = URLDecoder.decode(assetTag, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			QHLOGGER.error("Error while decoding asset tag " + e);
			// UTF-8 is a standard Java charset, but the checked exception must still be handled;
			// it becomes a generic failed error.
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
		}
		return clientService.updateAssetTags(Arrays.asList(clientGuids), decodedAssetTag, epsUserSession.getTenantId());
	}

	/**
	 * Exports a table of the listed clients. Only a null array is rejected, so an empty list still
	 * reaches the service.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/exporttabularclientsbyids", method = RequestMethod.GET)
	public EpsExportResponse exportTabularClientsByIds(@RequestParam("ids") final String[] clientGuids)
			throws QHPlatformException, UnsupportedEncodingException {

		QHLOGGER.info("Entry");
		if (null == clientGuids) {
			QHLOGGER.error("ClientGuidList is empty");
			throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_EMPTY_FIELD);
		}
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		return clientService.exportTabularClientsByIds(Arrays.asList(clientGuids),
				epsUserService.getAuthenticationDetails().getTenantId(), timeZoneOffset,
				epsUserSession.getLocale(), epsUserSession.getUserId(),
				epsUserService.getLoginUserToken());
	}

	/**
	 * Clears the asset tag of every client listed in the body.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/revoketag", method = RequestMethod.POST)
	public UpdateResponseDTO revokeAssetTag(@RequestBody final String[] clientGuids) throws QHPlatformException {

		QHLOGGER.info("Entry");
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		QHLOGGER.info("Exit");
		return clientService.revokeAssetTags(Arrays.asList(clientGuids), epsUserSession.getTenantId());
	}

	/**
	 * Builds the comprehensive report for selected clients. The body is a JSON array of guid
	 * strings such as ["g1","g2"]. A null body leaves the list null, and JSON that cannot be
	 * parsed propagates as an IOException.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'READ')")
	@RequestMapping(value = "/exportAssetById", method = RequestMethod.POST)
	public EpsExportResponse exportSelectedClientsConsolidatedDetails(HttpServletResponse response,
			@RequestBody String clientGuids)
			throws QHPlatformException, IOException {

		QHLOGGER.info("Entry");
		List<String> clientGuidsList = null;
		if (null != clientGuids) {
			final ObjectMapper mapper = new ObjectMapper();
			clientGuidsList = mapper.readValue(clientGuids, new TypeReference<ArrayList<String>>() {
			});
		}
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		final String timeZoneOffset = epsUserSession.getTimeZone().getOffSet();
		final Locale locale = epsUserSession.getLocale();
		final String tenantId = epsUserSession.getTenantId();
		EpsExportResponse exportResponse = null;
		exportResponse = clientService.getComprehensiveReports(clientGuidsList, tenantId, timeZoneOffset, locale, epsUserSession.getUserId(),
				epsUserService.getLoginUserToken(), null);
		return exportResponse;
	}

	/**
	 * Counts the clients not removed for the tenant given in the tid header rather than the
	 * session. The count is the size of the list the service returns.
	 */
	@RequestMapping(value = "/getactiveclientcount", method = RequestMethod.GET)
	public long getActiveclientCount(@RequestHeader("tid") String tenantId) throws QHEPSException {

		QHLOGGER.info("Entry");
		return clientService.getClientsNotRemoved(tenantId).size();
	}

	/**
	 * Applies a roaming action to the given endpoints, then logs one entry for each endpoint
	 * fetched back by guid.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/performRoamingClients/{actionType}", method = RequestMethod.POST)
	public RoamingClientResponseDTO performActionForRoamingClients(
			@RequestBody List<String> endpointGuidList, @PathVariable("actionType") int actionType)
			throws QHPlatformException {

		QHLOGGER.info("Entry");
		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		QHLOGGER.info("Exit");
		// The action runs first. The clients are then reloaded by guid only to get endpoint names
		// for the log, and the roaming response is returned unchanged.
		final RoamingClientResponseDTO roamingClientResponseDTO = clientService.performActionForRoamingClients(endpointGuidList, actionType,
				epsUserSession.getTenantId());

		final List<ClientDTO> clientList = clientService.getClientsByGuidList(endpointGuidList, epsUserSession.getTenantId());
		for (final ClientDTO client : clientList) {
			// action type 1 assigns the roaming service, any other value revokes it
			if (actionType == 1)
				epsActivityLogService.epsLog("lbl-roaming",
						"lbl-roaming-service-assign",
						Arrays.asList(client.getClientAgent().getEndpointName()));
			else
				epsActivityLogService.epsLog("lbl-roaming",
						"lbl-roaming-service-revoke",
						Arrays.asList(client.getClientAgent().getEndpointName()));
		}
		return roamingClientResponseDTO;
	}

	/**
	 * Counts Windows clients in the caller's tenant that have not been removed.
	 */
	@RequestMapping(value = "/getWindowsOsClientCountNotRemoved", method = RequestMethod.GET)
	public long getWindowsOsClientCountNotRemoved() throws QHEPSException {
		QHLOGGER.info("Entry");

		final EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
		return clientService.getWindowsOsClientCountNotRemoved(epsUserSession.getTenantId());
	}

	/**
	 * ApiIgnore hides this from the generated API documentation; the behavior is the inherited
	 * delete by criteria.
	 */
	@ApiIgnore
	@Override
	public void delete(final CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	/**
	 * Hidden from the API documentation; delegates unchanged to the inherited delete by primary
	 * key.
	 */
	@ApiIgnore
	@Override
	public void delete(final Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);

	}

	/**
	 * Hidden from the API documentation; delegates unchanged to the inherited update, without the
	 * guid check that updateClient performs.
	 */
	@ApiIgnore
	@Override
	public UpdateResponseDTO update(final ClientDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
