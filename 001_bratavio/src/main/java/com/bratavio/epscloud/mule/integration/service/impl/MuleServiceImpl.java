/*
 * Bridges this service and an HTTP messaging endpoint reached under the configured base URL's
 * kafkaProducer path. Inbound requests are validated and dispatched by type to tenant onboarding,
 * policy and partner services. processMuleMessage posts the result back through sendResponse and
 * responseToMSSP, while processSyncMessage returns the result on the message itself. Outbound
 * ClientInfo, LicenseUsage and SyncVirusOutbreak messages are stored as Pending rows before
 * sending, and failed sends of other types (bar four sync types) are stored too;
 * processMessageQueue resends stored rows through responseToMSSPbySchedular. Acknowledgements and
 * failure notices then delete or update those rows, and separate handlers apply rollback,
 * activation and sandbox-report callbacks.
 */
package com.bratavio.epscloud.mule.integration.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.model.ClientInfoDTO;
import com.bratavio.epscloud.mssp.integration.model.LicenseUsageDTO;
import com.bratavio.epscloud.mssp.integration.service.PolicyIntegrationService;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.mule.integration.dao.MuleDAO;
import com.bratavio.epscloud.mule.integration.model.ApiResponseDTO;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.model.MuleMessageQueue;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.epscloud.offboard.model.States;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxDTO;
import com.bratavio.epscloud.reports.filesandbox.model.FilesandboxResponse;
import com.bratavio.epscloud.reports.filesandbox.service.FilesandboxService;
import com.bratavio.epscloud.reports.model.VirusOutbreakEventNotificationDTO;
import com.bratavio.platform.common.exception.QHException;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.core.response.APIResponse;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.validator.exception.QHValidationException;
import com.bratavio.platform.validator.provider.ValidationProvider;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Lazy
@Service
public class MuleServiceImpl implements MuleService {
        @Autowired
        private TenantOnBoardingEpsService tenantOnBoardingEpsService;

        @Autowired
        private ValidationProvider validationProvider;

        @Autowired
        private PolicyIntegrationService policyIntegrationService;

        @Autowired
        private EpsProperties epsProperties;

        /**
         * DAO for the queue table. The code here reads rows by id, by type and tenant code, or all
         * at once, and also saves rows, deletes them by id and updates their status.
         */
        @Autowired
        private MuleDAO<MuleMessageQueue> muleDao;

        @Autowired
        private LicenceInfoService licenceInfoService;

        @Autowired
        private ClientActionService<ClientActionCommandDTO> clientActionService;

        @Autowired
        private FilesandboxService<FilesandboxDTO> filesandboxService;

