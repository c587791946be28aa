package com.bratavio.platform.service.email.service;

import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;

/**
 * Hands a ready e-mail to an SMTP server.
 */
public interface EmailProcessorService {

	/**
	 * Sends the e-mail through the given SMTP server, or the configured one when smtpSettings is
	 * null.
	 */
	EmailResponse process(Email email, SMTPSettings smtpSettings);
}
