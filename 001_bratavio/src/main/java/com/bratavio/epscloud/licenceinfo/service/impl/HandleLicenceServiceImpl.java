/*
 * Turns licence-change notifications for a tenant into commands for its clients. Each command is
 * an ActionCommandRequestDTO carrying a CSPerformActionId command id and is sent through
 * clientActionService. handleLicenceChanged runs asynchronously, loads the tenant's licence info
 * once and tests the bits of changedFlag in a fixed order, calling one private or public handler
 * per set bit. The other public methods pick a grace period from the licence type to decide
 * between a licence-expired command and node activation, trim clients that exceed licence counts
 * newest first, or resend the expiry date to clients that are out of sync. The handlers log
 * QHPlatformException instead of rethrowing it, so one failed handler does not stop the ones after
 * it.
 */
package com.bratavio.epscloud.licenceinfo.service.impl;

import com.bratavio.epscloud.actioncommand.model.ActionCommandRequestDTO;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.HandleLicenceService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.dto.criteria.Sortable;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
@EnableAsync
@Lazy
public class HandleLicenceServiceImpl implements HandleLicenceService {

    /**
     * Counts clients, lists them (optionally paged and sorted), and marks them as removed by GUID.
     */
    @Autowired
    private ClientService<ClientDTO> clientService;

    /**
     * Sends every command built here. The int returned by perfromClientAction is only logged,
     * except in sendNodeActivationToOutOfSyncClients, where a nonzero value ends the method with
     * an error log.
     */
    @Autowired
    private ClientActionService<ClientActionCommandDTO> clientActionService;

    /**
     * Supplies the tenant's LicenceInfoDTO and the settings attached to node activation commands.
     */
    @Autowired
    private LicenceInfoService licenceInfoService;

    /**
     * Source of the per-licence-type grace periods used by the two expiry checks.
     */
    @Autowired
    private EpsProperties epsProperties;

    /**
     * Shared log prefix for the return code of perfromClientAction.
     */
    private static final String RETURN_CODE = "Return code from perfromClientAction: ";

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(HandleLicenceServiceImpl.class);

