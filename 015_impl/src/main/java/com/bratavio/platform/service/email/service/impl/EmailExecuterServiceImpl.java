/*
 * Runs every e-mail job, awaited or fire-and-forget, on one fixed pool that is created with the
 * bean and shut down when the Spring context closes.
 */
package com.bratavio.platform.service.email.service.impl;

import com.bratavio.platform.service.email.dto.EmailResponse;
import com.bratavio.platform.service.email.job.EmailJob;
import com.bratavio.platform.service.email.job.EmailJobAsync;
import com.bratavio.platform.service.email.service.EmailExecuterService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Service;

/**
 * Runs e-mail jobs on a pool of e-mail threads.
 */
@Service
public class EmailExecuterServiceImpl implements EmailExecuterService {

	/**
	 * At most five sends run at once; further jobs wait in the pool's unbounded queue.
	 */
	private static final int EMAIL_THREADS = 5;

	private final ExecutorService executorService = Executors.newFixedThreadPool(EMAIL_THREADS);

	@Override
	public Future<EmailResponse> submitJob(EmailJob emailJob) {
		return executorService.submit(emailJob);
	}

	@Override
	public void submitJobAsync(EmailJobAsync emailJobAsync) {
		// execute returns no Future, so an exception escaping the job goes to the thread's
		// uncaught-exception handler.
		executorService.execute(emailJobAsync);
	}

	@PreDestroy
	public void shutdown() {
		// Queued jobs still run, new ones are refused, and the call does not wait.
		executorService.shutdown();
	}
}
