/*
 * Talks to a remote licensing endpoint to activate, validate, synchronise and deactivate product
 * keys, and applies the results to tenant and licence records. Each remote call follows the same
 * path: serialize a model with the shared ObjectMapper, pass it through
 * phpOp.convertToSecureString with the configured crypt key, POST it with a fresh RestTemplate,
 * then turn the reply back with convertToPlainString and deserialize it. Synchronisation compares
 * the reply with the stored licence in compareLicenseAndupdateData, which builds a bit mask of
 * changes, persists them and hands off to HandleLicenceService, while response codes for
 * suspension, blocking and deactivation drive the private tenant-status helpers. Separately,
 * scheduled-style entry points (checkLicenseExpiry, markTenantAsTrashed) move tenants through
 * INACTIVE, DELETED and offboarding using configured grace, overstay and trash periods, and mail
 * helpers build localized license emails.
 */
package com.bratavio.epscloud.activation.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratavio.epscloud.actioncommand.model.ClientActionCommandDTO;
import com.bratavio.epscloud.actioncommand.service.ClientActionService;
import com.bratavio.epscloud.activation.helper.PhpOp;
import com.bratavio.epscloud.activation.model.Activation;
import com.bratavio.epscloud.activation.model.ActivationResponse;
import com.bratavio.epscloud.activation.model.LicenseSynch;
import com.bratavio.epscloud.activation.model.SynchFeatures;
import com.bratavio.epscloud.activation.model.SynchFeaturesInfo;
import com.bratavio.epscloud.activation.model.SynchLicenseInfo;
import com.bratavio.epscloud.activation.model.SynchProductInfo;
import com.bratavio.epscloud.activation.model.SynchResponse;
import com.bratavio.epscloud.activation.model.SynchUserInfo;
import com.bratavio.epscloud.activation.model.Validation;
import com.bratavio.epscloud.activation.model.ValidationResponse;
import com.bratavio.epscloud.activation.service.ActivationService;
import com.bratavio.epscloud.activation.service.LicenseSyncService;
import com.bratavio.epscloud.common.model.FieldValueDTO;
import com.bratavio.epscloud.common.model.RecordsDTO;
import com.bratavio.epscloud.config.EpsProperties;
import com.bratavio.epscloud.dashboard.service.DashboardNotificationService;
import com.bratavio.epscloud.deployment.model.ClientPackagerDTO;
import com.bratavio.epscloud.deployment.model.SetupDetailsDTO;
import com.bratavio.epscloud.deployment.service.ClientPackagerService;
import com.bratavio.epscloud.epsemail.constants.EnumEmailFor;
import com.bratavio.epscloud.epsemail.service.EpsEmailService;
import com.bratavio.epscloud.epslocalization.service.EPSLocalizationService;
import com.bratavio.epscloud.epsquartz.constant.EpsQuartzConstant;
import com.bratavio.epscloud.epsuser.model.EPSUserDTO;
import com.bratavio.epscloud.epsuser.service.EPSUserService;
import com.bratavio.epscloud.error.EPSError;
import com.bratavio.epscloud.exception.QHEPSException;
import com.bratavio.epscloud.licenceinfo.model.GeneralLicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.model.LicenceInfoDTO;
import com.bratavio.epscloud.licenceinfo.service.HandleLicenceService;
import com.bratavio.epscloud.licenceinfo.service.LicenceInfoService;
import com.bratavio.epscloud.mssp.integration.model.TenantOnboardingEpsDTO;
import com.bratavio.epscloud.mssp.integration.service.TenantOnBoardingEpsService;
import com.bratavio.epscloud.offboard.model.Application;
import com.bratavio.epscloud.offboard.model.States;
import com.bratavio.epscloud.offboard.service.EpsOffboardService;
import com.bratavio.epscloud.util.CommonUtils;
import com.bratavio.platform.common.constant.EnumDeploymentType;
import com.bratavio.platform.common.constant.LicenseType;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.core.auth.RequestInfoHolder;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.notification.constant.Icons;
import com.bratavio.platform.service.notification.constant.NotificationType;
import com.bratavio.platform.service.tenant.onboarding.constant.TenantStatus;
import com.bratavio.platform.service.user.dto.UserDTO;
import com.bratavio.platform.service.user.preferences.dto.UserPreferencesDTO;
import com.bratavio.platform.service.user.preferences.service.UserPreferencesService;
import com.bratavio.platform.service.user.service.UserService;
import com.bratavio.platform.tenant.onboarding.dto.TenantDTO;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * This is a service class which provides services related to Activation,
 * Validation and License Synch
 */
@Service
@EnableAsync
@Lazy
public class ActivationServiceImpl implements ActivationService
{

    /**
     * Shared static logger used by every method here, including for logging decrypted response
     * bodies at info level.
     */
    public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(ActivationServiceImpl.class);
    /**
     * Supplies every remote URL, the crypt key used in both directions of the payload conversion,
     * the default BCC list and the grace, overstay and trash periods per license type.
     */
    @Autowired
    private EpsProperties epsProperties;

    /**
     * Converts outgoing JSON to the secured string sent on the wire and converts replies back to
     * plain JSON; both directions take the same crypt key from epsProperties.
     */
    @Autowired
    private PhpOp phpOp;

    /**
     * Source and sink of the stored LicenceInfoDTO that synchronisation compares against and
     * updates.
     */
    @Autowired
    private LicenceInfoService licenceInfoService;

    /**
     * Injected lazily, so Spring resolves the real bean on first use rather than at construction.
     */
    @Autowired
    @Lazy
    private TenantOnBoardingEpsService tenantOnBoardingEpsService;

    /**
     * Receives the follow-up work after licence changes: expiry validation, change handling by
     * status mask, node activation and DLP count handling.
     */
    @Autowired
    private HandleLicenceService handleLicenceService;

    /**
     * Resolves the localization keys used to build license order emails.
     */
    @Autowired
    private EPSLocalizationService epsLocalizationService;

    @Lazy
    @Autowired
    private EpsEmailService epsEmailService;

    /**
     * Used to post dashboard alerts when the DLP count changes or a license is suspended or
     * blocked.
     */
    @Autowired
    private DashboardNotificationService dashboardNotificationService;

    @Lazy
    @Autowired
    private EPSUserService<EPSUserDTO> epsUserService;

    /**
     * Used to look up setup details and delete default packagers when a tenant is deactivated or
     * deleted.
     */
    @Lazy
    @Autowired
    private ClientPackagerService clientPackagerService;

    /**
     * Looks up the point-of-contact user by email to get the name and id for mails.
     */
    @Autowired
    private UserService<UserDTO> userService;

    /**
     * Gives the time zone offset and locale used to format dates in license emails.
     */
    @Autowired
    private UserPreferencesService userPreferencesService;
    
    /**
     * Removes the DART user when the DART feature is switched off and starts application
     * offboarding for trashed tenants.
     */
    @Autowired
    private EpsOffboardService epsOffboardService;
    
    /**
     * Sends an action to tenant clients when the DART feature is switched off during
     * synchronisation.
     */
    @Autowired
	private ClientActionService<ClientActionCommandDTO> clientActionService;

	/**
	 * Called after a successful UI-triggered synchronisation to set the migration retention limit.
	 */
	@Lazy
    @Autowired
    private LicenseSyncService licenseSyncService;

    /**
     * Single mapper shared by all calls; each reading method enables
     * ACCEPT_EMPTY_STRING_AS_NULL_OBJECT on it before deserializing, and that setting then stays
     * on for every later call.
     */
    ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Localization keys; the first three are fetched in sendEmailOnLicenseOrder and used as
     * MessageFormat patterns with the company name (and edition label for features).
     */
    public static final String LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS 	= "lbl-request-license-additional-endpts";
    public static final String LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES  	= "lbl-request-license-additional-features";
    public static final String LBL_REQUEST_RENEW_LICENSE  					= "lbl-request-renew-license";
    public static final String LBL_REQUEST_CONVERT_LICENSE         		= "lbl-request-convert-license";
    public static final String LBL_SETUP_COMPLETED_REQUEST_1        		= "lbl-setup-completed-request-body-1";
    public static final String LBL_SETUP_COMPLETED_REQUEST_2 				= "lbl-setup-completed-request-body-2";

    /**
     * This method calls php service for Activation.
     * 
     * @param activation
     *            {@link Activation} contains product key
     * @return {@link ActivationResponse}
     * @throws QHPlatformException
     *             exception list {@link EPSError}
     */

