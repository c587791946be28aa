/*
 * Sends on-demand action commands for a tenant's endpoint clients to the command server and keeps
 * licence counts and the client action log in line with what was sent. perfromClientAction is the
 * central path: it checks the tenant's status, filters the requested GUIDs to compatible clients,
 * picks settings from the request or from getActionSettings, posts a CSActionCommand through
 * RestTemplate, and logs dropped clients as failed. DLP assign and revoke also reserve or release
 * licences under a per-tenant lock. manageDart parses a queued message into sendActionToClients,
 * which toggles the EDR and DART flags and pushes node activation through
 * callNodeActivationCommand back into perfromClientAction.
 */
package com.bratavio.epscloud.actioncommand.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.dao.ClientActionDAO;
import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.CSActionCommand;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.model.ClientAssetTagDTO;
import com.bratavio.epscloud.actioncommand.model.CsActionApiResponse;
import com.bratavio.epscloud.actioncommand.model.DeleteBackupSetting;
import com.bratavio.epscloud.actioncommand.model.ManageDARTRequestDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activation.constant.EnumProductEdition;
import com.bratavio.epscloud.activation.model.LicenseDetailsForHWH;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.appctrlsettings.model.OnDemandAppCtrlSettingsDTO;
import com.bratavio.epscloud.appctrlsettings.service.OnDemandAppCtrlSettingsService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.UpdateAgentSettings;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.clientactionlog.constant.EnumActionLogMessage;
import com.bratavio.epscloud.clientactionlog.model.ClientActionLogDTO;
import com.bratavio.epscloud.clientactionlog.service.ClientActionLogService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.darsettings.model.OnDemandDarSettingsDTO;
import com.bratavio.epscloud.darsettings.service.OnDemandDarSettingsService;
import com.bratavio.epscloud.epsuser.role.model.EPSUserRoleDTO;
import com.bratavio.epscloud.epsuser.role.service.EPSUserRoleService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.ethssettings.model.OnDemandEthScanSettingsDTO;
import com.bratavio.epscloud.ethssettings.service.OnDemandEthScanSettingsService;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.AvNodeActivationDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.LicenseUsageService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.epscloud.offboard.model.States;
import com.bratavio.epscloud.policy.model.InternetSettings;
import com.bratavio.epscloud.scansettings.model.OnDemandScanSettingsDTO;
import com.bratavio.epscloud.scansettings.service.OnDemandScanSettingsService;
import com.bratavio.epscloud.tuneupsettings.model.OnDemandTuneupSettingsDTO;
import com.bratavio.epscloud.tuneupsettings.service.OnDemandTuneupSettingsService;
import com.bratavio.epscloud.updateagent.model.UpdateAgentUpdateNowDTO;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.epscloud.util.ThreadLocalUtil;
import com.bratavio.epscloud.vssettings.model.OnDemandVulnerabilityScanSettingsDTO;
import com.bratavio.epscloud.vssettings.model.OnDemandVulnerabilityScanSettingsService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Spring singleton, so the shared fields below, including objectMapper, serve every request at
 * once.
 */
