/*
 * Fire-and-forget counterpart of EmailJob: no Future is returned, so the outcome reaches only the
 * log.
 */
package com.bratavio.platform.service.email.job;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;
import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.service.EmailProcessorService;

/**
 * Sends one e-mail through the configured SMTP server; the outcome is only logged.
 */
public class EmailJobAsync implements Runnable {

	private static final QHLogger LOGGER = QHLoggerFactory.getLogger(EmailJobAsync.class);

	private final Email email;
	private final EmailProcessorService emailProcessorService;

	public EmailJobAsync(Email email, EmailProcessorService emailProcessorService) {
		this.email = email;
		this.emailProcessorService = emailProcessorService;
	}

	@Override
	public void run() {
		// Null settings select the server configured in EmailProperties, so this job cannot use a
		// caller's server.
		EmailResponse emailResponse = emailProcessorService.process(email, null);
		// Success and failure alike are logged at info level, with the recipient list.
		LOGGER.info("Async email to " + email.getTo() + " : " + emailResponse);
	}
}
