/*
 * Manages tenant-scoped custom application records used by application-control policies: it
 * normalises and validates input, decrypts uploaded signature files, checks for duplicates,
 * persists through the DAO, and pushes changes into policies and out to clients. Every public
 * entry point first sets the tenant on RequestInfoHolder, so the DAO and policy calls after it act
 * for that tenant. Save, update and delete all finish by changing policies and then calling
 * sendPolicyToClients. That call marks the affected clients' policies pending and posts one
 * policy-changed action, recording a per-client success or failure. The save paths can also post
 * the first signature's details to a configured URL as query parameters.
 */
package com.bratavio.epscloud.configuration.applicationcontrol.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.CSPendingClientActionDTO;
import com.bratavio.epscloud.actioncommand.service.CSActionService;
import com.bratavio.epscloud.actioncommand.service.CSPendingClientActionService;
import com.bratavio.epscloud.client.model.ClientDTO;
import com.bratavio.epscloud.client.model.PolicyStatusEnum;
import com.bratavio.epscloud.common.constant.CSPerformActionId;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.configuration.applicationcontrol.dao.CustomApplicationDAO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.ApplicationSignatureDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.model.CustomApplicationDTO;
import com.bratavio.epscloud.configuration.applicationcontrol.service.CustomApplicationService;
import com.bratavio.epscloud.cs.constant.ActionType;
import com.bratavio.epscloud.cs.constant.AgentType;
import com.bratavio.epscloud.cs.constant.PolicyChangeCaseId;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDTO;
import com.bratavio.epscloud.cs.model.EPSCloudPolicyActionDetailsDTO;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.policy.constant.EnumPolicyFeatureId;
import com.bratavio.epscloud.policy.model.ApplicationControlSettingsDTO;
import com.bratavio.epscloud.policy.model.PolicyDTO;
import com.bratavio.epscloud.policy.service.PolicyService;
import com.bratavio.epscloud.validate.Validator;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.dto.SaveResponseDTO;
import com.bratavio.platform.core.dto.UpdateResponseDTO;
import com.bratavio.platform.core.dto.criteria.PagableSortable;
import com.bratavio.platform.core.service.impl.BaseServiceImpl;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.timezone.dto.TimeZoneDTO;
import com.bratavio.platform.service.timezone.service.TimeZoneService;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.tomcat.util.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Spring service behind CustomApplicationService; get, getSort and getPageRequest are inherited
 * from BaseServiceImpl, since they are called here but not defined in this class.
 */
