/*
 * Builds an Email from a user's address and a placeholder map, picking one of two configured
 * subject and template sets by the map's MAIL_FOR value. It then hands the Email to EmailService
 * and waits up to two seconds for the asynchronous result. The boolean it returns is false only
 * when a response reports failure, and true otherwise, including when no response arrives in time.
 * Unexpected exceptions become a QHPlatformException for a failed OTP send.
 */
package com.bratavio.platform.epsonprem.httpsession.auth.otp.service.impl;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.epsonprem.httpsession.auth.otp.service.OneTimePasswordEmailService;
import com.bratavio.platform.epsonprem.httpsession.error.QHSessionError;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailPriority;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.error.EmailError;
import com.bratavio.platform.service.email.service.EmailService;
import com.bratavio.platform.service.user.dto.UserDTO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OneTimePasswordEmailServiceImpl implements OneTimePasswordEmailService{

	@Autowired
	private EmailService emailService;
	
	public static final QHLogger LOGGER = QHLoggerFactory.getLogger(OneTimePasswordEmailServiceImpl.class);
	
	
	/**
	 * The template bodies are set on the Email unfilled, together with the placeholder map, so
	 * this class does no substitution itself.
	 */
	@Value("$$qh-email-otp-html-body-template$$")
	private String emailHtmlBody = "";

	@Value("$$qh-email-otp-text-body-template$$")
	private String emailTextBody = "";
	
	@Value("$$lbl-email-subject-otp-for-eps-login$$")
	private String emailSubject = "";
	
	@Value("$$qh-email-otp-attempts-max-out-html-body-template$$")
	private String  otpMaxOutEmailHtmlBody = "";
	
	@Value("$$qh-email-otp-text-body-template$$")
	private String  otpMaxOutEmailTextBody = "";
	
	@Value("$$lbl-email-otp-attempts-max-out-email-subject$$")
	private String otpMaxOutEmailSubject = "";
	
	@Override
	public boolean createAndSendEmail(UserDTO userDto, Map<String, String> placeholderValueMap) throws QHPlatformException {
		LOGGER.info("Entry");
		LOGGER.info("Send email request received for user : " + userDto.getEmail() + " of email Type : ");
		// A null map is replaced so the lookup below does not dereference null. The map must still
		// carry MAIL_FOR, because switching on a null String throws NullPointerException before
		// any mail is built.
		if (placeholderValueMap == null) {
			placeholderValueMap = new HashMap<>();
		}
		Email userEmail = new Email();
		
		// "0" selects the OTP mail, "1" the mail sent when the OTP attempts are used up
		switch(placeholderValueMap.get("MAIL_FOR")) 
		{
			case "0":
				userEmail.setToName("EPS User");
				userEmail.setTo(userDto.getEmail());
				userEmail.setSubject(emailSubject);
				userEmail.setPriority(EmailPriority.HIGH);
				userEmail.setHtmlMailBody(emailHtmlBody);
				userEmail.setTextMsgBody(emailTextBody);
				userEmail.setPlaceholderValueMap(placeholderValueMap);
				LOGGER.info("MAIL_FOR_OTP");
				break;
			case "1": 
				userEmail.setToName("EPS User");
				userEmail.setTo(userDto.getEmail());
				userEmail.setSubject(otpMaxOutEmailSubject);
				userEmail.setPriority(EmailPriority.HIGH);
				userEmail.setHtmlMailBody(otpMaxOutEmailHtmlBody);
				userEmail.setTextMsgBody(otpMaxOutEmailTextBody);
				userEmail.setPlaceholderValueMap(placeholderValueMap);
				LOGGER.info("MAIL_FOR_OTP_ATTEPMPTS_MAX_OUT");
				break;
			default:
				LOGGER.debug("Executing default case - [For Debugging Purpose]");
		} 
		
	    try {
			// send returns a Future, and get blocks for at most two seconds (2l is a long), so a
			// slow mail backend holds this thread no longer than that.
			Future<EmailResponse> futureEmailResponse = emailService.send(userEmail);
			EmailResponse emailResp = futureEmailResponse.get(2l, TimeUnit.SECONDS);
			if (null != emailResp) {
				LOGGER.debug("Mail Status " + emailResp.getStatus());
				LOGGER.debug("Error Key " + emailResp.getErrorKey());
				LOGGER.debug("Error Code " + emailResp.getErrorCode());
				// Any one of the three failure signals is enough to report false; otherwise a
				// non-null response counts as sent.
				if ("FAILED".equals(emailResp.getStatus())
						|| emailResp.getErrorKey() == 3608
						|| EmailError.QH_ERROR_EMAIL_SENDING_FAILED.equals(emailResp.getErrorCode())) {
					LOGGER.info("Email Send: FAILED");
					return false;
				}
				LOGGER.action("Sucessfully sent mail to: " + userEmail);
				return true;
			}
		} catch (TimeoutException | ExecutionException | CancellationException | InterruptedException e) {
			// Timeouts, interruption, cancellation and execution failures are only logged at debug
			// level. Control then reaches the final return true, so the caller gets the same
			// result as a success.
			LOGGER.debug("Error occured while sending mail to " + userDto.getEmail() + " Make Sure SMTP Is Configured. " + e.getMessage());
			
		} catch (Exception e) {
			// Any other exception, such as a runtime failure inside send, becomes
			// QH_ERROR_OTP_SEND_FAILED for the caller.
			LOGGER.error("Error occured while sending mail to " + userDto.getEmail() + " Make Sure SMTP Is Configured. " + e.getMessage());
			throw new QHPlatformException(QHSessionError.QH_ERROR_OTP_SEND_FAILED);
		
		}
		LOGGER.info("Exit");
		// Also reached when the Future yields a null response.
		return true;
	}
}
