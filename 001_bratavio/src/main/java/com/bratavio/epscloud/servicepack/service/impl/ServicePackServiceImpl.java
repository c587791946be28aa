/*
 * Manages stored service packs and applies pending ones. The save and delete paths set the request
 * tenant to "global", change the service-pack store through the DAO, rebuild the summary through
 * servicePackInformation, and post a notify action to CS. A save whose notify fails deletes the
 * saved record again and returns 0. applyServicePack starts a new thread that runs
 * executeServicePack. That method runs a server script and then saves client packs, as the type
 * bits select, and reads a status file to decide whether to clear the stored information, record
 * the new server version and raise dashboard notifications. The tenant goes on RequestInfoHolder
 * before each DAO call, so the call order decides which tenant's data is touched.
 */
package com.bratavio.epscloud.servicepack.service.impl;

import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.admin.constant.EnumActionId;
import com.bratavio.epscloud.admin.settings.model.AdminSettingsDTO;
import com.bratavio.epscloud.admin.settings.service.AdminSettingsService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.epsquartz.constant.EnumServicePackType;
import com.bratavio.epscloud.error.ServicePackError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.servicepack.dao.ServicePackDAO;
import com.bratavio.epscloud.servicepack.model.ServicePackDTO;
import com.bratavio.epscloud.servicepack.model.ServicePackInformationDTO;
import com.bratavio.epscloud.servicepack.service.ServicePackInformation;
import com.bratavio.epscloud.servicepack.service.ServicePackService;
import com.bratavio.epscloud.upgradation.model.ServerInformationDTO;
import com.bratavio.epscloud.upgradation.model.UpgradationDTO;
import com.bratavio.epscloud.upgradation.service.UpgradationService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class ServicePackServiceImpl extends BaseServiceImpl<ServicePackDTO> implements ServicePackService<ServicePackDTO> {

    @Autowired
    private ServicePackDAO<ServicePackDTO> servicePackDAO;

    @Autowired
    ServicePackInformation servicePackInformation;

    @Autowired
    private CSActionService csActionService;
    
    @Autowired
    private DashboardNotificationService dashboardNotificationService;
    
    @Autowired
    private UpgradationService<UpgradationDTO> upgradationService;
    
    @Autowired
	private AdminSettingsService<AdminSettingsDTO> adminSettingsService;
    
    @Autowired
	private EpsProperties epsProperties;
    
    /**
     * Status file read after an apply; its contents, with line breaks removed, are compared with
     * SERVER_SP_SUCCESS.
     */
    public final String FILE_NAME_SSP_UPGRADE_STATUS = "/opt/Seqrite_EndPoint_Security/log/spUpgradeStatus.txt";

    /**
     * The status file must hold exactly "0" to count as success; any other content, not only the 2
     * shown in the log text, is handled as a failed server pack.
     */
    public final String SERVER_SP_SUCCESS = "0";	
    
    /**
     * An instance field, not a local, so every executeServicePack run on this bean writes the same
     * field.
     */
    public String spUpgradeStatus = "";
    
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ServicePackServiceImpl.class);

    /***
     * @param servicePackId
     * @throws QHPlatformException
     * 
     */
    @Override
    public void deleteServicePack(final Serializable servicePackId) throws QHPlatformException {

        // The tenant is set first so that the inherited delete and the information rebuild both
        // run under the global tenant.
        RequestInfoHolder.setTenantId("global");

        // Delete from servicePack collection
        delete(servicePackId);

        // Update information
        servicePackInformation.updateServicePackInformation();

        // Notify CS
        csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId(), null, null);

    }

    @Override
    public void deleteServicePackInformation(String tenantId) throws QHPlatformException {
        // executeServicePack calls this with "global" once the status file reports success,
        // clearing the pending information.
        RequestInfoHolder.setTenantId(tenantId);
        servicePackDAO.deleteServicePackInformation();
    }

    @Override
    public void deleteAllServicePacks() throws QHPlatformException {

        // The same order as deleteServicePack: global tenant, then removal, summary rebuild and CS
        // notify.
        RequestInfoHolder.setTenantId("global");

        // Delete all servicePack from servicePack collection
        servicePackDAO.deleteAllServicePacks();

        // Update information
        servicePackInformation.updateServicePackInformation();

        // Notify CS
        csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId(), null, null);
    }

    /***
     * @return list of servicePack
     */
    @Override
    public List<ServicePackDTO> getAllServicePacks() {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        return servicePackDAO.getAllServicePacks();
    }

    /***
     * @param tenantId
     * @return service pack information of the tenant
     */
    @Override
    public ServicePackInformationDTO getServicePackInformation(final String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        return servicePackDAO.getServicePackInformation();
    }

    /**
     * 
     * @param tenantId
     * @throws QHPlatformException
     */
    private void executeServicePack(final String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // A null result means nothing is pending, and the method returns before the status file is
        // read or any notification changes.
        ServicePackInformationDTO servicePackInformationDTO = servicePackDAO.getServicePackInformation();
        if(null == servicePackInformationDTO)
        {
        	QHLOGGER.info("No service pack is available.");
        	return;
        }
        
        ServicePackError servicePackError = ServicePackError.QH_ERROR_SP_SUCCESS;
        
        // The type is a bit mask tested with AND, so a type carrying both the server and client
        // bits runs the script and then the client saves.
        if(EnumServicePackType.SERVICE_PACK_SERVER.getId() == (EnumServicePackType.SERVICE_PACK_SERVER.getId() & servicePackInformationDTO.getType())) {
        	boolean retValue = CommonUtils.executeServerScript(servicePackInformationDTO.getServicePackUrl());
        	// A false script result marks a server failure, which also skips the client step
        	// below.
        	if(!retValue)
        	{
        		QHLOGGER.info("Apply server service pack failed.");
        		servicePackError = ServicePackError.QH_ERROR_SP_SERVER_SP_FAILED;
        	}
        } 
        
        // Client packs are saved only when the server step succeeded or was not selected, the
        // client bit is set and the list is non-null.
        if(ServicePackError.QH_ERROR_SP_SUCCESS == servicePackError && 
        		EnumServicePackType.SERVICE_PACK_CLIENT.getId() == (EnumServicePackType.SERVICE_PACK_CLIENT.getId() & servicePackInformationDTO.getType())
        		&& null != servicePackInformationDTO.getClientSpDetail()) {
        	for (ServicePackDTO servicePackDTO : servicePackInformationDTO.getClientSpDetail()) {
        		// saveServicePack returns 0 when nothing was written or when the CS notify failed
        		// and was rolled back. The first 0 stops the loop, and packs saved earlier in the
        		// loop stay stored.
        		long retVal = saveServicePack(servicePackDTO);
        		if(0L == retVal) {
        			servicePackError = ServicePackError.QH_ERROR_SP_CS_POST_FAILED;
        			break;
        		}
			}
        } 
        
        
        NotificationType notificationType = null;
		try {
			// A missing or unreadable file throws IOException, which skips the information
			// cleanup, the version update, all notification changes and the script deletion.
			spUpgradeStatus = new String(Files.readAllBytes(Paths.get(FILE_NAME_SSP_UPGRADE_STATUS))); 
			// Line endings are stripped so that a file holding "0\n" or "0\r\n" still equals "0".
			spUpgradeStatus = spUpgradeStatus.replace("\n", "").replace("\r", "");
			QHLOGGER.info("Apply server SP if spUpgradeStatus  Success = "+SERVER_SP_SUCCESS+"  , Fail = 2  :   "+  spUpgradeStatus );
			// Both branches set ALERT. Only the success branch, and only when the file says "0",
			// clears the global information and stores the new server pack version.
			if (ServicePackError.QH_ERROR_SP_SUCCESS != servicePackError) {
				notificationType = NotificationType.ALERT;
			} else {
				notificationType = NotificationType.ALERT;
				if (spUpgradeStatus.equals(SERVER_SP_SUCCESS)) {
					deleteServicePackInformation("global");
					upgradationService.updateServicePackVersion("global",
							servicePackInformationDTO.getServerSpVersion());
				}
			}
			// The setting is read for the on-prem tenant. Existing service-pack notifications are
			// then cleared regardless of the setting, and a new one is added only when the setting
			// exists and its apply-automatically value is not 1.
			AdminSettingsDTO adminSettingsDTO = adminSettingsService.getAdminSetting(epsProperties.getOnPremTenantId(),
					EnumActionId.ACTION_ID_APPLY_SP_AUTOMATICALLY);
			QHLOGGER.info(" ApplySpAutomatically Enable : "
					+ (null != adminSettingsDTO ? adminSettingsDTO.getApplySpAutomatically() : null));
			// Delete all servicePack notifications
			dashboardNotificationService.deleteAllServicePackNotifications(epsProperties.getOnPremTenantId());

			// if automatic SP upgrade not set ,then add notification
			if (null != adminSettingsDTO && 1 != adminSettingsDTO.getApplySpAutomatically().intValue()) {
				// success scenario notification
				if (spUpgradeStatus.equals(SERVER_SP_SUCCESS)) {
					// The file reports success here, but the notification carries
					// servicePackError's key, which can still be the CS post failure from the
					// client step.
					QHLOGGER.info("spUpgradeStatus : " + spUpgradeStatus);
					dashboardNotificationService.addNotification(epsProperties.getOnPremTenantId(), null,
							notificationType, Icons.NOTIFY, servicePackError.getErrorKey(),
							Integer.toString(servicePackError.getErrorCode()), "", null, null,
							servicePackInformationDTO.getServerSpVersion(), 0);
				} else { // for failed scenario server SP update notification
					QHLOGGER.info("spUpgradeStatus : " + spUpgradeStatus);
					// Any file content other than "0" overrides the error with the server failure,
					// even when the script call returned true.
					servicePackError = ServicePackError.QH_ERROR_SP_SERVER_SP_FAILED;
					dashboardNotificationService.addNotification(epsProperties.getOnPremTenantId(), null,
							notificationType, Icons.NOTIFY, servicePackError.getErrorKey(),
							Integer.toString(servicePackError.getErrorCode()), "", null, null,
							servicePackInformationDTO.getServerSpVersion(), 0);
				}
				
				// delete executable script file
				if(!ObjectUtil.isNullOrEmpty(servicePackInformationDTO.getServicePackUrl())) {
					// The script is deleted only inside this branch, that is, only when
					// apply-automatically is not 1.
					boolean fileDeletion = CommonUtils.deleteFile(servicePackInformationDTO.getServicePackUrl());
					QHLOGGER.info("FileDeletion : " + fileDeletion);
				}
			}
		} catch (IOException e) {
			StringWriter sw = new StringWriter();
			// The stack trace is copied into a string so that it reaches the log at info level.
			e.printStackTrace(new PrintWriter(sw));
			QHLOGGER.info("Server servicepack status file not available : " + sw.toString());
		}
		QHLOGGER.info("Exit");
        
    }
    
    
    /***
     * @param tenantId
     * @throws QHPlatformException
     **/
    @Override
    public boolean applyServicePack(final String tenantId) throws QHPlatformException {

        QHLOGGER.info("Entry");

        // The work runs on a new thread, so the caller gets true before the apply finishes. A
        // QHPlatformException is printed rather than returned, and any other exception ends the
        // thread.
        Thread newThread = new Thread(() -> {
    		try {
    			executeServicePack(tenantId);
    		} catch (QHPlatformException e) {
    			e.printStackTrace();
    		}});
    	newThread.start();

    	QHLOGGER.info("Exit");
    	
    	return true;
    }

    /**
     * 
     * @param servicePack
     * @return number of affected documents, 0 on failure
     * @throws QHPlatformException
     */
    @Override
    public long saveServicePack(final ServicePackDTO servicePack) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId("global");
        // A count of 0 returns at once, with no summary rebuild and no CS notify.
        long affectedDocuments = servicePackDAO.saveServicePack(servicePack);
        if (0L < affectedDocuments) {
            // Update information
            servicePackInformation.updateServicePackInformation();
            try {
            	// Notify CS
            	csActionService.sendActionToCS(CSPerformActionId.CS_PERFORM_ACTION_ID_NOTIFY_CS.getCsActionId(), null, null);
			} catch (QHEPSException e) {
				// On a notify failure, the records matching the pack's version are deleted and the
				// summary is rebuilt, so it stops listing the pack, and 0 is returned.
				QHLOGGER.error("Exception caught in sendActionToCS. Deleting DB entry of sp. error="+e.getMessage());
				//rollback the changes
			    servicePackDAO.deleteServicePackBySpV(servicePack.getServicePackVersion());
				servicePackInformation.updateServicePackInformation();
				return 0L;
			} 

            
        } else {
            return 0L;
        }
        return affectedDocuments;
    }

	@Override
	public Map<String, String> getVersionInfo(String tenantId) throws QHPlatformException {
		// The map stays empty when no server information exists; otherwise it holds the keys
		// "spversion" and "epsversion".
		Map<String, String> verisonInfo = new HashMap<>();
		QHLOGGER.info("Entry");
		RequestInfoHolder.setTenantId(tenantId);
		ServerInformationDTO serverInformationDTO = upgradationService.getServerInformation();
		if(null != serverInformationDTO) {
			verisonInfo.put("spversion", serverInformationDTO.getServicePackVersion());
			verisonInfo.put("epsversion", serverInformationDTO.getInstallerVersion());
		}
		
		return verisonInfo;
	}

	@Override
	public long saveServicePackInformation(String tenantId, ServicePackInformationDTO servicePackInformationDTO) throws QHPlatformException {
		QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // The DAO's affected-document count is returned unchanged.
        long affectedDocuments = servicePackDAO.saveServicePackInformation(servicePackInformationDTO);
        return affectedDocuments;
	}
}
