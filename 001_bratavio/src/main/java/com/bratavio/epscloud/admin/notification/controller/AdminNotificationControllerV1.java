/*
 * Serves a tenant's admin notification settings over REST, with endpoints to read, save and update
 * them; each endpoint takes the tenant id from the server-side authentication details rather than
 * from the request. The update endpoint loads the stored settings by id before applying the
 * change. After the change it writes a general activity-log entry. It then asks the service to
 * compare stored and submitted notification events for seventeen fixed category and event pairs,
 * and writes one labelled log entry for each pair that returns message parameters. The inherited
 * CRUD endpoints are overridden only to delegate to the superclass, and are marked to be left out
 * of generated API documentation.
 */
package com.bratavio.epscloud.admin.notification.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.admin.constant.EnumActiveDirectoryEventId;
import com.bratavio.epscloud.admin.constant.EnumApplicationControlNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumAssetMngmtNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumClientDeploymentNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumDeviceControlNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumDlpNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumIdsIpsNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumNotificationCategoryId;
import com.bratavio.epscloud.admin.constant.EnumUpdateNotificationEventId;
import com.bratavio.epscloud.admin.constant.EnumVirusNotificationEventId;
import com.bratavio.epscloud.admin.notification.model.AdminEventNotificationDTO;
import com.bratavio.epscloud.admin.notification.model.NotificationEventDTO;
import com.bratavio.epscloud.admin.notification.service.AdminNotificationService;
import com.bratavio.epscloud.auth.service.EpsUserService;
import com.bratavio.epscloud.bean.EpsAuthDetails;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.controller.CrudController;
import com.bratavio.platform.core.dto.ListDTO;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.CustomCriteria;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * This controller acts as an interface between web tier and service tier for handling admin notification event
 * management(saving admin notification event settings and updating admin notification event settings).
 */
@CrossOrigin
@RestController
@RequestMapping("/v1/adminnotifications")
public class AdminNotificationControllerV1<T extends AdminEventNotificationDTO> extends CrudController<AdminEventNotificationDTO> {

    /**
     * Injected service that handles every data operation here: saving, reading by id, reading by
     * tenant, updating, and building the activity-log parameters for each event comparison.
     */
    @Autowired
    AdminNotificationService<AdminEventNotificationDTO> adminNotificationService;
    /**
     * Provides the authenticated session details; every endpoint reads the tenant id from them, so
     * a client cannot choose another tenant through the request body.
     */
    @Autowired
    private EpsUserService epsUserService;

    /**
     * Records activity-log entries from label keys and optional message parameters; only the
     * update endpoint uses it.
     */
    @Autowired
    private EpsActivityLogService epsActivityLogService;