    @Override
    public ActivationResponse activateLicense(Activation activation) throws QHPlatformException
    {

        // Flow is serialize, secure, POST to the activation URL, convert back and deserialize;
        // each failure point maps to its own EPSError.
        QHLOGGER.info("Entry");
        String response;
        ActivationResponse activationResponse;

        /**
         * Converting {@link Activation} Object to String as String payload
         * required by activateLicense()
         */
        String encRequestPayload;
        try
        {
            // Serializes the Activation to JSON and secures it with the crypt key; a Jackson
            // serialization failure is reported as QH_ERROR_EPS_CODE_FAILED.
            encRequestPayload = this.phpOp.convertToSecureString(this.objectMapper.writeValueAsString(activation),
                    epsProperties.getCryptActKey());
        }
        catch (JsonProcessingException e1)
        {
            QHLOGGER.error("Error while parsing json " + e1);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
        /**
         * Method call which activate product key in OKG
         */
        String responseOfOkgCall = this.activateLiscense(encRequestPayload);

        /**
         * Convert response of activation (present in string format to object of
         * {@link ActivationResponse}
         */

        response = this.phpOp.convertToPlainString(responseOfOkgCall, epsProperties.getCryptActKey());
        try
        {
            // Lets empty strings in the reply deserialize as null for object-typed fields instead
            // of failing.
            this.objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
            // Unlike validateLicense, no response code is checked here; the parsed
            // ActivationResponse is returned whatever code it carries, so callers must inspect it.
            activationResponse = this.objectMapper.readValue(response, ActivationResponse.class);
        }
        catch (IOException e)
        {
            // Malformed or unreadable reply JSON is reported as an activation internal server
            // error, not as a parse failure.
            QHLOGGER.error("activateLicense: ", e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }

        // Logs the decrypted response body at info level.
        QHLOGGER.info(response);
        return activationResponse;
    }

    /**
     * This method calls php service for Validation.
     * 
     * @param validation
     *            {@link Validation} contains product key
     * @return {@link ValidationResponse}
     * @throws QHPlatformException
     *             exception list {@link EPSError}
     */
    @Override
    public ValidationResponse validateLicense(Validation validation) throws QHPlatformException
    {
        // Same request pipeline as activateLicense, but posting to the validate URL and then
        // translating the reply's response code into either a return or a specific EPSError.
        QHLOGGER.info("Entry");
        String response;
        ValidationResponse validationResponse;

        /**
         * Converting {@link Validation} Object to String as String payload
         * required by validateLicense()
         */

        String encRequestPayload;
        try
        {
            // Serialization failure of the Validation model maps to QH_ERROR_EPS_CODE_FAILED,
            // before any network call is made.
            encRequestPayload = this.phpOp.convertToSecureString(this.objectMapper.writeValueAsString(validation),
                    epsProperties.getCryptActKey());
        }
        catch (JsonProcessingException e1)
        {
            QHLOGGER.error("Error while parsing json " + e1);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }

        /**
         * Method calls which validate product key
         */
        String resonseOfOkgCall = this.validateLiscense(encRequestPayload);

        /**
         * Convert response of validation (present in string format to object of
         * {@link ValidationResponse}
         */
        response = this.phpOp.convertToPlainString(resonseOfOkgCall, this.epsProperties.getCryptActKey());

        try
        {
            // Same empty-string-as-null setting as in activateLicense, applied to the shared
            // mapper.
            this.objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
            validationResponse = this.objectMapper.readValue(response, ValidationResponse.class);
        }
        catch (IOException e)
        {
            QHLOGGER.error("validateLicense: ", e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }

        /**
         * Check for response received in exemption otherwise it will return
         * {@link ValidationResponse} Object
         */
        if ((validationResponse.getResponseCode().equals("104"))
                || (validationResponse.getResponseCode().equals("200")))
        {

            // Codes 104 and 200 are the only ones that return normally; every other code, listed
            // or not, ends in a QHEPSException.
            QHLOGGER.info(response);
            return validationResponse;
        }
        else if ((validationResponse.getResponseCode()).equals("99"))
        {
            // 99 maps to missing parameter; the branches below map 100 invalid key, 101 suspended,
            // 102 blocked, 103 not registered, 106 already activated, 114 invalid edition and 118
            // invalid license type.
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
        }
        else if ((validationResponse.getResponseCode()).equals("100"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
        }
        else if ((validationResponse.getResponseCode()).equals("101"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_SUSPENDED);
        }
        else if ((validationResponse.getResponseCode()).equals("102"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
        }
        else if ((validationResponse.getResponseCode()).equals("103"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);
        }
        else if ((validationResponse.getResponseCode()).equals("106"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_ALREADY_ACTIVATED);
        }
        else if ((validationResponse.getResponseCode()).equals("114"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_EDITION);
        }
        else if ((validationResponse.getResponseCode()).equals("118"))
        {
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_LICENSE_TYPE);
        }
        else
        {
            // Any unlisted code, for example 105, falls through to the activation internal server
            // error.
            QHLOGGER.debug(validationResponse.getResponseCode());
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * This method calls php service ActivationProduct.
     * 
     * @param jsonString
     *            variable of type {@link String}
     * @return responseString variable of type {@link String}
     * @throws QHEPSException
     *             exception list {@link EPSError}
     */
    public String activateLiscense(String jsonString) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        // A new RestTemplate with default settings is created per call; no timeouts are configured
        // here.
        RestTemplate restTemplate = new RestTemplate();
        String resultString = null;
        try
        {
            // Posts the secured string to the configured activation URL and returns the body as a
            // String; any exception, including HTTP errors raised by RestTemplate, becomes an
            // activation internal server error.
            resultString = restTemplate.postForObject(this.epsProperties.getOkgActivationApi(), jsonString,
                    String.class);
            return resultString;
        }
        catch (Exception e)
        {
            QHLOGGER.error("activateLiscense: ", e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * This method calls php service validateProduct.
     * 
     * @param jsonString
     *            variable of type {@link String}
     * @return responseString variable of type {@link String}
     * @throws QHEPSException
     *             exception list {@link EPSError}
     */
    public String validateLiscense(String jsonString) throws QHEPSException
    {
        QHLOGGER.info("Entry");
        RestTemplate restTemplate = new RestTemplate();
        String resultString = null;
        try
        {
            // Same as activateLiscense but against the validate-product-key URL; failures also map
            // to the activation internal server error.
            resultString = restTemplate.postForObject(this.epsProperties.getOkgValidatePkApi(), jsonString,
                    String.class);
            return resultString;
        }
        catch (Exception e)
        {
            QHLOGGER.error("activateLiscense: ", e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * This method calls php service LicenseSync.
     * 
     * @param tenantDTO
     *            variable of type {@link TenantDTO}
     */
    @Override
    public void licenseSynch(TenantDTO tenantDTO) throws QHPlatformException
    {
        // Declared outside the try so the finally block can tell whether licence info was loaded
        // before deciding to run the DLP count handler.
        LicenceInfoDTO licenceInfoDTO = null;

        try
        {
            // Background variant of synchronisation: it never rethrows, so callers always see a
            // normal return while errors appear only in the log.
            QHLOGGER.info("Entry");
            /**
             * Takes tenantId and fetch {@link LicenceInfoDTO}from database
             */

            licenceInfoDTO = this.licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());

            // With no stored licence info nothing is sent; only the general-licence handler in
            // finally runs.
            if (licenceInfoDTO != null)
            {

                /**
                 * Making {@link LicenseSynch} object using value of
                 * {@link LicenceInfoDTO} for passing in LicenseSynch()]
                 */

                LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO);

                // The request body is built from the stored licence, so the remote side receives
                // what this system currently believes.
                String encRequestPayload = this.phpOp.convertToSecureString(
                        this.objectMapper.writeValueAsString(licenseSynch), this.epsProperties.getCryptActKey());

                // callSynchLiscenseApi does not catch anything, so HTTP failures land in the catch
                // below and are only logged.
                String responseOfCallSynchLiscenseAPI = this.callSynchLiscenseApi(encRequestPayload);

                /**
                 * Convert response of synch {@link SynchResponse}
                 */
                String response;
                response = this.phpOp.convertToPlainString(responseOfCallSynchLiscenseAPI,
                        this.epsProperties.getCryptActKey());

                // Enables empty-string-as-null on the shared mapper before reading SynchResponse.
                this.objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
                SynchResponse synchResponse;

                synchResponse = this.objectMapper.readValue(response, SynchResponse.class);
                // false means the follow-up checkLicenseExpiry call inside the comparison is
                // skipped for this path.
                compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, false);

            }
            else
            {
                QHLOGGER.error("LicenseSynch: License info not found");
            }

        }
        catch (Exception ex)
        {
            // Every failure, including the QHEPSException codes raised in the comparison for
            // non-200 replies, is logged and swallowed here.
            QHLOGGER.error("LicenseSynch: ", ex);
        }
        finally
        {
            /**
             * Handle General License changed.
             */
            this.handleLicenceService.handleGenLicenceChanged(tenantDTO.getTenantId());

            // handleDLPCountDecreased needs the licence object, so it runs only when the lookup
            // succeeded, even if the remote call later failed.
            if (licenceInfoDTO != null)
            {
                // Receives the same licenceInfoDTO instance that the comparison may have modified
                // in place.
                this.handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantDTO.getTenantId());
            }
        }

    }

    /**
     * This method is used to synch license for a tenant from ui 
     * it checks the difference in response and db and updates the db accordingly
     * 
     * @param tenantId
     * @return true if successful, else false
     * @throws QHPlatformException
     */
    @Override
    public boolean licenseSynch(String tenantId) throws QHPlatformException
    {
        // Kept outside the try so finally can pass it to the DLP handler when it was loaded.
        LicenceInfoDTO licenceInfoDTO = null;

        try
        {
        	
        	// The tenant is fetched first because the comparison reads and updates its status,
        	// license type and edition.
        	TenantDTO tenantDTO = tenantOnBoardingEpsService.getTenant(tenantId);
            QHLOGGER.info("Entry");
            /**
             * Takes tenantId and fetch {@link LicenceInfoDTO}from database
             */

            licenceInfoDTO = this.licenceInfoService.getLicenceInfo(tenantId);

            // Identical request path to the TenantDTO overload, but errors are propagated and the
            // outcome is returned.
            if (licenceInfoDTO != null)
            {

                /**
                 * Making {@link LicenseSynch} object using value of
                 * {@link LicenceInfoDTO} for passing in LicenseSynch()]
                 */

                LicenseSynch licenseSynch = createSynchPayload(licenceInfoDTO);

                // Builds and secures the same payload as the background variant.
                String encRequestPayload = this.phpOp.convertToSecureString(
                        this.objectMapper.writeValueAsString(licenseSynch), this.epsProperties.getCryptActKey());

                String responseOfCallSynchLiscenseAPI = this.callSynchLiscenseApi(encRequestPayload);

                /**
                 * Convert response of synch {@link SynchResponse}
                 */
                String response;
                response = this.phpOp.convertToPlainString(responseOfCallSynchLiscenseAPI,
                        this.epsProperties.getCryptActKey());

                // Shared mapper setting, enabled before every deserialization.
                this.objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
                SynchResponse synchResponse;

                synchResponse = this.objectMapper.readValue(response, SynchResponse.class);
                // true makes the comparison finish with checkLicenseExpiry on the updated expiry
                // date.
                compareLicenseAndupdateData(synchResponse, licenceInfoDTO, tenantDTO, true);
                // Runs only after the comparison completed without throwing; any exception skips
                // it.
                licenseSyncService.setMigrationRetentionLimit(tenantId);

            }

            else
            {
                // Missing licence info gives false, and the finally block still runs the general
                // licence handler.
                QHLOGGER.error("LicenseSynch: License info not found");
                return false;
            }

        }
        catch (QHPlatformException qHPlatformException)
        {
            // Platform exceptions, such as the EPSError codes raised for non-200 sync replies,
            // keep their original code for the UI.
            throw qHPlatformException;
        }
        catch (Exception ex)
        {
            // Anything else, for example a RestTemplate error from callSynchLiscenseApi, is
            // reported as QH_ERROR_EPS_LICENSE_SYNC_FAILED.
            QHLOGGER.error("LicenseSynch: ", ex);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_LICENSE_SYNC_FAILED);
        }

        finally
        {

            /**
             * Handle General License changed.
             */
            this.handleLicenceService.handleGenLicenceChanged(tenantId);

            // Both handlers run whether the sync succeeded, returned false or threw, as long as
            // licence info was found.
            if (licenceInfoDTO != null)
            {
                this.handleLicenceService.handleDLPCountDecreased(licenceInfoDTO, tenantId);
            }
        }
        // Reached only after a successful comparison and retention update.
        return true;
    }

    /**
     * This method calls php service LicenseSync.
     * 
     * @param jsonString
     *            variable of type {@link String}
     * @return responseString variable of type {@link String}
     */
    public String callSynchLiscenseApi(String jsonString)
    {
        QHLOGGER.info("Entry");
        RestTemplate restTemplate = new RestTemplate();
        // No exception handling, so RestTemplate errors propagate to the caller, where both
        // licenseSynch overloads deal with them.
        String stringResponse = restTemplate.postForObject(this.epsProperties.getLicenseSynchApi(), jsonString,
                String.class);
        return stringResponse;

    }

    /**
     * This method is used to create Synch Payload which need to called php api
     * 
     * @param licenceInfoDTO
     *            variable of type {@link LicenceInfoDTO} 
     * @return licenseSynch variable of type {@link LicenseSynch}
     */
    private LicenseSynch createSynchPayload(LicenceInfoDTO licenceInfoDTO) throws QHPlatformException
    {
        // Copies the stored serial number, company name, expiry date, licence count and feature
        // flags into the request model; every other request field is left at its default.
        LicenseSynch licenseSynch = new LicenseSynch();
        licenseSynch.setProductKey(licenceInfoDTO.getGeneralLicenceInfo().getSerialNum());

        SynchUserInfo userInfo = new SynchUserInfo();
        userInfo.setCompanyName(licenceInfoDTO.getGeneralLicenceInfo().getCompanyName());
        licenseSynch.setUserInfo(userInfo);

        SynchLicenseInfo licenseInfo = new SynchLicenseInfo();
        // A new formatter per call, since SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Leniency only affects parsing, so it has no effect on the format call below.
        sdf.setLenient(false);

        // Formats the stored expiry as yyyy-MM-dd in the default time zone; a null expiry date
        // would throw here.
        String dateText = sdf.format(licenceInfoDTO.getGeneralLicenceInfo().getExpiryDate());
        licenseInfo.setExpiryDate(dateText);
        licenseSynch.setLicenseInfo(licenseInfo);

        SynchProductInfo productInfo = new SynchProductInfo();
        // The licence count is sent as totalSystems, the same field the comparison later reads
        // back and parses as an integer.
        productInfo.setTotalSystems(licenceInfoDTO.getGeneralLicenceInfo().getLicenceCount());

        licenseSynch.setProductInfo(productInfo);

        SynchFeaturesInfo synchFeaturesInfo = new SynchFeaturesInfo();
        SynchFeatures features = new SynchFeatures();

        // Each stored feature flag is copied one to one into the request features model.
        features.setAntiPhishing(licenceInfoDTO.getEpsFeatures().getAntiPhishing());
        features.setAntiSpam(licenceInfoDTO.getEpsFeatures().getAntiSpam());
        features.setIdsIpsProtection(licenceInfoDTO.getEpsFeatures().getIdsIpsProtection());
        features.setFirewall(licenceInfoDTO.getEpsFeatures().getFirewall());
        features.setWebSecurity(licenceInfoDTO.getEpsFeatures().getWebSecurity());
        features.setAdvancedDeviceControl(licenceInfoDTO.getEpsFeatures().getAdvancedDeviceControl());
        features.setPcToMobile(licenceInfoDTO.getEpsFeatures().getPcToMobile());
        features.setVulnerabilityScan(licenceInfoDTO.getEpsFeatures().getVulnerabilityScan());
        features.setDataLossProtection(licenceInfoDTO.getEpsFeatures().getDataLossProtection());
        features.setAssetManagement(licenceInfoDTO.getEpsFeatures().getAssetManagement());
        features.setAntiVirus(licenceInfoDTO.getEpsFeatures().getAntiVirus());
        features.setApplicationControl(licenceInfoDTO.getEpsFeatures().getApplicationControl());
        features.setBrowsingProtection(licenceInfoDTO.getEpsFeatures().getBrowsingProtection());
        features.setEmailProtection(licenceInfoDTO.getEpsFeatures().getEmailProtection());
        features.setFileActivityMonitor(licenceInfoDTO.getEpsFeatures().getFileActivityMonitor());
        features.setEndpointQuery(licenceInfoDTO.getEpsFeatures().getEndpointQuery());
        features.setExtThreatFeed(licenceInfoDTO.getEpsFeatures().getExtThreatFeed());
        features.setMobileDeviceManagement(licenceInfoDTO.getEpsFeatures().getMobileDeviceManagement());
        features.setPatchManagement(licenceInfoDTO.getEpsFeatures().getPatchManagement());
        features.setRansom(licenceInfoDTO.getEpsFeatures().getRansom());
        features.setRoamingClients(licenceInfoDTO.getEpsFeatures().getRoamingClients());
        features.setSmsNotification(licenceInfoDTO.getEpsFeatures().getSmsNotification());
        features.setTuneup(licenceInfoDTO.getEpsFeatures().getTuneup());
        features.setDart(licenceInfoDTO.getEpsFeatures().getDart());
        features.setGoogleAccess(licenceInfoDTO.getEpsFeatures().getGoogleAccess());
        features.setYouTubeAllow(licenceInfoDTO.getEpsFeatures().getYouTubeAllow());
        

        // The features are nested in a SynchFeaturesInfo wrapper, matching how the reply is read
        // back through getFeaturesInfo().getFeatures().
        synchFeaturesInfo.setFeatures(features);

        licenseSynch.setFeaturesInfo(synchFeaturesInfo);

        return licenseSynch;
    }

    /**
     * This method is used to compare license changes and updated in DB
     * 
     * @param synchResponse
     *            variable of type {@link SynchResponse}
     * @param dbLicenceInfo
     *            variable of type {@link LicenceInfoDTO}
     * @param tenantDTO
     *            variable of type {@link TenantDTO}
     * @param isCalledFromUi
     *            whether the license expiry has to be checked afterwards
     */
    @Async
    private void compareLicenseAndupdateData(SynchResponse synchResponse, LicenceInfoDTO dbLicenceInfo,
            TenantDTO tenantDTO, boolean isCalledFromUi) throws QHPlatformException
    {
        // Strict parsing makes a reply date that does not match yyyy-MM-dd or has an impossible
        // day throw ParseException, which the catch at the end maps to QH_ERROR_EPS_CODE_FAILED.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setLenient(false);
        // Becomes true only when validateLicenseExpiredDateAndNotify reports an expired licence;
        // otherwise node activation is sent to out-of-sync clients at the end of case 200.
        boolean bIsNodeActivationSentToAllClients = false;
        // Only filled when the licence is reactivated, to write the ACTIVE status by field.
        FieldValueDTO fieldValueDTO = new FieldValueDTO();
        List<FieldValueDTO> listFieldValue = new ArrayList<FieldValueDTO>();
        // Set when the DART feature value in the reply differs from the stored one; they choose
        // which DART action runs after the comparisons.
        boolean isOnboardApp = false;
        boolean isOffboardApp = false;
        try
        {
            // Dispatches on the reply's code string; a null code throws NullPointerException,
            // which is not caught here.
            switch (synchResponse.getResponseCode())
            {
            case "200":
                boolean bIsLicenseExpired = false;
                boolean isLicenseChanged = false;
                boolean isLicenseActivated = false;
                // Bit mask handed to handleLicenceChanged; bits set here: 0x1 expiry or
                // subscription, 0x2 fewer systems, 0x4 DLP feature change, 0x8 lower DLP count,
                // 0x10 listed feature changes, 0x20 reactivation, 0x40 license type change.
                // Example: expiry changed, firewall changed and systems dropped from 100 to 80
                // gives 0x1|0x10|0x2 = 0x13 (19).
                long licenseChangeStatus = 0;
                boolean isLicenseTypeChanged = false;
                // Uses the tenant's stored license type, before any license type change from the
                // reply is applied below.
                boolean isLicTypeSubscription = (tenantDTO
                		.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId());
                // Captured before the tenant status can be set to ACTIVE at 676, so 1027 still
                // knows the tenant was suspended before this sync.
                boolean isTenantSuspended = (tenantDTO.getTenantStatus() == TenantStatus.SUSPENDED);

                // A differing expiry date or a subscription license enters this branch, so
                // subscriptions go through it on every sync.
                if (0 != dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate()
                        .compareTo(sdf.parse(synchResponse.getLicenseInfo().getExpiryDate()))
                        || isLicTypeSubscription)
                {
                    isLicenseChanged = true;
                    licenseChangeStatus |= 1L;
                    // The stored expiry is replaced first, so the day difference below is computed
                    // on the new date.
                    dbLicenceInfo.getGeneralLicenceInfo().setExpiryDate(synchResponse.getLicenseInfo().getExpiryDate());
                    
                    // Reactivates when the new expiry gives a positive day difference and the
                    // tenant is not ACTIVE, or always for subscriptions; only the in-memory status
                    // changes here, and it is persisted at 1021.
                    if((0L < CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate())
                    		  && (!tenantDTO.getTenantStatus().equals(TenantStatus.ACTIVE)))
                    		|| isLicTypeSubscription )
                   {
                          isLicenseActivated = true;
                          tenantDTO.setTenantStatus(TenantStatus.ACTIVE);
                          licenseChangeStatus |= 0x20L;
                   }
                   
                    
                }
                
                // Tenants that are neither active nor just reactivated skip every comparison, so
                // their stored licence is not updated and no DART flag is set.
                if(tenantDTO.getTenantStatus() == TenantStatus.ACTIVE || isLicenseActivated)
                {
                    boolean isTenantChanged = false;
                	// The reply license type is a string parsed as an integer; a non-numeric value
                	// throws NumberFormatException, caught at the end as QH_ERROR_EPS_CODE_FAILED.
                	if (Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) != tenantDTO
	                            .getLicenseType())
	                {
		                /**
		                 * Updating tenants information as tenant status is 'Active'
		                 */
	                    tenantDTO.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
	                    // The new type is written to both the tenant and the stored general
	                    // licence, and isTenantChanged makes the tenant service persist it at
	                    // 1017.
	                    GeneralLicenceInfoDTO generalLicenceInfo = dbLicenceInfo.getGeneralLicenceInfo();
	                    generalLicenceInfo.setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
	                    dbLicenceInfo.setGeneralLicenceInfo(generalLicenceInfo);
	
	                    isLicenseChanged = true;
	                    isTenantChanged = true; 
	                    isLicenseTypeChanged = true;
	                }
	
	                // Anti-phishing marks the licence changed but adds no bit to the mask.
	                if (synchResponse.getFeaturesInfo().getFeatures().getAntiPhishing() != dbLicenceInfo.getEpsFeatures()
	                        .getAntiPhishing())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setAntiPhishing(synchResponse.getFeaturesInfo().getFeatures().getAntiPhishing());
	                }
	
	                // Anti-spam, IDS/IPS, firewall, web security, advanced device control,
	                // PC-to-mobile and asset management add bit 0x10 when they differ; the feature
	                // checks without a bit only set isLicenseChanged.
	                if (synchResponse.getFeaturesInfo().getFeatures().getAntiSpam() != dbLicenceInfo.getEpsFeatures()
	                        .getAntiSpam())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures().setAntiSpam(synchResponse.getFeaturesInfo().getFeatures().getAntiSpam());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection() != dbLicenceInfo
	                        .getEpsFeatures().getIdsIpsProtection())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setIdsIpsProtection(synchResponse.getFeaturesInfo().getFeatures().getIdsIpsProtection());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getFirewall() != dbLicenceInfo.getEpsFeatures()
	                        .getFirewall())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures().setFirewall(synchResponse.getFeaturesInfo().getFeatures().getFirewall());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getWebSecurity() != dbLicenceInfo.getEpsFeatures()
	                        .getWebSecurity())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setWebSecurity(synchResponse.getFeaturesInfo().getFeatures().getWebSecurity());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl() != dbLicenceInfo
	                        .getEpsFeatures().getAdvancedDeviceControl())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(
	                            synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl() != dbLicenceInfo
	                        .getEpsFeatures().getAdvancedDeviceControl())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures().setAdvancedDeviceControl(
	                            synchResponse.getFeaturesInfo().getFeatures().getAdvancedDeviceControl());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getPcToMobile() != dbLicenceInfo.getEpsFeatures()
	                        .getPcToMobile())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setPcToMobile(synchResponse.getFeaturesInfo().getFeatures().getPcToMobile());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan() != dbLicenceInfo
	                        .getEpsFeatures().getVulnerabilityScan())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setVulnerabilityScan(
	                            synchResponse.getFeaturesInfo().getFeatures().getVulnerabilityScan());
	                }
	
