/*
 * Receives notifications from an on-premises patch management server and turns them into status
 * changes, activity-log entries and patch syncs, all under the single on-prem tenant id from
 * EpsProperties. Expected failures come back as integer codes rather than exceptions: 0 for
 * success, 1 for missing input, and 8001 when the server is marked removed. Each endpoint checks
 * the removed state first and stops there if it is set, so a removed server changes no status,
 * logs no event and starts no sync.
 */
package com.bratavio.epscloud.onprem.pm.notify.controller;

import com.bratavio.epscloud.activitylog.service.EpsActivityLogService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.onprem.patchserver.constant.EnumPatchServerStatusType;
import com.bratavio.epscloud.onprem.patchserver.model.PatchServerDTO;
import com.bratavio.epscloud.onprem.patchserver.service.PatchServerService;
import com.bratavio.epscloud.onprem.pm.notify.constant.PMServerNotifyConstant;
import com.bratavio.epscloud.onprem.pm.notify.model.PMSEventLogDTO;
import com.bratavio.epscloud.onprem.pm.notify.model.PMServerUninstallDTO;
import com.bratavio.epscloud.reports.eulastatussync.service.EulaStatusSyncService;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger2.annotations.EnableSwagger2;

@CrossOrigin
@EnableSwagger2
@RestController
@RequestMapping(value = "/v1/api")
public class PMServerNotifyApiControllerV1 {
    private static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(PMServerNotifyApiControllerV1.class);

    @Autowired
    private PatchServerService<PatchServerDTO> patchServerService;

    @Autowired
    private EpsProperties epsProperties;

    @Autowired
    private EpsActivityLogService epsActivityLogService;
    
    @Autowired
    private EulaStatusSyncService eulaStatusSyncService;
    
    /**
     * Marks the server uninstalled or invalid. A null body, a blank id or any exception gives 1,
     * and a removed server gives 8001 with no update.
     */
    @RequestMapping(value = "/NotifyPMServerUninstallApi", method = RequestMethod.POST)
    public int notifyPMServerUninstallApi(@RequestBody PMServerUninstallDTO pmServerUninstallDTO) {
        QHLOGGER.info("Entry");
        try {
            if (pmServerUninstallDTO == null) {
                QHLOGGER.error("NotifyPMServerUninstallApi: 'pmServerUninstall' can not be null");
                return 1;
            }

            // Only null and the exact empty string count as blank, so an id of a single space
            // passes.
            if (pmServerUninstallDTO.getPmServerId() == null || pmServerUninstallDTO.getPmServerId().equals("")) {
                QHLOGGER.error("NotifyPMServerUninstallApi: 'pmServerId' can not be blank");
                return 1;
            }

            boolean isPMServerRemoved = patchServerService.isPMServerRemoved(pmServerUninstallDTO.getPmServerId(), epsProperties.getOnPremTenantId());
            if (isPMServerRemoved)  // PMS is REMOVED 
            {
                QHLOGGER.error("NotifyPMServerUninstallApi: This PMS is REMOVED.");
                return 8001;
            }

            // Uninstalled is the default, so any reason other than 1 or 2 still stores
            // uninstalled. Reason 2 gives invalid, and reason 7 gives uninstalled.
            String pmServerStatus = EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_UNINSTALLED.getValue();

            if (pmServerUninstallDTO.getReason() == 1) {
                pmServerStatus = EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_UNINSTALLED.getValue();
            } else if (pmServerUninstallDTO.getReason() == 2) {
                pmServerStatus = EnumPatchServerStatusType.PATCH_SERVER_STATUS_TYPE_INVALID.getValue();
            }
            
            patchServerService.updateStatus(pmServerUninstallDTO.getPmServerId(), pmServerStatus, epsProperties.getOnPremTenantId());
            QHLOGGER.info("NotifyPMServerUninstallApi successfully completed.");
            return 0;
        } catch (Exception e) {
            QHLOGGER.error(e.getMessage());
            return 1;
        }
    }

