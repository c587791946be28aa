/*
 * Turns an Email into a commons-email HtmlEmail and sends it in one blocking call. Server, sender
 * and login come from the caller's SMTPSettings when given, else from the shared EmailProperties
 * bean. Recipients, bodies, priority and attachment come from the Email itself. Refused logins and
 * unreachable servers are caught and reported as a FAILED response, so callers read the outcome
 * without catching.
 */
package com.bratavio.platform.service.email.service.impl;

import com.bratavio.platform.common.constant.Status;
import com.bratavio.platform.common.util.ObjectUtil;
import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.config.EmailProperties;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;
import com.bratavio.platform.service.email.error.EmailError;
import com.bratavio.platform.service.email.service.EmailProcessorService;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the MIME message of an e-mail (HTML and text bodies, attachment, priority) and sends it
 * with commons-email.
 */
@Service
public class EmailProcessorServiceImpl implements EmailProcessorService {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EmailProcessorServiceImpl.class);

	@Autowired
	private EmailProperties emailProperties;

	@Override
	public EmailResponse process(Email email, SMTPSettings smtpSettings) {
		// Created before the try so the success and failure paths both fill and return the same
		// object.
		EmailResponse emailResponse = new EmailResponse();
		try {
			HtmlEmail htmlEmail = new HtmlEmail();
			// UTF-8 keeps non-ASCII text, such as French labels, intact in headers and bodies.
			htmlEmail.setCharset("UTF-8");
			if (null != smtpSettings) {
				htmlEmail.setHostName(smtpSettings.getSmtpServer());
				htmlEmail.setSmtpPort(smtpSettings.getPort());
				htmlEmail.setFrom(smtpSettings.getEmail());
				// Any non-zero value, not only 1, turns the login on.
				if (0 != smtpSettings.getServerAuth()) {
					htmlEmail.setAuthentication(smtpSettings.getUsername(), smtpSettings.getPassword());
				}
				htmlEmail.setSSLOnConnect(0 != smtpSettings.getSmtpAuthType());
			} else {
				htmlEmail.setHostName(emailProperties.getHost());
				htmlEmail.setSmtpPort(emailProperties.getPort());
				htmlEmail.setFrom(emailProperties.getFromEmail(), emailProperties.getFromName());
				// The sender e-mail doubles as login name; when it is empty or null, the server is
				// used without a login.
				if (StringUtils.isNotEmpty(emailProperties.getSender().getEmail())) {
					htmlEmail.setAuthentication(emailProperties.getSender().getEmail(),
							emailProperties.getSender().getPassword());
				}
				htmlEmail.setSSLOnConnect(emailProperties.isSslOnConnect());
			}
			for (String to : email.getTo()) {
				// Each To address gets the same display name, so two addresses with toName "EPS
				// User" both carry that name in the header.
				htmlEmail.addTo(to, email.getToName());
			}
			if (!ObjectUtil.isNullOrEmpty(email.getEmailBccList())) {
				for (String bcc : email.getEmailBccList()) {
					htmlEmail.addBcc(bcc);
				}
			}
			htmlEmail.setSubject(email.getSubject());
			htmlEmail.setHtmlMsg(email.getHtmlMailBody());
			// The text part falls back to notSupportedText; when both are empty, no text part is
			// set.
			if (StringUtils.isNotEmpty(email.getTextMsgBody())) {
				htmlEmail.setTextMsg(email.getTextMsgBody());
			} else if (StringUtils.isNotEmpty(emailProperties.getNotSupportedText())) {
				htmlEmail.setTextMsg(emailProperties.getNotSupportedText());
			}
			if (null != email.getPriority()) {
				// HIGHEST writes "1".
				htmlEmail.addHeader("X-Priority", String.valueOf(email.getPriority().getValue()));
			}
			if (null != email.getAttachment()) {
				htmlEmail.attach(email.getAttachment());
			}
			htmlEmail.send();
			emailResponse.setStatus(Status.SUCCESS.name());
		} catch (EmailException | IllegalArgumentException e) {
			LOGGER.error("Sending email to " + email.getTo() + " failed", e);
			emailResponse.setStatus(Status.FAILED.name());
			emailResponse.setErrorKey(EmailError.QH_ERROR_EMAIL_SENDING_FAILED.getErrorCode());
			emailResponse.setErrorCode(EmailError.QH_ERROR_EMAIL_SENDING_FAILED);
		}
		return emailResponse;
	}
}
