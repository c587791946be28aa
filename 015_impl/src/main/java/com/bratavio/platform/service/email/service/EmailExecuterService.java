/*
 * Hands e-mail jobs to background threads; one kind returns a Future, the other nothing.
 */
package com.bratavio.platform.service.email.service;

import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.job.EmailJob;
import com.bratavio.platform.service.email.job.EmailJobAsync;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs e-mail jobs on the e-mail threads.
 */
public interface EmailExecuterService {

	/**
	 * The Future completes with the job's response once the send has ended.
	 */
	Future<EmailResponse> submitJob(EmailJob emailJob);

	void submitJobAsync(EmailJobAsync emailJobAsync) throws InterruptedException, ExecutionException;
}