    /**
     * Logs a server event for the super admin and, for sync outcomes, pushes EULA statuses back to
     * the server. Apart from the early 1 and 8001 returns, result is never changed, so the method
     * returns 0 after a caught exception too.
     */
    @RequestMapping(value = "/NotifyEventApi", method = RequestMethod.POST)
    public int notifyEventApi(@RequestBody PMSEventLogDTO pmsEventLog) {
        int result = 0;

        try {
            if (pmsEventLog == null) {
                QHLOGGER.error("NotifyEventApi -> 'pmsEventLog' can not be null");
                return 1;
            }

            QHLOGGER.debug("NotifyEventApi -> PMSGuid: " + pmsEventLog.getPmsGUID() + ", IncDateTime: " + pmsEventLog.getIncDateTime() + ", EventCode: " + pmsEventLog.getEventCode() + ", ErrorCode: " + pmsEventLog.getErrorCode());

            boolean isPMServerRemoved = patchServerService.isPMServerRemoved(pmsEventLog.getPmsGUID(), epsProperties.getOnPremTenantId());
            if (isPMServerRemoved)  // PMS is REMOVED 
            {
                QHLOGGER.error("NotifyPatchDownloadApi: This PMS is REMOVED.");
                return 8001;
            }

            /********* Get PatchServerDTO Object *********/
            PatchServerDTO patchServerDTO = patchServerService.findByPMServerGUID(pmsEventLog.getPmsGUID(), epsProperties.getOnPremTenantId());
            
            // The message arguments, in order: the server name if known and non-empty, the event
            // time in epoch milliseconds, then the error code if nonzero. A named server with
            // error code 5 gives [name, millis, "5"]. An unnamed server with no error gives just
            // [millis].
            List<String> strList = new ArrayList<>();
            String messageKey = "";

            if (patchServerDTO != null && patchServerDTO.getServerName() != null && !patchServerDTO.getServerName().equals("")) {
                strList.add(patchServerDTO.getServerName());
            }

            // The pattern has no zone, so the time is read in the JVM default time zone. A missing
            // or malformed time throws, the catch logs it, and neither the activity entry nor the
            // EULA push happens.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = formatter.parse(pmsEventLog.getIncDateTime());
            strList.add(String.valueOf(date.getTime()));

            // Codes 1, 2, 4 and 5 ask for a EULA status push, while code 3 only logs. Any other
            // code matches no case, so messageKey stays empty but the entry is still logged.
            boolean isSendAllEULAStatuesTOPM = false;
            switch (pmsEventLog.getEventCode()) {
                case 1:
                    messageKey = PMServerNotifyConstant.LBL_PATCH_SYNCHRONIZATION_COMPLETED;
                    isSendAllEULAStatuesTOPM = true;
                    break;

                case 2:
                    messageKey = PMServerNotifyConstant.LBL_PATCH_SYNC_FAILED;
                    isSendAllEULAStatuesTOPM = true;
                    break;

                case 3:
                    messageKey = PMServerNotifyConstant.LBL_SCHEDULED_PATCH_SYNC_STARTED;
                    break;

                case 4:
                    messageKey = PMServerNotifyConstant.LBL_SCHEDULED_PATCH_SYNC_COMPLETED;
                    isSendAllEULAStatuesTOPM = true;
                    break;

                case 5:
                    messageKey = PMServerNotifyConstant.LBL_SCHEDULED_PATCH_SYNC_FAILED;
                    isSendAllEULAStatuesTOPM = true;
                    break;
            }

            if (pmsEventLog.getErrorCode() != 0) {
                strList.add(String.valueOf(pmsEventLog.getErrorCode()));
            }

            // Entry log for 'PMServer'.
            epsActivityLogService.epsLogForSuperAdmin("lbl-patch-server", messageKey, strList, epsProperties.getOnPremTenantId());

            // Runs after the activity entry is written, so a failure here still leaves that entry
            // in place.
            if (isSendAllEULAStatuesTOPM) {
                eulaStatusSyncService.sendAllEULAStatuesToPMServer(patchServerDTO, epsProperties.getOnPremTenantId());
            }
        } catch (Exception e) {
            QHLOGGER.error(e.getMessage());
        }

        return result;
    }

    /**
     * Starts a patch data sync for the server whose GUID is the raw request body. This endpoint
     * has no catch, so exceptions from the service reach the caller instead of becoming a return
     * code.
     */
    @RequestMapping(value = "/NotifyPatchSyncApi", method = RequestMethod.POST)
    public int notifyPatchSyncApi(@RequestBody String pmServerGUID) throws QHEPSException {
        QHLOGGER.info("Entry");

        // PMServerGUID will come with double quotes("ABC-PMS-GUID-TEST") here. So, 
        // Removing the double quotes before consuming pmServerGUID.
        pmServerGUID = pmServerGUID.replace('"', ' ').trim();

        // Quotes became spaces before trimming, so only the outer ones vanish. A body of "A"
        // yields A, while an inner quote, as in A"B, stays as a space and gives A B.
        QHLOGGER.info("NotifyPatchSyncApi: pmServerId=" + pmServerGUID);

        // A body of only quotes or whitespace trims to empty and is rejected here with 1.
        if (StringUtils.isEmpty(pmServerGUID)) {
            QHLOGGER.error("NotifyPatchSyncApi: pmServerGUID is BLANK.");
            return 1;
        }

        boolean isPMServerRemoved = patchServerService.isPMServerRemoved(pmServerGUID, epsProperties.getOnPremTenantId());
        if (isPMServerRemoved)  // PMS is REMOVED 
        {
            QHLOGGER.error("NotifyPatchSyncApi: This PMS is REMOVED.");
            return 8001;
        }

        // Reached only for a non-blank GUID whose server is not marked removed. The method returns
        // 0 once this call completes.
        patchServerService.synchPatchData(pmServerGUID, epsProperties.getOnPremTenantId());

        QHLOGGER.info("Exit");
        return 0;
    }

}
