/*
 * Keeps one licence record per tenant and checks licence use against it. It saves or merges that
 * record and reads it back, filled in with tenant data and live client counts. It also gates
 * licence allocation and revocation on client counts and on an expiry date that may be extended by
 * a configured grace period. Each public method first sets the tenant on RequestInfoHolder, so the
 * DAO's no-argument calls act on that tenant's record. Several checks lock on the interned tenant
 * id, so checks for one tenant run one at a time within this JVM. Postpaid commercial licences
 * skip count limits, and usage for postpaid tenants with partner type 2 is pushed through
 * licenseUsageService.
 */
package com.bratavio.epscloud.licenceinfo.service.impl;

import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.service.ClientService;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.dataencryption.model.TenantwiseDataEncryptionDTO;
import com.bratavio.epscloud.dataencryption.service.DataEncryptionService;
import com.bratavio.epscloud.epslicensefeature.model.EpsLicenseFeatureDTO;
import com.bratavio.epscloud.epslicensefeature.service.impl.EpsLicenseFeatureServiceImpl;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.constant.EnumLicenceType;
import com.bratavio.epscloud.licenceinfo.dao.LicenceInfoDAO;
import com.bratavio.epscloud.licenceinfo.model.AvNodeActivationDTO;
import com.bratavio.epscloud.licenceinfo.model.DlpLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.EPSClientLicenseDetailsDTO;
import com.bratavio.epscloud.licenceinfo.model.EpsFeaturesDTO;
import com.bratavio.epscloud.licenceinfo.model.FilesandboxLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.NodeActivationFeaturesDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.service.LicenseUsageService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.mongodb.config.EnableMongoAuditing;
import org.springframework.stereotype.Service;

@Service
@EnableMongoAuditing
public class LicenceInfoServiceImpl extends BaseServiceImpl<LicenceInfoDTO> implements LicenceInfoService {

    @Autowired
    LicenceInfoDAO licenceInfoDAO;
    
    @Autowired
    @Lazy
    TenantOnBoardingEpsService tenantOnBoardingEpsService;

    /**
     * Concrete implementation injected directly; it is used only to read the "global" feature
     * record in getClientLicenseDetails.
     */
    @Autowired
    EpsLicenseFeatureServiceImpl epsLicenseFeatureServiceImpl;

    /**
     * Source of the live consumption figures: clients not removed count as general licences, and
     * clients with DLP count as DLP licences.
     */
    @Autowired
    ClientService<ClientDTO> clientService;

    /**
     * Supplies the grace period for each licence type and the deployment type that decides whether
     * grace days apply.
     */
    @Autowired
    private EpsProperties epsProperties;
    
    @Autowired
    private DashboardNotificationService dashboardNotificationService;

    /**
     * Decrypts the stored serial number in getLicenceInfo and encrypts it again in
     * updateLicenseInfo.
     */
    @Autowired
    private DataEncryptionService<TenantwiseDataEncryptionDTO> dataEncryptionService;
    
    /**
     * Pushes licence usage for postpaid partner tenants, from checkAndSendLicenseUsageToMSSP and
     * allocateDeallocateDlpLicence.
     */
    @Autowired
    private LicenseUsageService licenseUsageService;
    
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(LicenceInfoServiceImpl.class);
    
    /**
     * Log message shared by both paths that send usage.
     */
    public static final String SENDING_CLIENT_INFO_TO_MSSP = "Sending Client info to MSSP.";