	/**
	 * Shared Jackson mapper used to log messages as JSON and to parse payloads. An ObjectMapper
	 * can be shared across threads once configured, and this one is only used for reads and
	 * writes, never reconfigured.
	 */
	ObjectMapper objectMapper = new ObjectMapper();

    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MuleServiceImpl.class);

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bratavio.epscloud.mule.integration.service.MuleService#responseToMSSP
     * (com.bratavio.epscloud.mule.integration.model.MuleMessage,
     * java.lang.String)
     */
    @Override
    @Async
    public void responseToMSSP(MuleMessage muleMessage, String muleAPI) {
        // Posts a message to muleAPI and records it for retry when delivery fails. It runs
        // asynchronously, so the caller gets no result and any failure is only logged and queued.
        // Only ClientInfo, LicenseUsage and SyncVirusOutbreak get a Pending queue row before the
        // post; for every other type muleMessageQueue stays null.
        QHLOGGER.info("Entry");
        MuleMessageQueue muleMessageQueue = null;
        try {
            if (muleMessage.getMessageType().equals("ClientInfo")
                    || muleMessage.getMessageType().equals("LicenseUsage")
                    || muleMessage.getMessageType().equals("SyncVirusOutbreak")) {
                // The row id is copied onto the outgoing message so the receiver's acknowledgement
                // can name the row that processAcknowledgement deletes or updates. A payload that
                // cannot be parsed throws QHEPSException here and lands in the catch below with
                // muleMessageQueue still null.
                muleMessageQueue = addMessageInMuleQueue(muleMessage);
                muleMessage.setMessageId(muleMessageQueue.getMessageId());
            }
            // Only a Pending status is flipped to Succeeded before sending. A Succeeded or Failed
            // status already set by sendResponse passes through unchanged.
            if ("Pending".equals(muleMessage.getMessageStatus())) {
                muleMessage.setMessageStatus("Succeeded");
            }

            QHLOGGER.info("Message: " + objectMapper.writeValueAsString(muleMessage));
            QHLOGGER.info("URL: " + muleAPI);

            // A new RestTemplate with default settings and the default error handler is built for
            // each call.
            final RestTemplate restTemplate = new RestTemplate();
            // postForObject returns the response body as a String. Only a body equal to FAILED,
            // ignoring case, counts as a refusal; any other body, including an empty one, is taken
            // as delivered. Connection errors, and 4xx or 5xx statuses under the default error
            // handler, throw and reach the catch instead.
            String response = restTemplate.postForObject(muleAPI, muleMessage, String.class);
            if ("FAILED".equalsIgnoreCase(response)) {
                handleFailedMessages(muleMessage, muleMessageQueue);
            }

            QHLOGGER.info(response);

        } catch (Exception e) {
            QHLOGGER.error("responseToMSSP: " + e);
            // muleMessageQueue is null here when the failure happened before or inside
            // addMessageInMuleQueue, or when the type is not queued. In that case
            // handleFailedMessages passes a blank tenant code.
            handleFailedMessages(muleMessage, muleMessageQueue);
        }
        QHLOGGER.info("Exit");
    }

    /**
     * Marks the queued types as Failed and stores the message through the public
     * saveMuleMessageQueue. That method copies the message id, so a message that already got a row
     * in responseToMSSP is saved with that row's id. The four sync types listed below are dropped
     * without saving. Other types are saved with whatever status they carry: a TenantOnboarding
     * reply that sendResponse marked Succeeded is stored as Succeeded. The save treats the " "
     * tenant code, used when no row exists, as absent.
     */
    private void handleFailedMessages(MuleMessage muleMessage, MuleMessageQueue muleMessageQueue) {
        if (muleMessage.getMessageType().equals("ClientInfo")
                || muleMessage.getMessageType().equals("LicenseUsage")
                || muleMessage.getMessageType().equals("SyncVirusOutbreak")) {
            muleMessage.setMessageStatus("Failed");
        }
        // sync messages for these types are not queued for retry
        if (!(muleMessage.getMessageType().equals("SyncWebSecurity")
                || muleMessage.getMessageType().equals("SyncIdsIps")
                || muleMessage.getMessageType().equals("SyncAntiMalware")
                || muleMessage.getMessageType().equals("SyncVirusScan"))) {
            saveMuleMessageQueue(muleMessage, muleMessageQueue == null ? " " : muleMessageQueue.getTenantCode());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bratavio.epscloud.mule.integration.service.MuleService#processMuleMessage
     * (com.bratavio.epscloud.mule.integration.model.MuleMessage,
     * java.lang.String)
     */
    @Override
    public void processMuleMessage(MuleMessage muleMessage, String messageType) throws QHPlatformException {
        // Handles an inbound asynchronous request. It validates the message and dispatches on the
        // type carried in the message; the messageType argument is only logged. It then posts the
        // service's result back through sendResponse. On failure, a failure reply is still posted
        // to the endpoint chosen so far and the exception is rethrown, so the caller sees the
        // error and the reply is sent as well.
        QHLOGGER.info("Entry");
        QHLOGGER.info("Mule message type: " + messageType);
        QHLOGGER.info("Message: " + muleMessage.getMessage());
        // Stays null when the service throws, so the replies built in the catch blocks come solely
        // from the failure.
        ApiResponseDTO response = null;
        // Default reply endpoint. MSSPPolicy and EPSUserOnboarding keep it, and so does any path
        // that fails before a case assigns an endpoint, so validation and type errors are still
        // answered on msspMessage.
        String muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                + "msspMessage";
        try {
            validationProvider.validate(muleMessage);
            // Checked before the switch because switching on a null String throws
            // NullPointerException, which would bypass this specific invalid-input error.
            if (null == muleMessage.getMessageType()) {
                QHLOGGER.error("MessageType is not proper");
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            switch (muleMessage.getMessageType()) {
                // Both onboarding types reply on the callback endpoint. The type is set again
                // after onboardTenant, so the reply carries the type the request arrived with,
                // whatever the service did to the message.
                case "EPSTenantOnboarding":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "callback";
                    response = tenantOnBoardingEpsService.onboardTenant(muleMessage);
                    muleMessage.setMessageType("EPSTenantOnboarding");
                    break;
                case "TenantOnboarding":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "callback";
                    response = tenantOnBoardingEpsService.onboardTenant(muleMessage);
                    muleMessage.setMessageType("TenantOnboarding");
                    break;
                case "TenantOnboardingResendLink":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "msspTenantOnboardingResendLink";
                    response = tenantOnBoardingEpsService.onboardTenantResnedLink(muleMessage);
                    break;
                case "MSSPPolicy":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "msspMessage";
                    response = policyIntegrationService.updatePolicy(muleMessage);
                    break;
                case "EPSUserOnboarding":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "msspMessage";
                    response = policyIntegrationService.updatePolicy(muleMessage);
                    break;
                // Activation also replies on the callback endpoint.
                case "epsActivation":
                    muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
                            + "callback";
                    response = tenantOnBoardingEpsService.activateTenant(muleMessage);
                    break;
                default:
                    QHLOGGER.error("Invalid Message Type");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            // If the service returned null, nothing is sent, because sendResponse only posts when
            // it has a response.
            sendResponse(muleMessage, response, null, muleApi);
        } catch (QHPlatformException ex) {
            QHLOGGER.error("QHPlatformException: " + ex);
            sendResponse(muleMessage, response, APIResponse.fail(ex), muleApi);
            throw (ex);

        } catch (Exception e) {
            // Any other exception is reported with the generic failed code rather than its own
            // details, and is then rethrown unchanged.
            QHLOGGER.error("Exception in processing mule message: " + e);
            QHException qhException = new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
            sendResponse(muleMessage, response, APIResponse.fail(qhException), muleApi);
            throw e;
        }

        // Reached only when no exception was thrown.
        QHLOGGER.info("Exit");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bratavio.epscloud.mule.integration.service.MuleService#processSyncMessage
     * (com.bratavio.epscloud.mule.integration.model.MuleMessage,
     * java.lang.String)
     */
    @Override
    public MuleMessage processSyncMessage(MuleMessage muleMessage, String messageType) throws QHPlatformException
     {
        // Synchronous counterpart of processMuleMessage. It dispatches on the messageType
        // argument, not the message's own type, and returns the same message with its status and
        // body set from the result. Service errors become a Failed message instead of an
        // exception; only a failure while building that failure reply escapes as QHEPSException. A
        // null messageType makes the switch throw NullPointerException, which the generic catch
        // also turns into a Failed message.
        QHLOGGER.info("Entry");
        QHLOGGER.info("Mule message type: " + messageType);
        QHLOGGER.info("Message: " + muleMessage.getMessage());
        ApiResponseDTO response = null;
        try {
            validationProvider.validate(muleMessage);

            switch (messageType) {
                case "UpdatePartner":
                    // The two partner cases differ only in the 1 or 2 passed to
                    // updatePartnerDetails; what each value selects is decided in that service.
                    response = tenantOnBoardingEpsService.updatePartnerDetails(muleMessage, 1);
                    break;
                case "UpdatePartnerTenantwise":
                    response = tenantOnBoardingEpsService.updatePartnerDetails(muleMessage, 2);
                    break;
                case "UpdateTenant":
                    response = tenantOnBoardingEpsService.updateSiteInfo(muleMessage);
                    break;
                case "PrimaryEmailChange":
                    response = tenantOnBoardingEpsService.updatePrimaryEmail(muleMessage);
                    break;
                case "StopSubscription":
                    response = tenantOnBoardingEpsService.stopSubscription(muleMessage);
                    break;
                case "CheckTenantStatus":
                    response = tenantOnBoardingEpsService.checkTenantStatus(muleMessage);
                    break;
                default:
                    QHLOGGER.error("Invalid Message Type");
                    throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
            return syncResponse(muleMessage, response, null);
        } catch (QHPlatformException ex) {
            QHLOGGER.error("QHPlatformException: " + ex);
            return syncResponse(muleMessage, response, APIResponse.fail(ex));
        } catch (Exception e) {
            QHLOGGER.error("Exception: " + e);
            QHException qhException = new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);

            return syncResponse(muleMessage, response, APIResponse.fail(qhException));
        }
    }

    /**
     * @param muleMessage
     * @param apiResponse
     * @param fail
     * @param muleApi
     * @throws QHEPSException
     */
    private void sendResponse(MuleMessage muleMessage, ApiResponseDTO apiResponse, APIResponse fail, String muleApi)
            throws QHEPSException {
        // Builds the reply and posts it. A non-null fail replaces whatever the service returned.
        // setFailedMessage can throw JsonProcessingException, which is turned into QHEPSException.
        // A reply is posted only when a response exists: response code 1 gives Succeeded and any
        // other code, such as 0, gives Failed. The response text becomes the message body.
        ApiResponseDTO response = apiResponse;
        try {
            if (null != fail) {
                response = new ApiResponseDTO();
                response.setFailedMessage(fail);
            }
        } catch (JsonProcessingException e) {
            QHLOGGER.error("Error: " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        if (null != response) {
            if (1 == response.getResponseCode()) {
                muleMessage.setMessageStatus("Succeeded");
            } else {
                muleMessage.setMessageStatus("Failed");
            }
            muleMessage.setMessage(response.getResponseMessage());
            // The status is now Succeeded or Failed, never Pending, so responseToMSSP sends it
            // without changing the status.
            responseToMSSP(muleMessage, muleApi);
        }
    }

    /**
     * @param muleMessage
     * @param apiResponse
     * @param fail
     * @throws QHEPSException
     */
    private MuleMessage syncResponse(MuleMessage muleMessage, ApiResponseDTO apiResponse, APIResponse fail)
            throws QHEPSException {
        // Uses the same status mapping as sendResponse, but nothing is posted and the mutated
        // input instance is returned. With a null response and no failure, the message comes back
        // untouched.
        ApiResponseDTO response = apiResponse;
        try {
            if (null != fail) {
                response = new ApiResponseDTO();
                response.setFailedMessage(fail);
            }
        } catch (JsonProcessingException e) {
            QHLOGGER.error("Error " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        if (null != response) {
            if (1 == response.getResponseCode()) {
                muleMessage.setMessageStatus("Succeeded");
            } else {
                muleMessage.setMessageStatus("Failed");
            }
            muleMessage.setMessage(response.getResponseMessage());
        }
        return muleMessage;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bratavio.epscloud.mule.integration.service.MuleService#
     * saveMuleMessageQueue(com.bratavio.epscloud.mule.integration.model.
     * MuleMessage, java.lang.String)
     */
    @Override
    public MuleMessageQueue saveMuleMessageQueue(MuleMessage muleMessage, String tenantCode) {
        // Stores a message as a queue row built from its fields. The id is copied only when
        // present, and the tenant code only when it is not blank, so the " " passed by
        // handleFailedMessages leaves the tenant unset. Unlike the private overload, this one
        // takes the status from the message rather than forcing Pending. Returns what the DAO
        // saved.
        MuleMessageQueue muleMessageQueue = new MuleMessageQueue();
        if (muleMessage.getMessageId() != null) {
            muleMessageQueue.setMessageId(muleMessage.getMessageId());
        }
        if (tenantCode != null && !tenantCode.trim().isEmpty()) {
            muleMessageQueue.setTenantCode(tenantCode);
        }
        muleMessageQueue.setMessage(muleMessage.getMessage());
        muleMessageQueue.setMessageType(muleMessage.getMessageType());
        muleMessageQueue.setMessageStatus(muleMessage.getMessageStatus());
        // Queue rows are kept under the global tenant, so the tenant held in RequestInfoHolder is
        // switched before the DAO call.
        RequestInfoHolder.setTenantId("global");
        return muleDao.saveMessage(muleMessageQueue);
    }

    /**
     * Reads the tenant code from the message payload and stores the message as pending.
     *
     * @param muleMessage
     * @return
     * @throws QHEPSException
     */
    private MuleMessageQueue addMessageInMuleQueue(MuleMessage muleMessage) throws QHEPSException {
        // Parses the payload only to find the tenant code, then saves a Pending row through the
        // private overload. It is called only for ClientInfo, LicenseUsage and SyncVirusOutbreak,
        // so the final else branch handles LicenseUsage. Any parse failure, which Jackson reports
        // as an IOException subtype, becomes an invalid-input QHEPSException.
        final MuleMessageQueue muleMessageQueue = new MuleMessageQueue();
        if (muleMessage.getMessageType().equals("ClientInfo")) {
            ClientInfoDTO clientInfo = new ClientInfoDTO();
            final TypeReference<List<ClientInfoDTO>> refClientInfo = new TypeReference<List<ClientInfoDTO>>() {
            };
            try {
                // ClientInfo payloads are a JSON array, and the tenant code comes from the first
                // element. With an empty array such as [], the row is saved without a tenant code.
                final List<ClientInfoDTO> clientInfoList = objectMapper.readValue(muleMessage.getMessage(),
                        refClientInfo);
                if (!clientInfoList.isEmpty()) {
                    clientInfo = clientInfoList.get(0);
                    String tenantCode = clientInfo.getTenantCode();
                    muleMessageQueue.setTenantCode(tenantCode);
                }
                return saveMuleMessageQueue(muleMessageQueue, muleMessage);
            } catch (IOException e) {
                QHLOGGER.error("error " + e);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }

        } else if (muleMessage.getMessageType().equals("SyncVirusOutbreak")) {
            VirusOutbreakEventNotificationDTO virusOutbreakEventNotification = new VirusOutbreakEventNotificationDTO();

            try {
                // SyncVirusOutbreak payloads are a single JSON object that holds the tenant code.
                virusOutbreakEventNotification = objectMapper.readValue(muleMessage.getMessage(),
                        VirusOutbreakEventNotificationDTO.class);
                muleMessageQueue.setTenantCode(virusOutbreakEventNotification.getTenantCode());
                return saveMuleMessageQueue(muleMessageQueue, muleMessage);

            } catch (IOException e) {
                QHLOGGER.error("error: " + e);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }
        } else {
            LicenseUsageDTO licenseUsage = new LicenseUsageDTO();

            try {
                licenseUsage = objectMapper.readValue(muleMessage.getMessage(), LicenseUsageDTO.class);
                // lock per tenant so concurrent usage messages reuse the same queue entry
                Object syncObjTenantCode = licenseUsage.getTenantCode().intern();

                synchronized (syncObjTenantCode) {
                    muleMessageQueue.setTenantCode(licenseUsage.getTenantCode());
                    RequestInfoHolder.setTenantId("global");

                    // An existing LicenseUsage row for this tenant lends its id to the row being
                    // saved; with no such row, the id stays unset.
                    MuleMessageQueue dbuleMessageQueue = muleDao.getMessage(muleMessage.getMessageType(),
                            licenseUsage.getTenantCode());
                    if (dbuleMessageQueue != null)
                        muleMessageQueue.setMessageId(dbuleMessageQueue.getMessageId());

                    return saveMuleMessageQueue(muleMessageQueue, muleMessage);

                }
            } catch (IOException e) {
                QHLOGGER.error("Error " + e);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_INPUT);
            }

        }
    }

    /**
     * @param muleMessageQueue
     * @param muleMessage
     * @return
     */
    private MuleMessageQueue saveMuleMessageQueue(MuleMessageQueue muleMessageQueue, MuleMessage muleMessage) {
        // Completes a row prepared by addMessageInMuleQueue. It keeps the id and tenant code the
        // caller set, copies the body and type, and always sets Pending, so the row waits for an
        // acknowledgement or a scheduler resend.
        muleMessageQueue.setMessage(muleMessage.getMessage());
        muleMessageQueue.setMessageType(muleMessage.getMessageType());
        muleMessageQueue.setMessageStatus("Pending");
        RequestInfoHolder.setTenantId("global");
        return muleDao.saveMessage(muleMessageQueue);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.bratavio.epscloud.mule.integration.service.MuleService#responseToMSSP
     * bySchedular(com.bratavio.epscloud.mule.integration.model.MuleMessage,
     * java.lang.String)
     */
    @Override
    @Async
    public void responseToMSSPbySchedular(MuleMessage muleMessage, String muleAPI) {
        // Resends one stored row, then decides what happens to it from its type and the response
        // body. ClientInfo, LicenseUsage and SyncVirusOutbreak go out as Succeeded,
        // EpsToCSMUserUpdate goes out as Pending, and other types keep their stored status. It
        // runs asynchronously and logs errors instead of throwing.
        QHLOGGER.info("Entry");
        try {
            QHLOGGER.info("MuleMessage: " + objectMapper.writeValueAsString(muleMessage));
            if (muleMessage.getMessageType().equals("ClientInfo")
                    || muleMessage.getMessageType().equals("LicenseUsage")
                    || muleMessage.getMessageType().equals("SyncVirusOutbreak")) {
                muleMessage.setMessageStatus("Succeeded");
            }
            if (muleMessage.getMessageType().equals("EpsToCSMUserUpdate")) {
                muleMessage.setMessageStatus("Pending");
            }

            final RestTemplate restTemplate = new RestTemplate();
            String response = restTemplate.postForObject(muleAPI, muleMessage, String.class);

            // Switches to the global tenant before the row is deleted or updated below.
            RequestInfoHolder.setTenantId("global");
            // Onboarding and user messages are deleted only when the body is SUCCESS, ignoring
            // case; any other body leaves the row as stored.
            if (muleMessage.getMessageType().equals("EPSTenantOnboarding")
                    || muleMessage.getMessageType().equals("EPSUserOnboarding")
                    || muleMessage.getMessageType().equals("EPSUserUpdate")
                    || muleMessage.getMessageType().equals("EPSUserDelete")) {
                if ("SUCCESS".equalsIgnoreCase(response)) {
                    muleDao.deleteMessage(muleMessage.getMessageId());
                }
            } else if (muleMessage.getMessageType().equals("ClientInfo")
                    || muleMessage.getMessageType().equals("LicenseUsage")
                    || muleMessage.getMessageType().equals("SyncVirusOutbreak")
                    || muleMessage.getMessageType().equals("EpsToCSMUserUpdate")) {
                // These types stay in the table after a send, with the status set back to Pending
                // to await acknowledgement. The exception is an EpsToCSMUserUpdate answered with
                // FAILED, which is stored as Failed.
                String muleStatus = "Pending";
                if (muleMessage.getMessageType().equals("EpsToCSMUserUpdate")) {

                    if ("FAILED".equalsIgnoreCase(response)) {
                        muleStatus = "Failed";
                    }
                }

                muleDao.updateMuleMessageStatus(muleMessage, muleStatus);

            } else {
                // Any remaining type is deleted after a completed post, whatever the body says.
                muleDao.deleteMessage(muleMessage.getMessageId());
            }

            QHLOGGER.info(response);

        } catch (Exception e) {
            // On an exception, only EpsToCSMUserUpdate rows are marked Failed; other rows keep
            // their stored state.
            if (muleMessage.getMessageType().equals("EpsToCSMUserUpdate")) {
                muleDao.updateMuleMessageStatus(muleMessage, "Failed");
            }
            QHLOGGER.error("responseToMSSP By Scheduler: " + e);
        }
        QHLOGGER.info("Exit");
    }

    @Override
    public List<MuleMessageQueue> getMuleMessages() {
        // Returns the rows that the DAO's no-argument getMessage yields, read under the global
        // tenant.
        RequestInfoHolder.setTenantId("global");
        return muleDao.getMessage();
    }

    @Override
    public void processMessageQueue() {
        // Turns each stored row back into a message with its id, body, type and status, and hands
        // it to responseToMSSPbySchedular with the endpoint for its type. An empty list sends
        // nothing.
        List<MuleMessageQueue> muleMessageQueueList = getMuleMessages();
        QHLOGGER.info("No. Records to Process-" + muleMessageQueueList.size());
        for (int i = 0; i < muleMessageQueueList.size(); i++) {

            MuleMessage muleMessage = new MuleMessage();
            muleMessage.setMessageId(muleMessageQueueList.get(i).getMessageId());
            muleMessage.setMessage(muleMessageQueueList.get(i).getMessage());
            muleMessage.setMessageType(muleMessageQueueList.get(i).getMessageType());
            muleMessage.setMessageStatus(muleMessageQueueList.get(i).getMessageStatus());
            responseToMSSPbySchedular(muleMessage, getMuleApi(muleMessage.getMessageType()));
        }

    }

    /**
     * Maps a stored message type to its endpoint under the base URL's kafkaProducer path. For
     * example, SyncVirusScan resolves to syncAntiRansomeware, the four user types share
     * csmMessage, and unknown types fall back to msspMessage. Resend endpoints can differ from
     * reply endpoints: TenantOnboarding is resent to msspTenantOnboarding, while
     * processMuleMessage replies to it on callback.
     */
    private String getMuleApi(String messageType) {
        String muleApi;

		switch (messageType) {
		case "TenantOnboarding":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspTenantOnboarding";
			break;

		case "TenantOnboardingResendLink":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspTenantOnboardingResendLink";
			break;

		case "ClientInfo":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspSyncClientInfo";
			break;

		case "LicenseUsage":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspSyncLicenseUsage";
			break;

		case "SyncAntiMalware":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "syncAntiMalware";
			break;

		case "SyncVirusScan":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "syncAntiRansomeware";
			break;

		case "SyncIdsIps":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "syncIdsIps";
			break;

		case "SyncVirusOutbreak":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspSyncVirusOutBreak";
			break;

		case "SyncWebSecurity":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "syncWebSecurity";
			break;

		case "EPSTenantOnboarding":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "csmTenantOnboarding";
			break;

		case "EPSUserOnboarding":
		case "EpsToCSMUserUpdate":
		case "EPSUserDelete":
		case "EPSUserUpdate":
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "csmMessage";
			break;
		default:
			muleApi = epsProperties.getKafkaProducerBaseUrl() + "kafkaProducer/"
					+ "msspMessage";
			break;
		}

        return muleApi;
    }

    @Override
    public void processAcknowledgement(MuleMessage muleMessage) {
        // Applies an acknowledgement to the stored row with the same id. Succeeded, in any letter
        // case, deletes the row. Any other status loads the row, attaches the body parsed as an
        // APIResponse, and saves the row with the acknowledged status. A body that fails to parse
        // is only logged, and the status is still saved. When no row exists, nothing happens; for
        // example, FAILED for an unknown id changes nothing.
        QHLOGGER.info("Entry");
        if (muleMessage.getMessageStatus().equalsIgnoreCase("Succeeded")) {
            RequestInfoHolder.setTenantId("global");
            muleDao.deleteMessage(muleMessage.getMessageId());
        } else {
            RequestInfoHolder.setTenantId("global");
            MuleMessageQueue muleMessageQueue = muleDao.getMessage(muleMessage.getMessageId());
            if (muleMessageQueue != null) {
                try {
                    muleMessageQueue
                            .setApiResponse(objectMapper.readValue(muleMessage.getMessage(), APIResponse.class));
                } catch (IOException e) {
                    QHLOGGER.error("Error: " + e);
                }
                muleMessageQueue.setMessageStatus(muleMessage.getMessageStatus());
                muleDao.saveMessage(muleMessageQueue);
            }

        }
        QHLOGGER.info("Exit");
    }

    @Override
    @Async
    public void postToMuleServer(String muleAPI, String payload) {
        // Posts a raw payload to the base URL plus kafkaProducer/ plus muleAPI. It runs
        // asynchronously, ignores the response body and only logs failures, so nothing is queued
        // for retry.
        QHLOGGER.info("Entry");
        try {

            QHLOGGER.info("MuleURL: " + epsProperties.getKafkaProducerBaseUrl()
                    + "kafkaProducer/" + muleAPI);

            final RestTemplate restTemplate = new RestTemplate();
            restTemplate.postForObject(epsProperties.getKafkaProducerBaseUrl()
                    + "kafkaProducer/" + muleAPI, payload, String.class);

        } catch (Exception e) {

            QHLOGGER.error("Exception: " + e);

        }

        QHLOGGER.info("Exit");
    }

    @Override
    public void processFailedMessage(MuleMessage muleMessage) {
        // Records that a send failed. LicenseUsage and EpsToCSMUserUpdate rows are marked Failed
        // in place when found. Other types go through handleFailedMessages: ClientInfo and
        // SyncVirusOutbreak first load their row so its tenant code is kept. The rest pass null
        // and are saved with no tenant code, or not saved at all for the four sync types.
        // Exceptions are only logged.
        QHLOGGER.info("Entry");
        MuleMessageQueue muleMessageQueue = null;
        try {
            if (!muleMessage.getMessageType().equals("LicenseUsage")
                    && !muleMessage.getMessageType().equals("EpsToCSMUserUpdate")) {
                if (muleMessage.getMessageType().equals("ClientInfo")
                        || muleMessage.getMessageType().equals("SyncVirusOutbreak")) {
                    muleMessageQueue = muleDao.getMessage(muleMessage.getMessageId());
                }
                handleFailedMessages(muleMessage, muleMessageQueue);
            } else {
                muleMessageQueue = muleDao.getMessage(muleMessage.getMessageId());
                if (muleMessageQueue != null) {
                    muleDao.updateMuleMessageStatus(muleMessageQueue, "Failed");
                }

            }

        } catch (Exception e) {
            QHLOGGER.error("responseToMSSP on processing failed msg: " + e);
        }

        QHLOGGER.info("Exit");
    }

    @Override
    public void processEPSResponseMessages(MuleMessage muleMessage) throws QHEPSException, QHValidationException {
        // Validates an acknowledgement and checks that a row with its id exists and has the same
        // type, compared ignoring case, before applying it. For example, type clientinfo matches a
        // stored ClientInfo row. A missing row and a type mismatch both raise NO_RECORD_FOUND.
        QHLOGGER.info("Entry");
        validationProvider.validate(muleMessage);
        String messageType = muleMessage.getMessageType();
        QHLOGGER.info("Mule message type: " + messageType);
        QHLOGGER.info("Message: " + muleMessage.getMessage());
        RequestInfoHolder.setTenantId("global");
        final MuleMessageQueue muleMessageQueue = muleDao.getMessage(muleMessage.getMessageId());
        if (null == muleMessageQueue) {
            QHLOGGER.error("MuleMessageQueue  not found");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        } else if (!muleMessageQueue.getMessageType().equalsIgnoreCase(messageType)) {
            QHLOGGER.error("MuleMessageQueue  not found");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
        } else {
            // processAcknowledgement reads the row again by id in its non-Succeeded branch.
            processAcknowledgement(muleMessage);
        }

        QHLOGGER.info("Exit");

    }

    @Override
    public void rollbackEPS(MuleMessage muleMessage) throws QHPlatformException {
        QHLOGGER.info("Entry");

        // A null message or a blank body returns without calling the rollback. Otherwise the body
        // is passed with an empty string as the first argument and false as the third.
        if (muleMessage == null || muleMessage.getMessage() == null || muleMessage.getMessage().trim().length() == 0) {
            return;
        }

        tenantOnBoardingEpsService.rollbackTenantOnBoarding("", muleMessage.getMessage(), false);

        QHLOGGER.info("Exit");
    }

    @Override
    public void activateHWH(MuleMessage muleMessage) throws QHPlatformException, JsonMappingException, JsonProcessingException {
		// Acts on a callback that carries a tenant id in its tid field. A null message or blank
		// body, and a status of exactly FAILURE (case-sensitive), both return early after logging
		// and skip the Exit log. All exceptions inside the try, parsing included, are caught and
		// logged, so the declared Jackson exceptions are not thrown from here.
		QHLOGGER.info("Entry");
		if (null == muleMessage || StringUtils.isBlank(muleMessage.getMessage()))
		{
			QHLOGGER.error("MuleMessage not found to enable HWH");
			return;
		}
		else
		{
			if("FAILURE".equals(muleMessage.getMessageStatus()))
			{
				QHLOGGER.error("Failure reponse from SHH :"+muleMessage.getMessage());
			return;
			}
			try {
				ObjectNode node = new ObjectMapper().readValue(muleMessage.getMessage(), ObjectNode.class);
				// JsonNode.toString returns JSON text, so a textual tid comes back quoted and the
				// quotes are stripped: {"tid":"t1"} gives "t1" and then t1. A numeric tid such as
				// 42 is used as written. A missing tid makes get return null, and the following
				// toString call throws, which the catch logs.
				JsonNode payload = node.get("tid");
				QHLOGGER.info("TenantID :"+payload.toString());
				
				String tenantId = payload.toString();
				tenantId = tenantId.replace("\"", "");
				LicenceInfoDTO dbLicenceInfo = licenceInfoService.getLicenceInfo(tenantId);
				// The client action is sent only when getDart() on the tenant's licence features
				// is 0; any other value sends nothing.
				if(0 == dbLicenceInfo.getEpsFeatures().getDart())
				{
					clientActionService.sendActionToClients(tenantId, Application.EDR.getAppId(), true, true,States.TENANT_ONBOARDED.getStateId(),null);
				}
			} catch (Exception e) {
				QHLOGGER.error("Exception while sending SHH command to clients. Exception: ", e);
			}
			
			QHLOGGER.info("Exit");
		}
		
	}
    /**
     * This method process filesandbox callback receiver from infra.
     *
     * @param muleMessage
     * @throws JsonMappingException
     * @throws JsonProcessingException
     */
    @Override
    public void processFilesandboxingCallback(MuleMessage muleMessage) throws QHPlatformException, JsonMappingException, JsonProcessingException {
        // Applies a sandbox report parsed from the body. A SUBMITTED status changes nothing. Any
        // other status updates the stored report. DETONATION_FAILED or SUBMISSION_FAILED also
        // calls updateFilesandboxConsumedCount with the report's tid and true. Every exception
        // inside the try, parse errors included, is logged at info level and swallowed, so the
        // declared Jackson exceptions do not escape from it.
        QHLOGGER.info("Entry");
        QHLOGGER.info("Received sandbox report from INFRA " + muleMessage.getMessage());
        try {
            FilesandboxResponse filesandboxResponse = objectMapper.readValue(muleMessage.getMessage(), FilesandboxResponse.class);
            if (!"SUBMITTED".equals(filesandboxResponse.getDetonationStatus())) {
                filesandboxService.updateFilesandboxReport(filesandboxResponse);
                if ("DETONATION_FAILED".equals(filesandboxResponse.getDetonationStatus())
                        || "SUBMISSION_FAILED".equals(filesandboxResponse.getDetonationStatus())) {
                    licenceInfoService.updateFilesandboxConsumedCount(filesandboxResponse.getTid(), true);
                }
            }
        } catch (Exception e) {
            QHLOGGER.info(e.getMessage());
        }
    }
}