    /**
     * One static logger shared by all instances; the endpoints log only an entry marker.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(AdminNotificationControllerV1.class);

    
    /**
     * Requires MANAGE permission on ADMIN_NOTIFICATIONS and maps PUT /save; unlike update, it
     * writes no activity-log entry.
     */
    @PreAuthorize("hasPermission('ADMIN_NOTIFICATIONS', 'MANAGE')")
    @RequestMapping(value = "/save", method = RequestMethod.PUT)
    public SaveResponseDTO saveAdminNotificationSettings(@RequestBody AdminEventNotificationDTO adminEventNotification)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        // The tenant id comes from the session, not from the DTO, so a saved record is tied to the
        // caller's tenant whatever the body contains.
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return adminNotificationService.saveAdminNotificationSettings(adminEventNotification,
                epsUserSession.getTenantId());
    }

    
    /**
     * Requires the same MANAGE permission as save but maps POST /update; besides persisting the
     * change, it records which notification events changed.
     */
    @PreAuthorize("hasPermission('ADMIN_NOTIFICATIONS', 'MANAGE')")
    @RequestMapping(value = "/update", method = RequestMethod.POST)
    public UpdateResponseDTO updateAdminNotificationSettings(@RequestBody AdminEventNotificationDTO adminEventNotification)
            throws QHPlatformException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        // Puts the tenant on the request-scoped holder before the id-only get call below, which is
        // given no tenant argument of its own.
        RequestInfoHolder.setTenantId(epsUserSession.getTenantId());
        // The stored copy must be read before the update; if this moved below the update call,
        // every comparison would set the new settings against themselves and most likely log
        // nothing.
        AdminEventNotificationDTO adminEventNotificationFromDB = (AdminEventNotificationDTO) adminNotificationService
                .get(adminEventNotification.getId());

        // The update result is kept and returned unchanged at the end; if this call throws,
        // nothing below runs and no activity is logged.
        UpdateResponseDTO updateResponse = adminNotificationService.updateAdminNotificationSettings(adminEventNotification,
                epsUserSession.getTenantId());

        // This general entry is written for every successful update, even when none of the
        // per-event comparisons below return parameters.
        epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-updation");
        // Both event lists are read once and passed to every comparison, so each check sees the
        // same before and after snapshots.
        List<NotificationEventDTO> notificationEventDTOFromDBs = adminEventNotificationFromDB.getNotificationEvents();
        List<NotificationEventDTO> notificationEventDTOFromUI = adminEventNotification.getNotificationEvents();
        // Reused by every block below; each service call replaces it, so no result carries over
        // from one event to the next.
        List<String> messageParams = null;

        // Each block follows the same pattern: the service gets the stored DTO, both event lists,
        // a category and one event id, and returns message parameters. A null or empty result
        // means no entry is written. For example, a non-empty list here is logged under the
        // virus-detected label with those parameters.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK,
                EnumVirusNotificationEventId.VIRUS_DETECTED_ON_ENDPOINTS.getVirusNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-virus-detected-updation",
                    messageParams);
        }
        // Second of four virus-category checks; each uses its own label key so the log names the
        // specific event.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK,
                EnumVirusNotificationEventId.VIRUS_ACTIVE_ON_ENDPOINT.getVirusNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-virus-active-updation", messageParams);
        }
        // Outbreak check in the same virus category; the category enum is shared by all four virus
        // checks and only the event id differs.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK,
                EnumVirusNotificationEventId.VIRUS_OUTBREAK_IN_NETWORK.getVirusNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-virus-outbreak-updation", messageParams);
        }
        // Last virus-category check; the ransomware event id comes from the same virus event enum
        // as the three checks above.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.VIRUS_INFECTION_AND_VIRUS_OUTBREAK,
                EnumVirusNotificationEventId.RANSOMWARE_DETECTED_ON_ENDPOINTS.getVirusNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-ransomware-detected-updation",
                    messageParams);
        }

        // First of three IDS/IPS checks; event ids for this category come from a separate enum
        // with its own accessor.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.IDS_IPS,
                EnumIdsIpsNotificationEventId.INTRUSION_DETECTED_ON_ENDPOINT.getIdsIpsNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-intrusion-detected-updation",
                    messageParams);
        }
        // Port-scanning check in the IDS/IPS category, logged under its own label.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.IDS_IPS,
                EnumIdsIpsNotificationEventId.PORT_SCANNING_INCIDENT_DETECTED_ON_ENDPOINT
                        .getIdsIpsNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-portscan-detected-updation",
                    messageParams);
        }
        // Third IDS/IPS check; the enum constant is used as named.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.IDS_IPS,
                EnumIdsIpsNotificationEventId.DDOS_ATTRACT_DETECTED_ON_ENDPOINT.getIdsIpsNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-ddos-attack-detected-updation",
                    messageParams);
        }

        // Single check for the advanced device control category.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.ADVANCED_DEVICE_CONTROL,
                EnumDeviceControlNotificationEventId.ATTEMPT_TO_BREACH_DEVICE_CONTROL
                        .getDeviceControlNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-device-control-updation",
                    messageParams);
        }
        // Single check for the application control category; the enum constant is used as named.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.APPLICATION_CONTROL,
                EnumApplicationControlNotificationEventId.ATTEMPT_TO_ACCESS_UNAUTHERISED_APPLICATION
                        .getApplicationControlNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-application-control-updation",
                    messageParams);
        }

        // Single check for the asset management category, for hardware changes.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.ASSET_MANAGEMENT,
                EnumAssetMngmtNotificationEventId.HARDWARE_CHANGES_AT_ENDPOINT.getAssetMngmtNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-asset-management-updation",
                    messageParams);
        }
        // Single check for the DLP category.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.DLP,
                EnumDlpNotificationEventId.ATTEMPT_TO_BREACH_DLP.getDlpNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-dlp-updation", messageParams);
        }
        // First of two checks in the update category; the two events share the category but are
        // logged under different labels.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.UPDATE,
                EnumUpdateNotificationEventId.ENDPOINTS_NOT_UPDATED_WITH_LATEST_VIRUS_DEFINITIONS
                        .getUpdateNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-endpoint-virus-definition-updation",
                    messageParams);
        }
        // Second update-category check; its label key differs in wording from the event constant,
        // so search by label key when tracing log entries.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.UPDATE,
                EnumUpdateNotificationEventId.VIRUS_DEFINITIONS_OF_UPDATE_MANAGER_OUTDATED
                        .getUpdateNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-update-agent-updation", messageParams);
        }
        // Single check for the install-through-active-directory category, for failed
        // synchronisation.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.INSTALL_THROUGH_ACTIVE_DIRECTORY,
                EnumActiveDirectoryEventId.SYNCHRONISATION_WITH_ACTIVE_DIRECTORY_FAILED.getActiveDirectoryEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-AD-sync-fail-updation", messageParams);
        }

        // First of three client deployment checks, covering installation, uninstallation and
        // unprotected endpoints in that order.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.CLIENT_DEPLOYMENT,
                EnumClientDeploymentNotificationEventId.ENDPOINT_INSTALLATION_SUCCESSFUL
                        .getClientDeploymentNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-client-install-updation", messageParams);
        }
        // Uninstallation check; it uses the same category as the installation check above, with a
        // different event id and label.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.CLIENT_DEPLOYMENT,
                EnumClientDeploymentNotificationEventId.ENDPOINT_UNINSTALLATION_SUCCESSFUL
                        .getClientDeploymentNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-client-uninstall-updation",
                    messageParams);
        }
        // Last comparison; adding a new event means adding another block like these with its own
        // category, event id and label key.
        messageParams = adminNotificationService.updateActivityLogForAdminNotificationEvent(
                adminEventNotificationFromDB, notificationEventDTOFromDBs, notificationEventDTOFromUI,
                EnumNotificationCategoryId.CLIENT_DEPLOYMENT,
                EnumClientDeploymentNotificationEventId.UNPROTECTED_ENDPOINTS
                        .getClientDeploymentNotificationEventId());
        if (null != messageParams && !messageParams.isEmpty()) {
            epsActivityLogService.epsLog("lbl-admin", "lbl-admin-notification-unprotected-client-updation",
                    messageParams);
        }
        // Returns only the service's update response; the activity-log calls above do not change
        // it.
        return updateResponse;
    }


    /**
     * Requires READ permission and maps GET /get; no id is sent, because the settings are looked
     * up by the session's tenant id alone.
     */
    @PreAuthorize("hasPermission('ADMIN_NOTIFICATIONS', 'READ')")
    @RequestMapping(value = "/get", method = RequestMethod.GET)
    public AdminEventNotificationDTO getAdminNotificationSettings() throws QHEPSException {
        QHLOGGER.info("Entry");
        EpsAuthDetails epsUserSession = epsUserService.getAuthenticationDetails();
        return adminNotificationService.getAdminNotificationSettings(epsUserSession.getTenantId());
    }

    
    @ApiIgnore
    @Override
    public void delete(CustomCriteria criteria) throws QHPlatformException {
        super.delete(criteria);
    }

    
    /**
     * Delete by primary key, again pure delegation hidden from API documentation.
     */
    @ApiIgnore
    @Override
    public void delete(Serializable primaryKey) throws QHPlatformException {
        super.delete(primaryKey);
    }

    
    /**
     * Inherited list endpoint, delegated unchanged and hidden from API documentation.
     */
    @ApiIgnore
    @Override
    public ListDTO get() throws QHPlatformException {
        return super.get();
    }

    
    /**
     * Narrows the inherited get-by-key to this DTO type with a cast; the update endpoint relies on
     * the service's get instead, not this method.
     */
    @ApiIgnore
    @Override
    public AdminEventNotificationDTO get(Serializable primaryKey) throws QHPlatformException {
        return (AdminEventNotificationDTO) super.get(primaryKey);
    }

    
    /**
     * Inherited generic save, hidden from documentation; unlike saveAdminNotificationSettings, it
     * passes no tenant id explicitly.
     */
    @ApiIgnore
    @Override
    public SaveResponseDTO save(AdminEventNotificationDTO dto) throws QHPlatformException {
        return super.save(dto);
    }

    
    /**
     * Inherited generic update, hidden from documentation; it does none of the activity logging
     * done by updateAdminNotificationSettings.
     */
    @ApiIgnore
    @Override
    public UpdateResponseDTO update(AdminEventNotificationDTO dto) throws QHPlatformException {
        return super.update(dto);
    }

}
