package com.bratavio.epscloud.mule.integration.controller;

import com.bratavio.epscloud.csmintegration.csmuser.service.CSMUserService;
import com.bratavio.epscloud.mule.integration.model.MuleMessage;
import com.bratavio.epscloud.mule.integration.service.MuleService;
import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * The Class MuleControllerV1.
 */
@RestController
@RequestMapping(value = "/v1/eps")
public class MuleControllerV1 {

	/** The mule service. */
	@Autowired
	private MuleService muleService;

	/**
	 * Used only by /userActions. Every other endpoint goes through muleService.
	 */
	@Autowired
	private CSMUserService csmUserService;

	/** The Constant QHLOGGER. */
	public static final QHLogger QHLOGGER = QHLoggerFactory.getLogger(MuleControllerV1.class);

	
	/**
	 * Save MSSP request.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@Deprecated
	@RequestMapping(value = "/message", method = RequestMethod.PUT)
	public void saveMSSPRequest(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// Here the message type comes from the body. The endpoints below pass a fixed type string
		// instead and ignore the type in the body.
		muleService.processMuleMessage(muleMessage, muleMessage.getMessageType());
		QHLOGGER.info("Exit");
	}

	/**
	 * Tenant onboarding.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/onboarding", method = RequestMethod.PUT)
	public void tenantOnboarding(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// The type is fixed by the path. Renaming this string changes what processMuleMessage is
		// asked to do with the message.
		muleService.processMuleMessage(muleMessage, "TenantOnboarding");
		QHLOGGER.info("Exit");
	}

	/**
	 * Tenant onboarding resend link.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/resendlink", method = RequestMethod.PUT)
	public void tenantOnboardingResendLink(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		muleService.processMuleMessage(muleMessage, "TenantOnboardingResendLink");
		QHLOGGER.info("Exit");
	}

	/**
	 * Update MSSP policy.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/mssppolicy", method = RequestMethod.POST)
	public void updateMSSPPolicy(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// Unlike the PUT endpoints above, this one is mapped to POST. It still returns no body.
		muleService.processMuleMessage(muleMessage, "MSSPPolicy");
		QHLOGGER.info("Exit");
	}

	/**
	 * Update partner.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/updatepartner", method = RequestMethod.POST)
	public MuleMessage updatePartner(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// The sync endpoints return whatever processSyncMessage gives back as the response body.
		// The void endpoints return none.
		return muleService.processSyncMessage(muleMessage, "UpdatePartner");
	}

	/**
	 * Update partner tenantwise.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/updatepartnertenantwise", method = RequestMethod.POST)
	public MuleMessage updatePartnerTenantwise(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		return muleService.processSyncMessage(muleMessage, "UpdatePartnerTenantwise");
	}

	/**
	 * Update tenant.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/updatetenant", method = RequestMethod.POST)
	public MuleMessage updateTenant(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		return muleService.processSyncMessage(muleMessage, "UpdateTenant");
	}

	/**
	 * Change email.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @return the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/changeprimaryemail", method = RequestMethod.POST)
	public MuleMessage changeEmail(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		return muleService.processSyncMessage(muleMessage, "PrimaryEmailChange");
	}

	/**
	 * Stop subcription.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/stopsubcription", method = RequestMethod.POST)
	public MuleMessage stopSubcription(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		return muleService.processSyncMessage(muleMessage, "StopSubscription");
	}

	/**
	 * Check tenant status.
	 *
	 * @param muleMessage
	 *            the mule message
	 * @throws Exception
	 *             the exception
	 */
	@RequestMapping(value = "/checktenantstatus", method = RequestMethod.POST)
	public MuleMessage checkTenantStatus(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		return muleService.processSyncMessage(muleMessage, "CheckTenantStatus");
	}

	/**
	 * Ack client info.
	 *
	 * @param muleMessage
	 *            the mule message
	 */
	@RequestMapping(value = "/ackclientinfo", method = RequestMethod.POST)
	public void ackClientInfo(@RequestBody MuleMessage muleMessage) {
		QHLOGGER.info("Entry");
		// The three ack endpoints share one handler and pass no type. Only the path tells them
		// apart, and the handler receives just the message.
		muleService.processAcknowledgement(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	/**
	 * Ack license info.
	 *
	 * @param muleMessage
	 *            the mule message
	 */
	@RequestMapping(value = "/acklicenseinfo", method = RequestMethod.POST)
	public void ackLicenseInfo(@RequestBody MuleMessage muleMessage) {
		QHLOGGER.info("Entry");
		muleService.processAcknowledgement(muleMessage);
		QHLOGGER.info("Exit");
	}

	/**
	 * Ack virus out break.
	 *
	 * @param muleMessage
	 *            the mule message
	 */
	@RequestMapping(value = "/ackvirusoutbreak", method = RequestMethod.POST)
	public void ackVirusOutBreak(@RequestBody MuleMessage muleMessage) {
		QHLOGGER.info("Entry");
		muleService.processAcknowledgement(muleMessage);
		QHLOGGER.info("Exit");
	}

	/**
	 * Handle failed message.
	 *
	 * @param muleMessage
	 *            the mule message
	 */
	@RequestMapping(value = "/error", method = RequestMethod.POST)
	public void handleFailedMessage(@RequestBody MuleMessage muleMessage) {
		QHLOGGER.info("Entry");
		// Messages posted to /error go to processFailedMessage instead of the typed dispatch.
		muleService.processFailedMessage(muleMessage);
		QHLOGGER.info("Exit");
	}

	@Deprecated
	@RequestMapping(method = RequestMethod.GET, value = "/test")
	public void test() {
		// Runs processMessageQueue on a GET that takes no body or parameters.
		muleService.processMessageQueue();
	}

	@RequestMapping(method = RequestMethod.PUT, value = "/userActions")
	public void userActions(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// User actions are handled by CSMUserService, not MuleService.
		csmUserService.processUsersMuleMessages(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(method = RequestMethod.PUT, value = "/epsMessage")
	public void epsMessage(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		muleService.processEPSResponseMessages(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/activate", method = RequestMethod.POST)
	public void tenantActivate(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		// The type string here is "epsActivation", spelled as it stands. Any matching on the type
		// must use this exact text.
		muleService.processMuleMessage(muleMessage, "epsActivation");
		QHLOGGER.info("Exit");
	}

	@RequestMapping(value = "/rollback", method = RequestMethod.POST)
	public void tenantRollback(@RequestBody MuleMessage muleMessage) throws QHPlatformException {
		QHLOGGER.info("Entry");
		// Calls rollbackEPS directly rather than going through processMuleMessage with a type. It
		// declares only QHPlatformException, where the other handlers declare Exception.
		muleService.rollbackEPS(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/activateHWH", method = RequestMethod.POST)
	public void activateHWH(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		muleService.activateHWH(muleMessage);
		QHLOGGER.info("Exit");
	}
	
	@RequestMapping(value = "/fileSandboxCallback", method = RequestMethod.POST)
	public void saveFileSandboxReports(@RequestBody MuleMessage muleMessage) throws Exception {
		QHLOGGER.info("Entry");
		muleService.processFilesandboxingCallback(muleMessage);
		QHLOGGER.info("Exit");
	}
}