    /**
     * Function to store the licence details in database
     * 
     * @param: LicenseInfoDTO takes licence related details to be saved
     * @param: tenantId : Tenant id for licence Info
     * @return: UpdateResponseDTO returns the operation result in form of timestamp.
     * @throws: QHPlatformException
     */
    @Override
    public UpdateResponseDTO saveLicenceInfo(LicenceInfoDTO licenceInfo, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        // Must run before licenceInfoDAO.get(), which reads the record of whichever tenant is set
        // on the request context.
        RequestInfoHolder.setTenantId(tenantId);
        LicenceInfoDTO licenceInfoInDB = licenceInfoDAO.get();
        UpdateResponseDTO updateResponse = new UpdateResponseDTO();
        // With no stored record the whole input is inserted, and its created timestamp is returned
        // as the updated timestamp, so callers get the same response shape either way.
        if (null == licenceInfoInDB) {
            SaveResponseDTO saveResponse = save(licenceInfo);
            updateResponse.setUpdatedTs(saveResponse.getCreatedTs());
        } else {
            // Partial merge: each of the four sections replaces the stored one only when it is
            // non-null in the input, so this method cannot clear a section. Example: an input
            // carrying only epsFeatures replaces the features and leaves the general, DLP and
            // filesandbox sections as stored.
            if (null != licenceInfo.getDlpLicenceInfo()) {
                licenceInfoInDB.setDlpLicenceInfo(licenceInfo.getDlpLicenceInfo());
            }
            if (null != licenceInfo.getEpsFeatures()) {
                licenceInfoInDB.setEpsFeatures(licenceInfo.getEpsFeatures());
            }
            if (null != licenceInfo.getGeneralLicenceInfo()) {
                licenceInfoInDB.setGeneralLicenceInfo(licenceInfo.getGeneralLicenceInfo());
            }
            if (null != licenceInfo.getFilesandboxLicenseInfo()) {
                licenceInfoInDB.setFilesandboxLicenseInfo(licenceInfo.getFilesandboxLicenseInfo());
            }
            // The merged stored object is written, so fields outside the four sections keep their
            // database values.
            updateResponse = update(licenceInfoInDB);
        }
        return updateResponse;
    }