@Service
public class ClientActionServiceImpl extends BaseServiceImpl<ClientActionCommandDTO>
	implements ClientActionService<ClientActionCommandDTO> {

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ClientActionServiceImpl.class);

    
    
    @Autowired
    private OnDemandScanSettingsService<OnDemandScanSettingsDTO> onDemandScanSettingsService;

    @Autowired
    private OnDemandTuneupSettingsService<OnDemandTuneupSettingsDTO> onDemandTuneupSettingsService;

    @Autowired
    private OnDemandDarSettingsService<OnDemandDarSettingsDTO> onDemandDarSettingsService;

    @Lazy
    @Autowired
    private LicenceInfoService licenceInfoService;

    @Autowired
    private ClientService<ClientDTO> clientService;
    
    @Autowired
    LicenseUsageService licenceUsageService;
    
    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired
    ClientActionDAO<ClientActionCommandDTO> clientActionDAO;
    
    @Lazy
    @Autowired
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;
    
    @Autowired
    private ClientActionLogService<ClientActionLogDTO> clientActionLogService;

    @Autowired
    private OnDemandAppCtrlSettingsService<OnDemandAppCtrlSettingsDTO> onDemandAppCtrlSettingsService;
    @Autowired
    private OnDemandVulnerabilityScanSettingsService<OnDemandVulnerabilityScanSettingsDTO> onDemandVulnerabilityScanSettingsService;
    @Autowired
    private OnDemandEthScanSettingsService<OnDemandEthScanSettingsDTO> onDemandEthScanSettingsService;

    @Autowired
    private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
    

    @Autowired
    private EPSUserRoleService<EPSUserRoleDTO> epsUserRoleService;

    @Lazy
    @Autowired
    private LicenseSyncService licenseSyncService;
    
    /**
     * Shared mapper used to parse command-server responses and queued messages; the debug and
     * error dumps of outgoing commands build their own ObjectMapper instances instead.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Sets the tenant on RequestInfoHolder before the DAO call so the insert is scoped to that
     * tenant, and returns the DAO's result unchanged.
     */
    @Override
    public int insertClientActions(ActionCommandRequestDTO actionCommandRequest, String tenantId) throws QHEPSException {
	QHLOGGER.info("Entry");
	RequestInfoHolder.setTenantId(tenantId);
	return clientActionDAO.insertClientActions(actionCommandRequest);
    }

    /**
     * Returns 0 on success or an EPSError code for an invalid action id, no compatible clients,
     * too few DLP licences or rejected command data. It throws for an inactive tenant, a
     * command-server failure, a connectivity error or any other post failure.
     * callNodeActivationCommand also reaches the server through this method.
     */
    @Override
    public int perfromClientAction(ActionCommandRequestDTO actionCommandRequest, String tenantId)
	    throws QHPlatformException {
    	QHLOGGER.info("Entry command flag: "+ actionCommandRequest.getCmdActionFlg());
    	UpdateAgentSettings updateAgentSettings=null;
    	String uaProxyPassword=null;  
    	RequestInfoHolder.setTenantId(tenantId);
    	// The tenant record is needed both for the status check below and later by
    	// getActionSettings, which reads the tenant id from it.
    	TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
    	long actionId = actionCommandRequest.getCmdId();
    	// An inactive tenant may still send only remote uninstall, licence expired and stop
    	// subscription, so clients can be told to shut down. A null tenant record skips this
    	// check. For example, a scan for a non-active tenant throws TENANT_IS_NOT_ACTIVE here.
    	if (null != tenantDTO
    			&& TenantStatus.ACTIVE != tenantDTO.getTenantStatus()&& CSPerformActionId.CS_PERFORM_ACTION_ID_REMOTE_UNINSTALL_CLIENT.getCsActionId() != actionId &&CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getCsActionId() != actionId &&CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_STOP_SUBSCRIPTION.getCsActionId() != actionId) {
    		QHLOGGER.error("Tenant status is not active");
    		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_TENANT_IS_NOT_ACTIVE);		
    	}
	CSActionCommand csActionCmd = new CSActionCommand();
	List<String> compatibleClientGuidList = null;
	List<String> dlpAlreadyAssignedClientGuidList= null;
	List<String> clientGuidsToProcess = null;
	long contradictingActionId=0;
	int clientSuccessCnt=0;
	// Copies the GUIDs into a mutable list because later steps call removeAll on it, and the
	// caller's list must stay intact. A null or empty GUID list leaves clientGuidsToProcess null.
	if (actionCommandRequest.getClientGUIDs() != null&&!actionCommandRequest.getClientGUIDs().isEmpty()) {
	    clientGuidsToProcess = new ArrayList<>(actionCommandRequest.getClientGUIDs());
	}
	csActionCmd.setTenantId(tenantId);
	QHLOGGER.debug("Locale: "+ThreadLocalUtil.getTenantLocaleLanguage());
	csActionCmd.setLocaleLanguage(ThreadLocalUtil.getTenantLocaleLanguage());
	csActionCmd.setUserName(actionCommandRequest.getUserName());
	QHLOGGER.info("Username :"+actionCommandRequest.getUserName());
	// setActionId reports an action id the command object rejects by returning false, and the
	// method then returns an error code rather than throwing.
	boolean bRetVal = csActionCmd.setActionId(actionCommandRequest.getCmdId());
	if (!bRetVal) {
	    QHLOGGER.error("Failed to perform action");
	    return EPSError.QH_ERROR_EPS_CODE_FAILED_TO_PERFORM_ACTION.getErrorCode();
	}
	// Only a flag value of 1 is copied into the command; any other value leaves the command's
	// default in place.
	if(1 == actionCommandRequest.getCmdActionFlg()) {
		QHLOGGER.info("Setting command flag");
		csActionCmd.setCommandAction(actionCommandRequest.getCmdActionFlg());

	}
	// Interned so that DLP licence changes for the same tenant are serialized
	Object syncTenantId= tenantId.intern();
	// Patch install posts the request settings and GUIDs exactly as given, with no compatibility
	// filtering. A false action status or a connectivity failure is raised to the caller; any other
	// failure in this block is caught below and only logged, and the path then returns 0.
	if (actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_START_PATCH_INSTALL.getCsActionId()) {
	    csActionCmd.setClientCmdData(actionCommandRequest.getSettings());
	    csActionCmd.setClientGuids(actionCommandRequest.getClientGUIDs());
		try {
			ObjectMapper mapper = new ObjectMapper();
			QHLOGGER.debug("cmd:"+mapper.writeValueAsString(csActionCmd));
			RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
			String response = restTemplate.postForObject(epsProperties.getCsServerBaseUrl(), csActionCmd,
					String.class);
			QHLOGGER.debug(response);
			// A well-formed response whose actionStatus is false is turned into
			// QH_ERROR_EPS_EXCEPTION_FROM_CS, which the first catch passes through unchanged.
			CsActionApiResponse apiResponse =objectMapper.readValue(response, CsActionApiResponse.class);
			if (!apiResponse.isActionStatus()) {
		    	QHLOGGER.error("Exception from CS"+response);
				throw new QHEPSException(EPSError.QH_ERROR_EPS_EXCEPTION_FROM_CS);
			}
			

	} catch (QHEPSException ex) {
		throw ex;
	} catch (ResourceAccessException | HttpClientErrorException e) {
		QHLOGGER.error("performClientAction exception due to connectivity issue: " + e);
		throw new QHEPSException(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR);
	} catch (Exception ex) {
		QHLOGGER.error("API Response Parsing error"+ex);
	}
		return 0;
	}
	// DLP changes licence counts, so filtering, allocation and the per-client update all run
	// inside one lock per tenant. Two concurrent requests for the same tenant cannot both pass the
	// allocation check against the same free licences.
	if (actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId() ||actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId()) {
	    QHLOGGER.info("DLP assign or revoke");
	    synchronized (syncTenantId) {
		// For assign, clients that pass the DAR-scan compatibility filter are treated as already
		// holding DLP. They are logged with MESSAGE_DLP_ALREADY_ASSIGNED and removed before the
		// main filter. Example: for A, B and C where only B passes the DAR filter, B is logged and
		// A and C go on.
		if(actionCommandRequest.getCmdId() == CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId() ) {
		    dlpAlreadyAssignedClientGuidList = getClientsCompatibleForAction((int) CSPerformActionId.CS_PERFORM_ACTION_ID_DAR_SCAN.getCsActionId(),
			    clientGuidsToProcess, tenantId);
		    if(null != dlpAlreadyAssignedClientGuidList) {
		    clientActionLogService.markActionLogAsFail(tenantId, actionCommandRequest.getUserName(),
				    dlpAlreadyAssignedClientGuidList, actionCommandRequest.getCmdId(), EnumActionLogMessage.MESSAGE_DLP_ALREADY_ASSIGNED.getLogMsg());
		      clientGuidsToProcess.removeAll(dlpAlreadyAssignedClientGuidList);
		    }
		}
		compatibleClientGuidList = getClientsCompatibleForAction(actionCommandRequest.getCmdId(),
				clientGuidsToProcess, tenantId);
		// When no client survives filtering, every remaining GUID is logged as not compatible and
		// the method returns before any licence is touched.
		if (null == compatibleClientGuidList||compatibleClientGuidList.isEmpty()) {
		    QHLOGGER.error("Client GUID's list is empty,After filtering for action:" + actionCommandRequest.getCmdId());
		    clientActionLogService.markActionLogAsFail(tenantId, actionCommandRequest.getUserName(),
			    clientGuidsToProcess, actionCommandRequest.getCmdId(), EnumActionLogMessage.MESSAGE_CLIENT_NOT_COMPATIBLE.getLogMsg());
		    return EPSError.QH_ERROR_EPS_CODE_COMPATIBLE_CLIENTS_NOT_FOUND.getErrorCode();
		}
		// Reserves licences for assign, or releases them for revoke, for exactly the number of
		// compatible clients. Any non-zero result means the request cannot be met, and the method
		// returns before any client record changes.
		int actionResponse=licenceInfoService.allocateDeallocateDlpLicence(actionCommandRequest.getCmdId(), compatibleClientGuidList.size(),tenantId);
		if(actionResponse!=0) {
		    return EPSError.QH_ERROR_EPS_CODE_DLP_LICENCE_REQUEST_EXCEEDS.getErrorCode();
		}
		clientSuccessCnt = clientService.setClientsDlpLicence(compatibleClientGuidList, actionCommandRequest.getCmdId(),
			   tenantId);
		// A partial update is rolled back only in licence count: the opposite action is applied
		// for the shortfall. Example: 5 compatible clients with 3 updated on assign releases 2
		// licences through a revoke call, then throws FAILED_TO_PERFORM_ACTION.
		if(compatibleClientGuidList.size() != clientSuccessCnt) {
		    if (CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId() == actionCommandRequest.getCmdId() ){
			contradictingActionId = CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId();
						    }else if(CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId() == actionCommandRequest.getCmdId() ){
							contradictingActionId = CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId();
	        }
		    licenceInfoService.allocateDeallocateDlpLicence((int) contradictingActionId, compatibleClientGuidList.size()-clientSuccessCnt,tenantId);
		    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED_TO_PERFORM_ACTION);
		}
	    }
	}else {
	    // Outside the DLP path, isValidClientListForAction lets licence and tenant notification
	    // actions go ahead even when filtering leaves no clients.
	    compatibleClientGuidList = getClientsCompatibleForAction(actionCommandRequest.getCmdId(),
			clientGuidsToProcess, tenantId);
	    QHLOGGER.info("Client CmdID:" +actionCommandRequest.getCmdId());
		if (!isValidClientListForAction(actionCommandRequest.getCmdId(), compatibleClientGuidList)) {
	    QHLOGGER.error(
		    "Client GUID's list is empty,After filtering for action:" + actionCommandRequest.getCmdId());
	    clientActionLogService.markActionLogAsFail(tenantId, actionCommandRequest.getUserName(),
		    clientGuidsToProcess, actionCommandRequest.getCmdId(), EnumActionLogMessage.MESSAGE_CLIENT_NOT_COMPATIBLE.getLogMsg());
	    return EPSError.QH_ERROR_EPS_CODE_COMPATIBLE_CLIENTS_NOT_FOUND.getErrorCode();
		}
	}
	// The command carries only the filtered GUIDs; clients that were dropped are logged after the
	// post.
	csActionCmd.setClientGuids(compatibleClientGuidList);
	Object actionSettings;
	// Settings from the request take priority. Built-in defaults are looked up only when the
	// request has none, and getActionSettings returns null for actions that have no defaults.
	if (null == actionCommandRequest.getSettings()) {
		actionSettings = getActionSettings(actionCommandRequest.getCmdId(), tenantDTO);
	}else {
	    actionSettings = actionCommandRequest.getSettings();	}
	// For update-agent settings, a non-empty proxy password is replaced by its encrypted form on
	// the request's own settings object before sending. The plaintext is kept in uaProxyPassword
	// and written back after the post.
	if(CSPerformActionId.CS_PERFORM_ACTION_ID_SET_UA_SETTINGS.getCsActionId() == actionCommandRequest.getCmdId()) {
		updateAgentSettings = (UpdateAgentSettings) actionCommandRequest.getSettings();
		if (null != updateAgentSettings) {
	    InternetSettings internetSettings = updateAgentSettings.getProxySetting();
	    if (null != internetSettings) {
	    	uaProxyPassword = String.valueOf(internetSettings.getPassword());
	    	if (null != updateAgentSettings.getProxySetting().getPassword()
	    			&& !updateAgentSettings.getProxySetting().getPassword().isEmpty()) {
	    		internetSettings.setPassword(CommonUtils.encrypt(updateAgentSettings.getProxySetting().getPassword()));
	    		updateAgentSettings.setProxySetting(internetSettings);
	    		actionSettings = (Object)updateAgentSettings;
	    	}
	    }
	}}
	// For asset-tag assignment, the string form of the request settings becomes the tag name,
	// wrapped in a ClientAssetTagDTO.
	if(CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_ASSET_TAG.getCsActionId() == actionCommandRequest.getCmdId()) {
	    QHLOGGER.debug("data:"+actionCommandRequest.getSettings().toString());
	    String tagName = actionCommandRequest.getSettings().toString();
	    ClientAssetTagDTO clientAssetTag = new ClientAssetTagDTO();
	    clientAssetTag.setTags(tagName);
	    actionSettings = (Object)clientAssetTag;
	}
	// setClientCmdData signals rejected data by returning false, which becomes an error code
	// rather than an exception.
	bRetVal = csActionCmd.setClientCmdData(actionSettings);
	if (!bRetVal) {
	    QHLOGGER.info("setClientCmdData() failed.");
	    return EPSError.QH_ERROR_EPS_CODE_FAILED_TO_PERFORM_ACTION.getErrorCode();
	}

	try {
		QHLOGGER.debug("Before Sending Data:"+csActionCmd.getActionId()+"Client GUID:"+csActionCmd.getClientGuids());
		ObjectMapper mapper = new ObjectMapper();
		QHLOGGER.debug("cmd:"+mapper.writeValueAsString(csActionCmd));
		RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory());
		String response = restTemplate.postForObject(epsProperties.getCsServerBaseUrl(), csActionCmd, String.class);
		QHLOGGER.debug(response);
		// A false actionStatus is recorded here rather than thrown at once, so the password
		// restore and the non-compatible logging below still run. A response that cannot be parsed
		// is only logged and counts as success.
		boolean exceptionFromCs=false;
		try {
			CsActionApiResponse apiResponse = objectMapper.readValue(response, CsActionApiResponse.class);
			if (!apiResponse.isActionStatus()) {
				QHLOGGER.error("Exception from CS");
				exceptionFromCs=true;
			}
		} catch (Exception ex) {
			QHLOGGER.error("API Response Parsing error" + ex);
		}
	// Restores the plaintext proxy password on the caller's settings object. This runs only when
	// the post itself returned without throwing.
	if(null!=uaProxyPassword&&null!=updateAgentSettings&&null!=updateAgentSettings.getProxySetting()) {
	    	updateAgentSettings.getProxySetting().setPassword(uaProxyPassword);
	    }
	// Whatever is left after removing the compatible GUIDs is the set of clients that were
	// filtered out. removeAll returns true only if something was removed. Example: with A, B and C
	// requested and A and C compatible, B is logged as not compatible.
	if (null != compatibleClientGuidList && null != clientGuidsToProcess) {
		boolean isNonCompatibleClients = clientGuidsToProcess.removeAll(compatibleClientGuidList);
		if (isNonCompatibleClients == true && !clientGuidsToProcess.isEmpty() && null != tenantId) {
			clientActionLogService.markActionLogAsFail(tenantId, actionCommandRequest.getUserName(),
					clientGuidsToProcess, actionCommandRequest.getCmdId(),
					EnumActionLogMessage.MESSAGE_CLIENT_NOT_COMPATIBLE.getLogMsg());
		}
	}
	if (exceptionFromCs) {
		throw new QHEPSException(EPSError.QH_ERROR_EPS_EXCEPTION_FROM_CS);
	}

	return 0;
    } catch (ResourceAccessException | HttpClientErrorException e) {
	QHLOGGER.error("performClientAction exception due to connectivity issue: " + e);
	throw new QHEPSException(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR);
    }catch (Exception e) {
		QHLOGGER.error("ClientActionServiceImpl:perfromClientAction CS base URL:"+epsProperties.getCsServerBaseUrl());
		ObjectMapper mapper = new ObjectMapper();
		try {
		QHLOGGER.error("ClientActionServiceImpl:perfromClientAction cmd:"+mapper.writeValueAsString(csActionCmd));
		}catch (JsonProcessingException e1) {
		    QHLOGGER.error("perfromClientAction: " + e1);
		}
		QHLOGGER.error("perfromClientAction: " + e);
		throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED);
    }
    }

    /**
     * Builds the default command payload for an action when the request carries none. It returns
     * null for an unknown id or an action without defaults, and throws INVALID_ACTION_SETTINGS
     * when DAR settings are incomplete. Several branches read the tenant's saved settings from
     * their feature services.
     */
    private Object getActionSettings(long actionId, TenantDTO tenant) throws QHPlatformException {
	String methodName = "getActionSettings";
	QHLOGGER.info("getActionSettingsEntry");
	Object obj = null;
	// valueOf yields null for an id that matches no CSPerformActionId, which is handled just
	// below.
	CSPerformActionId csPerformActionId = CSPerformActionId.valueOf(actionId);
	if (null == csPerformActionId) {
	    QHLOGGER.error("getActionSettingsinvalid action id");
	    return null;
	}
	String tenantId = tenant.getTenantId();

	
	QHLOGGER.info("getActionSettings "+csPerformActionId);
		switch (csPerformActionId) {
			case CS_PERFORM_ACTION_ID_TUNEUP: {
				obj = onDemandTuneupSettingsService.getTuneupSettings(tenantId, false);
				break;
			}

			case CS_PERFORM_ACTION_ID_DAR_SCAN:
			    OnDemandDarSettingsDTO onDemandDarSettingsDTO = onDemandDarSettingsService.getDarSettings(false,tenantId);
			    // A DAR scan needs a settings record that has its minimum settings configured and
			    // is initialised. It also needs a non-null scan-settings part, checked next;
			    // otherwise INVALID_ACTION_SETTINGS is thrown.
			    if( null == onDemandDarSettingsDTO || !onDemandDarSettingsDTO.areMinimumDARSettingsConfigured() || !onDemandDarSettingsDTO.isDarInitialised()) {
				QHLOGGER.error("Invalid action settings");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_SETTINGS);
			    }
			    obj=onDemandDarSettingsDTO.getDataAtRestScanSettings();
			    if(null == obj) {
				QHLOGGER.error("Dar settings are not present");
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_ACTION_SETTINGS);
					}
				break;
	
			// Update-now has no stored settings; the payload is built inline with the silent flag
			// set to 1.
			case CS_PERFORM_ACTION_ID_UA_UPDATE_NOW: {
				UpdateAgentSettings updateAgentSettings = new UpdateAgentSettings();
				UpdateAgentUpdateNowDTO uaUpdateNow = new UpdateAgentUpdateNowDTO();
				uaUpdateNow.setIsSilent((byte) 1);
				updateAgentSettings.setUpdateNow(uaUpdateNow);
				obj = updateAgentSettings;
				break;
			}
			// Assign and revoke both send the tenant's current node activation info, differing
			// only in the DLP feature byte: 1 for assign and 0 for revoke.
			case CS_PERFORM_ACTION_ID_ASSIGN_DLP:{
			    AvNodeActivationDTO avNodeActivation=licenceInfoService.getNodeActivationInfo(tenantId);
			    avNodeActivation.getEpsFeatures().setDataLossProtection((byte) 1);
			    obj=avNodeActivation;
				break;
			}	
			case CS_PERFORM_ACTION_ID_REVOKE_DLP:{
			    AvNodeActivationDTO avNodeActivation=licenceInfoService.getNodeActivationInfo(tenantId);
			    avNodeActivation.getEpsFeatures().setDataLossProtection((byte) 0);
			    obj=avNodeActivation;
				break;
			}
			case CS_PERFORM_ACTION_ID_APPLICATION_CONTROL_SCAN:
			    QHLOGGER.info("Start Application control scan");
			    obj = onDemandAppCtrlSettingsService.getAppCtrlSettings(false,tenantId);
				break;
			
			case CS_PERFORM_ACTION_ID_REVOKE_ASSET_TAG:{
				QHLOGGER.info("Revoke Asset tag");
				obj = new ClientAssetTagDTO();
				break;
			}
			
			// The two backup-removal actions share DeleteBackupSetting and differ only in the
			// removeBackup value: 1 for the old backup and 2 for the current backup.
			case CS_PERFORM_ACTION_ID_REMOVE_OLD_BACKUP:{
				QHLOGGER.info("Remove old backup");
				DeleteBackupSetting deleteBackupSetting = new DeleteBackupSetting();
				deleteBackupSetting.setRemoveBackup(1);
				obj = deleteBackupSetting;
				break;
			}
			
			case CS_PERFORM_ACTION_ID_REMOVE_CURRENT_BACKUP:{
				QHLOGGER.info("Remove current backup");
				DeleteBackupSetting deleteBackupSetting = new DeleteBackupSetting();
				deleteBackupSetting.setRemoveBackup(2);
				obj = deleteBackupSetting;
				break;
			}
			case CS_PERFORM_ACTION_ID_VULNERABILITY_SCAN:{
			    QHLOGGER.info("Start Vulnerability scan");
			    obj = onDemandVulnerabilityScanSettingsService.getVulnerabilityScanSettings(false,tenantId);
				break;
			}
			case CS_PERFORM_ACTION_ID_ETH_SCAN:{
			    QHLOGGER.info("Start ETH scan");
			    obj = onDemandEthScanSettingsService.getEthScanSettings(false,tenantId);
				break;
			}
			default:
				obj = null;
				break;
			
		}

	
	return obj;
    }

    @Override
    public ClientActionCommandDTO checkForExistingClientAction(String clientGuid) {
	QHLOGGER.info("Entry");

	return null;
    }

    @Override
    public void deleteCommandByClientGuid(String clientGuid) {
	QHLOGGER.info("Entry");
    }

    /**
     * Returns a new list of compatible GUIDs, or an empty list for empty input, an empty DAO
     * result or a filtering error. Upgrade actions also pass the platform-to-version map to the
     * DAO. The tenant is set on RequestInfoHolder before the DAO call.
     */
    @Override
    public List<String> getClientsCompatibleForAction(int iActionID, List<String> clientGUIDList, String tenantId) throws QHPlatformException {
	QHLOGGER.info("Entry");
	List<String> compatibleClientGUIDList = new ArrayList<>();
	if (null == clientGUIDList || clientGUIDList.isEmpty()) {
	    QHLOGGER.info("Compatible Client GUIDs List is empty.");
	    return compatibleClientGUIDList;
	}
	Map<Integer, Long> clientPlatformIdVersionMap = null;

	List<ClientDTO> clientList;
	try {
	    if (CSPerformActionId.CS_PERFORM_ACTION_ID_UPGRADATION.getCsActionId() == iActionID) {
		QHLOGGER.info("Locale: "+ThreadLocalUtil.getTenantLocaleLanguage());
		clientPlatformIdVersionMap = clientService.getUpgradationInfoMap();
	    }
		RequestInfoHolder.setTenantId(tenantId);
	    clientList = clientActionDAO.getCompatibleClientListForAction(iActionID, clientGUIDList, clientPlatformIdVersionMap);
	    if ((null == clientList || clientList.isEmpty())) {
		QHLOGGER.info("Compatible Client GUID List is empty.");
		return compatibleClientGUIDList;
	    }
	}catch(QHEPSException e) {
	    	
			if (e.getErrors().contains(EPSError.QH_ERROR_EPS_CODE_NO_CLIENT_FILTERED)) {
				// When the DAO reports that no filtering applies, the caller's own list object is
				// returned as it is, not a copy. In perfromClientAction this makes the later
				// removeAll empty clientGuidsToProcess, so nothing is logged as not compatible.
				return clientGUIDList;	
			} else {
				QHLOGGER.error("Exception while filtering clients. Error:" +e);
				return compatibleClientGUIDList;
			}
	}
	QHLOGGER.info("Compatible clients Guid:");
	for (ClientDTO client : clientList) {
		LOGGER.info("Guid:" + client.getClientGuid());
		compatibleClientGUIDList.add(client.getClientGuid());
	}

	   LOGGER.info("Final ClientGUID List size:." + compatibleClientGUIDList.size());

	return compatibleClientGUIDList;
    }

	/**
	 * Licence and tenant notification actions are always valid, even with no clients. Every other
	 * action needs at least one compatible GUID.
	 */
	public boolean isValidClientListForAction(int iActionID, List<String> compatibleClientGuidList) {
		final String methodName = "ClientActionServiceImpl:isValidateClientListForAction ";
		QHLOGGER.info(methodName + "Entry");
		boolean isValid = true;
		CSPerformActionId epsClientActionId=null;

		epsClientActionId = CSPerformActionId.valueOf(iActionID);

		switch (epsClientActionId) {
		case CS_PERFORM_ACTION_ID_LICENSE_EXPIRY_DATE_CHANGED:
		case CS_PERFORM_ACTION_ID_LICENSE_EXPIRED:
		case CS_PERFORM_ACTION_ID_LICENSE_STOP_SUBSCRIPTION:

		case CS_PERFORM_ACTION_ID_TENANT_ACTIVATED:

		case CS_PERFORM_ACTION_ID_LICENSE_TYPE_AND_EXPIRY_DATE_CHANGED:

		case CS_PERFORM_ACTION_ID_LICENSE_DETAILS :

			isValid = true;

			break;
		default:

			if (null != compatibleClientGuidList && !compatibleClientGuidList.isEmpty()) {
				isValid = true;
			} else {
				isValid = false;
			}
			break;

		}

		QHLOGGER.debug(methodName + "isValidate: " + isValid);
		QHLOGGER.info(methodName + "Exit");

		return isValid;
	}

    
    
    /**
     * Builds the request factory used by RestTemplate, with read and connect
     * timeouts taken from the configured request connection timeout.
     */
    private ClientHttpRequestFactory clientHttpRequestFactory() {
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
		factory.setReadTimeout(epsProperties.getRequestConnectionTimeout());
		factory.setConnectTimeout(epsProperties.getRequestConnectionTimeout());
		return factory;
    }

	/**
	 * Sets the EDR admin flag to 1 when onboarding and 0 otherwise. For an onboarded tenant with
	 * licence sync, it also updates the DART licence flag, pushes node activation and saves the
	 * settings. Onboarding without licence sync saves only the admin setting. Other combinations
	 * leave the stored setting unchanged.
	 */
	@Override
	public void sendActionToClients(String tenantId,int productId,boolean isOnboard, boolean isLicenseSync,int currentStateId,String messageId) throws QHPlatformException {
		int selfTH=1;
		QHLOGGER.info("Entry");
		if (ObjectUtil.isNullOrEmpty(tenantId)) {
			QHLOGGER.error("Invalid tenantId ");
			return;
		}
		AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(tenantId, EnumActionId.ACTION_ID_EDR_FEATURE);
		if(isOnboard==true) {
			adminSettingsDTO.setEdrfeature(selfTH);
		}else {
			selfTH=0;
			adminSettingsDTO.setEdrfeature(selfTH);
		}
		List<AdminSettingsDTO> adminSettingList = new ArrayList<>();
		adminSettingList.add(adminSettingsDTO);
		// The DART, node activation and HWH steps run only for the TENANT_ONBOARDED state with
		// licence sync requested. Platform exceptions inside them are logged and not rethrown.
		if (States.TENANT_ONBOARDED.getStateId() == currentStateId && isLicenseSync) {	
			try {
				LicenceInfoDTO dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
				if (isOnboard == true) {
					dbLicenceInfo.getEpsFeatures().setDart((byte) 1);
				} else {
					dbLicenceInfo.getEpsFeatures().setDart((byte) 0);

				}
				QHLOGGER.info("Sending DART=" + dbLicenceInfo.getEpsFeatures().getDart() + " action to clients for tenant ID " + tenantId);

				// The licence record is saved before node activation is sent, because
				// callNodeActivationCommand reads the node activation info fresh from the licence
				// service.
				licenceInfoService.updateLicenseInfo(dbLicenceInfo, tenantId);
				List<String> listOfClientGuids = clientService.getClientGuidsOfClientNotRemoved(tenantId);
				if (!listOfClientGuids.isEmpty()) {
					callNodeActivationCommand(listOfClientGuids, tenantId);
				}
				   adminSettingsService.updateAdminSettings(tenantId, adminSettingList, "isLicenseSync");
				   // HWH is notified only when onboarding EDR and a messageId was supplied. The
				   // incoming messageId only gates the call: the message sent carries a newly
				   // generated ObjectId.
				   if(null!=messageId&&isOnboard == true&&Application.EDR.getAppId()==productId) {
					   ObjectId messageID = new ObjectId();
					   LicenseDetailsForHWH licenseDetailsForHWH = licenseSyncService.getDetailsForHWH(dbLicenceInfo);
					   licenseDetailsForHWH.setTid(tenantId);
					   licenseDetailsForHWH.setProductEdition(
							   EnumProductEdition.getProductEdition(dbLicenceInfo.getGeneralLicenceInfo().getProductEdition()).toString());
					   licenseDetailsForHWH.setMessageId(messageID.toString());
					   licenseSyncService.sendlicenseDetailsToHWH(licenseDetailsForHWH);
				   }
				}catch (QHPlatformException e1) {
					QHLOGGER.error("Exception while sending DART command to clients. Exception: ", e1);
				}
			}
		if(isOnboard == true&& isLicenseSync!=true) {
			adminSettingsService.update(adminSettingsDTO);
		}
		QHLOGGER.info("Exit");	
	}
    
    
	/**
	 * With a null or empty list, every client not marked removed for the tenant is targeted. The
	 * current node activation info is sent through perfromClientAction. Its return code and any
	 * platform exception are only logged, so callers never see a failure.
	 */
	@Override
	public void callNodeActivationCommand(List<String> listOfClientGuids, String tenantId) {
		QHLOGGER.info("Entry");
		int returnCode = 0;
		if (null == listOfClientGuids || listOfClientGuids.isEmpty()) {
			listOfClientGuids = clientService.getClientGuidsOfClientNotRemoved(tenantId);
		}
		ActionCommandRequestDTO actionCommandRequestDTO = new ActionCommandRequestDTO();
		actionCommandRequestDTO.setClientGUIDs(listOfClientGuids);
		actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_NODE_ACTIVATION.getCsActionId());
		try {
			actionCommandRequestDTO.setSettings(licenceInfoService.getNodeActivationInfo(tenantId));
			returnCode = perfromClientAction(actionCommandRequestDTO, tenantId);
			QHLOGGER.info("RETURN_CODE " + returnCode);
		} catch (QHPlatformException e) {
			QHLOGGER.error("Exception while sending node activation for DART. Exception: ", e);
		}
		QHLOGGER.info("Exit");

	}

	
	private void deleteDARTUsers(String tenantId) throws QHPlatformException {
		QHLOGGER.info("Entry");
		TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
		QHLOGGER.info(tenant.getPointOfContactEmailId());

		try {

			epsUserRoleService.deleteDartUserAfterOffboarding(tenant.getTenantId(), tenant.getPointOfContactEmailId());
		} catch (Exception e) {
			QHLOGGER.error("FAILED WHILE DELETING DART USER AFTER OFFBOARD : " + e);

		}
		QHLOGGER.info("Exit");
		
	}
	
	/**
	 * Validates the queued message, parses its JSON body into a ManageDARTRequestDTO and passes
	 * its fields to sendActionToClients. Validation, parse and platform errors are logged and
	 * swallowed, so the message consumer receives no exception for them.
	 */
	@Override
	public void manageDart(MuleMessage muleMessage) throws QHPlatformException {

		QHLOGGER.info("Entry");
		QHLOGGER.info("Message: " + muleMessage.getMessage());
		try {
		validationProvider.validate(muleMessage);
		ManageDARTRequestDTO manageDartReq = objectMapper.readValue(muleMessage.getMessage(), ManageDARTRequestDTO.class);
		sendActionToClients(manageDartReq.getTenantId(),manageDartReq.getAppId(),manageDartReq.isOnboard(), manageDartReq.isLicenseSync(), manageDartReq.getCurrentStateId(),manageDartReq.getMessageId());
	    }
	    catch (QHPlatformException | IOException ex) {
		    QHLOGGER.error("QHPlatformException: " + ex);

	    }
	}
	
}