	                // A DLP feature change sets bit 0x4, separate from the DLP count comparison at
	                // 930.
	                if (synchResponse.getFeaturesInfo().getFeatures().getDataLossProtection() != dbLicenceInfo
	                        .getEpsFeatures().getDataLossProtection())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 4L;
	                    dbLicenceInfo.getEpsFeatures().setDataLossProtection(
	                            synchResponse.getFeaturesInfo().getFeatures().getDataLossProtection());
	
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getAssetManagement() != dbLicenceInfo.getEpsFeatures()
	                        .getAssetManagement())
	                {
	                    isLicenseChanged = true;
	                    licenseChangeStatus |= 0x10L;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setAssetManagement(synchResponse.getFeaturesInfo().getFeatures().getAssetManagement());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getAntiVirus() != dbLicenceInfo.getEpsFeatures()
	                        .getAntiVirus())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setAntiVirus(synchResponse.getFeaturesInfo().getFeatures().getAntiVirus());
	                }
	                if (synchResponse.getFeaturesInfo().getFeatures().getApplicationControl() != dbLicenceInfo
	                        .getEpsFeatures().getApplicationControl())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setApplicationControl(
	                            synchResponse.getFeaturesInfo().getFeatures().getApplicationControl());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getBrowsingProtection() != dbLicenceInfo
	                        .getEpsFeatures().getBrowsingProtection())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setBrowsingProtection(synchResponse.getFeaturesInfo().getFeatures().getBrowsingProtection());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getEmailProtection() != dbLicenceInfo.getEpsFeatures()
	                        .getEmailProtection())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setEmailProtection(synchResponse.getFeaturesInfo().getFeatures().getEmailProtection());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor() != dbLicenceInfo
	                        .getEpsFeatures().getFileActivityMonitor())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setFileActivityMonitor(synchResponse.getFeaturesInfo().getFeatures().getFileActivityMonitor());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getEndpointQuery() != dbLicenceInfo.getEpsFeatures()
	                        .getEndpointQuery())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setEndpointQuery(synchResponse.getFeaturesInfo().getFeatures().getEndpointQuery());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getExtThreatFeed() != dbLicenceInfo.getEpsFeatures()
	                        .getExtThreatFeed())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setExtThreatFeed(synchResponse.getFeaturesInfo().getFeatures().getExtThreatFeed());
	                }
	                
	                if (synchResponse.getFeaturesInfo().getFeatures().getGoogleAccess() != dbLicenceInfo.getEpsFeatures()
	                        .getGoogleAccess())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setGoogleAccess(synchResponse.getFeaturesInfo().getFeatures().getGoogleAccess());
	                }
	                if (synchResponse.getFeaturesInfo().getFeatures().getYouTubeAllow() != dbLicenceInfo.getEpsFeatures()
	                        .getYouTubeAllow())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                    		.setYouTubeAllow(synchResponse.getFeaturesInfo().getFeatures().getYouTubeAllow());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement() != dbLicenceInfo
	                        .getEpsFeatures().getMobileDeviceManagement())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setMobileDeviceManagement(
	                            synchResponse.getFeaturesInfo().getFeatures().getMobileDeviceManagement());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getPatchManagement() != dbLicenceInfo.getEpsFeatures()
	                        .getPatchManagement())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setPatchManagement(synchResponse.getFeaturesInfo().getFeatures().getPatchManagement());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getRansom() != dbLicenceInfo.getEpsFeatures().getRansom())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setRansom(synchResponse.getFeaturesInfo().getFeatures().getRansom());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getRoamingClients() != dbLicenceInfo.getEpsFeatures()
	                        .getRoamingClients())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setRoamingClients(synchResponse.getFeaturesInfo().getFeatures().getRoamingClients());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getSmsNotification() != dbLicenceInfo.getEpsFeatures()
	                        .getSmsNotification())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures()
	                            .setSmsNotification(synchResponse.getFeaturesInfo().getFeatures().getSmsNotification());
	                }
	
	                if (synchResponse.getFeaturesInfo().getFeatures().getTuneup() != dbLicenceInfo.getEpsFeatures().getTuneup())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getEpsFeatures().setTuneup(synchResponse.getFeaturesInfo().getFeatures().getTuneup());
	                }
	
	                // Only decides the DART action: a reply value of 1 schedules onboarding, any
	                // other differing value schedules offboarding.
	                if (synchResponse.getFeaturesInfo().getFeatures().getDart() != dbLicenceInfo.getEpsFeatures().getDart())
	                {
	                    isLicenseChanged = true;
	                    if (synchResponse.getFeaturesInfo().getFeatures().getDart() == 1)
	                    {
	                    	isOnboardApp = true;
	                    }
	                    else
	                    {
	                    	isOffboardApp = true;
	                    }
	                }
	
	                // Migration is copied into the general licence without a mask bit.
	                if (synchResponse.getLicenseInfo().getMigration() != dbLicenceInfo.getGeneralLicenceInfo().getMigration())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getGeneralLicenceInfo().setMigration(synchResponse.getLicenseInfo().getMigration());
	                }
	
	                // Runs only when the reply carries featuresTns; a differing DLP count posts a
	                // dashboard alert. Example: stored 50, reply 40 sets bit 0x8 and the stored
	                // count becomes 40; stored 40, reply 50 updates the count without the bit.
	                if ((synchResponse.getFeaturesInfo().getFeaturesTns() != null) && (dbLicenceInfo.getDlpLicenceInfo()
	                        .getDlpLicenceCount() != synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection()))
	                {
	                    dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null,
	                            NotificationType.ALERT, Icons.NOTIFY, "msg-dlp-lic-count-updated", "", "", null, null, null,
	                            0);
	                    isLicenseChanged = true;
	                    if (dbLicenceInfo.getDlpLicenceInfo()
	                            .getDlpLicenceCount() > synchResponse.getFeaturesInfo().getFeaturesTns()
	                                    .getDataLossProtection())
	                    {
	                        licenseChangeStatus |= 8L;
	                    }
	                    dbLicenceInfo.getDlpLicenceInfo().setDlpLicenceCount(
	                            synchResponse.getFeaturesInfo().getFeaturesTns().getDataLossProtection());
	
	                }
	
	                // Activation dates are compared after strict yyyy-MM-dd parsing of the reply
	                // value.
	                if (0 != dbLicenceInfo.getGeneralLicenceInfo().getActivationDate()
	                        .compareTo(sdf.parse(synchResponse.getLicenseInfo().getActivationDate())))
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getGeneralLicenceInfo()
	                            .setActivationDate(synchResponse.getLicenseInfo().getActivationDate());
	                }
	
	                // Example: stored licence count 100, reply totalSystems "80" sets bit 0x2 and
	                // stores 80; a reply of "120" stores 120 with no bit.
	                if (Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()) != dbLicenceInfo
	                        .getGeneralLicenceInfo().getLicenceCount())
	                {
	                    isLicenseChanged = true;
	                    if (Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()) < dbLicenceInfo
	                            .getGeneralLicenceInfo().getLicenceCount())
	                    {
	                        licenseChangeStatus |= 2L;
	                    }
	                    dbLicenceInfo.getGeneralLicenceInfo()
	                            .setLicenceCount(Integer.parseInt(synchResponse.getProductInfo().getTotalSystems()));
	                }
	
	                // SMS count is parsed from the reply string and stored when different, with no
	                // mask bit.
	                if (Integer.parseInt(synchResponse.getProductInfo().getSmsCount()) != dbLicenceInfo.getGeneralLicenceInfo()
	                        .getSmsCount())
	                {
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getGeneralLicenceInfo()
	                            .setSmsCount(Integer.parseInt(synchResponse.getProductInfo().getSmsCount()));
	                }
	
	                // Sets bit 0x40 for a license type change detected at 686 and writes the type
	                // again.
	                if (isLicenseTypeChanged)
	                {
	                    licenseChangeStatus |= 0x40L;
	                    isLicenseChanged = true;
	                    dbLicenceInfo.getGeneralLicenceInfo()
	                            .setLicenseType(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()));
	
	                }
	
	                // Maps the reply product type case-insensitively: QHTOT 2, QHBUI 1, QHSME 0,
	                // QHEDR 4; any other type leaves -1.
	                int productEdition = -1;
	
	                if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHTOT"))
	                {
	                    productEdition = 2;
	                }
	
	                else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHBUI"))
	                {
	                    productEdition = 1;
	                }
	
	                else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHSME"))
	                {
	                    productEdition = 0;
	                }
	                else if (synchResponse.getProductInfo().getProductType().equalsIgnoreCase("QHEDR"))
	                {
	                    productEdition = 4;
	                }
	                // Any mismatch, including -1 for an unrecognized type, is written to the
	                // tenant and persisted below.
	                if (productEdition != tenantDTO.getProductEdition())
	                {
	                    tenantDTO.setProductEdition(productEdition);
	                    isTenantChanged = true;
	                }
	
	                QHLOGGER.info("Is License Changed:" + isLicenseChanged);
	                QHLOGGER.info("License Changed Status:" + licenseChangeStatus);
	                
	                if (isTenantChanged)
	                {
	                    // Persists the tenant's license type and edition changes in a single call.
	                    long recordsUpdated = tenantOnBoardingEpsService.updateLicenseInfo(tenantDTO);
	                    QHLOGGER.info("License Type Changed:" + recordsUpdated);
	                }
	                
	                // Writes the ACTIVE status set in memory at 676 to the tenant store by its
	                // tenantCode.
	                if (isLicenseActivated) {
						fieldValueDTO.setLabel("tenantStatus");
						fieldValueDTO.setValue(TenantStatus.ACTIVE);
						listFieldValue.add(fieldValueDTO);
						tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
						
						// The resumed-license email goes only to subscription tenants that were
						// SUSPENDED when the sync started.
						if(isLicTypeSubscription && isTenantSuspended)
						{
							sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_RESUMED_EMAIL, tenantDTO.getTenantId(), 0);
						}
						
						QHLOGGER.info("License activated");
					}
	                // Persists the updated licence. Subscription replies skip expiry validation,
	                // so bIsLicenseExpired stays false when handleLicenceChanged receives the
	                // mask.
	                if (isLicenseChanged)
	                {
	                    QHLOGGER.debug("Company Name:" + dbLicenceInfo.getGeneralLicenceInfo().getCompanyName() + "---"
	                            + synchResponse.getProductInfo().getLicenseType());
	                    licenceInfoService.updateLicenseInfo(dbLicenceInfo, tenantDTO.getTenantId());
	                    if (!(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()))
	                    {
		                    // The boolean result both feeds handleLicenceChanged and suppresses
		                    // the out-of-sync node activation at 1068.
		                    bIsLicenseExpired = handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(),
		                            dbLicenceInfo, false);
		
		                    bIsNodeActivationSentToAllClients = bIsLicenseExpired;
	                    }
	                    handleLicenceService.handleLicenceChanged(bIsLicenseExpired, licenseChangeStatus,
	                            tenantDTO.getTenantId());
	                }
	                else if (!(Integer.parseInt(synchResponse.getProductInfo().getLicenseType()) == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId()))
	                {
	                    // Without licence changes, non-subscription licences still get expiry
	                    // validation and notification.
	                    bIsNodeActivationSentToAllClients = handleLicenceService
	                            .validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), dbLicenceInfo, false);
	                }
                }
				
                // Although these actions sit outside the active-tenant block, the flags are only
                // set inside it.
                if (isOnboardApp)
				{
					manageDartApp(tenantDTO.getTenantId(), Application.EDR.getAppId(), true);
				}
				// Offboarding order: delete the DART user, send the EDR action to clients, then
				// call the managedart endpoint with isonboard=false.
				if (isOffboardApp)
				{
					epsOffboardService.deleteDartUserAfterOffboarding(tenantDTO.getTenantId());
					clientActionService.sendActionToClients(tenantDTO.getTenantId(), Application.EDR.getAppId(), false,
							true, States.TENANT_ONBOARDED.getStateId(), null);
					manageDartApp(tenantDTO.getTenantId(), Application.EDR.getAppId(), false);
				}

				// Runs unless expiry validation reported expiry; it gets the possibly updated
				// expiry date from the stored licence.
				if (!bIsNodeActivationSentToAllClients)
                {
                    handleLicenceService.sendNodeActivationToOutOfSyncClients(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate(), tenantDTO.getTenantId());
                }	
				
				// UI-triggered syncs recompute the day difference from the possibly updated expiry
				// and run the expiry state transitions immediately.
				if(isCalledFromUi)
				{
					checkLicenseExpiry(tenantDTO, CommonUtils.getDifferenceInDays(dbLicenceInfo.getGeneralLicenceInfo().getExpiryDate()));
				}
				
                break;
            // Each error code below throws after any status handling, so the UI overload sees the
            // mapped EPSError while the background overload only logs it.
            case "99":
                QHLOGGER.debug(synchResponse.getResponseCode());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_MISSING_PARAMETER);
            case "100":
                QHLOGGER.debug(synchResponse.getResponseCode());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
            // A 104 reply is an error here (product key not activated), while validateLicense
            // accepts 104 as success.
            case "104":
                QHLOGGER.debug(synchResponse.getResponseCode());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_ACTIVATED);
            case "103":
                QHLOGGER.debug(synchResponse.getResponseCode());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_NOT_REGISTERED);
            case "101":
                // 101 is the only non-200 code that returns normally: active non-subscription
                // tenants are stopped, and subscription tenants not already suspended are
                // suspended.
                QHLOGGER.info("suspend status:" + synchResponse.getResponseCode());
				if ((tenantDTO.getTenantStatus() == TenantStatus.ACTIVE)
					&& (tenantDTO.getLicenseType() != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())) {
					stopTenantSubscription(tenantDTO, false);
				} else if(tenantDTO.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
				{
					if(tenantDTO.getTenantStatus() != TenantStatus.SUSPENDED)
					{
						suspendTenantSubscription(tenantDTO);
    				}
				}
					break;					
            // The tenant is stopped with the blocked notification only if it was ACTIVE; the
            // blocked error is thrown in every case.
            case "102":
                QHLOGGER.debug(synchResponse.getResponseCode());
				if (tenantDTO.getTenantStatus() == TenantStatus.ACTIVE) {
					stopTenantSubscription(tenantDTO, true);
				}
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_BLOCKED);
			// Only subscription tenants are deactivated, but the deactivated error is thrown for
			// every license type.
			case "425":
				QHLOGGER.info("deactivate status" + synchResponse.getResponseCode() + " for " 
				+ tenantDTO.getTenantCode());
				if(tenantDTO.getLicenseType() == LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
				{
					deactiveTenantSubscription(tenantDTO);
				}
				throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PRODUCT_KEY_IS_DEACTIVATED);
			// Any other code, including an empty one, becomes the activation internal server
			// error.
			default:
                QHLOGGER.info("default status:" + synchResponse.getResponseCode());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_ACTIVATION_INTERNAL_SERVER_ERROR);
            }
        }
        catch (NumberFormatException | ParseException e)
        {
            // Only number and date parse failures are converted here; other runtime errors, for
            // example from RestTemplate in manageDartApp, propagate unchanged.
            QHLOGGER.error("Error "+ e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_FAILED);
        }
    }

    /**
     * Suspends a subscription tenant: writes SUSPENDED, moves the licence expiry to the current
     * date, reloads the licence, then validates expiry, posts a dashboard alert and sends the
     * suspended email.
     */
    private void suspendTenantSubscription(TenantDTO tenantDTO) throws QHPlatformException, ParseException
    {
    	FieldValueDTO fieldValueDTO = new FieldValueDTO();
    	List<FieldValueDTO> listFieldValue = new ArrayList<>();
    	
		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.SUSPENDED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
			
		// Expiry is moved before the licence is reloaded, so the validation below sees the new
		// date.
		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());
        LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
        // Without licence info the method stops after the status and expiry updates, and neither
        // notification nor email is sent.
        if (null == licenceInfo)
        {
            QHLOGGER.error("licenceInfo not found");
            return;
        }
        
        // true is passed here, while the sync comparison passes false.
        handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), licenceInfo, true);

        dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT,
                Icons.NOTIFY, "msg-notif-lic-suspended", "", "lbl-renew", null, null, null, 0);

        // The day count is overstay plus grace for subscriptions; for example overstay 15 and
        // grace 7 give 22 days added to the expiry date for the email's deactivation date.
        sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_SUSPENDED_EMAIL, tenantDTO.getTenantId(),
        				epsProperties.getSubscriptionOverStayPeriod() + epsProperties.getSubscriptionGracePeriod());
    }

	/**
	 * Deactivates a subscription tenant by writing DEACTIVATED and moving the licence expiry to
	 * the current date; the remaining work depends on the status held in the passed DTO.
	 */
	private void deactiveTenantSubscription(TenantDTO tenantDTO) throws QHPlatformException, ParseException {
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();

		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.DEACTIVATED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
		
		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());
		// Reads the status from the passed DTO, which still holds the value before this method's
		// update.
		if (tenantDTO.getTenantStatus() != TenantStatus.SUSPENDED) {
			long licenseChangeStatus = 0;
			// Bit 0x80 is the only bit set in this mask; bIsLicenseExpired is passed as false.
			licenseChangeStatus |= 0x80L;
	         
			handleLicenceService.handleLicenceChanged(false, licenseChangeStatus, tenantDTO.getTenantId());
	         
			// Ends the tenant's user sessions before removing its default packagers.
			epsUserService.invalidateUserSession(tenantDTO.getTenantId());
	         
			SetupDetailsDTO setupDetails = clientPackagerService.getSetupDetails();
			if (setupDetails != null) {
				// Default packagers are deleted only when setup details exist and packages are not
				// created on download.
				if (!setupDetails.isCreateOnDownload()) {
					RecordsDTO<ClientPackagerDTO> clientPackagers = clientPackagerService.get(null,tenantDTO.getTenantId());
					clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenantDTO.getTenantId(), setupDetails);
				}
			}
			sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL, tenantDTO.getTenantId(), 0);
		}
		else{
			// Already suspended tenants only get the deactivated email, since the session,
			// packager and change handling ran when they were suspended.
			sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL, tenantDTO.getTenantId(), 0);
		}
		
	}

	/**
	 * Writes STOPPED, moves expiry to the current date, reloads the licence and validates it;
	 * isBlocked only chooses the dashboard message and no email is sent.
	 */
	private void stopTenantSubscription(TenantDTO tenantDTO, boolean isBlocked) throws QHPlatformException, ParseException {
		FieldValueDTO fieldValueDTO = new FieldValueDTO();
		List<FieldValueDTO> listFieldValue = new ArrayList<>();
	    
		fieldValueDTO.setLabel("tenantStatus");
		fieldValueDTO.setValue(TenantStatus.STOPPED);
		listFieldValue.add(fieldValueDTO);
		tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenantDTO.getTenantCode());
		
		
		licenceInfoService.updateLicenseExpiryDateToCurrentDate(tenantDTO.getTenantId());
        // Reloaded after the expiry update so validation sees the current date.
        LicenceInfoDTO licenceInfo = licenceInfoService.getLicenceInfo(tenantDTO.getTenantId());
        if (null == licenceInfo)
        {
            QHLOGGER.error("licenceInfo not found");
            return;
        }
        
        handleLicenceService.validateLicenseExpiredDateAndNotify(tenantDTO.getTenantId(), licenceInfo, true);

		// Blocked tenants get msg-notif-lic-blocked, other stopped tenants get the suspended
		// message.
		if (isBlocked) {
			dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY,
					"msg-notif-lic-blocked", ""	, "lbl-renew", null, null, null, 0);
		} else {
			dashboardNotificationService.addNotification(tenantDTO.getTenantId(), null, NotificationType.ALERT, Icons.NOTIFY,
					"msg-notif-lic-suspended", ""	, "lbl-renew", null, null, null, 0);			
		}
	
	}

    /**
     * This method is used for renew license, convert license and buy more
     * feature
     * 
     * @param licenseOrderType
     *            variable of type {@link Integer}
     * @param tenantId
     *            variable of type {@link String}
     * @return true variable of type {@link boolean}
     */
    @Override
    public boolean sendEmailOnLicenseOrder(int licenseOrderType, String tenantId) throws QHPlatformException
    {
        // Builds an HTML and a plain-text request mail to the tenant's partner for order types 1
        // (renew), 2 (more endpoints) and 3 (more features), BCC'd to the configured defaults.
        Map<String, Object> contents;
        List<String> emailIDsBCC;
        Map<String, String> locMapLocal;
        try
        {
            QHLOGGER.info("Entry");
            QHLOGGER.info("License order received is " + licenseOrderType);

            final String LBL_HI = "lbl-hi";

            String emailBody = "";
            String textEmailBody = "";
            contents = new HashMap<>();

            final String CSS_STYLE_LARGE_FONT = "style=\"color: #676767 100%; opacity: 100%; font-size: 18px; font-face: OpenSans; character: 0px; line: 24px;\"";
            final String CSS_STYLE_MEDIUM_FONT = "style=\"color: #676767 100%; opacity: 100%; font-size: 14px; font-face: OpenSans; character: 0px; line: 18px;\"";

            emailIDsBCC = new ArrayList<>();

            // A missing tenant or partner email ends with an exception before any localization or
            // mail work.
            TenantDTO tenant = this.tenantOnBoardingEpsService.getTenant(tenantId);
            if (null == tenant)
            {
                QHLOGGER.error("No tenant found for tenantId " + tenantId);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            if (null == tenant.getPartnerEmailId())
            {
                QHLOGGER.error("No partner Email Id found for " + tenantId);
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            // sending all mails on partner email id
            QHLOGGER.info("Sending Request for license order on partner email id " + tenant.getPartnerEmailId());

            // The partner address goes into the contents map; only default addresses are added to
            // the BCC list.
            contents.put("partnerEmailId", tenant.getPartnerEmailId());

            emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());

            // Only these keys are resolved, so any key not listed here, such as edition labels
            // beyond lbl-edition-type3, comes back as null from the map.
            List<String> keys = Collections.unmodifiableList(Arrays.asList(LBL_REQUEST_RENEW_LICENSE,
            								LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS,LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES,
                    						"lbl-renew-license-subject", "lbl-add-license-subject", "lbl-buy-features-subject", 
	                						LBL_HI,"lbl-edition-type3", "lbl-edition-type2", "lbl-edition-type1"  
	                						));

            Locale locale = tenant.getLocale();

            // The language name comes from Locale.getDisplayLanguage in the JVM default locale,
            // capitalized, for example "English"; a null tenant locale throws here and is reported
            // as an order failure.
            locMapLocal = epsLocalizationService.getLocalizedResources(keys,
                    WordUtils.capitalizeFully(locale.getDisplayLanguage()));

            // Each case sets a subject and builds both bodies from the greeting pattern (partner
            // company name) and the request pattern (tenant company name).
            switch (licenseOrderType)
            {
            case 1:
                contents.put("subject", locMapLocal.get("lbl-renew-license-subject"));
                
                // The greeting and request are wrapped in paragraphs with inline font styles for
                // the HTML body.
                emailBody = ("<p " + CSS_STYLE_LARGE_FONT + ">"
	                     + MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName()) + "</p>");
                
	            emailBody += ("<p " + CSS_STYLE_MEDIUM_FONT + ">" 
	                    + MessageFormat.format(locMapLocal.get(LBL_REQUEST_RENEW_LICENSE), tenant.getCompanyName()) + "</p>");
                
                
                // The plain-text body carries the same two localized lines separated by blank
                // lines, without styling.
                textEmailBody = ("\n\n" + MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName())
				                + "\n\n" + MessageFormat.format(locMapLocal.get(LBL_REQUEST_RENEW_LICENSE),
				                        tenant.getCompanyName()));
                
                break;
            case 2:
            	contents.put("subject", locMapLocal.get("lbl-add-license-subject"));

	            emailBody = "<p " + CSS_STYLE_LARGE_FONT + ">"
	                    + MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName()) + "</p>";
	            
	            emailBody += ("<p " + CSS_STYLE_MEDIUM_FONT + ">"
	                    + MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS),
	                            tenant.getCompanyName())
	                    + "</p>");
            	
	            textEmailBody = ("\n\n"
	                    + MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName()) + "\n\n"
	                    + MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_ENDPOINTS),
	                            tenant.getCompanyName()));
            	
            	
                break;
            case 3:
                contents.put("subject", locMapLocal.get("lbl-buy-features-subject"));

                emailBody = "<p " + CSS_STYLE_LARGE_FONT + ">"
                        + MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName()) + "</p>";
                
                // The edition label key is built from productEdition + 1: edition 0 gives
                // lbl-edition-type1, 2 gives lbl-edition-type3; an edition of 4 would look up
                // lbl-edition-type5, which was not loaded.
                emailBody += "<p " + CSS_STYLE_MEDIUM_FONT + ">"
                        + MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES),
                                tenant.getCompanyName(),
                                locMapLocal.get("lbl-edition-type" + (tenant.getProductEdition() + 1)))
                        + "</p>";
                
                
                textEmailBody = "\n\n"
								+ MessageFormat.format(locMapLocal.get(LBL_HI), tenant.getPartnerCompanyName()) + "\n\n"
								+ MessageFormat.format(locMapLocal.get(LBL_REQUEST_LICENSE_ADDITIONAL_FEATURES),
   								tenant.getCompanyName(),locMapLocal.get("lbl-edition-type" + (tenant.getProductEdition() + 1)));

                break;
            // Any other order type leaves subject unset and both bodies empty, and the mail is
            // still sent below.
            default:
                break;
            }
            contents.put("content", emailBody);
            contents.put("textContent", textEmailBody);
            contents.put("tenantId", tenantId);
        }
        catch (Exception e)
        {
            // Every failure while preparing the mail, including missing tenant or partner email,
            // is reported as QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED.
            QHLOGGER.error("Unable to place license order " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
        }
        // A false return from the mail service is also reported as a failed order.
        if (!this.epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_LICENSE_ORDER, emailIDsBCC, contents))
        {
            QHLOGGER.error("Unable to place license order.");
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
        }
        QHLOGGER.info("Exit");
        return true;
    }

    /**
     * This method is allow to check license expiry based on "noOfDays"
     * 
     * @param tenant
     *            DTO tenant
     * @param noOfDays
     *            days left until license expiry
     */
    @Override
    public void checkLicenseExpiry(TenantDTO tenant, long noOfDays) throws QHPlatformException
    {
        // Grace and overstay come from the configured periods for the tenant's license type;
        // markAsDelete is their sum.
        long gracePeriod = 0;
        long overStay = 0;
        long markAsDelete = 0;
        int i = 0;
        String logString = "Updating tenant status of tenant:";
        FieldValueDTO fieldValueDTO = new FieldValueDTO();
        List<FieldValueDTO> listFieldValue = new ArrayList<FieldValueDTO>();
         
        // Long.compare gives 0 only for noOfDays == -1 and 1 for noOfDays below -1; for -1 and
        // above, nothing below the first check runs.
        i = Long.compare(-1, noOfDays);
        //On expiry day
        if (i == 0)
        {
      		// On the -1 day, subscription and prepaid tenants are left alone; other ACTIVE tenants
      		// become INACTIVE.
      		if(LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() != tenant.getLicenseType() && LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() != tenant.getLicenseType())
      		{

     			if(tenant.getTenantStatus() == TenantStatus.ACTIVE)
      			{
      				QHLOGGER.info(logString+tenant.getTenantCode()+" to INACTIVE");
      				fieldValueDTO.setLabel("tenantStatus");
      				fieldValueDTO.setValue(TenantStatus.INACTIVE);
      				listFieldValue.add(fieldValueDTO);
      				tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
      			}
     		}
        }

        // Runs for noOfDays of -2 or less.
        if (i > 0)
        {
            // Getting the plan of tenant

            if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == tenant.getLicenseType())
            {
                // Prepaid, postpaid and subscription have their own periods; any other license
                // type uses the trial periods.
                gracePeriod = this.epsProperties.getPrepaidGracePeriod();
                overStay = this.epsProperties.getPrepaidOverStayPeriod();
            }
            else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == tenant.getLicenseType())
            {
                gracePeriod = this.epsProperties.getPostpaidGracePeriod();
                overStay = this.epsProperties.getPostpaidOverStayPeriod();
            }
            
            else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType())
            {
                gracePeriod = this.epsProperties.getSubscriptionGracePeriod();
                overStay = this.epsProperties.getSubscriptionOverStayPeriod();
            }
            else
            {
                gracePeriod = this.epsProperties.getTrialGracePeriod();
                overStay = this.epsProperties.getTrialOverStayPeriod();
            }

            QHLOGGER.info("overStay: " + overStay + " :: Days: " + noOfDays);
         
            // Example: grace 3 and noOfDays -5 gives 3 < 5, so an ACTIVE non-subscription tenant
            // becomes INACTIVE; with noOfDays -3 it stays ACTIVE.
            if (gracePeriod < (noOfDays * -1) && tenant.getTenantStatus() == TenantStatus.ACTIVE && tenant.getLicenseType() != LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId())
            {
               
                fieldValueDTO.setLabel("tenantStatus");
                fieldValueDTO.setValue(TenantStatus.INACTIVE);
                listFieldValue.add(fieldValueDTO);
                tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
            }

            // Example: grace 3 and overstay 10 give markAsDelete 13, the number of days past
            // expiry after which the tenant is deleted below.
            markAsDelete = gracePeriod + overStay;

            // The warning mail goes only on days listed in DAYS_ABOUT_TO_DELETE_MAIL; suspended
            // subscriptions get the deactivate-after-suspend mail with one extra day.
            if (EpsQuartzConstant.DAYS_ABOUT_TO_DELETE_MAIL.contains(noOfDays))
            {
            	QHLOGGER.info("Sending email as license is about to delete in " + noOfDays + " days");
            	if((TenantStatus.SUSPENDED == tenant.getTenantStatus()) 
            			&&(LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType()))
            	{
                	sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATE_AFTER_SUSPEND_EMAIL, tenant.getTenantId(), markAsDelete + 1);
            	}
            	else
            	{
                	sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_ABOUT_TO_DEACTIVATE_EMAIL, tenant.getTenantId(), markAsDelete);
            	}
            }

            // Example: markAsDelete 13 and noOfDays -14 gives 13 < 14, so the tenant is marked
            // DELETED; with -13 it is not.
            if (markAsDelete < (noOfDays * -1))
            {
                fieldValueDTO.setLabel("tenantStatus");
                fieldValueDTO.setValue(TenantStatus.DELETED);
                listFieldValue.add(fieldValueDTO);
                tenantOnBoardingEpsService.updateTenantbyField(listFieldValue, tenant.getTenantCode());
                // The negative noOfDays itself is passed as the day offset for the deactivation
                // date in this mail.
                sendEmailOnLicenseChange(EnumEmailFor.EPS_LICENSE_DEACTIVATED_EMAIL , tenant.getTenantId(), noOfDays);
                this.epsUserService.invalidateUserSession(tenant.getTenantId());
                // Same cleanup as subscription deactivation: sessions are ended above, then
                // default packagers are deleted unless packages are created on download.
                SetupDetailsDTO setupDetails = this.clientPackagerService.getSetupDetails();
                if (setupDetails != null)
                {
                    if (!setupDetails.isCreateOnDownload())
                    {
                        RecordsDTO<ClientPackagerDTO> clientPackagers = this.clientPackagerService.get(null,tenant.getTenantId());
                        this.clientPackagerService.deleteDefaultpackagers(clientPackagers.getRecords(), tenant.getTenantId(),setupDetails);
                    }
                }
            }
        }
    }

    /**
     * This method is used to move deleted and deactivated tenants in trash 
     */
    @Override
    public void markTenantAsTrashed() throws QHPlatformException
    {
        // Sets the request tenant context to "global" before listing deleted and deactivated
        // tenants across all tenants.
        RequestInfoHolder.setTenantId("global");
        List<TenantDTO> tenants = tenantOnBoardingEpsService.getAllDeletedAndDeactivatedTenants();

        // A null or empty list only logs.
        if ((null == tenants) || (tenants.isEmpty()))
        {
            QHLOGGER.info("No tenants");
        }
        else
        {
            for(int index = 0; index <  tenants.size(); index++)
            {
                // Each tenant has its own try, so one failure is logged and the loop moves on to
                // the next tenant.
                try
                {
                long noOfDays = 0L;
                long gracePeriod = 0L;
                long overStay = 0L;
                long trashPeriod = 0L;
                long markAsTrashed = 0L;
                boolean isDARTEnabled = false;
                boolean isLicenseDeactivated = false;

                TenantDTO tenant = tenants.get(index);
                LicenceInfoDTO licenceInfo = this.licenceInfoService.getLicenceInfo(tenant.getTenantId());
                if (null == licenceInfo)
                {
                    QHLOGGER.error("License info not found for tenant: " + tenant.getTenantCode());
                    // Tenants without licence info are skipped.
                    continue;
                }
                // Day difference from the stored expiry; tenants past expiry give negative values,
                // which are negated below.
                noOfDays = CommonUtils.getDifferenceInDays(licenceInfo.getGeneralLicenceInfo().getExpiryDate());
                if (LicenseType.COMMERCIAL_PREPAID.getLicenseTypeId() == tenant.getLicenseType())
                {
                    gracePeriod = this.epsProperties.getPrepaidGracePeriod();
                    overStay = this.epsProperties.getPrepaidOverStayPeriod();
                    trashPeriod = this.epsProperties.getPrepaidTrashPeriod();
                }
                else if (LicenseType.COMMERCIAL_POSTPAID.getLicenseTypeId() == tenant.getLicenseType())
                {
                    gracePeriod = this.epsProperties.getPostpaidGracePeriod();
                    overStay = this.epsProperties.getPostpaidOverStayPeriod();
                    trashPeriod = this.epsProperties.getPostpaidTrashPeriod();
                }
                else if (LicenseType.COMMERCIAL_SUBSCRIPTION.getLicenseTypeId() == tenant.getLicenseType())
                {
                    gracePeriod = this.epsProperties.getSubscriptionGracePeriod();
                    // Deactivated subscription tenants skip the overstay period, so their trash
                    // threshold is grace plus trash only.
                    if(!tenant.getTenantStatus().equals(TenantStatus.DEACTIVATED))
                    {
                    	overStay = this.epsProperties.getSubscriptionOverStayPeriod();
                    }
                    trashPeriod = this.epsProperties.getSubscriptionTrashPeriod();
                }
                else
                {
                    gracePeriod = this.epsProperties.getTrialGracePeriod();
                    overStay = this.epsProperties.getTrialOverStayPeriod();
                    trashPeriod = this.epsProperties.getTrialTrashPeriod();
                }

                // Example: subscription, deactivated, grace 7 and trash 30 give 37; noOfDays -40
                // gives 37 < 40, so the key is deactivated and offboarding may start.
                markAsTrashed = gracePeriod + overStay + trashPeriod;

                if (markAsTrashed < (noOfDays * -1))
                {
                    // DART state is read before deactivation so offboarding knows whether the DART
                    // app must be removed too.
                    if (licenceInfo.getEpsFeatures().getDart() == 1)
                    {
                        isDARTEnabled = true;
                    }
                    // Remote deactivation failures return false rather than throwing; the result
                    // is passed on to offboarding.
                    isLicenseDeactivated = this.deactivateLicenseKey(licenceInfo.getGeneralLicenceInfo().getSerialNum());
                    // Application offboarding is triggered only when the configured deployment
                    // type matches CLOUD, case-insensitively.
                    if (EnumDeploymentType.CLOUD.toString().equalsIgnoreCase(this.epsProperties.getDeploymentType()))
                    {
                        this.epsOffboardService.triggerApplicationOffboardingProcess(isDARTEnabled, isLicenseDeactivated,
                                tenant.getTenantId(), tenant.getTenantCode(), tenant.isOnboardedFromCsm());
                    }
                }
                }
                catch(Exception ex)
                {
                    // Failures are logged at info level with the tenant code, and the loop
                    // continues.
                    QHLOGGER.info("markTeasnantAsTrashed Exception" + tenants.get(index).getTenantCode(), ex);
                }
            }
        }
    }

    /**
     * This method is to send mail on various event of License
     * 
     * @param emailFor
     *            type of the mail
     * @param tenantId
     *            id of the tenant
     * @param days
     *            days added to the expiry date for the deactivation date
     * @return true if the mail was sent
     */
    @Override
    public boolean sendEmailOnLicenseChange(EnumEmailFor emailFor, String tenantId, long days) throws QHPlatformException
    {     
    	// Collects the tenant, its point-of-contact user and their preferences, then fills the
    	// template with localized expiry and deactivation dates; any missing record aborts before
    	// sending.
    	Date expDate = null;
        Map<String, Object> contents;
        List<String> emailIDsBCC;
        try
        {
            QHLOGGER.info("Entry License order received is " + emailFor.getEmailFor());
            
            
            contents = new HashMap<>();
            
            emailIDsBCC = new ArrayList<>();
            
            /*
             * Get the tenant details for fetching EmailId and user name
             */
            TenantDTO tenant = this.tenantOnBoardingEpsService.getTenant(tenantId);
            
            // Missing tenant, partner email, user or preferences each raise NO_RECORD_FOUND, which
            // the catch below reports as PLACE_LICENSE_ORDER_FAILED.
            if (null == tenant)
            {
              QHLOGGER.error("No tenant found for tenantId " + tenantId);
              throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            if (null == tenant.getPartnerEmailId())
            {
                QHLOGGER.error("No partner Email Id found for " + tenantId);
              throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            
            // The recipient user is found by the tenant's point-of-contact email, not the partner
            // email checked above.
            UserDTO user = this.userService.getByEmail(tenant.getPointOfContactEmailId());
            
            if (null == user)
            {
            	QHLOGGER.info("No user found for email " + tenant.getPointOfContactEmailId());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
           
            /*
             * Get user preferences to fetch Timezone and locale
             */
            UserPreferencesDTO userPreferences = this.userPreferencesService.findByUserId(user.getId());
            
            // Preferences supply the time zone offset and locale used for both dates.
            if (null == userPreferences)
            {
            	QHLOGGER.info("No user preferences found for user " + user.getFirstName());
                throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_NO_RECORD_FOUND);
            }
            
            // Licence info is fetched here and again for the DART value; a missing licence throws
            // and is reported through the catch.
            expDate = this.licenceInfoService.getLicenceInfo(tenantId).getGeneralLicenceInfo().getExpiryDate();
            
            // The deactivation date is derived from the expiry date and days, cast to int; callers
            // pass 0, overstay plus grace, markAsDelete (+1), or a negative noOfDays.
            Date deactivationDate = CommonUtils.getDateOnly(expDate, (int)days);
                        
            // Both dates are formatted from epoch millis with the user's time zone offset and
            // locale.
            String localizedDeactivationDate = 
            		CommonUtils.getLocalizedDateForLicence(deactivationDate.getTime(), userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale());
            
            String localizedExpDate = CommonUtils.getLocalizedDateForLicence(expDate.getTime(), userPreferences.getTimeZone().getOffSet(), userPreferences.getLocale());
            
            contents.put("expiryDate", localizedExpDate);
            
            contents.put("deactivationDate", localizedDeactivationDate);
            
            contents.put("pointOfContactEmailId", tenant.getPointOfContactEmailId());
            
            contents.put("userName", user.getFirstName());
            
            contents.put("tenantId", tenant.getTenantId());
            
            contents.put("licenseType", tenant.getLicenseType());
            
            // The raw day count is also available to the template.
            contents.put("noOfDays", days);
            
            contents.put("dart", this.licenceInfoService.getLicenceInfo(tenantId).getEpsFeatures().getDart());
            
            emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());
            
            // Overwrites the tenantId put at 1632 with the same value passed in.
            contents.put("tenantId", tenantId);
        }
        catch (Exception e)
        {
            QHLOGGER.error("Unable to place license order " + e);
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_PLACE_LICENSE_ORDER_FAILED);
        }
        // A failed send is reported as QH_ERROR_REQUEST_TIMEOUT_ERROR, unlike the order mail,
        // which uses PLACE_LICENSE_ORDER_FAILED.
        if (!this.epsEmailService.sendMail(emailFor, emailIDsBCC, contents))
        {
            QHLOGGER.error("Unable to place license order.");
            throw new QHEPSException(EPSError.QH_ERROR_REQUEST_TIMEOUT_ERROR);
        }
        QHLOGGER.info("Exit");
        return true;
    }

    /**
     * This method calls php service to deactivate the license.
     * 
     * @param licenseKey
     *            variable of type {@link String}
     * @return activationResponse boolean {@link Boolean}
     */
    @Override
    public boolean deactivateLicenseKey(String licenseKey) throws QHPlatformException
    {
        QHLOGGER.info("Entry");

        // A null or empty key returns false without any remote call.
        if (null == licenseKey || licenseKey.isEmpty())
        {
            QHLOGGER.error("DeactivateLicenseKey: License key is not valid");
            return false;
        }
        else
        {
            // Only the product key is set; the rest of the LicenseSynch model keeps its defaults.
            LicenseSynch licenseSynch = new LicenseSynch();
            licenseSynch.setProductKey(licenseKey);
            try
            {
                String encRequestPayload = this.phpOp.convertToSecureString(
                        this.objectMapper.writeValueAsString(licenseSynch), this.epsProperties.getCryptActKey());
                String responseOfCallDeactivateLiscenseAPI = callDeactivateLiscenseApi(encRequestPayload);
                String response = this.phpOp.convertToPlainString(responseOfCallDeactivateLiscenseAPI, this.epsProperties.getCryptActKey());
                this.objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
                SynchResponse synchResponse = this.objectMapper.readValue(response, SynchResponse.class);
                QHLOGGER.info("Deactive License Responce code =" + synchResponse.getResponseCode());
                // Replies 200 and 102 both count as a successful deactivation.
                if ("200".equals(synchResponse.getResponseCode())
                        || "102".equals(synchResponse.getResponseCode()))
                {
                    QHLOGGER.info("License deactivated successfully.");
                    return true;
                }
                else
                {
                    // Every other code, and every exception below, ends at the final return false
                    // instead of throwing.
                    QHLOGGER.info("License deactivation failed.");
                }
            }
            catch (Exception ex)
            {
                QHLOGGER.error("License deactivation: ", ex);
            }
        }
        return false;
    }

    public String callDeactivateLiscenseApi(String jsonString)
    {
        QHLOGGER.info("Entry");
        RestTemplate restTemplate = new RestTemplate();
        // Posts to the configured deactivation URL with no handling; RestTemplate errors propagate
        // to deactivateLicenseKey's catch.
        String stringResponse = restTemplate.postForObject(this.epsProperties.getDeactivateLicenseApi(),
                jsonString, String.class);
        return stringResponse;

    }
    
    private void manageDartApp(String tenantId, int appId, boolean isOnboard)
	{
  	    QHLOGGER.info("Entry");
  	    RestTemplate restTemplate = new RestTemplate();

  	    // Builds the managedart URL by concatenating tenant id, app id and the onboard flag as
  	    // query parameters without encoding.
  	    String url = epsProperties.getOnboardServiceUrl() + "/v1/onboard/managedart?tid=" 
  				+ tenantId + "&pid=" + appId 
  				+ "&isonboard=" + isOnboard;
		QHLOGGER.info("URL for manage dart is "+ url);
		// Sends a PUT with no body; RestTemplate errors propagate to the caller, which inside
		// compareLicenseAndupdateData are not caught.
		restTemplate.put(url, null, String.class);
	}

    @Override
    public boolean convertNewLicense(String tenantId, String producKey) throws QHPlatformException
    {
        QHLOGGER.info("Entry");
        // Converts a tenant to a new product key: validate the key, apply license type and edition
        // to the tenant, reject trial keys, activate the customer, then mail the
        // trial-to-commercial notice.
        TenantDTO tenantDTO = this.tenantOnBoardingEpsService.getTenant(tenantId);

        UserDTO userDTO = this.userService.getByEmail(tenantDTO.getPointOfContactEmailId());

        TenantOnboardingEpsDTO tenantOnboardingEpsDTO = new TenantOnboardingEpsDTO();

        // The new product key is set on the loaded tenant before validation, so it is part of the
        // DTO passed to activateCustomer.
        tenantDTO.setProductKey(producKey);

        tenantDTO.setCompanyName(tenantDTO.getCompanyName());

        tenantDTO.setPointOfContactEmailId(tenantDTO.getPointOfContactEmailId());

        if (tenantDTO.getPhoneNumber() != null && !tenantDTO.getPhoneNumber().isEmpty())
            tenantDTO.setPhoneNumber(tenantDTO.getPhoneNumber());

        if (tenantDTO.getCompanyAddress() != null)
        {
            tenantDTO.getCompanyAddress().setCity(tenantDTO.getCompanyAddress().getCity());

            tenantDTO.getCompanyAddress().setState(tenantDTO.getCompanyAddress().getState());

            tenantDTO.getCompanyAddress().setCountry(tenantDTO.getCompanyAddress().getCountry());

            tenantDTO.getCompanyAddress().setPin(tenantDTO.getCompanyAddress().getPin());

            tenantDTO.getCompanyAddress().setLine1(tenantDTO.getCompanyAddress().getLine1());

            tenantDTO.getCompanyAddress().setLine2(tenantDTO.getCompanyAddress().getLine2());
        }
        tenantDTO.setPartnerCompanyName(tenantDTO.getPartnerCompanyName());

        tenantDTO.setPartnerEmailId(tenantDTO.getPartnerEmailId());

        /**
         * Making {@link Validation} Object for method call of validateLicense()
         */
        Validation validation = new Validation();
        validation.setProductKey(producKey);

        /** Call service to validate product key */
        ValidationResponse validationResponse = this.validateLicense(validation);

        // validateLicense has already thrown for any code other than 104 or 200, so the reply is
        // usable here; a non-numeric type throws NumberFormatException.
        tenantDTO.setLicenseType(Integer.parseInt(validationResponse.getProductInfo().getLicenseType()));

        // Case-sensitive match; here QHEDR maps to 3, and an unmatched type leaves the edition as
        // loaded.
        if (validationResponse.getProductInfo().getProductType().equals("QHSME"))
        {
            tenantDTO.setProductEdition(0);
        }
        else if (validationResponse.getProductInfo().getProductType().equals("QHBUI"))
        {
            tenantDTO.setProductEdition(1);
        }
        else if (validationResponse.getProductInfo().getProductType().equals("QHTOT"))
        {
            tenantDTO.setProductEdition(2);
        }
        else if (validationResponse.getProductInfo().getProductType().equals("QHEDR"))
        {
            tenantDTO.setProductEdition(3);
        }

        tenantOnboardingEpsDTO.setTenantInfo(tenantDTO);

        tenantOnboardingEpsDTO.setUserInfo(userDTO);

        /** Throw exception for trial product key */
        if ((validationResponse.getProductInfo().getLicenseType()).equals("1"))
        {
            // License type "1" is rejected as an invalid product key after the tenant DTO was
            // modified in memory but before anything is persisted.
            throw new QHEPSException(EPSError.QH_ERROR_EPS_CODE_INVALID_PRODUCT_KEY);
        }

        // Activation is the only step that persists the conversion.
        tenantOnBoardingEpsService.activateCustomer(tenantOnboardingEpsDTO, tenantId);

        List<String> emailIDsBCC = new ArrayList<>();
        Map<String, Object> contents = new HashMap<String, Object>();

        emailIDsBCC.addAll(epsProperties.getDefaultEmailIds());

        contents.put("tenantId", tenantDTO.getTenantId());
        contents.put("customerEmailId", tenantDTO.getPointOfContactEmailId());

        contents.put("userName", userDTO.getFirstName());

        // The mail result is not checked; the method returns true once activateCustomer has
        // returned.
        epsEmailService.sendMail(EnumEmailFor.EMAIL_FOR_TRIAL_TO_COMMERCIAL, emailIDsBCC, contents);

        return true;
    }

}