    /**
     * Function to get the Licence details from database
     * 
     * @param: tenantId : Tenant id for licence Info
     * @return: LicenceInfoDTO that contains the licence information, or null when license info not found.
     * @throws: QHPlatformException
     */
    @Override
    public LicenceInfoDTO getLicenceInfo(String tenantId) throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("entry: tenantId-" + tenantId);
        LicenceInfoDTO licenceInfoDTO = licenceInfoDAO.get();
        // A missing record returns null instead of throwing; getNodeActivationInfo,
        // getClientLicenseDetails and getLicenceExpiryDate all test for that null.
        if (null == licenceInfoDTO) {
            QHLOGGER.error("licenceInfo not found");
            return licenceInfoDTO;
        }
        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        // The serial number is decrypted on the returned object. From here on the general section
        // must be present, because it is dereferenced without a check.
        licenceInfoDTO.getGeneralLicenceInfo().setSerialNum(dataEncryptionService
                .ultraDecryptData(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum(), tenantId));
        // Type, edition, partner, company and status come from the tenant record and overwrite the
        // synced values on the returned object, so tenant data takes precedence.
        licenceInfoDTO.getGeneralLicenceInfo().setLicenseType(tenantDTO.getLicenseType());
        licenceInfoDTO.getGeneralLicenceInfo().setProductEdition(tenantDTO.getProductEdition());
        licenceInfoDTO.getGeneralLicenceInfo().setPartnerName(tenantDTO.getPartnerCompanyName());
        licenceInfoDTO.getGeneralLicenceInfo().setPartnerEmail(tenantDTO.getPartnerEmailId());
        licenceInfoDTO.getGeneralLicenceInfo().setCompanyName(tenantDTO.getCompanyName());
        licenceInfoDTO.getGeneralLicenceInfo().setStatus(tenantDTO.getTenantStatus().toString());
        // The consumed count is computed live from clients not removed, not read from storage, and
        // is narrowed from long to int.
        licenceInfoDTO.getGeneralLicenceInfo().setConsumedLicenceCount((int) clientService.getClientCountNotRemoved(tenantId));
        // The DLP consumed count is filled in only when the record has a DLP section.
        if (licenceInfoDTO.getDlpLicenceInfo() != null) {
            licenceInfoDTO.getDlpLicenceInfo().setDlpConsumedLicenceCount((int) clientService.getClientCountWithDLP(tenantId));
        }
        QHLOGGER.info("Exit");
        return licenceInfoDTO;
    }

    /**
     * Function to get the Licence details from database with only the EPS features related data
     * 
     * @param: tenantId : Tenant id for licence Info
     * @return: LicenceInfoDTO that contains the licence information, or null when license info not found.
     * @throws: QHPlatformException
     */
    @Override
    public LicenceInfoDTO getEpsFeatures(String tenantId) throws QHPlatformException, ParseException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        LicenceInfoDTO licenceInfoDTO = licenceInfoDAO.get();
        // Need to send only EPS features.
        if (null == licenceInfoDTO) {
            return licenceInfoDTO;
        }

        // Identifying fields and counts are blanked on the returned copy, so callers get features
        // plus general fields that are not sensitive. No update follows, so the stored record is
        // not changed.
        licenceInfoDTO.getGeneralLicenceInfo().setActivationNum(null);
        licenceInfoDTO.getGeneralLicenceInfo().setCompanyName(null);
        licenceInfoDTO.getGeneralLicenceInfo().setInstallationNum(null);
        licenceInfoDTO.getGeneralLicenceInfo().setLicenceCount(0);
        licenceInfoDTO.getGeneralLicenceInfo().setPartnerEmail(null);
        licenceInfoDTO.getGeneralLicenceInfo().setPartnerName(null);
        licenceInfoDTO.getGeneralLicenceInfo().setSerialNum(null);
        licenceInfoDTO.getGeneralLicenceInfo().setSmsCount(0);
        // The DLP section is dropped from the response entirely.
        licenceInfoDTO.setDlpLicenceInfo(null);
        // Type and edition are refreshed from the tenant record, as in getLicenceInfo. The serial
        // number is not decrypted here because it has already been nulled.
        TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
        licenceInfoDTO.getGeneralLicenceInfo().setLicenseType(tenantDTO.getLicenseType());
        licenceInfoDTO.getGeneralLicenceInfo().setProductEdition(tenantDTO.getProductEdition());
        return licenceInfoDTO;
    }

    /**
     * Function is to get the licence expiry date with grace period
     * 
     * @param: GeneralLicenceInfoDTO: Contains licence information
     * @return: Date Expiry date including the grace period
     */
    @Override
    public Date getExpiryDateWithGracePeriod(GeneralLicenceInfoDTO generalLicenceInfo) {
        QHLOGGER.info("Entry");
        Date expDateWithGracePeriod = null;
        long gracePeriod = 0L;
        // Starts from the stored expiry date in the default time zone; the general section's
        // expiry date must be non-null.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(generalLicenceInfo.getExpiryDate());
        // The grace period is chosen by licence type: prepaid, then postpaid, and any other type,
        // including subscription, uses the trial grace period.
        if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == generalLicenceInfo.getLicenseType()) {
            gracePeriod = epsProperties.getPrepaidGracePeriod();
        } else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == generalLicenceInfo.getLicenseType()) {
            gracePeriod = epsProperties.getPostpaidGracePeriod();
        } else {
            gracePeriod = epsProperties.getTrialGracePeriod();
        }
        QHLOGGER.info("Grace Period:" + gracePeriod);
        // Grace days are added only when the deployment type equals CLOUD, compared
        // case-insensitively; otherwise the bare expiry date is returned. Calendar is lenient by
        // default, so the day overflows into the next month. Example: expiry on the 28th of a
        // 30-day month with a 5-day grace gives DATE 33, which becomes the 3rd of the next month.
        if (EnumDeploymentType.CLOUD.toString().equalsIgnoreCase(epsProperties.getDeploymentType())) {
            calendar.set(Calendar.DATE, (int) (calendar.get(Calendar.DATE) + gracePeriod));
        }
        expDateWithGracePeriod = calendar.getTime();
        QHLOGGER.info("Exit");
        return expDateWithGracePeriod;
    }

    /**
     * Function is to check whether licences can be allocated
     * 
     * @param: numberOfLicence : Indicates number of licences to be allocated
     * @param: tenantId : Tenant id for licence Info
     * @throws: QHPlatformException this exception is thrown when licence info is missing, expired or not enough licences are available;
     */
    @Override
    public void allocateLicence(EnumLicenceType enumLicenceType, int numberOfLicence, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        long noOfDays = 0;
        // intern() returns one shared String instance per value, so concurrent calls for the same
        // tenant lock the same monitor. The lock applies only within this JVM.
        Object syncTenantId = tenantId.intern();
        // Only validates; nothing is written here. The counts come from clientService, so the
        // caller must add or mark clients for the allocation to count.
        synchronized (syncTenantId) {
            QHLOGGER.debug("Inside synchronized allocateLicence()");
            LicenceInfoDTO licenceInfoInDB = licenceInfoDAO.get();
            if (null == licenceInfoInDB) {
                QHLOGGER.error("No record present in DB");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            GeneralLicenceInfoDTO generalLicenceInfo = licenceInfoInDB.getGeneralLicenceInfo();
            // 1. Validate data(General Licence can be null)
            if (null == generalLicenceInfo) {
                QHLOGGER.error("General licence not synced");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
            }
            
            // 2. check licence expiry
            noOfDays = CommonUtils.getDifferenceInDays(getExpiryDateWithGracePeriod(generalLicenceInfo));
            // A negative day difference to the grace-extended expiry means expired; a difference
            // of zero still passes.
            if (0L > noOfDays) {
                QHLOGGER.error("Licence has been expired");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_EXPIRED);
            }
            int licenseType = generalLicenceInfo.getLicenseType();
            // DLP allocations are limited by the DLP licence count, with consumption taken as the
            // number of clients with DLP.
            if (EnumLicenceType.DLP_LICENSE == enumLicenceType) {
                DlpLicenceInfoDTO dlpLicenceInfo = licenceInfoInDB.getDlpLicenceInfo();
                if (null == dlpLicenceInfo) {
                    QHLOGGER.error("DLP licence not synced");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
                }
                int licenceCount = dlpLicenceInfo.getDlpLicenceCount();
                long consumedLicenceCount = clientService.getClientCountWithDLP(tenantId);
                // Postpaid licences skip the limit. Example: total 10, used 8, requested 3 gives
                // 11 > 10 and throws; requested 2 gives 10 and is allowed.
                if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() != licenseType) {
                    if (consumedLicenceCount + numberOfLicence > licenceCount) {
                        QHLOGGER.error(
                                "Not enough DLP licence available, Total:" + licenceCount + ",Used:" + consumedLicenceCount + ",required:" + numberOfLicence);
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
                    }
                }
            } else if (EnumLicenceType.GENERAL_LICENSE == enumLicenceType) {
                // General allocations are limited by the general licence count, with consumption
                // taken as the number of clients not removed. Enum values other than DLP and
                // GENERAL pass after the expiry check alone.
                int licenceCount = generalLicenceInfo.getLicenceCount();
                long consumedLicenceCount = clientService.getClientCountNotRemoved(tenantId);
                if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() != licenseType) {
                    if (consumedLicenceCount + numberOfLicence > licenceCount) {
                        QHLOGGER.error("Not enough general licence available, Total:" + licenceCount + ",Used:" + consumedLicenceCount + ",required:"
                                + numberOfLicence);
                        throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
                    }
                }
                QHLOGGER.debug("tenantId:" + tenantId + ",consumedLicenceCount:" + (consumedLicenceCount + numberOfLicence));
                // generate notification if consumed count reaches the licence count
                if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() != licenseType) {
                    // The alert fires only when the allocation lands exactly on the limit.
                    // Example: total 10, used 8, requested 2 raises the "msg-lic-limit-reached"
                    // notification; requested 1 does not.
                    if (consumedLicenceCount + numberOfLicence == licenceCount) {
                        QHLOGGER.warn("License limit reached");
                        dashboardNotificationService.addNotification(tenantId, null, NotificationType.ALERT, Icons.NOTIFY, "msg-lic-limit-reached", "",
                                "lbl-buy-now", null, null, null, 0);
                    }
                }
            }
            QHLOGGER.debug("Exit synchronized allocateLicence");
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Function is to send Client license detail to mssp
     * 
     * @param: tenantId : Tenant id for licence Info
     * @return: boolean false when fetching the tenant or sending the usage failed
     */
    @Override
    public boolean checkAndSendLicenseUsageToMSSP(String tenantId) {
        QHLOGGER.info("Entry");
        // The tenant is read under the "global" context and the context is switched back to this
        // tenant before usage is sent.
        RequestInfoHolder.setTenantId("global");
        boolean bRetVal = true;
        try {
            TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
            RequestInfoHolder.setTenantId(tenantId);
            // Usage is sent only for postpaid tenants with partner type 2. A null tenant or any
            // other combination sends nothing and returns true.
            if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
                    && tenant.getPartnerType() == 2) {
                QHLOGGER.debug(SENDING_CLIENT_INFO_TO_MSSP);
                try {
                    licenseUsageService.getLicenseUsage(tenant.getTenantCode(), tenantId);
                } catch (Exception e) {
                    bRetVal = false;
                    QHLOGGER.error("Exception:", e);
                }
            }
        } catch (QHPlatformException e1) {
            bRetVal = false;
            QHLOGGER.error("Exception:", e1);
        }
        QHLOGGER.info("Exit");    
        return bRetVal;
    }
    
    /**
     * Function is to check whether licences can be revoked
     * 
     * @param: numberOfLicence : Indicates number of licences to be revoked
     * @param: tenantId : Tenant id for licence Info
     * @throws: QHPlatformException this exception is thrown when licence info is missing or the revoke count is invalid;
     */
    @Override
    public void revokeLicence(EnumLicenceType enumLicenceType, int numberOfLicence, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        Object syncTenantId = tenantId.intern();
        // Only validates, and unlike allocation it does not check expiry.
        synchronized (syncTenantId) {
            QHLOGGER.debug("Inside synchronized revokeLicence()");
            LicenceInfoDTO licenceInfoInDB = licenceInfoDAO.get();
            if (null == licenceInfoInDB) {
                QHLOGGER.error("No record present in DB");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }

            GeneralLicenceInfoDTO generalLicenceInfo = licenceInfoInDB.getGeneralLicenceInfo();
            // 1. Validate data(General Licence can be null)
            if (null == generalLicenceInfo) {
                QHLOGGER.error("General licence not synced");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
            }
            // Stays 0 for enum values other than DLP and GENERAL, so any positive revoke count
            // fails for them.
            long consumedLicenceCount = 0;
            if (EnumLicenceType.DLP_LICENSE == enumLicenceType) {
                DlpLicenceInfoDTO dlpLicenceInfo = licenceInfoInDB.getDlpLicenceInfo();
                if (null == dlpLicenceInfo) {
                    QHLOGGER.error("DLP licence not synced");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
                }
                consumedLicenceCount = clientService.getClientCountWithDLP(tenantId);
            } else if (EnumLicenceType.GENERAL_LICENSE == enumLicenceType) {
                consumedLicenceCount = clientService.getClientCountNotRemoved(tenantId);
            }
            // Example: consumed 3 and revoke 5 gives -2, which throws; revoke 3 gives 0 and is
            // allowed.
            if (consumedLicenceCount - numberOfLicence < 0L) {
                QHLOGGER.error("Invalid count for revoke, consumed:" + consumedLicenceCount + ",licenseToRemove:" + numberOfLicence);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_OPERATION_NOT_ALLOWED);
            }
            LOGGER.debug("Exit synchronized revokeLicence()");
        }    
        QHLOGGER.info("Exit");
    }

    /**
     * Function is to check DLP licence availability and send licence usage to mssp
     * 
     * @param: enumActionId : Indicates licences allocation or de-allocation
     * @param: compatibleClientsCount : Indicates number of licences to be allocated or de allocated.
     * @param: tenantId : Tenant id for licence Info
     * @return: int EPS error code
     * @throws: QHPlatformException this exception is thrown when license info not found;
     */
    @Override
    public int allocateDeallocateDlpLicence(int enumActionId, int compatibleClientsCount, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        Object syncTenantId = tenantId.intern();
        synchronized (syncTenantId) {
            LicenceInfoDTO licenceInfo = licenceInfoDAO.get();
            if (null == licenceInfo) {
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            // Here a missing general section reports NO_RECORD_FOUND, while allocateLicence
            // reports LICENCE_NOT_SYNCED for the same case.
            if (null == licenceInfo.getGeneralLicenceInfo()) {
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            int licenseType = licenceInfo.getGeneralLicenceInfo().getLicenseType();

            // Requires a DLP section on the record, since it is dereferenced without a check.
            int totalDlpCount = licenceInfo.getDlpLicenceInfo().getDlpLicenceCount();

            if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() != licenseType) {
                // A zero DLP total is only logged; the method carries on to the slot check.
                if (totalDlpCount == 0) {
                    QHLOGGER.error("No Dlp licence left");
                }
            }

            int consumedDlpCount = (int) clientService.getClientCountWithDLP(tenantId);
            // 2. Check if DLP license slots available.
            if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() != licenseType) {
                // Only the assign-DLP action is checked against free slots, and it returns an
                // error code instead of throwing. Example: total 10, consumed 7, request 4 leaves
                // 3 < 4, so the DLP-exceeds code is returned; 0 means success.
                if (enumActionId == CSPerformActionId.CS_PERFORM_ACTION_ID_ASSIGN_DLP.getCsActionId()
                        && totalDlpCount - consumedDlpCount < compatibleClientsCount) {
                    QHLOGGER.error("Dlp licence is less than requesting clients for it");
                    return EPSError.QH_ERROR_EPS_CODE_DLP_LICENCE_REQUEST_EXCEEDS.getErrorCode();
                }
            }
            // send updated Client details to mssp
            RequestInfoHolder.setTenantId("global");
            TenantDTO tenant = tenantOnBoardingEpsService.getTenant(tenantId);
            RequestInfoHolder.setTenantId(tenantId);
            if (null != tenant && tenant.getLicenseType() == LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId()
                    && tenant.getPartnerType() == 2) {
                QHLOGGER.info(SENDING_CLIENT_INFO_TO_MSSP);
                try {
                    licenseUsageService.getLicenseUsage(tenant.getTenantCode(), tenantId);
                } catch (Exception e) {
                    QHLOGGER.error("insertClient:" + e);
                }
            }
        }
        return 0;
    }

    /**
     * Function is to get the Node Activation info.
     * 
     * @param: tenantId : Tenant id for licence Info.
     * @return: AvNodeActivationDTO containing Node activation info.
     * @throws: QHPlatformException
     */
    @Override
    public AvNodeActivationDTO getNodeActivationInfo(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        EpsFeaturesDTO epsFeatures = null;
        NodeActivationFeaturesDTO nodeActivationFeature = new NodeActivationFeaturesDTO();
        AvNodeActivationDTO nodeActivationInfo = new AvNodeActivationDTO();
        // Reuses getLicenceInfo, so the serial arrives decrypted and the company name comes from
        // the tenant record.
        LicenceInfoDTO licenceInfo = getLicenceInfo(tenantId);
        if (null == licenceInfo) {
            QHLOGGER.error("license info not found for getNodeActivationInfo");
            return null;
        }
        String plainProductKey = licenceInfo.getGeneralLicenceInfo().getSerialNum();
        QHLOGGER.debug("Plain product key retrieved");
        // The plain serial is re-encrypted with CommonUtils.encrypt, not the tenant
        // data-encryption service; a null result aborts with null.
        String encryptedProductKey = CommonUtils.encrypt(plainProductKey);
        if (null == encryptedProductKey) {
            QHLOGGER.error("encryptedProductKey found null");
            return null;
        }
        QHLOGGER.debug("Encrypted product key :" + encryptedProductKey);
        nodeActivationInfo.setSerialNum(encryptedProductKey);
        nodeActivationInfo.setInstallationNum(licenceInfo.getGeneralLicenceInfo().getInstallationNum());
        // The expiry date is sent as epoch milliseconds.
        nodeActivationInfo.setExpiryDate(licenceInfo.getGeneralLicenceInfo().getExpiryDate().getTime());
        nodeActivationInfo.setCompanyName(licenceInfo.getGeneralLicenceInfo().getCompanyName());
        epsFeatures = licenceInfo.getEpsFeatures();
        // Null is returned for a missing record, a failed encryption or a missing feature section,
        // so callers cannot tell these apart.
        if (null == epsFeatures) {
            QHLOGGER.error("getEpsFeatures failed for getNodeActivationInfo");
            return null;
        }
        // Features are copied one by one, so a new feature flag needs its own line here. The EDR
        // flag is taken from getDart.
        nodeActivationFeature.setAdvancedDeviceControl(epsFeatures.getAdvancedDeviceControl());
        nodeActivationFeature.setAntiSpam(epsFeatures.getAntiSpam());
        nodeActivationFeature.setAssetManagement(epsFeatures.getAssetManagement());
        nodeActivationFeature.setDataLossProtection(epsFeatures.getDataLossProtection());
        nodeActivationFeature.setFirewall(epsFeatures.getFirewall());
        nodeActivationFeature.setIdsIpsProtection(epsFeatures.getIdsIpsProtection());
        nodeActivationFeature.setPcToMobile(epsFeatures.getPcToMobile());
        nodeActivationFeature.setTuneup(epsFeatures.getTuneup());
        nodeActivationFeature.setWebSecurity(epsFeatures.getWebSecurity());
        nodeActivationFeature.setVulnerabilityScan(epsFeatures.getVulnerabilityScan());
        nodeActivationFeature.setEndpointThreatHunting(epsFeatures.getEndpointThreatHunting());
        nodeActivationFeature.setFileActivityMonitor(epsFeatures.getFileActivityMonitor());
        nodeActivationFeature.setEndpointQuery(epsFeatures.getEndpointQuery());
        nodeActivationFeature.setGoogleAccess(epsFeatures.getGoogleAccess());
        nodeActivationFeature.setYouTubeAllow(epsFeatures.getYouTubeAllow());
        nodeActivationFeature.setEdr(epsFeatures.getDart());
        nodeActivationFeature.setApplicationControl(epsFeatures.getApplicationControl());
        nodeActivationInfo.setEpsFeatures(nodeActivationFeature);
        QHLOGGER.info("Exit");
        return nodeActivationInfo;
    }


    /**
     * Method to get client License Details.
     * 
     * @param: tenantId : Tenant id of client.
     * @return: EPSClientLicenseDetailsDTO containing License details.
     * @throws: QHPlatformException
     */
    @Override
    public EPSClientLicenseDetailsDTO getClientLicenseDetails(String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        EPSClientLicenseDetailsDTO epsClientLicenseDetails = new EPSClientLicenseDetailsDTO();
        RequestInfoHolder.setTenantId(tenantId);
        HashMap<String, Integer> tempFeatureTypeData = new HashMap<>();
        LicenceInfoDTO licenseInfo = getLicenceInfo(tenantId);
        if (null == licenseInfo) {
            QHLOGGER.error("license info not found");
            return null;
        }
        // The grace period is chosen in the order postpaid, prepaid, subscription, then trial for
        // any other type. Unlike getExpiryDateWithGracePeriod, subscription has its own setting
        // here.
        epsClientLicenseDetails.setLicenseType(licenseInfo.getGeneralLicenceInfo().getLicenseType());
        if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == licenseInfo.getGeneralLicenceInfo().getLicenseType()) {
            QHLOGGER.debug("License Type PostPaid:" + epsProperties.getPostpaidGracePeriod());
            epsClientLicenseDetails.setGressPeriod(epsProperties.getPostpaidGracePeriod());
        } else if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == licenseInfo.getGeneralLicenceInfo().getLicenseType()) {
            QHLOGGER.debug("License Type PrePaid:" + epsProperties.getPrepaidGracePeriod());
            epsClientLicenseDetails.setGressPeriod(epsProperties.getPrepaidGracePeriod());
        } else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == licenseInfo.getGeneralLicenceInfo().getLicenseType()) {
            QHLOGGER.debug("License Type Subscription:" + epsProperties.getSubscriptionGracePeriod());
            epsClientLicenseDetails.setGressPeriod(epsProperties.getSubscriptionGracePeriod());
        } else {
            QHLOGGER.debug("License Type Trial:" + epsProperties.getTrialGracePeriod());
            epsClientLicenseDetails.setGressPeriod(epsProperties.getTrialGracePeriod());
        }
        // Feature availability comes from the "global" feature record, not the tenant's features.
        // The short keys are what the client receives, so renaming one changes the response.
        EpsLicenseFeatureDTO epsLicenseFeature = epsLicenseFeatureServiceImpl.getLicenseFeature("global");
        tempFeatureTypeData.put("bp", epsLicenseFeature.getBrowsingProtection());
        tempFeatureTypeData.put("php", epsLicenseFeature.getPhishingProtection());
        tempFeatureTypeData.put("sia", epsLicenseFeature.getScheduledInternetAccess());
        tempFeatureTypeData.put("wc", epsLicenseFeature.getWebCategorization());
        tempFeatureTypeData.put("dlp", epsLicenseFeature.getDataLossPrevention());
        tempFeatureTypeData.put("sp", epsLicenseFeature.getSpamProtection());
        tempFeatureTypeData.put("adc", epsLicenseFeature.getAdvancedDeviceControl());
        tempFeatureTypeData.put("ast", epsLicenseFeature.getAssetManagement());
        tempFeatureTypeData.put("vs", epsLicenseFeature.getVulnerabilityScan());
        tempFeatureTypeData.put("eth", epsLicenseFeature.getEndpointThreatHunting());
        tempFeatureTypeData.put("fam", epsLicenseFeature.getFileActivityMonitor());
        tempFeatureTypeData.put("eq", epsLicenseFeature.getEndpointQuery());
        tempFeatureTypeData.put("gac", epsLicenseFeature.getGoogleAccess());
        tempFeatureTypeData.put("yal", epsLicenseFeature.getYouTubeAllow());
        tempFeatureTypeData.put("edr", epsLicenseFeature.getEndpointDetectionAndResponse());
        tempFeatureTypeData.put("apct", epsLicenseFeature.getApplicationControl());
        epsClientLicenseDetails.setFeatureTypeData(tempFeatureTypeData);
        QHLOGGER.info("Exit");
        return epsClientLicenseDetails;

    }

    /**
     * Function to update the Licence details in database
     * 
     * @param: LicenseInfoDTO license info that contains the license details.
     * @param: tenantId : Tenant id for licence Info
     * @return: UpdateResponseDTO returns the operation result in form of timestamp.
     * @throws: QHPlatformException
     */
    @Override
    public UpdateResponseDTO updateLicenseInfo(LicenceInfoDTO licenceInfoDTO, String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // The serial number is encrypted in place on the caller's DTO before the write, so that
        // object holds ciphertext afterwards; getLicenceInfo reverses this on read.
        licenceInfoDTO.getGeneralLicenceInfo().setSerialNum(dataEncryptionService.ultraEncryptData(licenceInfoDTO.
                getGeneralLicenceInfo().getSerialNum(), tenantId));
        licenceInfoDAO.updateLicenseInfo(licenceInfoDTO);
        UpdateResponseDTO updateResponseDTO = new UpdateResponseDTO();
        // The timestamp is read from the DTO after the DAO call.
        updateResponseDTO.setUpdatedTs(licenceInfoDTO.getUpdatedTs());
        QHLOGGER.info("Exit.");
        return updateResponseDTO;
    }

    @Override
    public boolean updateLicenseExpiryDateToCurrentDate(String tenantId) throws QHEPSException{
       // Takes today's date trimmed by getDateOnly; the GMT calendar yields the same instant as
       // any other zone.
       Date currentDate = CommonUtils.getDateOnly(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime());
          RequestInfoHolder.setTenantId(tenantId);
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
          simpleDateFormat.setLenient(false);
          String expiryDate;
          // This formatter has no zone set, so the yyyy-MM-dd round trip gives midnight of that
          // date in the JVM default zone.
          expiryDate = simpleDateFormat.format(currentDate);
          try {
              licenceInfoDAO.updateLicenseExpiryDateToCurrentDate(simpleDateFormat.parse(expiryDate));
          } catch (ParseException e) {
              // A ParseException returns false and the update is skipped.
              return false;
          } 
          return true;
      }


    @Override
    public long getRemainingDaysToExpire(String tenantId) throws QHPlatformException {
        RequestInfoHolder.setTenantId(tenantId);
        Object syncTenantId = tenantId.intern();
        // Locks on the interned tenant id, like allocateLicence; returning inside the block
        // releases the lock.
        synchronized (syncTenantId) {
            QHLOGGER.info("Inside synchronized allocateLicence()");
            LicenceInfoDTO licenceInfoInDB = licenceInfoDAO.get();
            if (null == licenceInfoInDB) {
                QHLOGGER.error("No record present in DB");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            GeneralLicenceInfoDTO generalLicenceInfo = licenceInfoInDB.getGeneralLicenceInfo();
            // 1. Validate data(General Licence can be null)
            if (null == generalLicenceInfo) {
                QHLOGGER.error("General licence not synced");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_LICENCE_NOT_SYNCED);
            }

            long currentDate = CommonUtils.getTodayStartTime();

            // Counts whole days from the start of today to the stored expiry, without any grace
            // period, unlike allocateLicence. Example: today starting on the 10th and expiry at
            // midnight on the 13th gives 3; a past expiry gives a negative number.
            return Days.daysBetween(new DateTime(currentDate),
                    new DateTime(generalLicenceInfo.getExpiryDate())).getDays();
        }

    }
    @Override 
    public String getLicenceExpiryDate(String tenantId) throws QHPlatformException{
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("entry: tenantId-" + tenantId);
        // Goes through getLicenceInfo, so a tenant lookup and client counts run even though only
        // the expiry date is used.
        LicenceInfoDTO licenceInfo = getLicenceInfo(tenantId);
        // Null is returned when the record, the general section or the expiry date is missing.
        if (null == licenceInfo || null == licenceInfo.getGeneralLicenceInfo() || null == licenceInfo.getGeneralLicenceInfo().getExpiryDate()) {
            QHLOGGER.error("license info not found");
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setLenient(false);
        // Formatted in GMT, so the printed date does not depend on the JVM's zone.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expiryDate = simpleDateFormat.format(licenceInfo.getGeneralLicenceInfo().getExpiryDate());
        return expiryDate;
    }
    
    @Override
    public void updateFilesandboxConsumedCount(String tenantId,boolean isFailed)throws QHPlatformException{
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        QHLOGGER.info("Exit");
        // The flag is passed straight to the DAO, which acts on the tenant set above.
        licenceInfoDAO.updateFilesandboxConsumedCount(isFailed);
    }
    
    @Override
    public FilesandboxLicenceInfoDTO getFilesandboxLicenceInfo(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // Expects the tenant's record to exist, since get() is dereferenced without a null check.
        LicenceInfoDTO licenseDetails = licenceInfoDAO.get();
        QHLOGGER.info("Exit");
        return licenseDetails.getFilesandboxLicenseInfo();
    }
    
    @Override
    public int getTotalLicenceCount(String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        LicenceInfoDTO licenseDetails = licenceInfoDAO.get();
        QHLOGGER.info("Exit");
        // Returns the stored purchased count, not the consumed count that getLicenceInfo computes.
        return licenseDetails.getGeneralLicenceInfo().getLicenceCount();
    }
    
}
