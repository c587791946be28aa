/*
 * Exposes REST endpoints that store and send action commands for managed client machines, always
 * scoped to the tenant taken from the authenticated session. The perform endpoint is the main
 * path. It builds a display name for the caller and handles the global service-pack command on its
 * own. For a system-defined Group Admin it narrows the target GUIDs to clients in that admin's
 * group tree. It then hands the request to ClientActionService and writes activity-log entries for
 * remote-uninstall start and stop commands.
 */
package com.bratavio.epscloud.actioncommand.controller;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.group.model.GroupDTO;
import com.bratavio.epscloud.group.service.GroupService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackService;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.user.role.constant.RoleType;
import com.bratavio.platform.service.user.role.dto.QHUserRoleDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * CrossOrigin with no arguments lets browser pages from other origins call these endpoints, all of
 * which sit under /v1/clientactions.
 */
@CrossOrigin
@RestController
@RequestMapping(value = "/v1/clientactions")
public class ClientActionsControllerV1<T extends ClientActionCommandDTO>
		extends CrudController<ClientActionCommandDTO> {

	@Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	@Autowired
	private EpsUserService epsUserService;
	
	@Autowired
	private EpsActivityLogService epsActivityLogService;
	
	@Autowired
	private ClientService<ClientDTO> clientService;
	
	@Autowired
	private ServicePackService<ServicePackDTO> servicePackService;

	@Autowired
	private GroupService<GroupDTO> groupService;
	
	@Lazy
	@Autowired
	EPSUserService<EPSUserDTO> userService;
	
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientActionsControllerV1.class);

	/**
	 * Stores the command for the session's tenant and returns the service's int unchanged; unlike
	 * perform, no Group Admin narrowing of client GUIDs is done here.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/insert", method = RequestMethod.PUT)
	public int save(@RequestBody ActionCommandRequestDTO actionCommandRequest) throws QHEPSException {
		QHLOGGER.info("Entry");
		QHLOGGER.info("Action command request: " + actionCommandRequest.toString());
		// The cast requires the session's authentication details to be EpsAuthDetails; any other
		// type throws ClassCastException before the service is reached.
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		return clientActionService.insertClientActions(actionCommandRequest, epsUserSession.getTenantId());
	}

	/**
	 * Returns 0 or an error code for the global service-pack command, otherwise the int from
	 * perfromClientAction; role and group problems are thrown as QHEPSException rather than
	 * returned.
	 */
	@PreAuthorize("hasPermission('COMPUTER_STATUS', 'MANAGE')")
	@RequestMapping(value = "/perform", method = RequestMethod.POST)
	public int post(@RequestBody ActionCommandRequestDTO actionCommandRequest) throws QHPlatformException {
		QHLOGGER.info("Entry");
		EpsAuthDetails epsUserSession = (EpsAuthDetails) epsUserService.getAuthenticationDetails();
		// to maintain tenant locale to send message in user language
		QHLOGGER.info("setting locale: " + epsUserService.getUserLocale().getLanguage());
		ThreadLocalUtil.setTenantLocale(epsUserService.getUserLocale());
		epsUserService.getAuthenticationDetails().getUserRole();
		QHUserRoleDTO userRole=epsUserService.getAuthenticationDetails().getUserRole();
		
		// Stays empty when both names are null, so the request then carries an empty string as
		// user name, not null.
		String userName="";
		List<ClientDTO> clientList = new ArrayList<>();
		
		//setting username
		if(null!=epsUserSession.getFirstName() && null!=epsUserSession.getLastName()){
			userName = epsUserSession.getFirstName()+" "+epsUserSession.getLastName();
		}else if(null==epsUserSession.getFirstName() && null!=epsUserSession.getLastName()){
			userName = epsUserSession.getLastName();
		}else if(null!=epsUserSession.getFirstName() && null==epsUserSession.getLastName()){
			userName = epsUserSession.getFirstName();
		}
		
		//Apply service pack globally
		if (actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_APPLY_SERVICE_PACK
				.getCsActionId()) {
			// Both checks must hold: a role named exactly "Group Admin" that is SYSTEM_DEFINED is
			// refused, while a custom role with the same name passes.
			if ("Group Admin".equals(userRole.getRoleName()) && (RoleType.SYSTEM_DEFINED).equals(userRole.getRoleType())) {
				QHLOGGER.error("Group Admin can not apply service pack globally");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			}
			// This branch returns before the user name, client GUIDs or activity log are touched,
			// so any clients listed in the request play no part in this command.
			boolean retVal = servicePackService.applyServicePack("global");
			// A false result is reported as the failed-to-perform error code in the normal int
			// response, not as an exception.
			if (retVal == false) {
				return EPSError.QH_ERROR_EPS_CODE_FAILED_TO_PERFORM_ACTION.getErrorCode();
			}
			return 0;
		}
		
		// Group Admins may act only on clients under their own group; this block replaces the
		// requested GUIDs with the subset they manage, and refuses remote-uninstall start and stop
		// outright.
		if ("Group Admin".equals(userRole.getRoleName()) && (RoleType.SYSTEM_DEFINED).equals(userRole.getRoleType())) {
			if (actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT
					.getCsActionId()
					|| actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_STOP_REMOTE_UNINSTALL_CLIENT
							.getCsActionId()) {
				QHLOGGER.error("Group Admin can not perform remote uninstall client action");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
			} else {
				List<String> groupIds = new ArrayList<>();
				List<String> subGroupdIds = new ArrayList<>();
				List<String> groupIdList = epsUserService.getAuthenticationDetails().getGroupIds();
				if (null == groupIdList || groupIdList.isEmpty()) {
					QHLOGGER.error("Group not found for Group Admin user");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
				} else if (!groupIdList.isEmpty()) {
					// Only the first assigned group is used as the root; its children are fetched
					// for the tenant and, together with the root ID, passed to getSubGroups to
					// build the group ID list.
					List<GroupDTO> groupList = groupService.getChildrenOfGroup(groupIdList.get(0),
							epsUserService.getAuthenticationDetails().getTenantId());
					subGroupdIds.add(groupIdList.get(0));
					groupIds = userService.getSubGroups(subGroupdIds, groupList);
				}
				List<String> clientGuidsForGroupAdmin = clientService.getClientGuidsFromGroupIds(groupIds,
						epsUserSession.getTenantId());
				// Keeps only GUIDs both under the admin's groups and in the request. Example:
				// admin owns [a, b, c], request asks [b, d], result [b], so d is dropped without
				// error. An empty result, including from an empty request list, aborts with an
				// exception.
				clientGuidsForGroupAdmin.retainAll(actionCommandRequest.getClientGUIDs());
				if (clientGuidsForGroupAdmin.isEmpty()) {
					QHLOGGER.error("Client guid list is empty for client action");
					throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_SUPER_ADMIN_MODIFIES_GROUP_ADMIN_ENTITY);
				} else {
					actionCommandRequest.setClientGUIDs(clientGuidsForGroupAdmin);
				}
			}
		}
		
		// Clients are loaded before the action runs so the log entries below can name their
		// endpoints; the lookup uses the already narrowed GUID list.
		clientList.addAll(clientService.getClientAgentByClientGuidList(actionCommandRequest.getClientGUIDs(), epsUserSession.getTenantId()));
		actionCommandRequest.setUserName(userName);
		QHLOGGER.info("Username :" + epsUserSession.getFirstName()+" "+epsUserSession.getLastName());
		// The request now carries the caller's name and, for a Group Admin, only the permitted
		// GUIDs; the service's int is returned after logging.
		int response=clientActionService.perfromClientAction(actionCommandRequest, epsUserSession.getTenantId());
		
		//Logging activity log of Client for remote uninstall start and stop notifications
		if (CSPerformActionId.CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT.getCsActionId() == actionCommandRequest.getCmdId()){
			for(ClientDTO client:clientList){
				if (null!= client.getClientAgent() && 0 != client.getClientAgent().getClientType()) {
					epsActivityLogService.epsLog("lbl-client", "lbl-client-uninstall-start-notification-sent",
							Arrays.asList(new String[]{client.getClientAgent().getEndpointName()}));
			}
		  }
		}
		// Same filtering as the start case, but records the stop notification; a command matches
		// at most one of the two blocks.
		if(CSPerformActionId.CS_PERFORM_ACTION_ID_STOP_REMOTE_UNINSTALL_CLIENT.getCsActionId()== actionCommandRequest.getCmdId()){
			for(ClientDTO client:clientList) {
				if (null!= client.getClientAgent() && 0 != client.getClientAgent().getClientType()) {
					epsActivityLogService.epsLog("lbl-client", "lbl-client-uninstall-stop-notification-sent",
							Arrays.asList(new String[]{client.getClientAgent().getEndpointName()}));
				}
			}
		}
		return response;
	}
	
	/**
	 * Forwards the MuleMessage unchanged to manageDart and returns no body; unlike the other
	 * endpoints it reads no tenant from the session.
	 */
	@PutMapping(value = "/managedart")
	public void sendTheActionToClients(@RequestBody MuleMessage muleMessage) throws QHPlatformException {
		QHLOGGER.info("Entry");
		clientActionService.manageDart(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	/**
	 * The inherited CRUD operations below only delegate to CrudController; ApiIgnore keeps them
	 * out of generated API docs.
	 */
	@Override
	@ApiIgnore
	public void delete(CustomCriteria criteria) throws QHPlatformException {
		super.delete(criteria);
	}

	@Override
	@ApiIgnore
	public void delete(Serializable primaryKey) throws QHPlatformException {
		super.delete(primaryKey);
	}

	@Override
	@ApiIgnore
	public ListDTO get() throws QHPlatformException {
		return super.get();
	}

	@Override
	@ApiIgnore
	public ClientActionCommandDTO get(Serializable primaryKey) throws QHPlatformException {
		// The cast narrows the base class's return type; an object of another type from super
		// would raise ClassCastException.
		return (ClientActionCommandDTO) super.get(primaryKey);
	}

	@Override
	@ApiIgnore
	public SaveResponseDTO save(ClientActionCommandDTO dto) throws QHPlatformException {
		return super.save(dto);
	}

	@Override
	@ApiIgnore
	public UpdateResponseDTO update(ClientActionCommandDTO dto) throws QHPlatformException {
		return super.update(dto);
	}
}