@Service
public class CustomApplicationServiceImpl extends BaseServiceImpl<CustomApplicationDTO>
                        implements CustomApplicationService<CustomApplicationDTO> {

    /**
     * Supplies the per-tenant custom application limit checked before saves and the base URL used
     * for signature submission.
     */
    @Autowired
    private EpsProperties epsProperties;
    /**
     * Used only to read the licence serial number that is appended as the SRNO query parameter.
     */
    @Autowired
    private LicenceInfoService licenceInfoService;

    @Autowired
    CustomApplicationDAO<CustomApplicationDTO> customApplicationDAO;
    @Autowired
    PolicyService<PolicyDTO> policyService;

    /**
     * Posts the policy-changed action; its integer return code decides whether each client is
     * recorded as a send failure or a send success.
     */
    @Autowired
    private CSActionService csActionService;

    /**
     * Records, per client GUID, whether the policy-changed action reached the command server.
     */
    @Autowired
    private CSPendingClientActionService<CSPendingClientActionDTO> csPendingClientActionService;

    @Autowired
    private TimeZoneService<TimeZoneDTO> timeZoneService;

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(CustomApplicationServiceImpl.class);

    /**
     * Builds the record to persist for type-2 applications. Signatures and any other fields
     * carried by the decrypted JSON, such as applicationPath, come from the file. Name, type,
     * category, description, process name and submit flag are then taken from the request. The
     * request's id is not copied. Rejecting a result with no signatures guarantees that the later
     * get(0) calls on the signature list find an element.
     */
    private CustomApplicationDTO getCustomApplicationDecrypted(CustomApplicationDTO customApplication)
                                    throws QHEPSException {

        CustomApplicationDTO custApp = decryptSignature(customApplication.getFileContents());

        // Jackson returns null when the decrypted JSON is the literal null, so both the null and
        // the empty-signature cases map to INVALID_INPUT.
        if (null == custApp || ObjectUtil.isNullOrEmpty(custApp.getApplicationSignatures())) {
            QHLOGGER.error("invalid input ");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        // These copies run after decryption, so request values override whatever the file JSON
        // held for the same fields.
        custApp.setApplicationName(customApplication.getApplicationName());
        custApp.setApplicationType(customApplication.getApplicationType());
        custApp.setCategoryId(customApplication.getCategoryId());
        custApp.setDescription(customApplication.getDescription());
        custApp.setProcessName(customApplication.getProcessName());
        custApp.setSubmitApp(customApplication.getSubmitApp());
        return custApp;
    }

    /**
     * Base64-decodes the file contents, decrypts them with Blowfish in ECB mode with PKCS5
     * padding, then parses the plaintext as JSON into a CustomApplicationDTO. The key is built
     * from a constant string's bytes in the platform default charset. Any failure in either stage,
     * such as bad Base64, wrong padding or malformed JSON, surfaces as the single INVALID_FILE
     * error.
     */
    private CustomApplicationDTO decryptSignature(String fileContents) throws QHEPSException {

        byte[] decrypted = null;
        CustomApplicationDTO custApp = null;
        SecretKeySpec secretKeySpec = new SecretKeySpec("BLOWFISH_KEY_PLACEHOLDER".getBytes(), "Blowfish");

        try {
            Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            // doFinal strips the PKCS5 padding, so ciphertext whose length is not a multiple of
            // the 8-byte Blowfish block fails here and becomes INVALID_FILE.
            decrypted = cipher.doFinal(Base64.decodeBase64(fileContents));
        } catch (Exception e) {
            QHLOGGER.error("addUsbDevice: " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
        }
        // A default ObjectMapper rejects JSON properties that CustomApplicationDTO does not
        // declare, and that rejection also becomes INVALID_FILE.
        ObjectMapper mapper = new ObjectMapper();
        try {
            custApp = mapper.readValue(decrypted, CustomApplicationDTO.class);
        } catch (Exception e) {
            QHLOGGER.error("addUsbDevice: " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_FILE);
        }
        return custApp;
    }

    /**
     * Type 1 always has its process name checked. Type 2 has it checked only on update and only
     * when a non-empty process name is supplied, so a type-2 save skips that check. The
     * application name is checked in every case.
     */
    private void validateCustomApplication(CustomApplicationDTO customApplication,
                                           boolean forUpdate) throws QHEPSException{
        if ((2 == customApplication.getApplicationType() && forUpdate
                        && null != customApplication.getProcessName()
                        && !customApplication.getProcessName().isEmpty())
                        || 1 == customApplication.getApplicationType()) {
            // The process name must have 1 to 256 characters, none of > ? = " * # < or a space,
            // followed by ".exe". For example, "setup.exe" matches, while "my app.exe" fails
            // because of the space.
            Validator.validatePattern(customApplication.getProcessName(),
                            "^[^>?=\\\"*#< ]{1,256}\\.exe$",
                            2, true);
        }
        // The application name allows 1 to 49 characters excluding > ? = " * # <, and spaces are
        // allowed here.
        Validator.validatePattern(customApplication.getApplicationName(),
                        "^[^>?=\\\"*#<]{1,49}$",
                        2, true);
    }

    /**
     * Translates short labels into DAO field paths: nm becomes applicationName, procnm becomes
     * processName, and apsig becomes two criteria on the first signature's version and signature.
     * Any other label throws INVALID_INPUT. With no id (a new record), any match is a duplicate.
     * With an id, a match counts only when its id differs, so an update that matches itself is not
     * flagged. For example, id "abc" matching record "abc" gives false, and matching record "xyz"
     * gives true.
     */
    @Override
    public Boolean validateDuplicateRecord(List<FieldValueDTO> fieldValueDTOs,
                    Serializable customApplicationId, String tenantId) throws QHEPSException, IOException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        if (null == fieldValueDTOs || fieldValueDTOs.isEmpty()) {
            QHLOGGER.error("Invalid input.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        List<FieldValueDTO> fieldValuesLocal = new ArrayList<FieldValueDTO>();
        for (FieldValueDTO fieldValueDTO : fieldValueDTOs) {
            FieldValueDTO fieldValueTemp = new FieldValueDTO();
            // A null label makes this string switch throw NullPointerException before any
            // translation.
            switch (fieldValueDTO.getLabel()) {

                case "nm":
                    fieldValueTemp.setLabel("applicationName");
                    fieldValueTemp.setValue(fieldValueDTO.getValue());
                    break;

                case "procnm":
                    fieldValueTemp.setLabel("processName");
                    fieldValueTemp.setValue(fieldValueDTO.getValue());
                    break;

                case "apsig":
                    // The value arrives as an arbitrary object, for example a typed list or a list
                    // of maps from JSON. Writing it out and reading it back converts it to a typed
                    // signature list. Only element 0 is used, so the list must be non-empty.
                    ObjectMapper objectMapper = new ObjectMapper();
                    String jsonData = objectMapper.writeValueAsString(fieldValueDTO.getValue());
                    List<ApplicationSignatureDTO> applicationSignatures = objectMapper.readValue(jsonData, new TypeReference<List<ApplicationSignatureDTO>>(){});

                    fieldValueTemp.setLabel("applicationSignatures.version");
                    fieldValueTemp.setValue(applicationSignatures.get(0).getVersion());
                    // The version criterion is added here and the signature criterion by the
                    // shared add after the switch, so one apsig input yields two criteria.
                    fieldValuesLocal.add(fieldValueTemp);
                    fieldValueTemp = new FieldValueDTO();
                    fieldValueTemp.setLabel("applicationSignatures.signature");
                    fieldValueTemp.setValue(applicationSignatures.get(0).getSignature());
                    break;

              default:
                  QHLOGGER.error("Mentioned field is invalid for validation.");
                  throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            fieldValuesLocal.add(fieldValueTemp);
        }
        // All translated criteria go to the DAO in a single lookup that returns at most one
        // record.
        CustomApplicationDTO customApplication = customApplicationDAO.getCustomApplication(fieldValuesLocal);

        Boolean isDuplicate = false;

        // An id whose string form is empty is treated the same as no id, meaning the record is
        // considered new.
        if (null == customApplicationId || "".equals(customApplicationId.toString())) {
            if (null != customApplication) {
                isDuplicate = true;
            }
        } else if (null != customApplication && !customApplicationId.toString().equals(customApplication.getId())) {
            isDuplicate = true;
        }
        return isDuplicate;

    }

    /**
     * Steps run in a fixed order: normalise, validate, check the limit, decrypt and check
     * signature duplicates (type 2 only), persist, optionally submit, add to policies, notify
     * clients. Validation and the limit check come before decryption, so an over-limit or badly
     * named request fails without touching the file.
     */
    @Override
    public SaveResponseDTO saveCustomApplication(CustomApplicationDTO customApplication,
                                                 String tenantId, Locale locale) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // Trimming happens before validation so surrounding whitespace does not fail the no-space
        // process name pattern.
        if (null != customApplication.getProcessName()) {
            customApplication.setProcessName(customApplication.getProcessName().trim());
        }
        // Collapses runs of spaces and trims, so "  My   App " becomes "My App" before the name
        // pattern and any name comparison. The name must be non-null.
        customApplication.setApplicationName(customApplication.getApplicationName().replaceAll("( +)", " ").trim());
        validateCustomApplication(customApplication, false);
        // Rejects when the stored count has reached the limit. For example, with a limit of 100, a
        // count of 100 is rejected and a count of 99 proceeds.
        if (epsProperties.getAppCtrlCustAppMaxLimit() <= customApplicationDAO.getCustomApplicationCount()) {
            QHLOGGER.error("Maximum possible custom applications are already added.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
        }
        CustomApplicationDTO customApplicationTemp = null;
        // Only type 2 is checked for duplicates here, and only by signature; names and process
        // names are not compared on this path.
        if (2 == customApplication.getApplicationType()) {
            customApplicationTemp = getCustomApplicationDecrypted(customApplication);
            List<FieldValueDTO> fieldValueDTOs = new ArrayList<FieldValueDTO>();
            FieldValueDTO fieldValue = new FieldValueDTO();
            fieldValue.setLabel("apsig");
            fieldValue.setValue(customApplicationTemp.getApplicationSignatures());
            fieldValueDTOs.add(fieldValue);
            boolean isDuplicate = false;
            // An IOException from the signature round-trip is only logged at debug, which leaves
            // isDuplicate false and lets the save proceed.
            try {
                isDuplicate = validateDuplicateRecord(fieldValueDTOs, customApplication.getId(), tenantId);
            } catch (IOException e) {
                QHLOGGER.debug("validateDuplicateRecord failed."+e);
            }
            if (isDuplicate) {
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
            }
        } else {
            customApplicationTemp = customApplication;
        }
        // For type 2 the decrypted copy is saved, not the request object. The response id and
        // createdTs are read from that same object after the call, so they reflect whatever the
        // DAO set on it.
        customApplicationDAO.saveCustomApplication(customApplicationTemp,
                                                   "customApplications");
        SaveResponseDTO saveResponse = new SaveResponseDTO();
        saveResponse.setCreatedTs(customApplicationTemp.getCreatedTs());
        saveResponse.setId(customApplicationTemp.getId());

        String custAppSignature = "";

        // Submission needs submitApp equal to 1 and a non-empty applicationPath. The path is never
        // copied from the request for type 2, so for that type it can only come from the decrypted
        // file.
        if (1 == customApplicationTemp.getSubmitApp()
                        && null != customApplicationTemp.getApplicationPath()
                        && !customApplicationTemp.getApplicationPath().isEmpty()) {

            // Each cfc value is formatted as at least two lowercase hex digits and concatenated;
            // for example, values 10 and 255 give "0aff".
            StringBuilder cfcCheckSum = new StringBuilder();
            for (int byteValue : customApplicationTemp.getApplicationSignatures().get(0).getSignature()
                            .getCfc()) {
                cfcCheckSum.append(String.format("%02x", byteValue));
            }
            QHLOGGER.debug("CFC : " + cfcCheckSum.toString());
            // The URL is built by plain concatenation. Only FLPATH is URL-encoded; the name,
            // version, company, checksum, description and serial are appended as they are.
            custAppSignature = custAppSignature + epsProperties.getSeqriteLabUrl();
            try {
                custAppSignature = custAppSignature + "?FLPATH="
                                + URLEncoder.encode(customApplicationTemp.getApplicationPath(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            custAppSignature = custAppSignature + "&INTERNAME="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getBinaryName();
            custAppSignature = custAppSignature + "&VER="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getBinaryVersion();
            custAppSignature = custAppSignature + "&COMPNAME="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getCompanyName();
            custAppSignature = custAppSignature + "&CFC=" + cfcCheckSum;
            custAppSignature = custAppSignature + "&REASON=" + customApplicationTemp.getDescription();

            custAppSignature = custAppSignature + "&SRNO=" + licenceInfoService.getLicenceInfo(tenantId)
                            .getGeneralLicenceInfo().getSerialNum();
            QHLOGGER.debug("custAppSignature : " + custAppSignature);
            RestTemplate restTemplate = new RestTemplate();
            try {
                // The POST has no body because every value travels in the query string. A
                // RestClientException is logged and swallowed, so the already-persisted save still
                // succeeds.
                String response = restTemplate.postForObject(custAppSignature, null, String.class);
                QHLOGGER.debug("response : " + response);
            } catch (RestClientException e) {
                QHLOGGER.error("Custom application submission failed. " + e);
            }

        }
        // Runs after persistence so policies receive the record as saved.
        policyService.addCustomApplicationInPolicies(customApplicationTemp, tenantId, locale);

        // sendPolicyToClients catches every exception itself, so problems notifying clients never
        // fail the save.
        sendPolicyToClients(tenantId);
        QHLOGGER.info("Exit");
        return saveResponse;
    }

    /**
     * Only the name, process name and category are copied onto the stored record. Type,
     * signatures, description and submit flag keep their stored values. Policies are rewritten
     * only when the name or category changed, but clients are notified on every update.
     */
    @Override
    public UpdateResponseDTO updateCustomApplication(CustomApplicationDTO customApplication,
                                                     String tenantId, Locale locale) throws QHPlatformException {
        QHLOGGER.info("Entry");
        boolean appNameChanged = false;
        boolean categoryChanged = false;
        RequestInfoHolder.setTenantId(tenantId);
        if (null != customApplication.getProcessName()) {
            customApplication.setProcessName(customApplication.getProcessName().trim());
        }
        customApplication.setApplicationName(customApplication.getApplicationName().replaceAll("( +)", " ").trim());
        validateCustomApplication(customApplication, true);
        // Loads through the inherited get; a missing record throws INVALID_INPUT before anything
        // is written.
        CustomApplicationDTO customApplicationDB = getCustomApplication(customApplication.getId(),
                                                                        tenantId);
        if (null != customApplicationDB) {
            if (!customApplication.getApplicationName().equals(customApplicationDB.getApplicationName())) {
                appNameChanged = true;
            }
            // The category flag is passed on to updateCustomApps, so the policy service is told
            // whether only the name changed or the category moved too.
            if (!customApplicationDB.getCategoryId().equals(customApplication.getCategoryId())) {
                categoryChanged = true;
            }
            customApplicationDB.setApplicationName(customApplication.getApplicationName());
            customApplicationDB.setProcessName(customApplication.getProcessName());
            customApplicationDB.setCategoryId(customApplication.getCategoryId());
        } else {
            QHLOGGER.error("Custom application not found.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        customApplicationDAO.saveCustomApplication(customApplicationDB,
                                                   "customApplications");
        UpdateResponseDTO updateResponse = new UpdateResponseDTO();
        updateResponse.setUpdatedTs(customApplication.getUpdatedTs());
        if (appNameChanged || categoryChanged) {
            policyService.updateCustomApps(customApplicationDB, tenantId, categoryChanged, locale);
        }
        sendPolicyToClients(tenantId);
        QHLOGGER.info("Exit");
        return updateResponse;
    }

    /**
     * Falls back to ascending createdTs when the request carries no sort. The total count is the
     * DAO's full count, not the size of the returned page, and is fetched only when asked for.
     */
    @Override
    public RecordsDTO<CustomApplicationDTO> getReportsRecords(PagableSortable pagableSortable,
                                                              String tenantId, boolean isCountRequired) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        RecordsDTO<CustomApplicationDTO> recordsDTO = new RecordsDTO<>();
        Sort sort = getSort(pagableSortable);
        if (null == sort) {
            List<Sort.Order> orders = new ArrayList<Sort.Order>();
            Sort.Order order = new Sort.Order(Sort.Direction.ASC, "createdTs");
            orders.add(order);
            sort = Sort.by(orders);
        }
        recordsDTO.setRecords(customApplicationDAO.getCustomApplicationList(getPageRequest(pagableSortable),
                                                                            sort));
        if (isCountRequired) {
            recordsDTO.setTotalRecordsCount(customApplicationDAO.getCustomApplicationCount());
        }
        QHLOGGER.info("Exit");
        return recordsDTO;
    }

    @Override
    public CustomApplicationDTO getCustomApplication(Serializable customApplicationId,
                                                     String tenantId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        // Delegates to the inherited get once the tenant is set, so the lookup is scoped to that
        // tenant.
        return get(customApplicationId);
    }

    /**
     * Deletes records first, then removes them from policies, then notifies clients, returning the
     * numeric success code. An empty or null id list throws before any of these steps.
     */
    @Override
    public int deleteCustomApplications(List<String> customApplicationIdList, String tenantId) throws QHEPSException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        if (null == customApplicationIdList || customApplicationIdList.isEmpty()) {
            QHLOGGER.error("Custom Application List is empty");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        customApplicationDAO.deleteCustomApplications(customApplicationIdList);
        policyService.removeCustomApps(customApplicationIdList, tenantId);
        sendPolicyToClients(tenantId);
        return EPSError.QH_ERROR_EPS_CODE_SUCCESS.getErrorCode();
    }

    /**
     * get list of clients which have policy of custom applications added
     * set status of policy to pending
     * send policy changed action to clients
     * @param tenantId
     */
    private void sendPolicyToClients(final String tenantId) {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        try {
            // Despite the name, this list can hold the same client several times when it belongs
            // to more than one policy; deduplication happens later through the GUID set.
            List<ClientDTO> uniqueClientList = new ArrayList<>();
            List<ApplicationControlSettingsDTO> listApplicationControlSettings = policyService
                            .getApplicationControlSettingsForCustomApplication(tenantId);
            PolicyDTO policy = null;
            // For each application-control settings entry that references custom applications,
            // this resolves the owning policy and its clients. Only policies that actually have
            // clients are set to pending.
            for (ApplicationControlSettingsDTO appCtrSetting : listApplicationControlSettings) {
                policy = policyService.getPolicyByFeatureId(tenantId,
                                                            appCtrSetting.getId(),
                                                            EnumPolicyFeatureId.POLICY_FEATURE_ID_APPLICATION_CONTROL_SETTINGS);
                List<ClientDTO> clients = policyService
                                .getClientsByPolicyIdAndFeatureId(policy.getId(),
                                                                  policy.getPolicyFeatureId());
                if (!ObjectUtil.isNullOrEmpty(clients)) {
                    uniqueClientList.addAll(clients);
                    policyService.updatePolicyStatusOfClients(tenantId, policy,
                                                              PolicyStatusEnum.POLICY_STATUS_PENDING);
                }
            }
            if (!uniqueClientList.isEmpty()) {
                // The HashSet means a client reached through two policies gets one entry in the
                // payload and one pending-action record.
                Set<String> clientGuids = new HashSet<>();
                for (ClientDTO client : uniqueClientList) {
                    clientGuids.add(client.getClientGuid());
                }
                // send policy change action to all clients whose application control
                // policy is updated for custom applications
                EPSCloudPolicyActionDTO epsPolicyAction = new EPSCloudPolicyActionDTO();
                EPSCloudPolicyActionDetailsDTO epsCloudPolicyActionDetails = new EPSCloudPolicyActionDetailsDTO();
                epsCloudPolicyActionDetails
                                .setDataId(PolicyChangeCaseId.POL_CHNG_CASE_ID_POLICY_UPDATED_FOR_CUSTOM_APP
                                                .getPolicyChangedCaseId());
                epsCloudPolicyActionDetails.setPayload(clientGuids);
                epsPolicyAction.setTenantId(tenantId);
                epsPolicyAction.setApplication(AgentType.EPS_SERVER);
                epsPolicyAction.setCommandAction((byte) 0);
                epsPolicyAction.setEpsPolActionDetails(epsCloudPolicyActionDetails);
                epsPolicyAction.setId(CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
                                .getCsActionId());
                epsPolicyAction.setType(ActionType.EPS_SERVER_PERFORM_ACTION);
                // Only the specific post-failed code routes clients to the failure handler; every
                // other return code is treated as success.
                if (EPSError.QH_ERROR_EPS_CODE_CS_POST_FAILED_FOR_POLICY_CHANGE
                                .getErrorCode() == csActionService.sendPolicyChangeToCS(epsPolicyAction)) {
                    for (String clientGUID : clientGuids) {
                        CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
                        csPendingCommandAction.setClientGuid(clientGUID);
                        // The cast narrows the action id to a byte, so ids outside -128 to 127
                        // would wrap.
                        csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
                                        .getCsActionId());
                        csPendingCommandAction.setAdminSetting(false);
                        csPendingClientActionService.handleSendActionToCSFailure(csPendingCommandAction,
                                                                                 tenantId);
                    }
                } else {
                    for (String clientGUID : clientGuids) {
                        CSPendingClientActionDTO csPendingCommandAction = new CSPendingClientActionDTO();
                        csPendingCommandAction.setClientGuid(clientGUID);
                        csPendingCommandAction.setActionId((byte) (int) CSPerformActionId.CS_PERFORM_ACTION_ID_POLICY_CHANGED
                                        .getCsActionId());
                        csPendingCommandAction.setAdminSetting(false);
                        csPendingClientActionService.handleSendActionToCSSuccess(csPendingCommandAction,
                                                                                 tenantId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in this method is logged and swallowed, so save, update and delete
            // never see a notification failure.
            QHLOGGER.error("Error in sendPolicyToClients " + e);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Does not set the tenant itself and applies the given sort as-is with no default, so it
     * relies on the caller's RequestInfoHolder state.
     */
    @Override
    public List<CustomApplicationDTO> getCustomApplicationList(PagableSortable pagableSortable,
                                                               Sort sort) throws QHEPSException {
        QHLOGGER.info("Entry");
        return customApplicationDAO.getCustomApplicationList(getPageRequest(pagableSortable),
                                                      sort);

    }

    /**
     * A migration variant of save that returns the existing record instead of failing. If a
     * matching signature (type 2) or process name (other types) already exists, it returns that
     * record's id and createdTs with no save, submission or policy change. If that key is new but
     * the name already exists, it throws DUPLICATE_RECORD. Clients are never notified from this
     * path.
     */
    @Override
    public SaveResponseDTO saveMigratedCustomApplication(CustomApplicationDTO customApplication, String tenantId,
            Locale locale, int timeZoneId) throws QHPlatformException {
        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        if (null != customApplication.getProcessName()) {
            customApplication.setProcessName(customApplication.getProcessName().trim());
        }
        customApplication.setApplicationName(customApplication.getApplicationName().replaceAll("( +)", " ").trim());
        validateCustomApplication(customApplication, false);
        if (epsProperties.getAppCtrlCustAppMaxLimit() <= customApplicationDAO.getCustomApplicationCount()) {
            QHLOGGER.error("Maximum possible custom applications are already added.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_RECORD_LIMIT_EXCEED);
        }
        CustomApplicationDTO customApplicationTemp = null;
        CustomApplicationDTO customApplicationDTO = null;

        if (2 == customApplication.getApplicationType()) {
            customApplicationTemp = getCustomApplicationDecrypted(customApplication);
            List<FieldValueDTO> fieldValueDTOs = new ArrayList<FieldValueDTO>();
            FieldValueDTO fieldValue = new FieldValueDTO();
            try{
                //check for version and signature
                fieldValue.setLabel("apsig");
                fieldValue.setValue(customApplicationTemp.getApplicationSignatures());
                fieldValueDTOs.add(fieldValue);
                // The migrated lookup returns any match regardless of id, so an existing record
                // with the same first signature short-circuits the whole save.
                customApplicationDTO = validateDuplicateMigratedRecord(fieldValueDTOs, customApplication.getId(), tenantId);
                if(null != customApplicationDTO) {
                    customApplicationTemp = customApplicationDTO;
                    SaveResponseDTO saveResponse = new SaveResponseDTO();
                    saveResponse.setCreatedTs(customApplicationTemp.getCreatedTs());
                    saveResponse.setId(customApplicationTemp.getId());
                    return saveResponse;
                }
                fieldValueDTOs.clear();
                
                //if version and signature is new then check for application name
                fieldValue.setLabel("nm");
                fieldValue.setValue(customApplicationTemp.getApplicationName());
                fieldValueDTOs.add(fieldValue);
                customApplicationDTO = validateDuplicateMigratedRecord(fieldValueDTOs, customApplication.getId(), tenantId);
                if(null != customApplicationDTO) {
                    // This QHEPSException is not an IOException, so it passes the catch below and
                    // reaches the caller.
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
                }
                fieldValueDTOs.clear();
            } catch (IOException e) {
                QHLOGGER.debug("validateDuplicateMigratedRecord failed."+e);
            }
        } else {
            customApplicationTemp = customApplication;
            //check for process name
            List<FieldValueDTO> fieldValueDTOs = new ArrayList<FieldValueDTO>();
            FieldValueDTO fieldValue = new FieldValueDTO();
            // Non-type-2 records are matched by process name first, so a migrated executable that
            // is already present is reused by that name alone.
            fieldValue.setLabel("procnm");
            fieldValue.setValue(customApplicationTemp.getProcessName());
            fieldValueDTOs.add(fieldValue);
            try {
                customApplicationDTO = validateDuplicateMigratedRecord(fieldValueDTOs, customApplication.getId(), tenantId);
                if(null != customApplicationDTO) {
                    customApplicationTemp = customApplicationDTO;
                    SaveResponseDTO saveResponse = new SaveResponseDTO();
                    saveResponse.setCreatedTs(customApplicationTemp.getCreatedTs());
                    saveResponse.setId(customApplicationTemp.getId());
                    return saveResponse;
                }
                fieldValueDTOs.clear();
                
                //if process name is new then check for application name
                fieldValue.setLabel("nm");
                fieldValue.setValue(customApplicationTemp.getApplicationName());
                fieldValueDTOs.add(fieldValue);
                customApplicationDTO = validateDuplicateMigratedRecord(fieldValueDTOs, customApplication.getId(), tenantId);
                if(null != customApplicationDTO) {
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_DUPLICATE_RECORD);
                }
                fieldValueDTOs.clear();
            } catch (IOException e) {
                QHLOGGER.debug("validateDuplicateMigratedRecord failed."+e);
            }
        }
        // Every non-null match has already returned or thrown by this point, so the save always
        // runs when execution gets here.
        if (null == customApplicationDTO) {
            customApplicationDAO.saveCustomApplication(customApplicationTemp,
                    "customApplications");
        }
        SaveResponseDTO saveResponse = new SaveResponseDTO();
        saveResponse.setCreatedTs(customApplicationTemp.getCreatedTs());
        saveResponse.setId(customApplicationTemp.getId());

        String custAppSignature = "";

        // Submission follows the same rules as saveCustomApplication, but only for records newly
        // created by migration.
        if (1 == customApplicationTemp.getSubmitApp()
                        && null != customApplicationTemp.getApplicationPath()
                        && !customApplicationTemp.getApplicationPath().isEmpty()) {

            StringBuilder cfcCheckSum = new StringBuilder();
            for (int byteValue : customApplicationTemp.getApplicationSignatures().get(0).getSignature()
                            .getCfc()) {
                cfcCheckSum.append(String.format("%02x", byteValue));
            }
            QHLOGGER.debug("CFC : " + cfcCheckSum.toString());
            custAppSignature = custAppSignature + epsProperties.getSeqriteLabUrl();
            try {
                custAppSignature = custAppSignature + "?FLPATH="
                                + URLEncoder.encode(customApplicationTemp.getApplicationPath(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            custAppSignature = custAppSignature + "&INTERNAME="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getBinaryName();
            custAppSignature = custAppSignature + "&VER="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getBinaryVersion();
            custAppSignature = custAppSignature + "&COMPNAME="
                            + customApplicationTemp.getApplicationSignatures().get(0).getVersion()
                                            .getCompanyName();
            custAppSignature = custAppSignature + "&CFC=" + cfcCheckSum;
            custAppSignature = custAppSignature + "&REASON=" + customApplicationTemp.getDescription();

            custAppSignature = custAppSignature + "&SRNO=" + licenceInfoService.getLicenceInfo(tenantId)
                            .getGeneralLicenceInfo().getSerialNum();
            QHLOGGER.debug("custAppSignature : " + custAppSignature);
            RestTemplate restTemplate = new RestTemplate();
            // Unlike saveCustomApplication, a RestClientException here is not caught; it
            // propagates to the caller after the record has been saved.
            String response = restTemplate.postForObject(custAppSignature, null, String.class);
            QHLOGGER.debug("response : " + response);

        }
        // Policies are updated for the new record, but sendPolicyToClients is not called, so
        // clients get no policy-changed action from migration.
        policyService.addCustomApplicationInPolicies(customApplicationTemp, tenantId, locale);
        QHLOGGER.info("Exit");
        return saveResponse;
    }

    /**
     * Uses the same label translation as validateDuplicateRecord, including the non-empty
     * signature list requirement and the INVALID_INPUT error for unknown labels. The DAO match, or
     * null, is returned directly whatever the id is, so callers decide what a match means.
     */
    private CustomApplicationDTO validateDuplicateMigratedRecord(List<FieldValueDTO> fieldValueDTOs, Serializable customApplicationId, String tenantId) throws QHEPSException, IOException {

        QHLOGGER.info("Entry");
        RequestInfoHolder.setTenantId(tenantId);
        if (null == fieldValueDTOs || fieldValueDTOs.isEmpty()) {
            QHLOGGER.error("Invalid input.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
        }
        List<FieldValueDTO> fieldValuesLocal = new ArrayList<FieldValueDTO>();
        for (FieldValueDTO fieldValueDTO : fieldValueDTOs) {
            FieldValueDTO fieldValueTemp = new FieldValueDTO();
            switch (fieldValueDTO.getLabel()) {

            case "nm":
                fieldValueTemp.setLabel("applicationName");
                fieldValueTemp.setValue(fieldValueDTO.getValue());
                break;

            case "procnm":
                fieldValueTemp.setLabel("processName");
                fieldValueTemp.setValue(fieldValueDTO.getValue());
                break;

            case "apsig":
                ObjectMapper objectMapper = new ObjectMapper();
                String jsonData = objectMapper.writeValueAsString(fieldValueDTO.getValue());
                List<ApplicationSignatureDTO> applicationSignatures = objectMapper.readValue(jsonData, new TypeReference<List<ApplicationSignatureDTO>>(){});

                fieldValueTemp.setLabel("applicationSignatures.version");
                fieldValueTemp.setValue(applicationSignatures.get(0).getVersion());
                fieldValuesLocal.add(fieldValueTemp);
                fieldValueTemp = new FieldValueDTO();
                fieldValueTemp.setLabel("applicationSignatures.signature");
                fieldValueTemp.setValue(applicationSignatures.get(0).getSignature());
                break;

            default:
                QHLOGGER.error("Mentioned field is invalid for validation.");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            fieldValuesLocal.add(fieldValueTemp);
        }
        CustomApplicationDTO customApplication = customApplicationDAO.getCustomApplication(fieldValuesLocal);

        Boolean isDuplicate = false;

        // An id that is null or has an empty string form is handled like a new record, as in
        // validateDuplicateRecord.
        if (null == customApplicationId || "".equals(customApplicationId.toString())) {
            if (null != customApplication) {
                isDuplicate = true;
            }
        } else if (null != customApplication && !customApplicationId.toString().equals(customApplication.getId())) {
            isDuplicate = true;
        }
        return customApplication;
    }
}
