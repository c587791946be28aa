package com.bratavio.platform.service.email.service;

import com.bratavio.platform.common.exception.QHPlatformException;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;

import java.util.concurrent.Future;

/**
 * Sends e-mails from the application after localizing their labels and filling their
 * placeholders.
 */
public interface EmailService {

	/**
	 * Sends the e-mail through the configured SMTP server.
	 *
	 * @return the outcome, once the e-mail was handed to the server or refused
	 */
	Future<EmailResponse> send(Email email) throws QHPlatformException;

	/**
	 * Sends the e-mail through the given SMTP server.
	 */
	Future<EmailResponse> send(Email email, SMTPSettings smtpSettings) throws QHPlatformException;

	/**
	 * Sends the e-mail through the configured SMTP server without reporting the outcome.
	 */
	void sendAsync(Email email) throws QHPlatformException;
}
