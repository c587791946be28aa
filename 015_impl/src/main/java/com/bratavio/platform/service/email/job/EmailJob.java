/*
 * Wraps one send as a Callable so the executor can run it on a pool thread and give the caller a
 * Future holding the EmailResponse.
 */
package com.bratavio.platform.service.email.job;

import com.bratavio.platform.service.email.dto.Email;
import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.dto.SMTPSettings;
import com.bratavio.platform.service.email.service.EmailProcessorService;

import java.util.concurrent.Callable;

/**
 * Sends one e-mail and gives back the outcome.
 */
public class EmailJob implements Callable<EmailResponse> {

	private final Email email;
	private final EmailProcessorService emailProcessorService;
	private final SMTPSettings smtpSettings;

	public EmailJob(Email email, EmailProcessorService emailProcessorService, SMTPSettings smtpSettings) {
		this.email = email;
		this.emailProcessorService = emailProcessorService;
		this.smtpSettings = smtpSettings;
	}

	@Override
	public EmailResponse call() {
		// A null smtpSettings selects the configured server; send failures the processor catches
		// come back as a FAILED response.
		return emailProcessorService.process(email, smtpSettings);
	}
}