    /**
     * This method is used to handle notification server request for license changes
     * 
     * @param isLicExpiryCmdSent
     * @param changedFlag
     * @param tenantId
     */
    @Override
    @Async
    public void handleLicenceChanged(boolean isLicExpiryCmdSent, long changedFlag, String tenantId) {

        // Becomes true once the combined type-and-expiry command has been sent, so the expiry-only
        // and type-only branches further down do not send duplicates.
        boolean isLicTypeAndExpDateChnaged = false;
        final String methodName = "HandleLicenceServiceImpl:handleLicenceChanged ";
        QHLOGGER.info(methodName + "Entry" + changedFlag);

        LicenceInfoDTO licenceInfoDTO = null;
        try {

            // A zero flag is only logged and processing continues. The licence lookup still runs,
            // no bit test passes, and nothing is sent.
            if (0L == changedFlag) {
                QHLOGGER.info(methodName + "No client notification required");
            }

            // The lookup must succeed before any bit is handled. A missing record throws here, the
            // catch below logs it, and the whole notification is skipped.
            licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);

            if (null == licenceInfoDTO) {
                QHLOGGER.error(methodName + "No license info found");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }

            // Notify clients to stop subscription if the subscription key
            // is deactivated
            if (128L == (changedFlag & 0x80L)) {
                // Bit 0x80 (subscription key deactivated) is tested first, so the
                // stop-subscription command goes out before any other command produced by the same
                // flag value.
                QHLOGGER.info("EPS:subscription key deactivated");
                this.handleTenantDeactivation(tenantId);
            }

            // If both license type and expiry date have changed send a
            // single combined notification
            if ((64L == (changedFlag & 0x40L))
                    && (1L == (changedFlag & 1L))) {
                // Both bit 0x40 (licence type) and bit 0x01 (expiry date) are set. For example,
                // changedFlag 0x41 (65) sends one combined command instead of two separate ones.
                QHLOGGER.info("EPS:license type and exp date both changed");
                this.handleLicenseTypeAndExpiryDateChanged(tenantId);
                isLicTypeAndExpDateChnaged = true;
            }

            // send expiry date to client only if not already sent, or if
            // features changed
            if (((!isLicTypeAndExpDateChnaged && !isLicExpiryCmdSent)
                    && (1L == (changedFlag & 1L)))
                    || ((!isLicTypeAndExpDateChnaged) && (16L == (changedFlag & 0x10L)))) {
                // Bit 0x01 sends the expiry command only when the caller reports it was not
                // already sent. Bit 0x10 (features) sends it whatever isLicExpiryCmdSent is. Both
                // are skipped after a combined send. Example: flag 0x11 with isLicExpiryCmdSent
                // true sends it once because of 0x10. Flag 0x51 sends only the combined command.
                QHLOGGER.info("EPS:Either Exp date or features changed");
                this.handleExpiryChanged(tenantId);
            }

            // Handle generic licence changed
            if (2L == (changedFlag & 2L)) {
                // Bit 0x02. The handler reloads the licence info itself instead of using
                // licenceInfoDTO.
                this.handleGenLicenceChanged(tenantId);
            }

            // Handle DLP status changed from On to Off
            if (4L == (changedFlag & 4L)) {
                // Bit 0x04. Reuses the licence info loaded above.
                this.handleDLPStatusChanged(licenceInfoDTO, tenantId);
            }

            // Handle DLP count decreased
            if (8L == (changedFlag & 8L)) {
                // Bit 0x08. Reuses the licence info loaded above to read the DLP licence count.
                this.handleDLPCountDecreased(licenceInfoDTO, tenantId);
            }

            // Handle tenant activation
            if (32L == (changedFlag & 0x20L)) {
                QHLOGGER.info("EPS:Tenant Activated");
                // Bit 0x20. Sends the tenant-activated command.
                this.handleTenantActivatedChange(tenantId);
            }

            // Send license details to clients if license type is changed
            if ((!isLicTypeAndExpDateChnaged)
                    && (64L == (changedFlag & 0x40L))) {
                // Bit 0x40 on its own. For example, flag 0x40 sends the licence details command,
                // while 0x41 was already covered by the combined branch.
                QHLOGGER.info("EPS:License type changed");
                this.handleLicenseTypeChanged(tenantId);
            }
            QHLOGGER.info(methodName + "Exit");
        } catch (QHPlatformException qhException) {
            // Failures are only logged. The method is void and asynchronous, so the caller never
            // learns that a bit was not handled.
            QHLOGGER.error(methodName + "QHPlatformException: Failed to handle flag :" + changedFlag, qhException);
        } catch (final Exception ex) {
            QHLOGGER.error(methodName + "Exception: Failed to handle flag :" + changedFlag, ex);
        }
    }

    /**
     * Perform license type and expiry date change
     * 
     * @param tenantId
     * @throws QHPlatformException
     */
    @Override
    public void handleLicenseTypeAndExpiryDateChanged(String tenantId) throws QHPlatformException {

        final String methodName = "HandleLicenceServiceImpl:handleLicenseTypeAndExpiryDateChanged";
        QHLOGGER.info(methodName + "Entry");
        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            actionCommandRequestDTO.setCmdId(
                    (int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_TYPE_AND_EXPIRY_DATE_CHANGED.getCsActionId());
            // The request carries only the command id. No client GUID is set, and the tenant id is
            // passed alongside it.
            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);

            QHLOGGER.info(methodName + RETURN_CODE + returnCode);
            QHLOGGER.info(methodName + "Exit");
        } catch (final QHPlatformException ex) {
            // The exception is logged and swallowed, so callers that expect QHPlatformException
            // from the signature never receive it.
            QHLOGGER.error(methodName + "QHPlatformException: Exception while handling general licence expiry case : " + ex);
        }
    }

    /**
     * Perform license type change
     * 
     * @param tenantId
     * @throws QHPlatformException
     */
    private void handleLicenseTypeChanged(String tenantId) throws QHPlatformException {

        final String methodName = "HandleLicenceServiceImpl:handleLicenseTypeChanged";
        QHLOGGER.info(methodName + "Entry");
        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            // Sends the licence details command rather than an id specific to a type change.
            actionCommandRequestDTO
                    .setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_DETAILS.getCsActionId());

            // Same tenant-wide request shape as the combined handler: a command id and no client
            // GUIDs.
            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
            QHLOGGER.info(methodName + RETURN_CODE + returnCode);
            QHLOGGER.info(methodName + "Exit");
        } catch (final QHPlatformException ex) {
            QHLOGGER.error("Error" + ex);
            QHLOGGER.error(methodName + "QHPlatformException: Exception while handling general licence expiry case : "
                    + ex.getMessage());
        }
    }

    /**
     * Handling expiry changed
     * 
     * @param tenantId
     * @throws QHPlatformException
     */
    private void handleExpiryChanged(String tenantId) throws QHPlatformException {

        final String methodName = "HandleLicenceServiceImpl:handleExpiryChanged ";
        QHLOGGER.info(methodName + "Entry");
        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            // Sends the expiry-date-changed command. It is reached for an expiry change or for a
            // features change.
            actionCommandRequestDTO
                    .setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRY_DATE_CHANGED.getCsActionId());

            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);

            QHLOGGER.info(methodName + "Return code from perfromClientAction: " + returnCode);
            QHLOGGER.info(methodName + "Exit");
        } catch (final QHPlatformException ex) {
            QHLOGGER.error("Error" + ex);
            QHLOGGER.error(methodName + "QHPlatformException: Exception while handling general licence expiry case : "
                    + ex.getMessage());
        }
    }

    /**
     * @param tenantId
     * @throws QHPlatformException
     */
    private void handleTenantDeactivation(String tenantId) throws QHPlatformException {

        final String methodName = "HandleLicenceServiceImpl:handleExpiryChanged ";
        QHLOGGER.info(methodName + "Entry");
        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            // Sends the stop-subscription command to the tenant. An exception is logged and does
            // not stop the later handlers in handleLicenceChanged.
            actionCommandRequestDTO.setCmdId(
                    (int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_STOP_SUBSCRIPTION.getCsActionId());

            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);

            QHLOGGER.info(methodName + "Return code from perfromClientAction: " + returnCode);
            QHLOGGER.info(methodName + "Exit");
        } catch (final QHPlatformException ex) {
            QHLOGGER.error("Error" + ex);
            QHLOGGER.error(methodName + "QHPlatformException: Exception while handling general licence expiry case : "
                    + ex.getMessage());
        }
    }

    /**
     * @param tenantId
     * @param licenceInfo
     * @param isStopSubscription
     * @return
     */
    @Override
    public boolean validateLicenseExpiredDateAndNotify(String tenantId, LicenceInfoDTO licenceInfo,
            boolean isStopSubscription) {
        final String methodName = "HandleLicenceServiceImpl:validateLicenseExpiredDateAndNotify";
        QHLOGGER.info(methodName + "Entry");
        boolean bIsLicenseExpired = false;
        long gracePeriod = 0;
        // Number of days returned by CommonUtils for the general licence expiry date. It is
        // negated in the test below and compared against the grace period.
        long noOfDays = CommonUtils.getDifferenceInDays(licenceInfo.getGeneralLicenceInfo().getExpiryDate());

        // The grace period follows the general licence type id. Any type other than prepaid,
        // postpaid or subscription, including an unknown id, gets the trial grace period.
        if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo().getLicenseType()) {
            gracePeriod = epsProperties.getPrepaidGracePeriod();
        } else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo()
                .getLicenseType()) {
            gracePeriod = epsProperties.getPostpaidGracePeriod();
        } else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo()
                .getLicenseType()) {
            gracePeriod = epsProperties.getSubscriptionGracePeriod();
        } else {
            gracePeriod = epsProperties.getTrialGracePeriod();

        }

        // Negating noOfDays gives the test its form. Example: grace 7 and noOfDays -10 give 7 <
        // 10, so the licence counts as expired. noOfDays -7 gives 7 < 7, which is false.
        // isStopSubscription sends the expired command regardless of the dates.
        if ((gracePeriod < (noOfDays * -1)) || isStopSubscription) {
            ActionCommandRequestDTO actionCommandRequestDTO = null;
            int returnCode = 0;
            try {
                actionCommandRequestDTO = new ActionCommandRequestDTO();
                // Sent without client GUIDs, so the expired command carries only its id and the
                // tenant.
                actionCommandRequestDTO.setCmdId(
                        (int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getCsActionId());

                QHLOGGER.info(methodName + "Client Action Id:"
                        + CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getlClientActionId());
                QHLOGGER.info(methodName + "Client CS Action Id:"
                        + CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getCsActionId());
                QHLOGGER.info(methodName + "Client CmdID:" + actionCommandRequestDTO.getCmdId());
                returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);

                QHLOGGER.info(methodName + RETURN_CODE + returnCode);

                // License expired notification has been sent
                bIsLicenseExpired = true;
            } catch (final QHPlatformException ex) {
                QHLOGGER.error(
                        methodName + "QHPlatformException: Exception while handling general validateLicenseExpiredDate case : " + ex);
            }
        }
        QHLOGGER.info(methodName + "Exit");
        // The result is false when the licence is within its grace period, or when sending the
        // expired command threw.
        return bIsLicenseExpired;
    }

    /**
     * Check for expiry of license and notify client
     * 
     * @param clientGuid
     * @param tenantId
     * @param licenceInfo
     */
    @Override
    public void checkLicenseExpiryDateAndNotify(final String clientGuid, final String tenantId,
            LicenceInfoDTO licenceInfo) {

        QHLOGGER.info("Entry" + " T: " + tenantId + " C: " + clientGuid);
        long gracePeriod = 0;
        long noOfDays = CommonUtils.getDifferenceInDays(licenceInfo.getGeneralLicenceInfo().getExpiryDate());

        // Unlike validateLicenseExpiredDateAndNotify, there is no subscription branch here, so a
        // COMMERCIAL_SUBSCRIPTION licence takes the trial grace period.
        if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo().getLicenseType()) {
            gracePeriod = epsProperties.getPrepaidGracePeriod();
        } else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == licenceInfo.getGeneralLicenceInfo()
                .getLicenseType()) {
            gracePeriod = epsProperties.getPostpaidGracePeriod();
        } else {
            gracePeriod = epsProperties.getTrialGracePeriod();

        }

        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        actionCommandRequestDTO = new ActionCommandRequestDTO();
        // Same expiry test as above, for example grace 30 and noOfDays -31 gives expired. In this
        // branch no client GUID is set on the request.
        if (gracePeriod < (noOfDays * -1)) {
            QHLOGGER.warn("Client " + clientGuid + " found expired");
            actionCommandRequestDTO
                    .setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getCsActionId());

            QHLOGGER.debug("Client Action Id:"
                    + CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getlClientActionId());
            QHLOGGER.debug("Client CS Action Id:"
                    + CSPerformActionId.CS_PERFORM_ACTION_ID_LICENSE_EXPIRED.getCsActionId());
            QHLOGGER.debug("Client CmdID:" + actionCommandRequestDTO.getCmdId());
        } else {
            QHLOGGER.debug("Client " + clientGuid + " is not expired");
            // A client that is not expired gets node activation aimed at its own GUID.
            actionCommandRequestDTO.setClientGUID(clientGuid);
            actionCommandRequestDTO.setCmdId(
                    (int) CSPerformActionId.CS_PERFORM_ACTION_ID_NODE_ACTIVATION.getCsActionId());
            try {
                // If fetching the activation settings fails, the error is logged and the command
                // is still sent below without settings.
                actionCommandRequestDTO.setSettings(licenceInfoService.getNodeActivationInfo(tenantId));
            } catch (final QHPlatformException qhplatformException) {
                QHLOGGER.error("Exception while sending node activation for non expired client. Exception: ",
                        qhplatformException);
            }
        }
        try {
            // Exactly one command is sent per call, whichever branch built it.
            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);

            QHLOGGER.info("Return code from perfromClientAction: " + returnCode);

            QHLOGGER.info("Exit");
        } catch (final QHPlatformException ex) {
            QHLOGGER.error("QHPlatformException: Exception while handling checkLicenseExpiryDateAndNotify case : " + ex);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Revokes DLP from every client that is not removed, and only when the tenant's DLP feature
     * flag is 0. Any other value sends nothing. Errors, including an unsynced licence, are logged
     * rather than thrown.
     */
    @Override
    public void handleDLPStatusChanged(LicenceInfoDTO licenceInfoDTO, String tenantId) throws QHPlatformException {
        final String methodName = "HandleLicenceServiceImpl:handleDLPStatusChanged ";
        QHLOGGER.info(methodName + "Entry");
        List<ClientDTO> listOfClientsToRevoke = null;

        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {

            // Fetch from licence info DLP flag
            if (null == licenceInfoDTO.getEpsFeatures()) {
                // Without EPS features the DLP flag cannot be read. The exception is caught below,
                // so it is only logged.
                QHLOGGER.error("General licence not synced");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
            }
            byte dlpStatus = licenceInfoDTO.getEpsFeatures().getDataLossProtection();
            // DLP is off: revoke DLP from all clients not removed
            if (dlpStatus == 0) {
                // null is passed instead of paging criteria, unlike the count-based handlers that
                // limit the query by size.
                listOfClientsToRevoke = clientService.getClientsNotRemoved(tenantId, null);
                if ((null != listOfClientsToRevoke) && (!listOfClientsToRevoke.isEmpty())) {
                    List<String> listOfClientGuids = new ArrayList<>();
                    for (ClientDTO client : listOfClientsToRevoke) {
                        listOfClientGuids.add(client.getClientGuid());
                    }
                    QHLOGGER.info(methodName + "DLP Revoke case.");
                    actionCommandRequestDTO = new ActionCommandRequestDTO();
                    actionCommandRequestDTO.setCmdId(
                            (int) CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId());
                    // All collected GUIDs go in one revoke command instead of one command per
                    // client.
                    actionCommandRequestDTO.setClientGUIDs(listOfClientGuids);
                    returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
                    QHLOGGER.info(methodName + RETURN_CODE + returnCode);

                }
            } 
            QHLOGGER.info(methodName + "Exit");
        } catch (QHPlatformException e) {
            QHLOGGER.error(methodName
                    + "QHPlatformException while handling DLP status changed case : " + e);
        } 

    }

    /**
     * Brings the tenant back within its general licence count by marking the newest surplus
     * clients as removed. No client command is sent from this method.
     */
    @Override
    public void handleGenLicenceChanged(String tenantId) throws QHPlatformException {
        final String methodName = "HandleLicenceServiceImpl:handleGenLicenceChanged ";
        QHLOGGER.info(methodName + "Entry");
        List<String> listOfClientGuids = null;
        List<ClientDTO> listOfClientsToUnreg = null;
        PagableSortable pagableSortable = null;
        List<Sortable> sortables = null;
        long diff = 0;
        long consumedLicCount = 0;
        long currentLicCount = 0;
        LicenceInfoDTO licenceInfoDTO = null;
        boolean returnVal = false;
        try {
            // Reloads the licence info itself, so this method also works when called outside
            // handleLicenceChanged.
            licenceInfoDTO = licenceInfoService.getLicenceInfo(tenantId);
            if ((null == licenceInfoDTO) || (null == licenceInfoDTO.getGeneralLicenceInfo())) {
                QHLOGGER.error(methodName + "Licence info not found");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
            }
            consumedLicCount = clientService.getClientCountNotRemoved(tenantId);
            currentLicCount = licenceInfoDTO.getGeneralLicenceInfo().getLicenceCount();
            // Example: 105 clients not removed against a licence count of 100 gives diff 5. A diff
            // of 0 or below means nothing is trimmed.
            diff = (consumedLicCount - currentLicCount);
            if (diff > 0) {
                // Unregister the most recently created clients exceeding the licence count
                pagableSortable = new PagableSortable();
                sortables = new ArrayList<>();
                // Sorting createdTs descending with page 0 and size diff selects the diff most
                // recently created clients. In the example, those are the 5 newest.
                sortables.add(new Sortable("createdTs", Sort.Direction.DESC));
                pagableSortable.setSortables(sortables);
                pagableSortable.setPage(0);
                pagableSortable.setSize((int) diff);

                listOfClientsToUnreg = clientService.getClientsNotRemoved(tenantId, pagableSortable);
                QHLOGGER.info("Total Client count for unregistration: " + listOfClientsToUnreg.size());

                if ((null != listOfClientsToUnreg) && (!listOfClientsToUnreg.isEmpty())) {
                    listOfClientGuids = new ArrayList<>();
                    for (ClientDTO client : listOfClientsToUnreg) {
                        listOfClientGuids.add(client.getClientGuid());
                    }
                    // The selected clients are marked removed in the store by GUID. The boolean
                    // result is only logged.
                    returnVal = clientService.markClientsAsRemovedByGUID(listOfClientGuids, tenantId);
                    QHLOGGER.info(methodName + "Return code from markClientsAsRemovedByGUID: " + returnVal);
                }
            }
            QHLOGGER.info(methodName + "Exit");
        } catch (QHPlatformException e) {
            QHLOGGER.error(methodName
                    + "Exception while handling generic license changed : " + e);
        } 

    }

    /**
     * Revokes DLP from the newest DLP-enabled clients so that no more clients hold DLP than the
     * DLP licence count allows.
     */
    @Override
    public void handleDLPCountDecreased(LicenceInfoDTO licenceInfoDTO, String tenantId) throws QHPlatformException {
        final String methodName = "HandleLicenceServiceImpl:handleDLPCountDecreased ";
        QHLOGGER.info(methodName + "Entry");
        List<String> listOfClientGuids = null;
        List<ClientDTO> listOfClientsToRevoke = null;
        PagableSortable pagableSortable = null;
        List<Sortable> sortables = null;

        ActionCommandRequestDTO actionCommandRequestDTO = null;
        long dlpConsumedLicCount = 0;
        long currentDlpLicCount = 0;
        long diff = 0;
        int returnCode = 0;
        try {
            // Get count of clients with DLP feature
            dlpConsumedLicCount = clientService.getClientCountWithDLP(tenantId);

            // If diff is greater then revoke accordingly with creation time is
            // descending order
            currentDlpLicCount = licenceInfoDTO.getDlpLicenceInfo().getDlpLicenceCount();
            // Example: 12 clients with DLP against a DLP licence count of 10 gives diff 2. The two
            // most recently created DLP clients are selected below.
            diff = (dlpConsumedLicCount - currentDlpLicCount);
            if (diff > 0) {
                // Fetch list of clients to revoke with limit
                pagableSortable = new PagableSortable();
                sortables = new ArrayList<>();
                sortables.add(new Sortable("createdTs", Sort.Direction.DESC));
                pagableSortable.setSortables(sortables);
                pagableSortable.setPage(0);
                // The page size equals the surplus, so only that many clients are fetched. It is
                // cast from long to int.
                pagableSortable.setSize((int) diff);

                listOfClientsToRevoke = clientService.getClientsWithDLP(tenantId, pagableSortable);
                if ((null != listOfClientsToRevoke) && (!listOfClientsToRevoke.isEmpty())) {
                    listOfClientGuids = new ArrayList<>();
                    for (ClientDTO client : listOfClientsToRevoke) {
                        listOfClientGuids.add(client.getClientGuid());
                    }

                    actionCommandRequestDTO = new ActionCommandRequestDTO();
                    actionCommandRequestDTO.setCmdId(
                            (int) CSPerformActionId.CS_PERFORM_ACTION_ID_REVOKE_DLP.getCsActionId());
                    actionCommandRequestDTO.setClientGUIDs(listOfClientGuids);
                    // One revoke command covers all selected GUIDs, like the status-change
                    // handler.
                    returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
                    QHLOGGER.info(methodName + RETURN_CODE + returnCode);

                }
            }
            QHLOGGER.info(methodName + "Exit");
        } catch (QHPlatformException e) {
            QHLOGGER.error(methodName
                    + "QHPlatformException while handling DLP count decreased : " + e);
        } 

    }

    /**
     * This method will notify clients when tenant is activated
     * 
     * @param tenantId
     * @throws QHPlatformException
     */
    private void handleTenantActivatedChange(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        ActionCommandRequestDTO actionCommandRequestDTO = null;
        int returnCode = 0;
        try {
            actionCommandRequestDTO = new ActionCommandRequestDTO();
            actionCommandRequestDTO
                    .setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_TENANT_ACTIVATED.getCsActionId());

            // Sends the tenant-activated command with only its id and the tenant. A failure is
            // logged.
            returnCode = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
            QHLOGGER.info("Return code from perfromClientAction: " + returnCode);
            QHLOGGER.info("Exit");
        } catch (final QHPlatformException ex) {
            QHLOGGER.error("QHPlatformException: Exception while handling general licence expiry case : " + ex);
        }

    }

    /**
     * API to send the license expiry date to the out of sync clients/endpoints
     * 
     * @param licenseExpiryDate
     * @param tenantId
     */
    @Override
    @Async
    public void sendNodeActivationToOutOfSyncClients(Date licenseExpiryDate, String tenantId) {
        QHLOGGER.info("Entry");
        // A missing expiry date or tenant ends the call with an error log, before any client
        // query.
        if (null == licenseExpiryDate || null == tenantId) {
            QHLOGGER.error("Invalid input parameters");
            return;
        }
        // The query returns client GUIDs directly, so no mapping from ClientDTO is needed.
        List<String> clientsWithOutOfSyncExpiryDate = clientService
                .getClientsWithOutOfSyncExpiryDate(licenseExpiryDate, tenantId);
        if (null != clientsWithOutOfSyncExpiryDate && !clientsWithOutOfSyncExpiryDate.isEmpty()) {
            QHLOGGER.info("#clients found with out of sync expiry date:" + clientsWithOutOfSyncExpiryDate.size());
            ActionCommandRequestDTO actionCommandRequestDTO = new ActionCommandRequestDTO();
            actionCommandRequestDTO.setClientGUIDs(clientsWithOutOfSyncExpiryDate);
            actionCommandRequestDTO.setCmdActionFlg((byte) 0);
            // A single command targets only the listed GUIDs and carries no expiry date itself.
            actionCommandRequestDTO.setCmdId((int) CSPerformActionId.CS_PERFORM_ACTION_ID_SEND_LICENSE_EXPIRY_TO_SELECTED_ENDPOINTS.getCsActionId());
            try {
                int iRetVal = clientActionService.perfromClientAction(actionCommandRequestDTO, tenantId);
                // A nonzero return code is logged as a failure and returns before "Exit". A thrown
                // QHPlatformException is logged and falls through to "Exit".
                if (iRetVal != 0) {
                    QHLOGGER.error(
                            "perfromClientAction failed to send CS_PERFORM_ACTION_ID_SEND_LICENSE_EXPIRY_TO_SELECTED_ENDPOINTS");
                    return;
                }
            } catch (QHPlatformException e) {
                QHLOGGER.error("Exception: ", e);
            }

        } else {
            // No out-of-sync clients means nothing is sent and the method returns early.
            QHLOGGER.info("No clients found with out of sync expiry date");
            return;
        }
        QHLOGGER.info("Exit");
    }
}
